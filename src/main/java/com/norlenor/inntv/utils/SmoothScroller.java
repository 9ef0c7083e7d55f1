/*
 * A LinearSmoothScroller that adds no behaviour and only passes the context through.
 */
package com.norlenor.inntv.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SmoothScroller extends LinearSmoothScroller {

    public SmoothScroller(Context context) {
        super(context);
    }
}
