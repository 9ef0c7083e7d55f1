/*
 * Reads signal strength for the current connections: a five-step Wi-Fi level, a one-off dBm figure
 * from the cell list, and a listener that logs a dBm value each time the cellular signal changes.
 * The three public methods are independent and share only the log tag. Each looks up its system
 * service from the given context on every call. The listener variant returns nothing, so its
 * readings exist only in the debug log.
 */
package com.dornero.frameworktv.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.List;

public class EnvironmentSurvey {
    /**
     * Full class name, used as the tag for every debug line written here.
     */
    private static String TAG = EnvironmentSurvey.class.getName();

    /**
     * Maps the RSSI of the current Wi-Fi connection onto levels 0 to 4, with 4 the strongest; the
     * platform does the bucketing, so the result is a rank, not dBm.
     */
    public static final int wifiSignal(Context context){
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);//获取wifi信号强度
    }

    /**
     * Registers a new signal-strength listener on each call and returns at once. Readings arrive
     * later on the listener, which picks a dBm source by network type and only logs it. Nothing
     * here unregisters the listener.
     */
    public static final void getCurrentNetDBM(final Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(new PhoneStateListener(){
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);
                // Splits the platform's text form of the reading on spaces so the LTE branch can
                // pick a field by position.
                String[] parts = signalStrength.toString().split(" ");

                // The network type is read again in each test when the callback runs, not when the
                // listener was registered.
                if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                    // 4G; a layout without a number in that place logs nothing.
                    if (parts.length < 10 || !parts[9].matches("-?\\d+"))
                        return;
                    // Token ten of the text form (index 9) is taken as the LTE dBm; the guard
                    // above lets only text shaped like an optionally negative integer reach the
                    // parse.
                    int dbm = Integer.parseInt(parts[9]);
                    Printf.outDebug(TAG, "onSignalStrengthsChanged: " + dbm);
                }else if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA
                                || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA
                                || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA
                                || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS
                                ) {
                    // 3G
                    OperatorUtil.Operator op = OperatorUtil.cellularOperatorType(context);
                    int dbm;
                    // For the 3G types the dBm source depends on the operator; an operator with no
                    // case here logs nothing.
                    switch (op) {
                        case UNICOM:
                            // CDMA
                            dbm = signalStrength.getCdmaDbm();
                            Printf.outDebug(TAG, "onSignalStrengthsChanged: " + dbm);

                            break;
                        case MOBILE:
                            //GSM
                            Printf.outDebug(TAG, "onSignalStrengthsChanged: 0");
                            break;
                        case TELECOMMUNICATIONS:
                            // CDMA-EV
                            dbm = signalStrength.getEvdoDbm();
                            Printf.outDebug(TAG, "onSignalStrengthsChanged: " + dbm);
                            break;
                    }
                } else {
                    //2G
                    int asu = signalStrength.getGsmSignalStrength();
                    // Converts GSM ASU to dBm linearly: asu 31 gives 31*2-113 = -51, and asu 0
                    // gives -113.
                    int dbm = asu * 2 - 113;
                    Printf.outDebug(TAG, "onSignalStrengthsChanged: " + dbm);
                }

            }
        }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Returns the dBm of the last recognised entry in the current cell list, since each match
     * overwrites the previous one; for [GSM at -90, LTE at -100] the result is -100. Returns -1
     * when the list is null, the SDK is below 17, or no entry matches.
     */
    public static final int getMobileDbm(Context context){
        TelephonyManager mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cellInfoList = mTelephonyManager.getAllCellInfo();

        int dbm = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1  && cellInfoList != null) {
            for (final CellInfo info : cellInfoList) {
                if (info instanceof CellInfoGsm) {
                    final CellSignalStrengthGsm gsm = ((CellInfoGsm) info).getCellSignalStrength();
                    dbm = gsm.getDbm();
                    Printf.outDebug(TAG, "cellSignalStrengthGsm" + gsm.toString());
                } else if (info instanceof CellInfoCdma) {
                    final CellSignalStrengthCdma cdma =  ((CellInfoCdma) info).getCellSignalStrength();
                    dbm = cdma.getDbm();
                    Printf.outDebug(TAG, "cellSignalStrengthCdma" + cdma.toString());
                } else if (info instanceof CellInfoWcdma) {
                    // WCDMA readings are used only from SDK 18; below that such an entry leaves
                    // dbm unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        final CellSignalStrengthWcdma wcdma = ((CellInfoWcdma) info).getCellSignalStrength();
                        dbm = wcdma.getDbm();
                        Printf.outDebug(TAG, "cellSignalStrengthWcdma" + wcdma.toString());
                    }
                } else if (info instanceof CellInfoLte) {
                    final CellSignalStrengthLte lte = ((CellInfoLte) info).getCellSignalStrength();
                    dbm = lte.getDbm();
                    // The LTE branch also logs extra LTE metrics; the ones gated below need SDK
                    // 26.
                    Printf.outDebug(TAG, "cellSignalStrengthLte.getAsuLevel()\t"+lte.getAsuLevel());
                    Printf.outDebug(TAG, "cellSignalStrengthLte.getDbm()\t "+lte.getDbm());
                    Printf.outDebug(TAG, "cellSignalStrengthLte.getLevel()\t "+lte.getLevel());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        Printf.outDebug(TAG, "cellSignalStrengthLte.getCqi()\t"+lte.getCqi());
                        Printf.outDebug(TAG, "cellSignalStrengthLte.getRsrp()\t "+lte.getRsrp());
                        Printf.outDebug(TAG, "cellSignalStrengthLte.getRsrq()\t "+lte.getRsrq());
                        Printf.outDebug(TAG, "cellSignalStrengthLte.getRssnr()\t "+lte.getRssnr());
                    }
                    Printf.outDebug(TAG, "cellSignalStrengthLte.getTimingAdvance()\t "+lte.getTimingAdvance());
                }
            }
        }
        return dbm;
    }

}
