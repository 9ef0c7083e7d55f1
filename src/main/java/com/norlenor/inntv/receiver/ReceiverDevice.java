/*
 * A broadcast receiver whose onReceive does nothing with what it receives.
 */
package com.norlenor.inntv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverDevice extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
