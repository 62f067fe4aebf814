/*
 * Stateless one-argument Kotlin lambda that dismisses the DialogInterface passed to it; since it
 * keeps no state, the shared INSTANCE can serve any number of dialogs.
 */
package app.player.actions;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissButtonListener extends Lambda implements Function1 {
    public static final DismissButtonListener INSTANCE = new DismissButtonListener();

    public DismissButtonListener() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        DialogInterface dialogInterface = (DialogInterface) obj;
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
