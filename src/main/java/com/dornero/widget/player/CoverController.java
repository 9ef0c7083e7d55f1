/*
 * Abstract FrameLayout that, when the layout itself is clicked, asks the registered
 * OnStartListener to start playback; clicks before a listener is set or after onDestroy do
 * nothing.
 */
package com.dornero.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class CoverController extends FrameLayout {

    protected OnStartListener mOnStartListener;

    public CoverController(Context context) {
        this(context, null);
    }

    public CoverController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStartListener != null) {
                    mOnStartListener.onStartPlay();
                }
            }
        });
    }

    public void setOnStartListener(OnStartListener onStartListener) {
        mOnStartListener = onStartListener;
    }

    public interface OnStartListener {
        void onStartPlay();
    }

    /**
     * Clearing the listener stops click forwarding and drops the reference to it.
     */
    public void onDestroy() {
        mOnStartListener = null;
    }
}
