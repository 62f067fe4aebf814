/*
 * Holds one video record from the status API as public final fields and turns a page of JSON into
 * a list of them. parseList reads each object's keys straight into the constructor, in its
 * parameter order.
 */
package app.beldelia.tamilvidstatus.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One status video as the status API lists it.
 */
public final class LocalVideo {
    public final String category;
    public final int downloadCount;
    public final int id;
    public final int shareCount;
    public final String tags;
    public final String thumb;
    public final String title;
    public final String videoId;
    public final int viewCount;

    public LocalVideo(String category, int downloadCount, int id, int shareCount, String tags, String thumb,
                      String title, String videoId, int viewCount) {
        this.category = category;
        this.downloadCount = downloadCount;
        this.id = id;
        this.shareCount = shareCount;
        this.tags = tags;
        this.thumb = thumb;
        this.title = title;
        this.videoId = videoId;
        this.viewCount = viewCount;
    }

    /** Reads a page of the status API: a JSON array of video objects. */
    public static List<LocalVideo> parseList(String json) throws JSONException {
        // A body that is not a JSON array, an empty string included, throws JSONException here
        // before any video is read.
        JSONArray array = new JSONArray(json);
        List<LocalVideo> videos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // getString and getInt throw JSONException when a key is missing or cannot be
            // converted, so one bad object fails the whole page instead of being skipped.
            videos.add(new LocalVideo(o.getString("category"), o.getInt("downloadCount"), o.getInt("id"),
                    o.getInt("shareCount"), o.getString("tags"), o.getString("thumb"), o.getString("title"),
                    o.getString("videoId"), o.getInt("viewCount")));
        }
        // An empty array "[]" gives an empty list, not null.
        return videos;
    }
}
