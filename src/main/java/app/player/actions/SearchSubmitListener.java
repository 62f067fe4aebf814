/*
 * Sets the search activity's query, list, page and hasMore before calling loadVideos, so the load
 * starts from this fresh state.
 */
package app.player.actions;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.beldelia.tamilvidstatus.activities.SearchActivity;

/**
 * The search box's search action: a new search for the typed text, from page 1 with an empty list.
 */
public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchSubmitListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false leaves any other editor action to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Surrounding spaces are trimmed, so "  song " searches for "song".
        activity.query = view.getText().toString().trim();
        activity.videos.clear();
        activity.adapter.notifyDataSetChanged();
        activity.page = 1;
        // hasMore goes back to true, so paging can continue after an earlier search ran out.
        activity.hasMore = true;
        activity.loadVideos();
        return true;
    }
}
