/*
 * Abstract request source whose subclasses send GET or POST calls to an API with parameters and
 * report the outcome through a Response callback.
 */
package com.dornero.frameworktv.network.proxy;

import java.util.Map;

public abstract class From {
	public abstract void get(String api, Map<String, ?> paramsValues, Response callback);
	public abstract void post(String api, Map<String, ?> paramsValues, Response callback);
	private Response response;
}
