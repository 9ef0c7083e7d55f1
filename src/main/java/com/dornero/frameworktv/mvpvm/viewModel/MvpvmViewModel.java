/*
 * Declares an empty class with no fields or methods.
 */
package com.dornero.frameworktv.mvpvm.viewModel;

public class MvpvmViewModel {
}
