/*
 * Receives broadcasts and, on each one, logs through Printf that onReceive ran; the log tag is the
 * class's fully qualified name.
 */
package com.norlenor.inntv.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornero.widget.utils.Printf;

/**
 * 下载完成广播
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * getName gives the package-qualified name, not the simple class name.
     */
    private String TAG = DownloadCompleteReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Printf.outInfo(TAG, String.format("%s", "onReceive"));
        intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
    }

}
