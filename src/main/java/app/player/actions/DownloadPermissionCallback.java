package app.player.actions;

import app.ui.UtilsKt;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.http.HttpRequest;
import app.ui.DialogBuilder;
import app.ui.PermissionManager.PermissionListener;

import unnamed.ResponseCloser;

/**
 * Handles the storage permission result for downloading the current video. On grant it queues the
 * file and reports one download.
 */
public final class DownloadPermissionCallback implements PermissionListener {
    public final PlayerActivity activity;
    public final DownloadManager manager;

    public DownloadPermissionCallback(PlayerActivity playerActivity, DownloadManager downloadManager) {
        this.activity = playerActivity;
        this.manager = downloadManager;
    }

    @Override
    public void onDenied() {
        PlayerActivity playerActivity = this.activity;
        UtilsKt.showToast(playerActivity, "We don't have the storage permission to download this video.");
    }

    @Override
    public void onGranted() {
        PlayerActivity playerActivity = this.activity;
        // An ad loaded earlier, if any, is passed the activity. A new load is then started with
        // InterstitialLoadCallback.
        InterstitialAd loadedAd = AdHolder.loadedAd;
        if (loadedAd != null) {
            loadedAd.show(playerActivity);
        }
        Context context = this.activity;
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        InterstitialAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", requestBuilder.build(),
                new InterstitialLoadCallback());

        PlayerActivity playerActivity2 = this.activity;
        DownloadManager downloadManager = this.manager;
        int defaultIndex = PlayerActivity.DEFAULT_INDEX;
        Objects.requireNonNull(playerActivity2);
        View inflate = LayoutInflater.from(playerActivity2).inflate(R.layout.layout_download_dialog, (ViewGroup) null);
        DialogBuilder dialogBuilder = UtilsKt.dialogBuilder(playerActivity2);
        dialogBuilder.setView(inflate);
        dialogBuilder.setTitle("Checking...");
        dialogBuilder.setCancelable(false);
        DismissDialogListener dismissDialogListener = DismissDialogListener.INSTANCE;
        String string = playerActivity2.getString(R.string.cancel);
        dialogBuilder.setPositiveButton(string, dismissDialogListener);
        AlertDialog show = dialogBuilder.show();
        show.show();
        show.dismiss();
        // With no URL it stops after the ad work, so nothing is queued or counted.
        if (playerActivity2.videoUrl == null) {
            UtilsKt.showToast(playerActivity2, "Unable to download video status");
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(playerActivity2.videoUrl));
        request.setAllowedNetworkTypes(3);
        // Roaming is refused, so the transfer does not run while the device roams.
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(1);
        // The title and the file name both come from Dialogs.toFileName of the title plus ".mp4".
        // For example, a title mapped to "Song" is saved as Downloads/VidStatus/Song.mp4.
        request.setTitle(Intrinsics.stringPlus(Dialogs.toFileName(playerActivity2.localVideo.title), ".mp4"));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator + "VidStatus" + File.separator + Dialogs.toFileName(playerActivity2.localVideo.title) + ".mp4");
        // The transfer is only queued here. The count request and the final message follow at
        // once, before the file exists.
        downloadManager.enqueue(request);
        StatusApi statusApi = StatusApi.instance;
        String videoId = playerActivity2.localVideo.videoId;
        // every argument after the URL keeps its default
        HttpRequest countRequest = StatusApi.cache.build(
                "https://www.video-status.example/api/v1/vidstatus/update/download_count/" + videoId
                        + "?key=YOUR_API_KEY");
        countRequest.onSuccess(ResponseCloser.ZERO);
        countRequest.onFail(ResponseCloser.ONE);
        countRequest.onException(IgnoreErrorAction.INSTANCE);
        countRequest.execute();
        UtilsKt.showToast(playerActivity2, Intrinsics.stringPlus("Downloading... ", playerActivity2.localVideo.title));
    }
}
