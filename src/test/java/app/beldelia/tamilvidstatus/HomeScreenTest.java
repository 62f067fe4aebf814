/*
 * Runs one Robolectric test with native graphics, so the window can really be drawn into a bitmap.
 * It launches MainActivity from the package's own launch intent. It then waits on the main looper
 * until rows and their thumbnails have loaded. It prints the title, the tab texts and the row
 * titles and writes the PNG before its last three assertions, so the output and the file exist
 * even when those assertions fail.
 */
package app.beldelia.tamilvidstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.beldelia.tamilvidstatus.activities.MainActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import statusserver.StatusServer;

/**
 * Starts the app as the launcher does, against the stand-in server, prints what the home screen
 * shows and saves it to target/home.png (the README's start command runs this).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest extends WithServer {

    @Test
    public void launcherStartsHomeScreenWithThreeTabsOfVideos() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The notification channel must already exist once the Application has started, before any
        // activity runs.
        assertNotNull("notification channel", app.getSystemService(NotificationManager.class)
                .getNotificationChannel("SERVICE_NOTIFICATION_CHANNEL_ID"));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Both counts are needed: the adapter can hold items before the RecyclerView has laid out
        // any child rows.
        Device.waitFor("the first tab's videos", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // Glide shows the 16 px placeholder until the thumbnail arrives, scaled to the view
        Device.waitFor("the thumbnails", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // the removed video's thumbnail is gone from the server: it keeps the placeholder
                if (((TextView) list.getChildAt(i).findViewById(R.id.titleView)).getText().toString().equals("Old melody status")) continue;
                ImageView image = list.getChildAt(i).findViewById(R.id.imageView);
                // A null drawable, or one 16 px wide or less, means the placeholder is still
                // shown. Returning false keeps Device.waitFor polling until its 20 second limit.
                if (image.getDrawable() == null || image.getDrawable().getIntrinsicWidth() <= 16) return false;
            }
            return true;
        });

        System.out.println("HOME SCREEN: " + activity.getTitle());
        StringBuilder titles = new StringBuilder();
        // Joins the tab texts with " | " between them, giving the same form the assertion below
        // compares.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        System.out.println("  tabs: " + titles);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  row: " + ((TextView) list.getChildAt(i).findViewById(R.id.titleView)).getText());
        }
        View root = activity.getWindow().getDecorView();
        // The decor view has a size only after layout, which setup() and the waits have run. A
        // width or height of zero would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the PNG is written under the working directory's target folder,
        // which must already exist for FileOutputStream to open it.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("  screenshot: " + png.getAbsolutePath());

        assertEquals("Tamil VidStatus", activity.getTitle().toString());
        assertEquals("Status | Popular | Recent", titles.toString());
        // Only one page has been loaded, so the first tab holds exactly PAGE_SIZE videos.
        assertEquals(StatusServer.PAGE_SIZE, list.getAdapter().getItemCount());
    }
}
