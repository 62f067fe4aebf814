/*
 * Handles both outcomes of StatusApi.fetchStatus in one Function1 class, choosing the path by
 * mode. Each result is wrapped in an action and posted through UtilsKt.onUiThread, not passed to
 * the listener directly.
 */
package app.beldelia.tamilvidstatus.utils;

import app.ui.UtilsKt;

import app.headers.Response;
import app.beldelia.tamilvidstatus.models.LocalVideo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StatusResponseCallback extends Lambda<Unit> implements Function1<Response, Unit> {
    // 0 parses a successful response, 1 reports a failed request
    public final int mode;
    /**
     * Held as Object and cast to VideoStatusListener on each use, so a listener of another type
     * fails with ClassCastException only when invoked.
     */
    public final Object listener;

    public StatusResponseCallback(int mode, Object listener) {
        super(1);
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final Unit invoke(Response response) {
        if (mode != 0) {
            if (mode != 1) {
                // Any mode other than 0 or 1 ends in a NullPointerException.
                throw null;
            }
            StatusApi.VideoStatusListener failedListener = (StatusApi.VideoStatusListener) listener;
            UtilsKt.onUiThread(new RequestFailedAction(failedListener));
            return Unit.INSTANCE;
        }
        // A null body, which makes checkNotNull throw, and an exception from LocalVideo.parseList
        // both land in the catch and report 902 through ParseErrorAction.
        try {
            String body = response.body;
            Intrinsics.checkNotNull(body);
            List<LocalVideo> videos = LocalVideo.parseList(body);
            StatusApi.VideoStatusListener statusListener = (StatusApi.VideoStatusListener) listener;
            UtilsKt.onUiThread(new VideosLoadedAction(statusListener, videos));
        } catch (Exception exception) {
            StatusApi.VideoStatusListener errorListener = (StatusApi.VideoStatusListener) listener;
            UtilsKt.onUiThread(new ParseErrorAction(errorListener));
        }
        return Unit.INSTANCE;
    }
}
