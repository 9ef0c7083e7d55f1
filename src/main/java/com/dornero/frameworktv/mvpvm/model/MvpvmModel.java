/*
 * Subclasses FrameModel without adding fields or methods, so it inherits all of its behavior
 * unchanged.
 */
package com.dornero.frameworktv.mvpvm.model;

import com.dornero.frameworktv.FrameModel;

public class MvpvmModel extends FrameModel {
}
