/*
 * Asks for one Android runtime permission at a time and reports the outcome through a
 * PermissionListener. If the permission is already held, requestPermission calls onGranted at
 * once. Otherwise it assigns a request code, stores the listener, and either shows a rationale
 * dialog whose Ok button makes the system request or requests directly. The hosting Activity must
 * forward its results to onRequestPermissionsResult, which matches the code back to the permission
 * and calls onGranted or onDenied. The context must be an Activity, because it is cast to one.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.beldelia.tamilvidstatus.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * This class helps to handle runtime permissions
 */
public final class PermissionManager {

  public final Context context;
  /**
   * Maps each permission name to its request code. No entry is ever removed, so codes stay stable
   * for the manager's lifetime.
   */
  public final HashMap<String, Integer> pendingRequestCodes = new HashMap();
  /**
   * Keeps the latest listener per permission; a new request for the same permission replaces the
   * earlier listener.
   */
  public final HashMap<String, PermissionListener> listeners = new HashMap();

  public PermissionManager(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
  }

  public final void requestPermission(String permission, String message, PermissionListener listener) {
    Intrinsics.checkNotNullParameter(permission, "permission");
    Intrinsics.checkNotNullParameter(listener, "listener");

    if (ContextCompat.checkSelfPermission(this.context, permission) == PackageManager.PERMISSION_GRANTED) {
      listener.onGranted();
      return;
    }
    // Codes count up from 440 by map size: the first pending permission gets 440, the second 441.
    // A permission asked again keeps its code.
    if (!pendingRequestCodes.containsKey(permission)) {
      pendingRequestCodes.put(permission, 440 + pendingRequestCodes.size());
    }

    listeners.put(permission, listener);


    // Builds the default message from the last dot-separated segment: android.permission.CAMERA
    // gives "... is require CAMERA", then a blank line and the question.
    List<String> permissionParts = StringsKt.split(permission, new String[]{"."}, false, 0);
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder = stringBuilder.append(context.getString(R.string.app_name))
        .append(" is require ");
    if (permissionParts.isEmpty()) {
      throw new NoSuchElementException("List is empty.");
    }
    String lastPart = permissionParts.get(permissionParts.size() - 1);
    stringBuilder = stringBuilder.append(lastPart)
        .append("\n")
        .append("\n")
        .append("Would you like to grant?");
    // A message from the caller is used as given; the built text is only the fallback for null.
    if (message == null) {
      message = stringBuilder.toString();
    }
    Activity activity = (Activity) context;
    boolean isMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    // The rationale is only checked on API 23 and up; below that the request goes straight to the
    // system.
    if (isMarshmallow ? activity.shouldShowRequestPermissionRationale(permission) : false) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setMessage(message);
      builder.setPositiveButton("Ok", new PermissionClickListener(this, permission));
      builder.setNegativeButton("Cancel", CancelClickListener.INSTANCE);
      AlertDialog dialog = builder.create();
      dialog.show();
    } else {
      ActivityCompat.requestPermissions(activity, new String[]{permission}, pendingRequestCodes.get(permission));
    }

  }

  public final void onRequestPermissionsResult(int requestCode, int[] grantResults) {
    Intrinsics.checkNotNullParameter(grantResults, "grantResults");

    for (Map.Entry<String, Integer> entry : pendingRequestCodes.entrySet()) {
      String permission = entry.getKey();

      if (requestCode == entry.getValue()) {
        // Only the first grant result is read, because each request asks for a single permission.
        // An empty array counts as denied.
        if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          PermissionListener permissionListener = listeners.get(permission);
          if (permissionListener == null) {
            continue;
          }
          permissionListener.onGranted();
        } else {

          PermissionListener permissionListener = listeners.get(permission);
          if (permissionListener == null) {
            continue;
          }
          permissionListener.onDenied();
        }
      }
    }

  }

  /**
   * permission listener interface
   */
  public static interface PermissionListener {
    void onGranted();

    void onDenied();
  }
}
