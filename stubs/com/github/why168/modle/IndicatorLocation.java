/* Stand-in for LoopViewPagerLayout (com.github.why168): where the indicator stands, as a gravity along the bottom. */
package com.github.why168.modle;

import android.view.Gravity;

public enum IndicatorLocation {
    Center(Gravity.CENTER_HORIZONTAL);

    public final int gravity;

    IndicatorLocation(int gravity) {
        this.gravity = gravity;
    }
}
