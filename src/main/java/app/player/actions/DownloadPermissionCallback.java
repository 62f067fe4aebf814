/*
 * Handles the answer to the storage permission request: a refusal only shows a toast, and a grant
 * starts the video download. On a grant it shows any preloaded interstitial ad, starts loading
 * another, shows a non-cancellable dialog, hands the activity's videoUrl to the system
 * DownloadManager and reports the download to the status API. The activity supplies the URL, title
 * and video id.
 */
package app.player.actions;

import app.ui.UtilsKt;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.beldelia.tamilvidstatus.R;
import app.beldelia.tamilvidstatus.activities.PlayerActivity;
import app.beldelia.tamilvidstatus.events.Dialogs;
import app.beldelia.tamilvidstatus.utils.AdHolder;
import app.beldelia.tamilvidstatus.utils.IgnoreErrorAction;
import app.beldelia.tamilvidstatus.utils.InterstitialLoadCallback;
import app.beldelia.tamilvidstatus.utils.StatusApi;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.http.HttpRequest;
import app.ui.DialogBuilder;
import app.ui.PermissionManager.PermissionListener;

import unnamed.ResponseCloser;

public final class DownloadPermissionCallback implements PermissionListener {
    public final PlayerActivity activity;
    public final DownloadManager manager;

    public DownloadPermissionCallback(PlayerActivity playerActivity, DownloadManager downloadManager) {
        this.activity = playerActivity;
        this.manager = downloadManager;
    }

    @Override
    public void onDenied() {
        UtilsKt.showToast(activity, "We don't have the storage permission to download this video.");
    }

    @Override
    public void onGranted() {
        // An ad is shown only if one was loaded earlier; a new load starts either way, and its
        // result goes to InterstitialLoadCallback.
        InterstitialAd loadedAd = AdHolder.loadedAd;
        if (loadedAd != null) {
            loadedAd.show(activity);
        }
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        InterstitialAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", requestBuilder.build(),
                new InterstitialLoadCallback());

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_download_dialog, null);
        DialogBuilder dialogBuilder = UtilsKt.dialogBuilder(activity);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("Checking...");
        // With cancel off, back presses and outside taps leave it open, so only the button, which
        // just dismisses, closes it.
        dialogBuilder.setCancelable(false);
        DismissDialogListener dismissDialogListener = DismissDialogListener.INSTANCE;
        String cancel = activity.getString(R.string.cancel);
        dialogBuilder.setPositiveButton(cancel, dismissDialogListener);
        AlertDialog checkingDialog = dialogBuilder.show();
        checkingDialog.show();
        checkingDialog.dismiss();
        // With no URL nothing is enqueued and the count request is not sent.
        if (activity.videoUrl == null) {
            UtilsKt.showToast(activity, "Unable to download video status");
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(activity.videoUrl));
        // Wi-Fi or mobile data are allowed but not roaming, and the system notification stays
        // visible during and after the download.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(Intrinsics.stringPlus(Dialogs.toFileName(activity.localVideo.title), ".mp4"));
        // Saved in a VidStatus subfolder of the public Downloads folder: if toFileName gives abc,
        // the file is Download/VidStatus/abc.mp4 and the notification title is abc.mp4.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator + "VidStatus" + File.separator + Dialogs.toFileName(activity.localVideo.title) + ".mp4");
        manager.enqueue(request);
        String videoId = activity.localVideo.videoId;
        // every argument after the URL keeps its default
        HttpRequest countRequest = StatusApi.requestBuilder.build(
                "https://www.video-status.example/api/v1/vidstatus/update/download_count/" + videoId
                        + "?key=YOUR_API_KEY");
        countRequest.onSuccess(ResponseCloser.ZERO);
        countRequest.onFail(ResponseCloser.ONE);
        countRequest.onException(IgnoreErrorAction.INSTANCE);
        countRequest.execute();
        // The toast appears right after enqueue and does not wait for the download or the count
        // request.
        UtilsKt.showToast(activity, Intrinsics.stringPlus("Downloading... ", activity.localVideo.title));
    }
}
