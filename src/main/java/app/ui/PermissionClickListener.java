/*
 * Positive-button listener for the permission rationale dialog. It closes the dialog, then starts
 * the system permission request for one permission, using the request code the manager stored for
 * it.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
  public final PermissionManager manager;
  public final String permission;

  public PermissionClickListener(PermissionManager manager, String permission) {
    this.manager = manager;
    this.permission = permission;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intrinsics.checkNotNullParameter(manager, "this$0");
    Intrinsics.checkNotNullParameter(permission, "$permission");
    dialog.cancel();

    Activity activity = (Activity) manager.context;
    String[] permissions = {permission};
    // requestPermission stored this code before showing the dialog. A missing entry fails the null
    // check and throws.
    Integer requestCode = manager.pendingRequestCodes.get(permission);
    Intrinsics.checkNotNull(requestCode);
    ActivityCompat.requestPermissions(activity, permissions, requestCode.intValue());
  }
}
