/*
 * Runnable that smooth-scrolls the search results list to its last row; it finds the RecyclerView
 * by id on each run and reads the item count at that moment.
 */
package app.player.actions;

import androidx.recyclerview.widget.RecyclerView;

import app.beldelia.tamilvidstatus.R;
import app.beldelia.tamilvidstatus.activities.SearchActivity;
import app.video.list.VideoListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SearchScrollTask implements Runnable {
    public final SearchActivity activity;

    public SearchScrollTask(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        VideoListAdapter adapter = activity.adapter;
        // Throws UninitializedPropertyAccessException if the activity's adapter has not been set
        // yet.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The target is the item count minus one; for example, 15 results scroll to position 14.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }
}
