/*
 * Stores each newly loaded interstitial in AdHolder and attaches AdHolder.interstitialCallback to
 * it; failed loads are ignored.
 */
package app.beldelia.tamilvidstatus.utils;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
        AdHolder.loadedAd = ad;
        com.google.android.gms.ads.FullScreenContentCallback callback = AdHolder.interstitialCallback;
        // AdHolder.interstitialCallback must be set before any ad loads, or this throws
        // UninitializedPropertyAccessException after loadedAd is already stored.
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interAdCallback");
            throw null;
        }
        ad.setFullScreenContentCallback(callback);
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError ad) {
    }
}
