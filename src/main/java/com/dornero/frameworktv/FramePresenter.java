package com.dornero.frameworktv;

/**
 * Base of every presenter layer type.
 */
public class FramePresenter {
}
