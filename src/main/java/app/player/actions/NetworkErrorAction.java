/*
 * Deferred action that shows a network error dialog on the PlayerActivity; the dialog's one
 * button, labelled with the cancel string, dismisses it through DismissDialogAction.
 */
package app.player.actions;

import app.ui.UtilsKt;

import app.beldelia.tamilvidstatus.R;
import app.beldelia.tamilvidstatus.activities.PlayerActivity;
import app.ui.DialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NetworkErrorAction extends Lambda<Unit> implements Function0<Unit> {
    public final PlayerActivity activity;

    public NetworkErrorAction(PlayerActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        DialogBuilder builder = UtilsKt.dialogBuilder(activity);
        builder.setTitle("Network Error!");
        builder.setMessage("Please check your internet connection.");
        String cancel = activity.getString(R.string.cancel);
        builder.setNegativeButton(cancel, DismissDialogAction.INSTANCE);
        // Not cancelable, so the back key and taps outside don't close it; only the button does.
        builder.setCancelable(false);
        builder.show();
        return Unit.INSTANCE;
    }
}
