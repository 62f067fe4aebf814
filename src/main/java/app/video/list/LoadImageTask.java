package app.video.list;

import android.widget.ImageView;

/**
 * Calls loadImage again with the same view and URL. It is posted by the adapter when a thumbnail
 * load fails.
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
        VideoListAdapter videoListAdapter = this.adapter;
        ImageView imageView2 = this.imageView;
        String str = this.url;
        videoListAdapter.loadImage(imageView2, str);
    }
}
