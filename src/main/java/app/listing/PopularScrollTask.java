/*
 * Runnable that smooth-scrolls the popular fragment's list to its last row, reading the adapter's
 * item count when it runs rather than when it is posted.
 */
package app.listing;

import androidx.recyclerview.widget.RecyclerView;

import app.video.list.VideoListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class PopularScrollTask implements Runnable {
    public final PopularFragment fragment;

    public PopularScrollTask(PopularFragment popularFragment) {
        this.fragment = popularFragment;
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
        // The target is the item count minus one; for example, 20 rows scroll to position 19.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }
}
