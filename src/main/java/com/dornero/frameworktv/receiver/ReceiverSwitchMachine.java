/*
 * Handles a start broadcast by starting ServiceRun and then a second service whose class name
 * comes from the "boot" meta-data entry of the app's manifest. Both services receive the
 * broadcast's action.
 */
package com.dornero.frameworktv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dornero.frameworktv.service.ServiceRun;
import com.dornero.frameworktv.util.Printf;

/**
 * 开机广播
 */

public class ReceiverSwitchMachine extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent broadcast) {


        Printf.outInfo(ReceiverSwitchMachine.class.getName(), String.format("%s", "onReceive"));
        if (null == context || null == broadcast)
            return;

        Intent serviceIntent = new Intent(context, ServiceRun.class);
        // Forwarding the action lets the started service tell which broadcast launched it.
        serviceIntent.setAction(broadcast.getAction());
        context.startService(serviceIntent);

        try {
            // The "boot" value must be a fully qualified service class name. A missing package or
            // class is printed and swallowed, and ServiceRun stays started.
            String boot = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("boot");
            Intent intent = new Intent(context, Class.forName(boot));
            intent.setAction(broadcast.getAction());
            context.startService(intent);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
