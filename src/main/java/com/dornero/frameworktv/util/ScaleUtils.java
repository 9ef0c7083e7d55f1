/*
 * Sets a view's horizontal and vertical scale to the same factor.
 */
package com.dornero.frameworktv.util;

import android.view.View;

public final class ScaleUtils {

    public static void scaleView(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
