/*
 * Application setup that starts the Mobile Ads SDK, with AppEventHandler.INSTANCE as its
 * initialization listener, and registers the notification channel SERVICE_NOTIFICATION_CHANNEL_ID
 * at default importance, using the channel_description string as its visible name.
 */
package app.beldelia.tamilvidstatus;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import app.beldelia.tamilvidstatus.events.AppEventHandler;

import com.google.android.gms.ads.MobileAds;

public final class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this, AppEventHandler.INSTANCE);

        // Notification channels exist only from API 26 (O), so older versions skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "SERVICE_NOTIFICATION_CHANNEL_ID",
                    getString(R.string.channel_description),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
