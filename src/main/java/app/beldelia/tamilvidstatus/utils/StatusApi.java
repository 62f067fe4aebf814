/*
 * Sends the status API requests through one shared HttpClient.RequestBuilder. fetchStatus sends
 * success to StatusResponseCallback mode 0, failure to mode 1 and thrown exceptions to
 * ConnectionErrorAction; each of these reaches the VideoStatusListener through UtilsKt.onUiThread.
 * updateViewCount sends a request whose every outcome is discarded.
 */
package app.beldelia.tamilvidstatus.utils;

import app.ui.UtilsKt;

import app.http.HttpClient;
import app.http.HttpRequest;
import app.beldelia.tamilvidstatus.models.LocalVideo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ResponseReleaser;

public final class StatusApi {
    public static final HttpClient.RequestBuilder requestBuilder;
    /**
     * Always null; no instance of the class is created here.
     */
    public static final StatusApi instance = null;

    public interface VideoStatusListener {
        /**
         * Receives 901 when the request fails and 902 when it throws or its body can't be read or
         * parsed.
         */
        void onError(int i);

        void onSuccess(List<LocalVideo> list);
    }

    static {
        HttpClient client = HttpClient.Companion.getInstance();
        HttpClient.RequestBuilder builder = HttpClient.builder;
        // Double-checked initialization: the second read under the client's lock keeps two threads
        // from each creating a builder and overwriting HttpClient.builder.
        if (builder == null) {
            synchronized (client) {
                builder = HttpClient.builder;
                if (builder == null) {
                    // RequestBuilder is an inner class, so it is created bound to this client.
                    builder = client.new RequestBuilder();
                    HttpClient.builder = builder;
                }
            }
        }
        requestBuilder = builder;
    }

    public static final void fetchStatus(String id, VideoStatusListener listener) {
        String url = "https://www.status-host.example/api/v1/vstatus/" + id + "?key=YOUR_API_KEY";
        HttpRequest request = requestBuilder.build(url);
        request.onSuccess(new StatusResponseCallback(0, listener));
        request.onFail(new StatusResponseCallback(1, listener));
        // Thrown exceptions take this path, separate from failed responses, and report 902 through
        // ConnectionErrorAction.
        request.onException(new Function1<Exception, Unit>() {
            @Override
            public Unit invoke(Exception exception) {
                UtilsKt.onUiThread(new ConnectionErrorAction(listener));
                return Unit.INSTANCE;
            }
        });
        request.execute();
    }

    // Counts one view of the video; the answer and any error are ignored.
    public static final void updateViewCount(String videoId) {
        HttpRequest viewRequest = requestBuilder.build("https://www.video-status.example/api/v1/vidstatus/update/view_count/" + videoId
                + "?key=YOUR_API_KEY");
        viewRequest.onSuccess(ResponseReleaser.ZERO);
        viewRequest.onFail(ResponseReleaser.ONE);
        viewRequest.onException(IgnoreErrorCallback.INSTANCE);
        viewRequest.execute();
    }
}
