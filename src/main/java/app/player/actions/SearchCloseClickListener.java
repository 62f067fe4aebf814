/*
 * Click handler that closes the search screen by finishing SearchActivity.
 */
package app.player.actions;

import android.view.View;

import app.beldelia.tamilvidstatus.activities.SearchActivity;

public final class SearchCloseClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchCloseClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
