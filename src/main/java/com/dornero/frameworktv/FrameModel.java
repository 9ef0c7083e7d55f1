package com.dornero.frameworktv;

/**
 * Base of every model layer type.
 */
public class FrameModel {
}
