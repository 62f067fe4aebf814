/* Stand-in for the Google Mobile Ads SDK (play-services-ads is not served): only what the app calls. Nothing is shown and every load fails with "no fill". */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
