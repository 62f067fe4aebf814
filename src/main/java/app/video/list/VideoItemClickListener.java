/*
 * Click handler for one list row that opens PlayerActivity with that row's video fields copied
 * into intent extras.
 */
package app.video.list;

import android.content.Intent;
import android.view.View;

import app.beldelia.tamilvidstatus.activities.PlayerActivity;

public final class VideoItemClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    /**
     * The adapter position captured at bind time; the item is read from the adapter's list only on
     * click, so the list must still hold an entry at this index then.
     */
    public final int position;

    public VideoItemClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, PlayerActivity.class);
        // Each field is stored under a key named after it.
        intent.putExtra("category", adapter.videos.get(position).category);
        intent.putExtra("downloadCount", adapter.videos.get(position).downloadCount);
        intent.putExtra("id", adapter.videos.get(position).id);
        intent.putExtra("shareCount", adapter.videos.get(position).shareCount);
        intent.putExtra("tags", adapter.videos.get(position).tags);
        intent.putExtra("thumb", adapter.videos.get(position).thumb);
        intent.putExtra("title", adapter.videos.get(position).title);
        intent.putExtra("videoId", adapter.videos.get(position).videoId);
        intent.putExtra("viewCount", adapter.videos.get(position).viewCount);
        adapter.context.startActivity(intent);
    }
}
