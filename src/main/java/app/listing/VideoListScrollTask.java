package app.listing;

import androidx.recyclerview.widget.RecyclerView;

import app.video.list.VideoListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class VideoListScrollTask implements Runnable {
    public final PopularFragment list;

    public VideoListScrollTask(PopularFragment popularFragment) {
        this.list = popularFragment;
    }

    @Override
    public final void run() {
        // The fields are read when this runs, not when it is built, and it throws if either is
        // still unset.
        PopularFragment fragment = this.list;
        RecyclerView recyclerView = fragment.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        VideoListAdapter adapter = fragment.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The target is itemCount - 1, the last position. With an empty adapter this is -1.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }
}
