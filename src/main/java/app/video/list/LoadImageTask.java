package app.video.list;

import android.widget.ImageView;

import app.beldelia.tamilvidstatus.R;

/**
 * Calls loadImage again with the same view and URL. It is posted by the adapter when a thumbnail
 * load fails, and does nothing if the view has been bound to a video again since.
 */
public final class LoadImageTask implements Runnable {
    public final VideoListAdapter adapter;
    public final ImageView imageView;
    public final String url;

    public LoadImageTask(VideoListAdapter videoListAdapter, ImageView imageView2, String str) {
        this.adapter = videoListAdapter;
        this.imageView = imageView2;
        this.url = str;
    }

    @Override
    public final void run() {
        if (this.imageView.getTag(R.id.imageView) != null) {
            return;
        }
        VideoListAdapter videoListAdapter = this.adapter;
        ImageView imageView2 = this.imageView;
        String str = this.url;
        videoListAdapter.loadImage(imageView2, str);
    }
}
