package app.beldelia.tamilvidstatus.utils;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialLoadCallback extends j.c.b.b.a.y.b {
    @Override
    public void b(Object o) {
        j.c.b.b.a.y.a ad = (j.c.b.b.a.y.a) o;
        // The ad is stored before the callback check, so it stays set even if that check throws.
        AdHolder.loadedAd = ad;
        j.c.b.b.a.j_2 callback = AdHolder.interstitialCallback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interAdCallback");
            throw null;
        }
        ad.b(callback);
    }

    @Override
    public void a(j.c.b.b.a.k_2 ad) {
    }
}
