/*
 * Formats the current moment with the pattern held in Format, in the default time zone and locale.
 */
package com.dornero.frameworktv.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    public enum Format {
        def("yyyy-MM-dd HH:mm:ss");

        private final String pattern;

        Format(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String currentTime(Format format) {
        // A new SimpleDateFormat is made on each call, so no formatter is shared between threads.
        return new SimpleDateFormat(format.pattern, Locale.getDefault()).format(new Date());
    }
}
