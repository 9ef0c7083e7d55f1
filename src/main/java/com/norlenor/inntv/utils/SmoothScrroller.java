package com.norlenor.inntv.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SmoothScrroller extends LinearSmoothScroller {

    public SmoothScrroller(Context context) {
        super(context);
    }
}
