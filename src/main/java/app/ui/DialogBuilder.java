package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;

import i.b.c.i_2;

import k.k_2;
import k.p.b.l_2;
import k.p.c.h_2;

public final class DialogBuilder {
  public final Context context;
  /**
   * One builder per instance; every setter mutates it and returns this for chaining.
   */
  public j.c.b.c.o.b builder;

  public DialogBuilder(Context context) {
    h_2.e(context, "context");
    this.context = context;
    this.builder = new j.c.b.c.o.b(context);
  }

  public final DialogBuilder setTitle(String title) {
    h_2.e(title, "title");
    this.builder.g(title);
    return this;
  }

  public final DialogBuilder setView(View view) {
    h_2.e(view, "v");
    this.builder.h(view);
    return this;
  }

  public final DialogBuilder setMessage(String message) {
    h_2.e(message, "message");
    this.builder.a_4.f = message;
    return this;
  }

  public final DialogBuilder setPositiveButton(String btnName, l_2<? super DialogInterface, k_2> callback) {
    h_2.e(btnName, "btnName");
    h_2.e(callback, "callback");
    j.c.b.c.o.b alert = this.builder;
    // The callback receives the dialog when the positive button is pressed.
    CallbackClickListener listener = new CallbackClickListener(callback);
    AlertController.b params = alert.a_4;
    params.g = btnName;
    params.h = listener;
    return this;
  }

  public final DialogBuilder setCancelable(boolean cancelable) {
    this.builder.a_4.k = cancelable;
    return this;
  }

  public final i_2 show() {
    // Each call creates and shows a new dialog from the current builder state.
    i_2 dialog = this.builder.create();
    dialog.show();
    h_2.d(dialog, "builder.show()");
    return dialog;
  }

}
