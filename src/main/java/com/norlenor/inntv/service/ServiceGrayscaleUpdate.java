/*
 * A Service with no binding, because onBind always returns null. Its TAG is the fully qualified
 * class name.
 */
package com.norlenor.inntv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Staged (grayscale) update: its values wait in the preferences file named TAG until the boot
 * sync copies them into the app's own.
 */
public class ServiceGrayscaleUpdate extends Service {
    public static final String TAG = ServiceGrayscaleUpdate.class.getName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
