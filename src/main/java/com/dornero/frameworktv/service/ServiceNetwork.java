/*
 * Logs network changes from a service that does not support binding. On the first start, devices
 * below Lollipop register a broadcast receiver for connectivity and Wi-Fi state actions. Newer
 * devices register a NetworkCallback that logs when a network becomes available or is lost, plus
 * its cellular, Wi-Fi and VPN flags. onDestroy removes whichever one the same API-level check
 * chose. startNetworkService starts a further service whose class name is read from manifest
 * meta-data.
 */
package com.dornero.frameworktv.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;

import com.dornero.frameworktv.network.NetworkUtils;
import com.dornero.frameworktv.util.Printf;

public class ServiceNetwork extends Service {

    /**
     * Set in networkEvent and needed by onDestroy to unregister the callback on Lollipop and
     * later.
     */
    private ConnectivityManager connectivityManager;
    /**
     * A non-null value marks the callback as already registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * A non-null value marks the pre-Lollipop receiver as already registered.
     */
    private BroadcastReceiver networkReceiver;
    private String TAG = ServiceNetwork.class.getName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void networkReceiver(Context context, Intent intent) {
        if (null != intent) {

            Printf.outDebug(TAG, String.format("event<<action = %s", intent.getAction()));

            String action = intent.getAction();
            // Only the connectivity action has a case here. The two Wi-Fi actions pass the filter
            // but are only logged above.
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    // Checks connectivity with the service's context rather than the receiver's.
                    if (NetworkUtils.isConnected(this))
                        Printf.outDebug(TAG, "网络已连接");
                    break;
            }
        }
    }

    private void receiver() {

        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                networkReceiver(context, intent);
            }
        };

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    private void networkEvent() {

        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // No capability or transport is added to the builder, so the request uses the builder's
        // defaults.
        NetworkRequest networkRequest = builder.build();
        networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {

                super.onAvailable(network);
                Printf.outDebug(TAG, String.format("%s<<%s:%s", "networkEvent", "onAvailable", "on network connected"));
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Printf.outDebug(TAG, String.format("%s<<%s:%s", "networkEvent", "onLost", "on network disconnected"));
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                // The transport flags are independent, so an ethernet network logs false for both.
                boolean isMobile = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                boolean isWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                // useVpn is true when the network lacks NET_CAPABILITY_NOT_VPN, meaning the
                // network is a VPN.
                boolean useVpn = !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
                StringBuilder stringBuilder = new StringBuilder("is mobile network:" + isMobile)
                        .append(";is wifi network:").append(isWifi)
                        .append("; use vpn:").append(useVpn);
                Printf.outDebug(TAG, String.format("%s<<%s:%s", "networkEvent", "onCapabilitiesChanged", stringBuilder));
            }
        };

        // Callbacks keep arriving until onDestroy unregisters this same callback object.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }


    private void startNetworkService() {

        try {
            // Reads the meta-data key spelled "newtork", which must name a fully qualified service
            // class. A missing package or class is printed, and nothing is started.
            String aClass = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("newtork");
            Intent intent = new Intent(this, Class.forName(aClass));
            startService(intent);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // NetworkCallback needs LOLLIPOP, so older devices use the broadcast receiver
        // instead. onDestroy branches on the same check. A later start keeps the one registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (null == networkReceiver)
                receiver();
        } else if (null == networkCallback) {
            networkEvent();
        }
        // The value from Service.onStartCommand sets how the system restarts this service after
        // its process is killed.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the API-level check from onStartCommand, so only the mechanism that was
        // registered gets removed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (null != networkReceiver)
                unregisterReceiver(networkReceiver);
        } else {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }


}
