/*
 * A broadcast receiver whose onReceive body is empty, so every broadcast delivered to it is
 * ignored.
 */
package com.dornero.frameworktv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverDevice extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {


    }
}
