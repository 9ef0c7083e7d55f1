/*
 * A service that only logs the action of each start intent, or null when the intent is null. It
 * can't be bound.
 */
package com.dornero.frameworktv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dornero.frameworktv.util.Printf;

/**
 * The framework's boot and shutdown service, started by ReceiverSwitchMachine with the
 * broadcast's action.
 */
public class ServiceRun extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Printf.outInfo(ServiceRun.class.getName(), String.format("onStartCommand<<%s", intent == null ? null : intent.getAction()));
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
