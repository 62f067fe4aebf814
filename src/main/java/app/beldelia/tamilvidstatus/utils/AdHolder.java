package app.beldelia.tamilvidstatus.utils;

/**
 * Shared static state. Both fields are null until something assigns them.
 */
public final class AdHolder {
    public static j.c.b.b.a.j_2 interstitialCallback;
    public static j.c.b.b.a.y.a loadedAd;
}
