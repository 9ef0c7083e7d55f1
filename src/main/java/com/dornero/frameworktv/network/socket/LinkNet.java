/*
 * Declares an empty public class with no fields or methods.
 */
package com.dornero.frameworktv.network.socket;

public class LinkNet {

}
