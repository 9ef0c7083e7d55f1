/*
 * Subclasses FrameModel without adding fields or methods, so it inherits all of its behavior
 * unchanged.
 */
package com.dornero.frameworktv.mvvm.model;

import com.dornero.frameworktv.FrameModel;

public class MvvmModel extends FrameModel {
}
