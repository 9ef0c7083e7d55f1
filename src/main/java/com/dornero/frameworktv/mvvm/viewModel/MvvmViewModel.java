/*
 * Declares an empty class with no fields or methods.
 */
package com.dornero.frameworktv.mvvm.viewModel;

public class MvvmViewModel {
}
