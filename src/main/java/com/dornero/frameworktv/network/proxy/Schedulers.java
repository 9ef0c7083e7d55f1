/*
 * Runnable holding a Handler bound to the main thread's Looper. Its run method does nothing, and
 * getHandler exposes the handler for posting work to that thread.
 */
package com.dornero.frameworktv.network.proxy;

import android.os.Handler;
import android.os.Looper;

/**
 * scheduler.
 */
public class Schedulers implements Runnable {

    @Override
    public void run() {

    }

    public Handler getHandler() {
        return handler;
    }

    // handler bound to the main thread
    private Handler handler = new Handler(Looper.getMainLooper());
}
