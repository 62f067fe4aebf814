/*
 * Shows a list of videos in a RecyclerView, one row per entry with the title and a thumbnail.
 * Binding tags each thumbnail view with its URL, loads the image through Glide, and sets a click
 * listener that opens the player for that row. A failed thumbnail load is retried once through
 * LoadImageTask while the tag still names that URL, and the cleared tag stops a second retry.
 */
package app.video.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.beldelia.tamilvidstatus.R;
import app.beldelia.tamilvidstatus.models.LocalVideo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;
import java.util.Objects;

public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<LocalVideo> videos;

    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView title;
        public final ConstraintLayout root;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.imageView);
            this.title = view.findViewById(R.id.titleView);
            this.root = view.findViewById(R.id.rootView);
        }
    }

    public VideoListAdapter(Context context, List<LocalVideo> localVideos) {
        this.context = context;
        // The list is kept as passed, with no copy, so outside changes to it show up in getItemCount and in
        // binding.
        this.videos = localVideos;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_video_item, viewGroup, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        videoViewHolder.title.setText(this.videos.get(position).title);
        // The URL the thumbnail is bound to now; only a failed load of it is tried again.
        videoViewHolder.thumbnail.setTag(R.id.imageView, this.videos.get(position).thumb);
        loadImage(videoViewHolder.thumbnail, this.videos.get(position).thumb);
        // A fresh listener on each bind, so a recycled row opens the video it shows now rather
        // than its former one.
        videoViewHolder.root.setOnClickListener(new VideoItemClickListener(this, position));
    }

    public final void loadImage(ImageView imageView, String url) {
        RequestOptions baseOptions = new RequestOptions();
        // Center crop, a progress placeholder while loading, disk caching of both source and
        // resized images, high priority, and no fade, so recycled rows swap images at once.
        RequestOptions diskCacheStrategy = baseOptions.centerCrop().placeholder(R.drawable.progress_animation).diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        RequestOptions requestOptions = diskCacheStrategy.dontAnimate();
        RequestManager requestManager = Glide.with(this.context);
        RequestBuilder<Drawable> request = requestManager.load(url).apply(requestOptions).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the image into the view as usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // retry the load once, shortly, on the main thread, while the view is still
                        // bound to this URL; the cleared tag marks the retry as taken
                        if (url.equals(imageView.getTag(R.id.imageView))) {
                            imageView.setTag(R.id.imageView, null);
                            // Posting to the main looper moves the retry out of this callback,
                            // since Glide does not allow starting a load into a target from inside
                            // its listener. For example, the first failure clears the tag and
                            // queues a retry; if that also fails, the tag is null, the check fails
                            // and no further retry happens.
                            new Handler(Looper.getMainLooper()).postDelayed(new LoadImageTask(VideoListAdapter.this, imageView, url), 1L);
                        }
                        // Returning true tells Glide the failure is handled, so it does not show
                        // an error drawable on the view.
                        return true;
                    }
                });
        // A null view fails here with this message before the request starts.
        Objects.requireNonNull(imageView, "Argument must not be null");
        request.into(imageView);
    }
}
