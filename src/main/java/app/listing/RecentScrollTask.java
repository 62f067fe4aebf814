/*
 * Runnable that smooth-scrolls the recent fragment's list to its last row, reading the adapter's
 * item count when it runs.
 */
package app.listing;

import androidx.recyclerview.widget.RecyclerView;

import app.video.list.VideoListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class RecentScrollTask implements Runnable {
    public final RecentFragment fragment;

    public RecentScrollTask(RecentFragment recentFragment) {
        this.fragment = recentFragment;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = fragment.recyclerView;
        // Throws UninitializedPropertyAccessException if the fragment's recyclerView or adapter
        // has not been set yet.
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        VideoListAdapter adapter = fragment.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The target is the item count minus one; for example, 10 rows scroll to position 9.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }
}
