/*
 * Declares an empty interface with no members, so implementing it requires no methods.
 */
package com.dornero.frameworktv.mvp.connector;

public interface Viewport {
}
