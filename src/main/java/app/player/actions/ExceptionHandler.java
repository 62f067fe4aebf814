/*
 * Error handler that logs the exception with an Error: prefix and then queues the network error
 * dialog for the player activity.
 */
package app.player.actions;

import app.ui.UtilsKt;

import app.beldelia.tamilvidstatus.activities.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExceptionHandler extends Lambda implements Function1 {
    public final PlayerActivity activity;

    public ExceptionHandler(PlayerActivity playerActivity) {
        super(1);
        this.activity = playerActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Exception exc = (Exception) obj;
        UtilsKt.log(Intrinsics.stringPlus("Error: ", exc));
        // Views must be made on the UI thread, so the dialog is queued there rather than built
        // here.
        UtilsKt.onUiThread(new ExceptionDialogAction(this.activity));
        return Unit.INSTANCE;
    }
}
