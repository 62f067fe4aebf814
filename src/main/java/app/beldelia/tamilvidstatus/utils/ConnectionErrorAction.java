/*
 * Deferred action that StatusApi.fetchStatus posts through UtilsKt.onUiThread when its request
 * throws; it reports code 902 to the listener.
 */
package app.beldelia.tamilvidstatus.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectionErrorAction extends Lambda<Unit> implements Function0<Unit> {
    public final StatusApi.VideoStatusListener listener;

    public ConnectionErrorAction(StatusApi.VideoStatusListener listener) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.listener = listener;
    }

    @Override
    public Unit invoke() {
        listener.onError(902);
        return Unit.INSTANCE;
    }
}
