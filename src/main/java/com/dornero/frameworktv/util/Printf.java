/*
 * Thin wrappers over android.util.Log at debug, info and error levels. The fallback tag is
 * getSimpleName, and a null message is logged as the text "null" through String.valueOf.
 */
package com.dornero.frameworktv.util;

import android.util.Log;

/**
 * Log output; a null tag is logged under this class's name.
 */
public class Printf {

    public static void outDebug(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void outInfo(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void outError(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    private static String tag(String tag) {
        return tag == null ? Printf.class.getSimpleName() : tag;
    }
}
