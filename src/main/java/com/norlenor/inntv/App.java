package com.norlenor.inntv;

import android.app.Application;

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

    public static void setToken(String token) {
        App.token = token;
    }

    public static boolean isStart() {
        return start;
    }
}
