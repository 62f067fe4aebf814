/*
 * Checks the options menu, the drawer and the settings screen through Robolectric shadows. It
 * reads the intents each action starts instead of opening other apps. Settings are read from the
 * app's default SharedPreferences. After each test the global night mode is put back to light, so
 * one test's dark mode does not reach the next. This class does not extend WithServer and makes no
 * requests to a server.
 */
package app.beldelia.tamilvidstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import app.beldelia.tamilvidstatus.activities.MainActivity;
import app.beldelia.tamilvidstatus.activities.SearchActivity;
import app.beldelia.tamilvidstatus.activities.SettingsActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home screen's options menu and drawer, the settings screen and dark mode. */
@RunWith(RobolectricTestRunner.class)
public class MenuSettingsTest {
    /**
     * The web form of the store page. Feedback falls back to it when no app handles the market:
     * link.
     */
    private static final String STORE_WEB_PAGE = "http://play.google.com/store/apps/details?id=app.beldelia.tamilvidstatus";

    @After
    public void lightMode() {
        // The default night mode is a static AppCompatDelegate setting, so it would outlive a test
        // unless it is reset here.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * The same default preference store that the settings screen is checked against below.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void optionsMenuOpensFeedbackSearchAndSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No store app: the store link fails and the web page opens instead
        shadowOf(main.getApplication()).checkActivities(true);
        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Only this browser entry for the web page is registered, so
        // the market: intent fails and the web intent is the one started.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB_PAGE)), browser);
        shadowOf(main).clickMenuItem(R.id.menuFeedback);
        assertEquals(STORE_WEB_PAGE, shadowOf(main).getNextStartedActivity().getDataString());
        // With checks off, every intent counts as started, so the next click records the market:
        // link itself.
        shadowOf(main.getApplication()).checkActivities(false);

        shadowOf(main).clickMenuItem(R.id.menuFeedback);
        assertEquals("market://details?id=app.beldelia.tamilvidstatus", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.menuSearch);
        // getNextStartedActivity takes started intents in order, so each assertion reads the
        // intent that the click just above it started.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.menuSettings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerOpensFromTheToolbarAndClosesAfterAChoice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        NavigationView nav = main.findViewById(R.id.navView);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child. Clicking every ImageButton
        // found there opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        // the drawer slides as frames are drawn
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Each poll draws the decor view, which moves the drawer's slide animation forward until
        // it reports open.
        Device.waitFor("the drawer to open", () -> {
            main.getWindow().getDecorView().draw(frame);
            return drawer.isDrawerOpen(GravityCompat.START);
        });

        // Runs the item's selection as a tap would. Share starts a chooser, so the ACTION_SEND
        // intent is inside its EXTRA_INTENT.
        nav.getMenu().performIdentifierAction(R.id.navShare, 0);
        Device.waitFor("the drawer to close", () -> {
            main.getWindow().getDecorView().draw(frame);
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Short Tamil status videos"));

        nav.getMenu().performIdentifierAction(R.id.navMoreApps, 0);
        // More apps is sent straight to the store app's package.
        assertEquals("com.android.vending", shadowOf(main).getNextStartedActivity().getPackage());
        nav.getMenu().performIdentifierAction(R.id.navFeedback, 0);
        assertEquals("market://details?id=app.beldelia.tamilvidstatus", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsWriteDefaultsOnceAndFollowChanges() {
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                first.get().getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
        ListPreference quality = fragment.findPreference("video_quality");
        assertEquals("Settings", first.get().getSupportActionBar().getTitle().toString());
        // The first opening of settings wrote the defaults: quality "2", shown as Medium, and dark
        // mode off.
        assertEquals("2", prefs().getString("video_quality", null));
        assertFalse(prefs().getBoolean("dark_mode", true));
        assertEquals("Medium", quality.getSummary().toString());
        assertEquals("1.2.7", fragment.findPreference("version").getSummary().toString());
        // the up arrow leads back to the home screen
        assertEquals(MainActivity.class.getName(), first.get().getSupportParentActivityIntent().getComponent().getClassName());

        // callChangeListener only asks whether the change is accepted. setValue then stores it,
        // and the summary follows: "1" shows High and "3" shows Low.
        assertTrue(quality.callChangeListener("1"));
        quality.setValue("1");
        assertEquals("High", quality.getSummary().toString());
        // Written straight to the store, bypassing the preference. The second screen must then
        // show "3" rather than write the default "2" over it.
        prefs().edit().putString("video_quality", "3").commit();
        SettingsActivity second = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment again = (SettingsActivity.SettingsFragment)
                second.getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
        assertEquals("3", prefs().getString("video_quality", null));
        assertEquals("Low", again.findPreference("video_quality").getSummary().toString());
        // the switch sets the night mode at once (and AppCompat recreates the screens)
        assertTrue(again.findPreference("dark_mode").callChangeListener(true));
        // The night mode is global, so the @After method puts it back to light for the other
        // tests.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void homeScreenAppliesTheSavedDarkModeOnReturn() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES);
        // The preference changes only while the screen is paused, so only onResume can pick it up.
        main.pause();
        prefs().edit().putBoolean("dark_mode", true).commit();
        main.resume();
        // Coming back to the home screen must apply the saved dark mode to the global night
        // setting.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
