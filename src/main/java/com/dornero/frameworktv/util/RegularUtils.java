/*
 * Matches http, https or ftp followed by :// in any letter case, then non-whitespace to the end.
 * Null gives false.
 */
package com.dornero.frameworktv.util;

import java.util.regex.Pattern;

public final class RegularUtils {
    private static final Pattern WEB_URL = Pattern.compile("^(https?|ftp)://\\S+$", Pattern.CASE_INSENSITIVE);

    public static boolean isWebUrl(String text) {
        return text != null && WEB_URL.matcher(text).matches();
    }
}
