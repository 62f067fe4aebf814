/*
 * Singleton listener for Google Mobile Ads initialization; its completion callback ignores the
 * status and does nothing.
 */
package app.beldelia.tamilvidstatus.events;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AppEventHandler implements OnInitializationCompleteListener {
    public static final AppEventHandler INSTANCE;

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }

    public AppEventHandler() {
    }

    static {
        // Created once, when the class loads.
        INSTANCE = new AppEventHandler();
    }
}
