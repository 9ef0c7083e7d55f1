/*
 * An Application whose onCreate reads the saved Config before any screen starts. When the Config
 * names a server, it stores the address in service and points Strategy's release host at it. The
 * statics are plain mutable fields without synchronisation; setToken replaces the token.
 */
package com.norlenor.inntv;

import android.app.Application;

import com.norlenor.inntv.database.DataIO;
import com.norlenor.inntv.model.Config;
import com.norlenor.inntv.network.Strategy;

/**
 * The application: the login token, the configured server address and whether the boot chain
 * has run, shared by every screen and service.
 */
public class App extends Application {
    /** Authorization header value; "" until the first login, as OkHttp takes no null header. */
    public static String token = "";
    /** The boot chain (ad, promo, welcome) has run. */
    public static boolean start;
    /** The server address, null until configured. */
    public static String service;

    /** A bound TV reaches its configured server from the first screen on. */
    @Override
    public void onCreate() {
        super.onCreate();
        Config config = DataIO.readTemplate(this, Config.class);
        // With no saved config, or no address in it, service stays null and the host is left
        // unchanged.
        if (config != null && config.getService() != null) {
            service = config.getService();
            Strategy.Companion.setHOST_RELEASE(service);
        }
    }

    public static void setToken(String token) {
        App.token = token;
    }

    public static boolean isStart() {
        return start;
    }
}
