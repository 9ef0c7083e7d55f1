package com.dornero.frameworktv.mvpvm.presenter;

import com.dornero.frameworktv.FramePresenter;

/**
 * MVPVM presenter layer type; it declares nothing beyond FramePresenter.
 */
public class MvpvmPresenter extends FramePresenter {
}
