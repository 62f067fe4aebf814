package app.listing;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.video.list.VideoListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RecentFragment list;

    public ListRefreshListener(RecentFragment recentFragment) {
        this.list = recentFragment;
    }

    @Override
    public final void onRefresh() {
        RecentFragment fragment = this.list;
        fragment.videos.clear();
        VideoListAdapter adapter = fragment.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
        fragment.page = 1;
        fragment.loadVideos();
    }
}
