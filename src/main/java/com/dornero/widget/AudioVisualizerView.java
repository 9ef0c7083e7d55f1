/*
 * Declares AudioVisualizerView as an empty class with no fields or methods.
 */
package com.dornero.widget;

public class AudioVisualizerView {}
