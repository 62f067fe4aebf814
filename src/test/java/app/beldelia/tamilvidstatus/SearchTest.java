/*
 * Exercises SearchActivity as opened from MainActivity's search menu item, with openSearch
 * preparing a fresh screen before each test. type() fills the search box and fires the IME search
 * action the way a keyboard submit would, and the tests then poll the activity's videos, loading,
 * hasMore and page fields. Further pages are requested by scrolling the grid to its bottom.
 * Queries go to the server WithServer points HttpClient at, except where a test points it
 * elsewhere.
 */
package app.beldelia.tamilvidstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.beldelia.tamilvidstatus.activities.MainActivity;
import app.beldelia.tamilvidstatus.activities.SearchActivity;
import app.http.HttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search, opened from the home screen's options menu, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends WithServer {
    private SearchActivity search;

    @Before
    public void openSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu click starts SearchActivity through an intent that Robolectric records instead
        // of launching; the check confirms which screen it targets.
        shadowOf(main).clickMenuItem(R.id.menuSearch);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private void type(String query) {
        EditText box = search.findViewById(R.id.searchBox);
        box.setText(query);
        // Submitting through onEditorAction follows the keyboard's search-key path instead of
        // calling a search method directly.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchLoadsPagesIntoTheGridUntilAnEmptyPage() throws Exception {
        type("status");
        // Pages hold five results: "status" matches 12 in all, so the list grows to 5, 10, then
        // 12, and the empty page 4 clears hasMore.
        Device.waitFor("page 1", () -> search.videos.size() == 5 && !search.loading);
        RecyclerView grid = search.findViewById(R.id.recyclerView);
        Device.waitFor("rows", () -> grid.getChildCount() > 0);
        // Reaching the bottom of the grid asks for the next page; each scroll waits until the
        // previous load has finished.
        Device.scrollToBottom(grid);
        Device.waitFor("page 2", () -> search.videos.size() == 10 && !search.loading);
        Device.scrollToBottom(grid);
        Device.waitFor("page 3", () -> search.videos.size() == 12 && !search.loading);
        Device.scrollToBottom(grid);
        Device.waitFor("the empty page 4", () -> !search.hasMore && !search.loading);
        // nothingView stays hidden because earlier pages had results; the no-match test shows it
        // appearing when the very first answer is empty.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.nothingView).getVisibility());

        Toolbar toolbar = search.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child; clicking it must finish the
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(search.isFinishing());
    }

    @Test
    public void queryWithNoMatchShowsNothingAndANewQueryStartsOver() throws Exception {
        type("bgm");
        Device.waitFor("two results", () -> search.videos.size() == 2 && !search.loading);
        // A new query drops the two "bgm" results, so the list ends empty instead of still holding
        // them.
        type("zzz");
        Device.waitFor("no results", () -> !search.loading && !search.hasMore);
        assertEquals(0, search.videos.size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.nothingView).getVisibility());
        // After the answered empty query page reads 2, while a failed request leaves it at 1 in
        // the next test.
        assertEquals(2, search.page);
    }

    @Test
    public void unreachableServerShows902AndResetsTheProgress() throws Exception {
        // WithServer's @After clears this property, so pointing HttpClient at an address where the
        // connection fails affects only this test.
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        type("amma");
        Device.waitFor("the 902 dialog", () -> Device.latestDialog() != null);
        assertTrue(Device.latestDialog().startsWith("Network Error!"));
        assertFalse(search.loading);
        // After the failure the initial progress bar is gone, loading is cleared so another search
        // can start, and page has not moved past 1.
        assertEquals(View.GONE, search.findViewById(R.id.initProgressBar).getVisibility());
        assertEquals(1, search.page);
    }
}
