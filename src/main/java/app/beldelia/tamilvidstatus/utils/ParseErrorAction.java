/*
 * Deferred action that StatusResponseCallback posts when a success body is null or can't be
 * parsed; it reports code 902, the same code ConnectionErrorAction sends.
 */
package app.beldelia.tamilvidstatus.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParseErrorAction extends Lambda<Unit> implements Function0<Unit> {
    public final StatusApi.VideoStatusListener listener;

    public ParseErrorAction(StatusApi.VideoStatusListener listener) {
        super(0);
        this.listener = listener;
    }

    @Override
    public Unit invoke() {
        listener.onError(902);
        return Unit.INSTANCE;
    }
}
