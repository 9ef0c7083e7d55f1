/*
 * Callback pair for a request that receives the body as a string on success, or the exception on
 * failure.
 */
package com.dornero.frameworktv.network.proxy;

public abstract class Response {
    public abstract void onSuccess(String responseToBody);
    public abstract void onFailure(Exception ex);
}
