package app.beldelia.tamilvidstatus;

import app.beldelia.tamilvidstatus.utils.YouTubeDL;
import app.http.HttpClient;

import org.junit.After;
import org.junit.Before;

import statusserver.StatusServer;

/** A fresh stand-in server for each test, with the app's setting pointed at it and no links cached. */
public abstract class WithServer {
    protected StatusServer server;

    @Before
    public void startServer() throws Exception {
        server = new StatusServer();
        System.setProperty(HttpClient.SERVER_PROPERTY, server.url());
        YouTubeDL.Companion.getCache().clear();
    }

    @After
    public void stopServer() {
        server.close();
        System.clearProperty(HttpClient.SERVER_PROPERTY);
    }
}
