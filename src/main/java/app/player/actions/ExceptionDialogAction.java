/*
 * Zero-argument lambda that shows a non-cancellable network error dialog for the player activity;
 * ExceptionHandler queues it with onUiThread, so the dialog is built on the UI thread.
 */
package app.player.actions;

import app.ui.UtilsKt;

import app.beldelia.tamilvidstatus.R;
import app.beldelia.tamilvidstatus.activities.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ui.DialogBuilder;

public final class ExceptionDialogAction extends Lambda implements Function0 {
    public final PlayerActivity activity;

    public ExceptionDialogAction(PlayerActivity playerActivity) {
        super(0);
        this.activity = playerActivity;
    }

    @Override
    public Object invoke() {
        DialogBuilder dialogBuilder = UtilsKt.dialogBuilder(this.activity);
        dialogBuilder.setTitle("Network Error!");
        dialogBuilder.setMessage("Please check your internet connection.");
        DismissDialogHandler dismissDialogHandler = DismissDialogHandler.INSTANCE;
        String cancel = this.activity.getString(R.string.cancel);
        dialogBuilder.setPositiveButton(cancel, dismissDialogHandler);
        // With cancel turned off, back presses and outside taps do not close the dialog; only the
        // button, handled by DismissDialogHandler, is left.
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
        return Unit.INSTANCE;
    }
}
