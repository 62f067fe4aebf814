/*
 * Swipe-to-refresh handler that restarts the popular list: it empties the fragment's video list,
 * tells the adapter, sets paging back to page 1 and loads again.
 */
package app.listing;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.video.list.VideoListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class PopularRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PopularFragment fragment;

    public PopularRefreshListener(PopularFragment popularFragment) {
        this.fragment = popularFragment;
    }

    @Override
    public final void onRefresh() {
        fragment.videos.clear();
        VideoListAdapter adapter = fragment.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Notifying right after the clear keeps the adapter from showing rows of the emptied list.
        adapter.notifyDataSetChanged();
        // Set before loadVideos runs, so the reload begins at page 1.
        fragment.page = 1;
        fragment.loadVideos();
    }
}
