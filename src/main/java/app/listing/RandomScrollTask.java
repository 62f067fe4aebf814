/*
 * Runnable that smooth-scrolls the random-status fragment's list to its last row, reading the
 * adapter's item count when it runs.
 */
package app.listing;

import androidx.recyclerview.widget.RecyclerView;

import app.video.list.VideoListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class RandomScrollTask implements Runnable {
    public final RandomStatusFragment fragment;

    public RandomScrollTask(RandomStatusFragment randomStatusFragment) {
        this.fragment = randomStatusFragment;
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
        // The target is the item count minus one; for example, 30 rows scroll to position 29.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }
}
