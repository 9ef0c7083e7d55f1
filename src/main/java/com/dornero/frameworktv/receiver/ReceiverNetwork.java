/*
 * Logs the action of each broadcast it receives and, for the connectivity-change action, logs once
 * NetworkUtils reports a connection. A separate static helper runs the system ping command against
 * an address and reports whether it succeeded.
 */
package com.dornero.frameworktv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dornero.frameworktv.network.NetworkUtils;
import com.dornero.frameworktv.util.Printf;

import java.io.IOException;

public class ReceiverNetwork extends BroadcastReceiver {
    /**
     * The class name serves as the log tag.
     */
    private static String TAG = ReceiverNetwork.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent is dropped here before event reads its action.
        if (null != intent) {
            event(context, intent);
        }
    }

    private void event(Context context, Intent intent) {

        Printf.outDebug(TAG, String.format("event<<action = %s", intent.getAction()));

        String action = intent.getAction();
        switch (action) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                if (NetworkUtils.isConnected(context))
                    Printf.outDebug(TAG, "网络已连接");
                break;
        }
    }

    public static final boolean ping(String ipAddress) {
        // This local tag shadows the class field, so ping results are logged under their own tag.
        String TAG = "gatsby";
        String result = null;
        try {
            // Sends three echo requests, with -w giving the command a 100-second overall deadline.
            Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ipAddress);// ping网址3次
            // ping的状态
            int status = p.waitFor();
            // Exit status 0 means at least one reply came back; any other status counts as
            // failure.
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            // The finally block logs the outcome on every path, including the early return of
            // true.
            Printf.outDebug(TAG, " ping result = " + result);
        }
        return false;
    }
}
