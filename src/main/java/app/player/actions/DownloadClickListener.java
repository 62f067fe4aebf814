/*
 * Downloads the player's current video into a fixed file in the app's external downloads
 * directory, with a dialog that shows the title and a progress bar. On success,
 * DownloadResponseHandler streams the body into a RandomAccessFile and then runs
 * CallbackDismissAction, which is given the ShareVideoAction, the file path and the reference to
 * the progress dialog. Failed responses go to DownloadFailedHandler and exceptions to
 * ExceptionHandler, both given the activity. The dialog's cancel button gets the running call
 * through CancelDownloadListener.
 */
package app.player.actions;

import app.ui.UtilsKt;

import android.app.Dialog;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.call.CallHolder;
import app.http.HttpRequest;
import app.beldelia.tamilvidstatus.R;
import app.beldelia.tamilvidstatus.activities.PlayerActivity;
import app.beldelia.tamilvidstatus.utils.StatusApi;
import app.ui.DialogBuilder;
import app.beldelia.tamilvidstatus.models.LocalVideo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DownloadClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public DownloadClickListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            ShareVideoAction saver = new ShareVideoAction(activity);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_download_dialog, null);
            TextView titleView = (TextView) dialogView.findViewById(R.id.titleView);
            ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar);
            // getExternalFilesDir returns null when shared storage isn't available, and then
            // checkNotNull throws.
            File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            Intrinsics.checkNotNull(externalFilesDir);
            // Every download uses the same name, for example <downloads dir>/v.mp4, so a new
            // download replaces the previous one.
            String path = externalFilesDir.getAbsolutePath() + File.separator + "v.mp4";
            DialogBuilder checkingBuilder = UtilsKt.dialogBuilder(activity);
            View checkingView = LayoutInflater.from(activity).inflate(R.layout.layout_download_dialog, null);
            checkingBuilder.setView(checkingView);
            checkingBuilder.setTitle("Checking...");
            checkingBuilder.setCancelable(false);
            String cancel = activity.getString(R.string.cancel);
            checkingBuilder.setNegativeButton(cancel, DismissButtonListener.INSTANCE);
            Dialog checkingDialog = checkingBuilder.show();
            checkingDialog.show();
            checkingDialog.dismiss();
            // Holds the progress dialog, which exists only after the request starts, so
            // CallbackDismissAction reads it through this reference instead of a value captured
            // now.
            Ref.ObjectRef<Dialog> dialogRef = new Ref.ObjectRef<>();
            File file = new File(path);
            // The existing file is deleted so the rw file opened below starts empty; a
            // RandomAccessFile does not truncate, and a shorter video would otherwise keep the old
            // file's trailing bytes.
            if (file.exists()) {
                file.delete();
            }
            LocalVideo localVideo = activity.localVideo;
            // Throws UninitializedPropertyAccessException if the activity's localVideo has not
            // been set.
            if (localVideo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("localVideo");
                throw null;
            }
            titleView.setText(localVideo.title);
            String videoUrl = activity.videoUrl;
            // Without a video URL, no file is opened and no request is sent; a toast tells the
            // user.
            if (videoUrl == null) {
                Dialog dialog = dialogRef.element;
                if (dialog != null) {
                    dialog.dismiss();
                }
                UtilsKt.showToast(activity, "Unable to download video status");
            } else {
                Intrinsics.checkNotNull(videoUrl);
                CallbackDismissAction onFinished = new CallbackDismissAction(saver, path, dialogRef);
                // Opened before the request starts; DownloadResponseHandler closes it once the
                // body has been copied.
                RandomAccessFile output = new RandomAccessFile(path, "rw");
                output.seek(0L);
                HttpRequest request = StatusApi.requestBuilder.build(videoUrl, true);
                request.onSuccess(new DownloadResponseHandler(progressBar, output, onFinished));
                request.onFail(new DownloadFailedHandler(activity));
                request.onException(new ExceptionHandler(activity));
                // execute returns the call handle, which CancelDownloadListener gets for the
                // dialog's cancel button.
                CallHolder call = request.execute();
                DialogBuilder builder = UtilsKt.dialogBuilder(activity);
                builder.setView(dialogView);
                String downloading = activity.getString(R.string.downloading);
                builder.setTitle(downloading);
                builder.setCancelable(false);
                String cancelLabel = activity.getString(R.string.cancel);
                builder.setNegativeButton(cancelLabel, new CancelDownloadListener(call));
                Dialog dialog = builder.show();
                dialogRef.element = dialog;
                dialog.show();
            }
        } catch (IOException exception) {
            throw rethrow(exception);
        }
    }

    // Passes the checked exception on unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown as it is; the
        // declared RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
