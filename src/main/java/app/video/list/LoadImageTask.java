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

    public LoadImageTask(VideoListAdapter adapter, ImageView imageView, String url) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public final void run() {
        if (this.imageView.getTag(R.id.imageView) != null) {
            return;
        }
        adapter.loadImage(imageView, url);
    }
}
