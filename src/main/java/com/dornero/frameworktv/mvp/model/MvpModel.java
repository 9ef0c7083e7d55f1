/*
 * Subclasses FrameModel without adding fields or methods, so it inherits all of its behavior
 * unchanged.
 */
package com.dornero.frameworktv.mvp.model;

import com.dornero.frameworktv.FrameModel;

public class MvpModel extends FrameModel {
}
