/*
 * Dialog action that dismisses the dialog passed to it and returns Unit, doing the same as
 * DismissDialogAction; callers can share its INSTANCE.
 */
package app.player.actions;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogHandler extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    public static final DismissDialogHandler INSTANCE = new DismissDialogHandler();

    public DismissDialogHandler() {
        super(1);
    }

    @Override
    public Unit invoke(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
