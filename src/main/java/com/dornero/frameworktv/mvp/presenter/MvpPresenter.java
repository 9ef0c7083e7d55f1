/*
 * Subclasses FramePresenter without adding anything, so it behaves exactly like its parent.
 */
package com.dornero.frameworktv.mvp.presenter;

import com.dornero.frameworktv.FramePresenter;

public class MvpPresenter extends FramePresenter {
}
