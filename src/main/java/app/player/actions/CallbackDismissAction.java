/*
 * Zero-argument Kotlin lambda that passes a fixed string to a callback and then closes a dialog;
 * the callback always runs first.
 */
package app.player.actions;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CallbackDismissAction extends Lambda implements Function0 {
    public final Function1<String, Unit> callback;
    public final String text;
    public final Ref.ObjectRef<Dialog> dialog;

    public CallbackDismissAction(Function1<? super String, Unit> callback, String text, Ref.ObjectRef<Dialog> dialog) {
        super(0);
        this.callback = (Function1<String, Unit>) callback;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        this.callback.invoke(this.text);
        // The ref is read only when this runs, so the dialog can be stored into it after this
        // action is built; an unset ref skips the dismiss.
        Dialog alertDialog = this.dialog.element;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
