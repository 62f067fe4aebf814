/*
 * Shares a local video file through the system chooser and then reports the share to the status
 * API. The path it receives becomes a Uri, which goes into a SEND intent typed video/mp4 along
 * with the calling package, the calling activity when one is found, and a read grant on the Uri.
 * After the chooser starts, a share-count request for the activity's current video id is sent, and
 * its outcomes go to the handlers set on it.
 */
package app.player.actions;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.beldelia.tamilvidstatus.activities.PlayerActivity;
import app.beldelia.tamilvidstatus.utils.IgnoreErrorHandler;
import app.beldelia.tamilvidstatus.utils.StatusApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.http.HttpRequest;

import unnamed.ResponseDisposer;

public final class ShareVideoAction extends Lambda implements Function1 {
    public final PlayerActivity activity;

    public ShareVideoAction(PlayerActivity playerActivity) {
        super(1);
        this.activity = playerActivity;
    }

    @Override
    public Object invoke(Object obj) {
        String path = (String) obj;
        File file = new File(path);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StringBuilder sb = new StringBuilder();
            sb.append(activity.getPackageName());
            sb.append(".fileprovider");
            fileUri = FileProvider.getUriForFile(activity, sb.toString(), file);
        } else {
            fileUri = Uri.fromFile(file);
        }

        Context context = this.activity;
        Objects.requireNonNull(context);
        Intent intent = new Intent().setAction("android.intent.action.SEND");
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
        // The app that handles the share opens as its own document in recents rather than inside
        // this app's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // walk the context wrappers to find the hosting activity, if any
        Context baseContext = context;
        Activity callingActivity;
        // Unwraps nested ContextWrappers until an Activity turns up; a context that is not a
        // wrapper at all ends the search with null.
        while (true) {
            if (!(baseContext instanceof ContextWrapper)) {
                callingActivity = null;
                break;
            }
            if (baseContext instanceof Activity) {
                callingActivity = (Activity) baseContext;
                break;
            }
            baseContext = ((ContextWrapper) baseContext).getBaseContext();
        }
        if (callingActivity != null) {
            ComponentName componentName = callingActivity.getComponentName();
            intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
        }
        ArrayList<Uri> uriList;
        if (fileUri != null) {
            uriList = new ArrayList<>();
            uriList.add(fileUri);
        } else {
            uriList = null;
        }
        intent.setType("video/mp4");
        // SEND_MULTIPLE is chosen only for more than one Uri; a single Uri takes the SEND branch
        // below.
        boolean isMultiple = uriList != null && uriList.size() > 1;
        if (!isMultiple) {
            intent.setAction("android.intent.action.SEND");
            // With no Uri, any stream extra and clip data are dropped. The mask clears only the
            // read grant.
            if (uriList == null || uriList.isEmpty()) {
                intent.removeExtra("android.intent.extra.STREAM");
                intent.setClipData(null);
                intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri uri = uriList.get(0);
                // The Uri goes in both the stream extra and the clip data, because the read grant
                // flag covers Uris in the clip data when the intent is sent.
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.setClipData(ClipData.newRawUri(null, uri));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uriList);
            intent.setClipData(ClipData.newRawUri(null, uriList.get(0)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // createChooser wraps the intent so the user picks a target each time; the count request
        // below is sent without waiting for that choice.
        context.startActivity(Intent.createChooser(intent, "Share video..."));
        String videoId = this.activity.localVideo.videoId;
        // every argument after the URL keeps its default
        HttpRequest shareRequest = StatusApi.requestBuilder.build(
                "https://www.video-status.example/api/v1/vidstatus/update/share_count/" + videoId
                        + "?key=YOUR_API_KEY");
        shareRequest.onSuccess(ResponseDisposer.ZERO);
        shareRequest.onFail(ResponseDisposer.ONE);
        shareRequest.onException(IgnoreErrorHandler.INSTANCE);
        shareRequest.execute();
        return Unit.INSTANCE;
    }
}
