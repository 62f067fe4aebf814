/*
 * Tests the player's share and download buttons against the per-test server, reusing PlayerTest's
 * intent and playing helpers. Before each test the direct file link for VIDEO is cached, so the
 * player skips resolution. The server's counts for this video start at 5 shares and 3 downloads,
 * and each test checks whether an action raised them. Sharing downloads the file into app storage
 * and opens a chooser with a content URI, while downloading depends on the storage permission and
 * hands the file to DownloadManager.
 */
package app.beldelia.tamilvidstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import app.beldelia.tamilvidstatus.activities.PlayerActivity;
import app.beldelia.tamilvidstatus.utils.YouTubeDL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The player's share and download buttons, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShareDownloadTest extends WithServer {
    private static final String VIDEO = "vTx07Gana0007";

    @Before
    public void cacheTheLink() {
        // Runs after WithServer.startServer, since JUnit runs superclass @Before methods first;
        // otherwise the cache clear there would drop this link.
        YouTubeDL.Companion.getCache().put(VIDEO, server.url() + "/files/" + VIDEO + ".mp4");
    }

    private PlayerActivity open() throws Exception {
        return PlayerTest.playing(Robolectric.buildActivity(PlayerActivity.class, PlayerTest.playerIntent(VIDEO, "Gana song status")));
    }

    @Test
    public void shareDownloadsTheWholeFileThenOpensTheShareSheet() throws Exception {
        PlayerActivity player = open();
        player.findViewById(R.id.shareView).performClick();
        // The progress dialog appears at once; the file then downloads in the background before
        // the chooser starts.
        assertTrue(Device.latestDialog().startsWith("Downloading"));
        Device.waitFor("the share sheet", () -> shadowOf(player).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        // The chooser wraps the actual share intent in EXTRA_INTENT; the video travels as a
        // content URI from the app's FileProvider with a read grant, not as a file path.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/mp4", share.getType());
        assertEquals("content", uri.getScheme());
        assertEquals("app.beldelia.tamilvidstatus.fileprovider", uri.getAuthority());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Share saves the whole file as v.mp4 in the app's Download dir; its size must equal the
        // file the server sends, and the dialog's bar ends at 100.
        File file = new File(player.getExternalFilesDir("Download"), "v.mp4");
        assertEquals(Files.size(Paths.get("stubs/server/video.mp4")), file.length());
        assertEquals(100, ((android.widget.ProgressBar) Device.latestDialogView(R.id.progressBar)).getProgress());
        // The share count goes from 5 to 6 once a share completes.
        Device.waitFor("the share count", () -> server.count("share", VIDEO) == 6);
    }

    @Test
    public void refusedDownloadShowsTheNetworkErrorDialog() throws Exception {
        // Points the cached link at a path the server does not have, so playback fails and shows
        // the error view.
        YouTubeDL.Companion.getCache().put(VIDEO, server.url() + "/files/missing.mp4");
        PlayerActivity player = PlayerTest.open(Robolectric.buildActivity(PlayerActivity.class, PlayerTest.playerIntent(VIDEO, "Gana song status")));
        Device.waitFor("the player error", () -> player.findViewById(R.id.playerErrorView).isShown());
        assertTrue(player.findViewById(R.id.playerErrorView).isShown());
        player.findViewById(R.id.shareView).performClick();
        Device.waitFor("the network error dialog", () -> Device.latestDialog().startsWith("Network Error!"));
        // A failed share download leaves the share count at 5.
        assertEquals(5, server.count("share", VIDEO));
    }

    @Test
    public void grantedDownloadQueuesTheVideoAndCountsIt() throws Exception {
        // With the permission already granted, the click goes straight to DownloadManager without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PlayerActivity player = open();
        player.findViewById(R.id.downloadView).performClick();
        DownloadManager manager = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(server.url() + "/files/" + VIDEO + ".mp4", shadowOf(request).getUri().toString());
        // Title and file name are the intent's title plus ".mp4", and the file goes under
        // Download/VidStatus.
        assertEquals("Gana song status.mp4", shadowOf(request).getTitle().toString());
        String destination = new File(shadowOf(request).getDestination().getPath()).getPath();
        assertTrue(destination, destination.endsWith("/Download/VidStatus/Gana song status.mp4"));
        assertEquals("Downloading... Gana song status", ShadowToast.getTextOfLatestToast());
        // The download count rises from 3 to 4 after the request is queued.
        Device.waitFor("the download count", () -> server.count("download", VIDEO) == 4);
    }

    @Test
    public void deniedPermissionDownloadsNothing() throws Exception {
        PlayerActivity player = open();
        player.findViewById(R.id.downloadView).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests itself, so the denial is delivered by
        // hand with the request code the activity used.
        player.onRequestPermissionsResult(shadowOf(player).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("We don't have the storage permission to download this video.", ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(manager).getRequestCount());
    }

    @Test
    public void rationaleDialogLeadsToTheSystemRequest() throws Exception {
        PlayerActivity player = open();
        // With a rationale due, the app first shows its own AlertDialog naming the permission;
        // only its positive button leads to the system request, which carries code 440.
        shadowOf(player.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        player.findViewById(R.id.downloadView).performClick();
        android.app.AlertDialog rationale = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(rationale).getMessage().toString().endsWith("WRITE_EXTERNAL_STORAGE\n\nWould you like to grant?"));
        rationale.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals(440, shadowOf(player).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutALinkNothingIsSharedQueuedOrCounted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PlayerActivity player = open();
        // Clearing videoUrl after playback has started makes both buttons meet a missing link.
        player.videoUrl = null;
        player.findViewById(R.id.shareView).performClick();
        assertEquals("Unable to download video status", ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion reads the toast from the download click, not the one from
        // share.
        ShadowToast.reset();
        player.findViewById(R.id.downloadView).performClick();
        assertEquals("Unable to download video status", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf((DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        // No count request is awaited here, so a short sleep gives any stray one time to reach the
        // server before the counts are checked still at 3 and 5.
        Thread.sleep(300);
        assertEquals(3, server.count("download", VIDEO));
        assertEquals(5, server.count("share", VIDEO));
    }
}
