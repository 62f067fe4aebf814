/*
 * Wraps a Material alert dialog builder in a chainable API: each setter forwards to the wrapped
 * builder and returns this, so calls can be chained before show(). Button callbacks are Kotlin
 * functions that receive the dialog, wrapped in CallbackClickListener. show() creates and displays
 * the dialog in one step and returns it.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DialogBuilder {
  public final Context context;
  /**
   * All setters write into this single builder, so settings from earlier calls carry into show().
   */
  public MaterialAlertDialogBuilder builder;

  public DialogBuilder(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    this.builder = new MaterialAlertDialogBuilder(context);
  }

  public final DialogBuilder setTitle(String title) {
    Intrinsics.checkNotNullParameter(title, "title");
    this.builder.setTitle(title);
    return this;
  }

  public final DialogBuilder setView(View view) {
    Intrinsics.checkNotNullParameter(view, "v");
    this.builder.setView(view);
    return this;
  }

  public final DialogBuilder setMessage(String message) {
    Intrinsics.checkNotNullParameter(message, "message");
    this.builder.setMessage(message);
    return this;
  }

  /**
   * The callback receives only the dialog; CallbackClickListener drops the button index.
   */
  public final DialogBuilder setPositiveButton(String btnName, Function1<? super DialogInterface, Unit> callback) {
    Intrinsics.checkNotNullParameter(btnName, "btnName");
    Intrinsics.checkNotNullParameter(callback, "callback");
    MaterialAlertDialogBuilder alert = this.builder;
    CallbackClickListener listener = new CallbackClickListener(callback);
    alert.setPositiveButton(btnName, listener);
    return this;
  }

  public final DialogBuilder setNegativeButton(String btnName, Function1<? super DialogInterface, Unit> callback) {
    Intrinsics.checkNotNullParameter(btnName, "btnName");
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.builder.setNegativeButton(btnName, new CallbackClickListener(callback));
    return this;
  }

  public final DialogBuilder setCancelable(boolean cancelable) {
    this.builder.setCancelable(cancelable);
    return this;
  }

  /**
   * Returns a dialog that is already showing, so callers can dismiss it later or reach its
   * buttons.
   */
  public final AlertDialog show() {
    AlertDialog dialog = this.builder.create();
    dialog.show();
    Intrinsics.checkNotNullExpressionValue(dialog, "builder.show()");
    return dialog;
  }

}
