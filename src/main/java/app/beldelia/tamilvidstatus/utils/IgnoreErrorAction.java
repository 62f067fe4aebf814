/*
 * Exception handler that discards the exception it is given and returns Unit, so the failure has
 * no further effect; callers can share INSTANCE.
 */
package app.beldelia.tamilvidstatus.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreErrorAction extends Lambda<Unit> implements Function1<Exception, Unit> {
    public static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    public IgnoreErrorAction() {
        super(1);
    }

    @Override
    public Unit invoke(Exception exc) {
        return Unit.INSTANCE;
    }
}
