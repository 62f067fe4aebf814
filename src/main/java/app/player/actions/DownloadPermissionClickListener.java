/*
 * Click handler that requests WRITE_EXTERNAL_STORAGE through the activity's PermissionManager and
 * passes the activity and the DownloadManager to DownloadPermissionCallback to handle the result.
 */
package app.player.actions;

import android.app.DownloadManager;
import android.view.View;

import app.beldelia.tamilvidstatus.activities.PlayerActivity;
import app.ui.PermissionManager;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadPermissionClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final DownloadManager downloadManager;

    public DownloadPermissionClickListener(PlayerActivity playerActivity, DownloadManager downloadManager) {
        this.activity = playerActivity;
        this.downloadManager = downloadManager;
    }

    @Override
    public final void onClick(View view) {
        PermissionManager permission = activity.permission;
        // Throws UninitializedPropertyAccessException if the activity's permission manager has not
        // been set yet.
        if (permission == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permission");
            throw null;
        }
        permission.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", null, new DownloadPermissionCallback(activity, downloadManager));
    }
}
