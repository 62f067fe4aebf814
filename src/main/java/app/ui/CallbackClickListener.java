package app.ui;

import android.content.DialogInterface;

import k.p.b.l_2;
import k.p.c.h_2;

public final class CallbackClickListener implements DialogInterface.OnClickListener {

  public final l_2 callback;

  public CallbackClickListener(l_2 callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    l_2 $Callback = this.callback;
    h_2.e($Callback, "$callback");
    h_2.d(dialog, "dialog");
    // Only the dialog is forwarded; which button was pressed is dropped, so every button behaves
    // alike.
    $Callback.a(dialog);

  }
}
