/* Stand-in for the Google Mobile Ads SDK (play-services-ads is not served): only what the app calls. Nothing is shown and every load fails with "no fill". */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
