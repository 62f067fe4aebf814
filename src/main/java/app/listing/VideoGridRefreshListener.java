package app.listing;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.video.list.VideoListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class VideoGridRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RandomStatusFragment list;

    public VideoGridRefreshListener(RandomStatusFragment RandomStatusFragment) {
        this.list = RandomStatusFragment;
    }

    @Override
    public final void onRefresh() {
        RandomStatusFragment fragment = this.list;
        fragment.videos.clear();
        VideoListAdapter adapter = fragment.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
        fragment.loadVideos();
    }
}
