/*
 * Both overloads forward their arguments unchanged to Toast.makeText and return the toast unshown,
 * so callers still have to call show.
 */
package com.norlenor.inntv.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * The app's toasts.
 */
public final class ToastStyle {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, @StringRes int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
