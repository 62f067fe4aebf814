package app.beldelia.tamilvidstatus.events;

import app.beldelia.tamilvidstatus.App;

import j.c.b.b.a.w.b;
import j.c.b.b.a.w.c_2;

public final class AppEventHandler implements c_2 {
    public static final AppEventHandler INSTANCE;

    @Override
    public final void a(b status) {
        int appState = App.g;
    }

    public AppEventHandler() {
    }

    static {
        // The single shared handler; the constructor is public, so other instances can still be
        // made.
        AppEventHandler handler = new AppEventHandler();
        INSTANCE = handler;
    }
}
