/*
 * Declares an empty interface with no members, separate from the interface of the same name in the
 * mvp package.
 */
package com.dornero.frameworktv.mvpvm.connector;

public interface Viewport {
}
