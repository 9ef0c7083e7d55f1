/*
 * Sets or clears only the light-status-bar flag on the window's decor view and keeps every other
 * system UI flag as it is. The flag takes effect on API 23 and later.
 */
package com.dornero.frameworktv.util;

import android.app.Activity;
import android.view.View;

public final class ToobarUtils {

    /**
     * Dark status bar icons on a light bar when light is true.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
