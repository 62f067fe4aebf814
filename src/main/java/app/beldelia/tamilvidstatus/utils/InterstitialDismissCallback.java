package app.beldelia.tamilvidstatus.utils;

public final class InterstitialDismissCallback extends j.c.b.b.a.j_2 {
    @Override
    public void a() {
        // Clears AdHolder.loadedAd so the same ad object is no longer held.
        AdHolder.loadedAd = null;
    }
}
