package app.listing;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.video.list.VideoListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class RandomRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RandomStatusFragment fragment;

    public RandomRefreshListener(RandomStatusFragment randomStatusFragment) {
        this.fragment = randomStatusFragment;
    }

    @Override
    public final void onRefresh() {
        fragment.videos.clear();
        VideoListAdapter adapter = fragment.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
        // Reloads as a first load: the full-screen spinner, and no scroll to the last row of an empty list.
        fragment.initialLoad = true;
        fragment.loadVideos();
    }
}
