/*
 * Checks, without a server, small rules other code builds on. A listener records what
 * StatusResponseCallback reports for several bodies, Dialogs.toFileName is fed titles with
 * separators and spaces, PermissionManager gets several requests but one answer, and
 * ObjectHeaderMap is read with a lowercase key.
 */
package app.beldelia.tamilvidstatus;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.PackageManager;

import app.beldelia.tamilvidstatus.events.Dialogs;
import app.beldelia.tamilvidstatus.models.LocalVideo;
import app.beldelia.tamilvidstatus.utils.StatusApi;
import app.beldelia.tamilvidstatus.utils.StatusResponseCallback;
import app.headers.LowercaseHeaderMap;
import app.headers.ObjectHeaderMap;
import app.headers.Response;
import app.ui.PermissionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/** The rules the jobs rest on: answers the status API can't read, file names of titles, permission codes, header names. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void unreadableOrEmptyBodyReports902AndAPageParses() throws Exception {
        // Holds error codes and success summaries in arrival order, so one string comparison
        // checks all four callbacks.
        List<Object> seen = new ArrayList<>();
        StatusApi.VideoStatusListener listener = new StatusApi.VideoStatusListener() {
            @Override
            public void onError(int code) {
                seen.add(code);
            }

            @Override
            public void onSuccess(List<LocalVideo> list) {
                seen.add(list.size() + " " + list.get(0).title + " " + list.get(0).viewCount);
            }
        };
        // An HTML body and a null body both report 902; an empty array with first argument 1
        // reports 901 instead of an empty success; the one-item array reaches onSuccess.
        new StatusResponseCallback(0, listener).invoke(new Response("<html>busy</html>", new LowercaseHeaderMap(), null));
        new StatusResponseCallback(0, listener).invoke(new Response(null, new LowercaseHeaderMap(), null));
        new StatusResponseCallback(1, listener).invoke(new Response("[]", new LowercaseHeaderMap(), null));
        new StatusResponseCallback(0, listener).invoke(new Response("[{\"id\":1,\"videoId\":\"a\",\"title\":\"Amma\","
                + "\"category\":\"c\",\"tags\":\"t\",\"thumb\":\"x\",\"viewCount\":7,\"shareCount\":0,\"downloadCount\":0}]",
                new LowercaseHeaderMap(), null));
        // Lets any callback posted to the main looper run before the list is read.
        Device.idle();
        assertEquals("[902, 902, 901, 1 Amma 7]", seen.toString());
    }

    @Test
    public void fileNameOfATitleHoldsNoPathOrReservedCharacters() {
        // The title is trimmed, then each / : \ " and ? becomes an underscore while inner spaces
        // stay, so " Kadhal/Rain: 2\3 "love"? " gives "Kadhal_Rain_ 2_3 _love__".
        assertEquals("Kadhal_Rain_ 2_3 _love__", Dialogs.toFileName(" Kadhal/Rain: 2\\3 \"love\"? "));
        // Non-Latin letters pass unchanged, and a title that trims to nothing falls back to
        // "video".
        assertEquals("அம்மா status", Dialogs.toFileName("அம்மா status"));
        assertEquals("video", Dialogs.toFileName(" "));
    }

    @Test
    public void eachAskedPermissionAnswersOnItsOwnCode() {
        PermissionManager manager = new PermissionManager(Robolectric.buildActivity(Activity.class).setup().get());
        List<String> told = new ArrayList<>();
        // CAMERA is asked twice; pendingRequestCodes keeps one code per permission name, and a
        // name's listener is reached only through its code.
        for (String name : new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA", "android.permission.READ_CONTACTS"}) {
            manager.requestPermission(name, null, new PermissionManager.PermissionListener() {
                @Override
                public void onGranted() {
                    told.add(name);
                }

                @Override
                public void onDenied() {
                    told.add(name + " denied");
                }
            });
        }
        // Answering READ_CONTACTS' code must call only its listener; the CAMERA and RECORD_AUDIO
        // requests stay pending and report nothing.
        manager.onRequestPermissionsResult(manager.pendingRequestCodes.get("android.permission.READ_CONTACTS"),
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[android.permission.READ_CONTACTS]", told.toString());
    }

    @Test
    public void headerNamesAreKeptInLowerCase() {
        // The key is stored in lower case, and the Integer value comes back as the string "3".
        assertEquals("3", new ObjectHeaderMap(new Pair<>("Content-Length", 3)).get("content-length"));
    }
}
