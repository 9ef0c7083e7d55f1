/*
 * Maps the SIM operator code from TelephonyManager, the MCC followed by the MNC, onto an Operator
 * value by exact match against a fixed list of codes.
 */
package com.dornero.frameworktv.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM's mobile operator, from its MCC+MNC.
 */
public final class OperatorUtil {

    public enum Operator {
        MOBILE, UNICOM, TELECOMMUNICATIONS, UNKNOWN
    }

    public static Operator cellularOperatorType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service or a null code gives UNKNOWN, as does any code not listed in
        // the switch.
        String operator = manager == null ? null : manager.getSimOperator();
        if (operator == null)
            return Operator.UNKNOWN;
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return Operator.MOBILE;
            case "46001": case "46006": case "46009":
                return Operator.UNICOM;
            case "46003": case "46005": case "46011":
                return Operator.TELECOMMUNICATIONS;
            default:
                return Operator.UNKNOWN;
        }
    }
}
