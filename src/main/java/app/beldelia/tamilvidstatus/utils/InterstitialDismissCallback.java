/*
 * When the full-screen ad is dismissed, clears AdHolder.loadedAd so the shown ad is no longer
 * held.
 */
package app.beldelia.tamilvidstatus.utils;

public final class InterstitialDismissCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    @Override
    public void onAdDismissedFullScreenContent() {
        AdHolder.loadedAd = null;
    }
}
