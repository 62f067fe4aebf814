package app.video.list;

import android.content.Context;
import android.graphics.Bitmap;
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
import app.status.video.models.LocalVideo;

import j.b.a.h_2$a;
import j.b.a.m.s.k_2;
import j.b.a.m.s.r;
import j.b.a.m.u.c.i_2;
import j.b.a.m.u.c.l_2;
import j.b.a.m.u.c.q;
import j.b.a.q.e;
import j.b.a.q.f;
import j.b.a.s.j_2;

import java.util.List;
import java.util.Objects;

/**
 * RecyclerView adapter over a list of LocalVideo items. Each row shows the title and a thumbnail
 * fetched from the thumb URL.
 */
public final class VideoListAdapter extends RecyclerView.e<RecyclerView.b0> {
    public final Context context;
    public final List<LocalVideo> videos;

    public final class VideoViewHolder extends RecyclerView.b0 {
        public final ImageView thumbnail;
        public final TextView title;
        public final ConstraintLayout root;

        public VideoViewHolder(View view) {
            super(view);
            // The row layout must supply imageView, titleView and rootView of these types. A wrong
            // type fails the cast here.
            View findViewById = view.findViewById(R.id.imageView);
            this.thumbnail = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.titleView);
            this.title = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.rootView);
            this.root = (ConstraintLayout) findViewById3;
        }
    }

    public VideoListAdapter(Context context, List<LocalVideo> localVideos) {
        this.context = context;
        // The list is kept as passed, with no copy, so outside changes to it show up in c and in
        // binding.
        this.videos = localVideos;
    }

    @Override
    public int c() {
        return this.videos.size();
    }

    @Override
    public RecyclerView.b0 i(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.layout_video_item, viewGroup, false);
        return new VideoViewHolder(inflate);
    }

    @Override
    public void h(RecyclerView.b0 holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        videoViewHolder.title.setText(this.videos.get(position).title);
        loadImage(videoViewHolder.thumbnail, this.videos.get(position).thumb);
        // A new listener is made on each bind and captures the position of that bind.
        videoViewHolder.root.setOnClickListener(new VideoItemClickListener(this, position));
    }

    /**
     * Builds a request for the URL with R.drawable.progress_animation, HIGH priority and a failure
     * listener, then binds it to the view.
     */
    public final void loadImage(ImageView imageView, String str) {
        j.b.a.q.a<f> baseOptions = new f();
        l_2 centerOutside = l_2.c;
        j.b.a.q.a diskCacheStrategy = (f) baseOptions.p(centerOutside, new i_2()).i(R.drawable.progress_animation).d(k_2.a_4)
                .j(j.b.a.f.HIGH);
        Objects.requireNonNull(diskCacheStrategy);
        j.b.a.q.a dontAnimate = ((f) diskCacheStrategy.l(j.b.a.m.u.g.i_2.b_3, Boolean.TRUE)).e();
        f requestOptions = (f) dontAnimate;
        j.b.a.i_2 requestManager = j.b.a.b.d(this.context);
        Objects.requireNonNull(requestManager);
        j.b.a.h_2 request = new j.b.a.h_2<>(requestManager.h, requestManager, Drawable.class, requestManager.i_3)
                .z(str).a(requestOptions).y(new e() {
                    @Override
                    public boolean a(Object resource, Object model, j.b.a.q.j.h_2 target, j.b.a.m.a dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean b(r exception, Object model, j.b.a.q.j.h_2 target, boolean isFirstResource) {
                        // retry the load shortly on the main thread
                        new Handler(Looper.getMainLooper()).postDelayed(new LoadImageTask(VideoListAdapter.this, imageView, str), 1L);
                        // Returning true follows the retry post. LoadImageTask repeats this whole
                        // method with the same view and URL after 1 ms.
                        return true;
                    }
                });
        Objects.requireNonNull(request);
        j_2.a();
        // A null view fails here with "Argument must not be null", before any target is built.
        Objects.requireNonNull(imageView, "Argument must not be null");
        j.b.a.q.a targetOptions;
        // Scale-type options apply only when flag 2048 is not set in request.g and request.t is
        // true. Each case works on a clone, so request keeps its own options.
        if (!j.b.a.q.a.f(request.g, 2048) && request.t && imageView.getScaleType() != null) {
            switch (h_2$a.$SwitchMap$android$widget$ImageView$ScaleType[imageView.getScaleType().ordinal()]) {
                case 1:
                    targetOptions = request.clone().g(l_2.c, new i_2());
                    break;
                case 2:
                    targetOptions = request.clone().g(l_2.b, new j.b.a.m.u.c.j_2());
                    targetOptions.E = true;
                    break;
                case 3:
                case 4:
                case 5:
                    targetOptions = request.clone().g(l_2.a, new q());
                    targetOptions.E = true;
                    break;
                case 6:
                    targetOptions = request.clone().g(l_2.b, new j.b.a.m.u.c.j_2());
                    targetOptions.E = true;
                    break;
                default:
                    targetOptions = request;
                    break;
            }
        } else {
            targetOptions = request;
        }
        j.b.a.d glideContext = request.J;
        Class transcodeClass = request.I;
        Objects.requireNonNull(glideContext.d);
        j.b.a.q.j.e target;
        // Only Bitmap or Drawable transcode classes get a target. Any other class throws
        // IllegalArgumentException.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new j.b.a.q.j.b(imageView);
        } else if (Drawable.class.isAssignableFrom(transcodeClass)) {
            target = new j.b.a.q.j.d(imageView);
        } else {
            throw new IllegalArgumentException("Unhandled class: " + transcodeClass + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
        request.x(target, null, targetOptions, j.b.a.s.e.a);
    }
}
