/*
 * Drives each home tab through MainActivity's pager against the server that WithServer runs. It
 * checks paging order, link prefetch, refresh and the 901 and 902 error dialogs. openTab builds a
 * fresh activity on every call and keeps its controller in home. Waits go through Device.waitFor,
 * which idles the main looper while the answers arrive on OkHttp's threads. Tests that need
 * failing requests point the server property elsewhere.
 */
package app.beldelia.tamilvidstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.beldelia.tamilvidstatus.activities.MainActivity;
import app.beldelia.tamilvidstatus.models.LocalVideo;
import app.beldelia.tamilvidstatus.utils.YouTubeDL;
import app.http.HttpClient;
import app.listing.RecentRefreshListener;
import app.listing.PopularFragment;
import app.listing.RandomStatusFragment;
import app.listing.RecentFragment;
import app.listing.RandomRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The home screen's three tabs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends WithServer {
    /**
     * The controller of the activity that openTab built last. The late-failure test uses it to
     * destroy the screen under a tab.
     */
    private ActivityController<MainActivity> home;

    private <T extends Fragment> T openTab(int position, Class<T> type) throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = home.get();
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        // Switching pages is immediate, but the tab's fragment shows up in the fragment manager
        // only once the main looper has run.
        Device.waitFor("tab " + position, () -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        // Takes the first fragment of the type. The wait above ensures that one exists, so get()
        // does not throw.
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    @Test
    public void popularPagesMostViewedFirstUntilAnEmptyPage() throws Exception {
        PopularFragment popular = openTab(1, PopularFragment.class);
        // Pages hold 5 videos here: page 1 gives 5, page 2 brings the total to 10, page 3 adds
        // only 2 for 12, and page 4 is empty.
        Device.waitFor("page 1", () -> popular.videos.size() == 5);
        assertEquals("Thala mass entry status", popular.videos.get(0).title);
        for (int i = 1; i < popular.videos.size(); i++) {
            // View counts must not rise down the list, though equal counts are allowed.
            assertTrue(popular.videos.get(i - 1).viewCount >= popular.videos.get(i).viewCount);
        }
        Device.scrollToBottom(popular.recyclerView);
        Device.waitFor("page 2", () -> popular.videos.size() == 10);
        Device.scrollToBottom(popular.recyclerView);
        Device.waitFor("page 3", () -> popular.videos.size() == 12);
        Device.scrollToBottom(popular.recyclerView);
        // After the empty page 4 the counter stands at 5, so page ends one past the last page
        // fetched.
        Device.waitFor("the empty page 4", () -> popular.page == 5);
        Device.scrollToBottom(popular.recyclerView);
        // A fifth scroll must fetch nothing. The sleep gives a stray request time to answer, the
        // always-true wait only idles the looper, and page and size must stay at 5 and 12.
        Thread.sleep(200);
        Device.waitFor("no more pages", () -> true);
        assertEquals(5, popular.page);
        assertEquals(12, popular.videos.size());
    }

    @Test
    public void recentShowsNewestFirstPrefetchesLinksAndRefreshesFromPageOne() throws Exception {
        RecentFragment recent = openTab(2, RecentFragment.class);
        Device.waitFor("page 1", () -> recent.videos.size() == 5);
        // Newest first: the highest id, 12, leads page 1.
        assertEquals(12, recent.videos.get(0).id);
        Device.waitFor("the links", () -> recent.videos.stream().allMatch(v -> YouTubeDL.Companion.getCache().containsKey(v.videoId)));
        for (LocalVideo video : recent.videos) {
            String link = YouTubeDL.Companion.getCache().get(video.videoId);
            // Links are cached by video id. The test expects the text "null" for those two ids and
            // the server's /files/<id>.mp4 URL for every other video.
            assertEquals(video.videoId.equals("vTx11Removed1") || video.videoId.equals("vTx10Morning1") ? "null" : server.url() + "/files/" + video.videoId + ".mp4", link);
        }
        // Sets two marks, one and two seconds from now. The thumbnail request count is read after
        // the first mark and compared after the second, so a repeating retry would show as a rise.
        long later = System.currentTimeMillis() + 1000, after = later + 1000;
        Device.waitFor("a second", () -> System.currentTimeMillis() > later);
        int tries = server.requests("/thumbs/vTx11Removed1.png");
        Device.waitFor("another second", () -> System.currentTimeMillis() > after);
        assertEquals("the removed video's dead thumbnail is no longer tried", tries, server.requests("/thumbs/vTx11Removed1.png"));
        Device.scrollToBottom(recent.recyclerView);
        Device.waitFor("page 2", () -> recent.videos.size() == 10);
        // Calls the listener directly instead of swiping. Since it resets page to 1, page 2
        // afterwards means exactly one page came back.
        new RecentRefreshListener(recent).onRefresh();
        Device.waitFor("page 1 again", () -> recent.page == 2);
        assertEquals(5, recent.videos.size());
        assertEquals(12, recent.videos.get(0).id);
    }

    @Test
    public void statusAddsAnotherRandomPageAtTheBottom() throws Exception {
        RandomStatusFragment status = openTab(RandomStatusFragment.FIRST_PAGE, RandomStatusFragment.class);
        Device.waitFor("a random page", () -> status.videos.size() == 5);
        Device.scrollToBottom(status.recyclerView);
        // Scrolling to the bottom appends another page rather than replacing the list, so the size
        // goes from 5 to 10.
        Device.waitFor("another random page", () -> status.videos.size() == 10);
        new RandomRefreshListener(status).onRefresh();
        // Refresh empties the list first, so the size falls to 0 and then comes back to one page
        // of 5.
        Device.waitFor("a new first page", () -> status.videos.size() == 5);
    }

    @Test
    public void refusedRequestShows901AndUnreachableServerShows902() throws Exception {
        // Every request now goes to the test server under the /gone path, where it gets a non-2xx
        // answer, which the app shows as the 901 dialog.
        System.setProperty(HttpClient.SERVER_PROPERTY, server.url() + "/gone");
        RandomStatusFragment status = openTab(0, RandomStatusFragment.class);
        Device.waitFor("the 901 dialog", () -> Device.latestDialog() != null);
        assertTrue(Device.latestDialog(), Device.latestDialog().startsWith("Server Error!"));
        // Once the error is shown, the full-screen spinner must be hidden.
        assertEquals(View.GONE, status.getView().findViewById(R.id.initProgressBar).getVisibility());

        // Nothing listens on port 1, so the connection fails with an IOException, which the app
        // reports as 902.
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        new RandomRefreshListener(status).onRefresh();
        // latestDialog cannot be null here, because the 901 dialog was shown before.
        Device.waitFor("the 902 dialog", () -> Device.latestDialog().startsWith("Network Error!"));
        assertEquals(0, status.videos.size());
    }

    @Test
    public void aPageThatFailsAfterTheUserLeftIsDroppedQuietly() throws Exception {
        System.setProperty(HttpClient.SERVER_PROPERTY, server.url() + "/gone");
        // The tab classes are in pager order, so indexOf gives each one's position.
        List<Class<? extends Fragment>> tabs = List.of(RandomStatusFragment.class, PopularFragment.class, RecentFragment.class);
        for (Class<? extends Fragment> type : tabs) {
            Fragment tab = openTab(tabs.indexOf(type), type);
            View spinner = tab.requireView().findViewById(R.id.initProgressBar);
            Device.waitFor("the first 901", () -> spinner.getVisibility() == View.GONE);
            // The activity is destroyed while the tab object is still referenced. loadVideos is
            // then called by reflection, as a load finishing after the user left would run.
            home.pause().stop().destroy();
            type.getMethod("loadVideos").invoke(tab);
            // The spinner shows at once, before the request answers.
            assertEquals(View.VISIBLE, spinner.getVisibility());
            // The test only checks that the late failure hides the spinner again. It does not look
            // for a dialog.
            Device.waitFor("the late 901", () -> spinner.getVisibility() == View.GONE);
        }
    }
}
