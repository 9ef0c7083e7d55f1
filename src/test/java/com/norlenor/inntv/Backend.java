/*
 * A JUnit rule that, before each test, starts the RxJava schedulers, resets the app's static
 * fields and starts HotelBackend on the data folder. After the test it shuts the schedulers down
 * and stops the server.
 */
package com.norlenor.inntv;

import com.norlenor.inntv.network.Strategy;

import org.junit.rules.ExternalResource;

import java.io.File;

import io.reactivex.schedulers.Schedulers;

import hotelbackend.HotelBackend;

/**
 * Starts the backend stand-in on a free loopback port for one test, and gives the app the fresh
 * process state it has after an install.
 */
public class Backend extends ExternalResource {
    public HotelBackend server;

    /**
     * Read once when the class loads, so every test can restore this release host after an earlier
     * test has pointed the app elsewhere.
     */
    private static final String HOST = Strategy.Companion.getHOST_RELEASE();

    @Override
    protected void before() throws Throwable {
        // The schedulers have to be started again here because the previous test's after shut them
        // down.
        Schedulers.start();
        freshProcess();
        server = HotelBackend.start(new File("stubs/hotelbackend/data"), 0);
    }

    /** The static state of a new process: what the app has after an install or a restart. */
    public static void freshProcess() {
        App.token = "";
        App.service = null;
        App.start = false;
        Strategy.Companion.setApiStrategy(null);
        Strategy.Companion.setHOST_RELEASE(HOST);
    }

    @Override
    protected void after() {
        // No clock or download of this test's screens goes on into the next test.
        Schedulers.shutdown();
        server.stop();
    }
}
