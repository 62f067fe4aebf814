/*
 * Drives PlayerActivity under Robolectric against the StatusServer that WithServer starts for each
 * test. playerIntent builds the extras a tapped row would carry. open runs the activity through
 * setup, and playing then polls until ExoPlayer reports playback, so assertions only run on a
 * player that is actually playing. The tests cover a row tapped on the home screen, a video whose
 * link cannot be resolved, and tap, pause and resume control; ShareDownloadTest reuses these
 * helpers.
 */
package app.beldelia.tamilvidstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.beldelia.tamilvidstatus.activities.MainActivity;
import app.beldelia.tamilvidstatus.activities.PlayerActivity;
import app.beldelia.tamilvidstatus.utils.VideoCache;
import app.beldelia.tamilvidstatus.utils.YouTubeDL;
import app.listing.PopularFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Opening a video and playing it with ExoPlayer, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends WithServer {

    /** The extras VideoItemClickListener copies from a row. */
    static Intent playerIntent(String videoId, String title) {
        // Counts are plain ints that the player formats itself: shareCount 1500 shows as "1.5k"
        // and viewCount 999 as "999 • views" in tapTogglesPlayAndPauseAndLeavingPauses.
        return new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("category", "song")
                .putExtra("downloadCount", 3).putExtra("id", 7).putExtra("shareCount", 1500).putExtra("tags", "song")
                .putExtra("thumb", "").putExtra("title", title).putExtra("videoId", videoId).putExtra("viewCount", 999);
    }

    static PlayerActivity open(ActivityController<PlayerActivity> controller) {
        // setup() runs create, start, postCreate and resume and makes the window visible, so the
        // player exists but playback may not have started yet.
        return controller.setup().get();
    }

    static PlayerActivity playing(ActivityController<PlayerActivity> controller) throws Exception {
        PlayerActivity player = open(controller);
        // Polls until ExoPlayer reports isPlaying, which needs the link and enough of the file
        // from the server; callers get a player that is already running.
        Device.waitFor("playback", () -> player.player.isPlaying());
        return player;
    }

    @Test
    public void tappedRowOpensThePlayerWhichPlaysAndCountsAView() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Rows load asynchronously, so wait until a PopularFragment's RecyclerView has laid out at
        // least one row before taking its first child.
        Device.waitFor("the popular rows", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PopularFragment && ((PopularFragment) f).recyclerView.getChildCount() > 0));
        PopularFragment popular = (PopularFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PopularFragment).findFirst().get();
        popular.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.rootView).performClick();
        // Robolectric records started activities instead of launching them, so the intent built by
        // the row click is taken here and fed to a new PlayerActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();

        PlayerActivity player = playing(Robolectric.buildActivity(PlayerActivity.class, intent));
        assertEquals("Thala mass entry status", ((TextView) player.findViewById(R.id.titleView)).getText().toString());
        // The first popular row has 5400 views, shown as "5.4k", and 160 downloads; the intent
        // extras carry these into the screen.
        assertEquals("5.4k \u2022 views", ((TextView) player.findViewById(R.id.viewCountView)).getText().toString());
        assertEquals("160", ((TextView) player.findViewById(R.id.downloadCountView)).getText().toString());
        assertEquals(server.url() + "/files/vTx04Thala004.mp4", player.videoUrl);
        // A positive cache space shows the stream was read through VideoCache's shared
        // SimpleCache.
        assertTrue("played through the app's one SimpleCache", VideoCache.simpleCache.getCacheSpace() > 0);
        // The overlay hides once playback runs; the pause test shows it coming back.
        assertEquals(View.INVISIBLE, player.findViewById(R.id.overlayView).getVisibility());
        // Opening the player posts one view to the server, taking the count from 5400 to 5401; the
        // request is asynchronous, so it is awaited.
        Device.waitFor("the view count", () -> server.count("view", "vTx04Thala004") == 5401);
    }

    @Test
    public void videoTheConverterCannotResolveClosesTheScreen() throws Exception {
        // WithServer cleared the link cache, so this id must go through the converter, which the
        // server answers as unresolvable.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                playerIntent("vTx11Removed1", "Old melody status")).setup().get();
        // The "Quick Check" dialog is already up when setup returns, before the failure closes the
        // screen with a toast.
        assertTrue(Device.latestDialog().startsWith("Quick Check"));
        Device.waitFor("the screen to close", player::isFinishing);
        assertEquals("Video removed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapTogglesPlayAndPauseAndLeavingPauses() throws Exception {
        // Caching a direct file link skips resolution, so playback starts from the server's file
        // straight away.
        YouTubeDL.Companion.getCache().put("vTx07Gana0007", server.url() + "/files/vTx07Gana0007.mp4");
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                playerIntent("vTx07Gana0007", "Gana song status"));
        PlayerActivity player = playing(controller);
        assertEquals("1.5k", ((TextView) player.findViewById(R.id.shareCountView)).getText().toString());
        assertEquals("999 \u2022 views", ((TextView) player.findViewById(R.id.viewCountView)).getText().toString());

        // A tap while playing clears playWhenReady and shows the overlay and play icon; a second
        // tap resumes playback and hides the icon again.
        player.findViewById(R.id.playerView).performClick();
        assertFalse(player.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, player.findViewById(R.id.overlayView).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.playIcon).getVisibility());
        player.findViewById(R.id.playerView).performClick();
        Device.waitFor("playback again", () -> player.player.isPlaying());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.playIcon).getVisibility());

        // onPause drops playWhenReady, onResume restores it, and destroy leaves the player idle,
        // so no playback outlives the screen.
        controller.pause();
        assertFalse(player.player.getPlayWhenReady());
        controller.resume();
        assertTrue(player.player.getPlayWhenReady());
        controller.pause().stop().destroy();
        assertTrue(player.player.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_IDLE);
    }
}
