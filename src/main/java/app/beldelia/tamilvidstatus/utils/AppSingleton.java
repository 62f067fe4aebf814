package app.beldelia.tamilvidstatus.utils;

public final class AppSingleton {
    /**
     * adObject is static and mutable. It stays null until assigned.
     */
    public static j.c.b.a.s2.l0.c_2 adObject;
    public static final AppSingleton instance = new AppSingleton();
}
