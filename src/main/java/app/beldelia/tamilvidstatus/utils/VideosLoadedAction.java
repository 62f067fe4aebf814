/*
 * Deferred action that passes the parsed video list, captured when StatusResponseCallback builds
 * it, to the listener's onSuccess once UtilsKt.onUiThread runs it.
 */
package app.beldelia.tamilvidstatus.utils;

import app.beldelia.tamilvidstatus.models.LocalVideo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideosLoadedAction extends Lambda<Unit> implements Function0<Unit> {
    public final StatusApi.VideoStatusListener listener;
    public final List<LocalVideo> videos;

    public VideosLoadedAction(StatusApi.VideoStatusListener listener, List<LocalVideo> videos) {
        super(0);
        this.listener = listener;
        this.videos = videos;
    }

    @Override
    public Unit invoke() {
        listener.onSuccess(videos);
        return Unit.INSTANCE;
    }
}
