/*
 * Adapts a Kotlin one-argument function into a dialog button listener: on click it hands the
 * dialog to the function and drops the button index.
 */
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
    Intrinsics.checkNotNullParameter(callback, "$callback");
    Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
    callback.invoke(dialog);

  }
}
