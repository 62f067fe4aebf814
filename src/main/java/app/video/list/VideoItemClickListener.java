package app.video.list;

import android.content.Intent;
import android.view.View;

import app.beldelia.tamilvidstatus.activities.PlayerActivity;

/**
 * Opens PlayerActivity for the tapped video, copying each field of the item into an intent extra
 * of the same name.
 */
public final class VideoItemClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public VideoItemClickListener(VideoListAdapter videoListAdapter, int position) {
        this.adapter = videoListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        VideoListAdapter videoListAdapter = this.adapter;
        int position = this.position;
        // The item is read from videos at click time, using the position fixed at bind time. An
        // index past the end throws IndexOutOfBoundsException.
        Intent intent = new Intent(videoListAdapter.context, PlayerActivity.class);
        intent.putExtra("category", videoListAdapter.videos.get(position).category);
        intent.putExtra("downloadCount", videoListAdapter.videos.get(position).downloadCount);
        intent.putExtra("id", videoListAdapter.videos.get(position).id);
        intent.putExtra("shareCount", videoListAdapter.videos.get(position).shareCount);
        intent.putExtra("tags", videoListAdapter.videos.get(position).tags);
        intent.putExtra("thumb", videoListAdapter.videos.get(position).thumb);
        intent.putExtra("title", videoListAdapter.videos.get(position).title);
        intent.putExtra("videoId", videoListAdapter.videos.get(position).videoId);
        intent.putExtra("viewCount", videoListAdapter.videos.get(position).viewCount);
        videoListAdapter.context.startActivity(intent);
    }
}
