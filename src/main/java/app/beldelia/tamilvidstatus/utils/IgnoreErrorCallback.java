/*
 * Exception handler that discards the exception and returns Unit; StatusApi.updateViewCount passes
 * INSTANCE so a view-count request that throws has no effect.
 */
package app.beldelia.tamilvidstatus.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreErrorCallback extends Lambda<Unit> implements Function1<Exception, Unit> {
    public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();

    public IgnoreErrorCallback() {
        super(1);
    }

    @Override
    public Unit invoke(Exception exc) {
        return Unit.INSTANCE;
    }
}
