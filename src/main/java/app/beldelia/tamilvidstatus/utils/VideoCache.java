package app.beldelia.tamilvidstatus.utils;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public final class VideoCache {
    /**
     * simpleCache is static and mutable. It stays null until assigned.
     */
    public static SimpleCache simpleCache;
    public static final VideoCache instance = new VideoCache();

    // One SimpleCache for the app: a cache folder may only be opened once per process.
    public static synchronized SimpleCache getInstance(Context context) {
        if (simpleCache == null) {
            simpleCache = new SimpleCache(new File(context.getCacheDir(), "video"),
                    new LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024), new ExoDatabaseProvider(context));
        }
        return simpleCache;
    }
}
