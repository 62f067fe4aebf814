package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackClickListener implements DialogInterface.OnClickListener {

  public final Function1 callback;

  public CallbackClickListener(Function1 callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Function1 $Callback = this.callback;
    Intrinsics.checkNotNullParameter($Callback, "$callback");
    Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
    // Only the dialog is forwarded; which button was pressed is dropped, so every button behaves
    // alike.
    $Callback.invoke(dialog);

  }
}
