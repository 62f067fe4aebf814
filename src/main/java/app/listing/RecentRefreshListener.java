/*
 * Pull-to-refresh for the recent tab. It empties the fragment's list, notifies the adapter, sets
 * page back to 1 and asks the fragment to load again.
 */
package app.listing;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.video.list.VideoListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class RecentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RecentFragment fragment;

    public RecentRefreshListener(RecentFragment recentFragment) {
        this.fragment = recentFragment;
    }

    @Override
    public final void onRefresh() {
        fragment.videos.clear();
        VideoListAdapter adapter = fragment.adapter;
        // An unset adapter throws as a Kotlin lateinit read would, after the list has already been
        // cleared.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
        fragment.page = 1;
        fragment.loadVideos();
    }
}
