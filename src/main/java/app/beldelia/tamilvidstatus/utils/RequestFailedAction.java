/*
 * Deferred action that StatusResponseCallback posts in mode 1, when the request fails; it reports
 * code 901 to the listener, unlike the 902 sent for parse and connection errors.
 */
package app.beldelia.tamilvidstatus.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequestFailedAction extends Lambda<Unit> implements Function0<Unit> {
    public final StatusApi.VideoStatusListener listener;

    public RequestFailedAction(StatusApi.VideoStatusListener listener) {
        super(0);
        this.listener = listener;
    }

    @Override
    public Unit invoke() {
        listener.onError(901);
        return Unit.INSTANCE;
    }
}
