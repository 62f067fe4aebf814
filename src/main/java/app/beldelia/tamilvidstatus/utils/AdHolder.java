/*
 * Holds the loaded interstitial ad and the callback to attach to it once it has loaded.
 */
package app.beldelia.tamilvidstatus.utils;

public final class AdHolder {
    public static com.google.android.gms.ads.FullScreenContentCallback interstitialCallback;
    public static com.google.android.gms.ads.interstitial.InterstitialAd loadedAd;
}
