package app.player.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CallbackDismissAction extends Lambda implements Function0 {
    public final Function1<String, Unit> callback;
    public final String text;
    /**
     * Held through an ObjectRef so the dialog can be set after this action is created, and element
     * may still be null.
     */
    public final Ref.ObjectRef<i.b.c.i_2> dialog;

    public CallbackDismissAction(Function1<? super String, Unit> function1, String str, Ref.ObjectRef<i.b.c.i_2> objectRef) {
        super(0);
        this.callback = (Function1<String, Unit>) function1;
        this.text = str;
        this.dialog = objectRef;
    }

    @Override
    public Object invoke() {
        // The callback runs first, and it runs even when no dialog was ever set.
        this.callback.invoke(this.text);
        i.b.c.i_2 alertDialog = this.dialog.element;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
