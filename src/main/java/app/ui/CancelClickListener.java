/*
 * Button listener that cancels its own dialog. The shared INSTANCE holds no state, so one object
 * serves every dialog.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

  public static final CancelClickListener INSTANCE = new CancelClickListener();

  public CancelClickListener() {

  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();

  }
}
