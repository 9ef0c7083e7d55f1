package com.norlenor.inntv;

import com.norlenor.inntv.network.Strategy;

import org.junit.rules.ExternalResource;

import java.io.File;

import hotelbackend.HotelBackend;

/**
 * Starts the backend stand-in on a free loopback port for one test, and gives the app the fresh
 * process state it has after an install.
 */
public class Backend extends ExternalResource {
    public HotelBackend server;

    @Override
    protected void before() throws Throwable {
        App.token = "";
        App.service = null;
        App.start = false;
        Strategy.Companion.setApiStrategy(null);
        server = HotelBackend.start(new File("stubs/hotelbackend/data"), 0);
    }

    @Override
    protected void after() {
        server.stop();
    }
}
