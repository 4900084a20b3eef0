/*
 * Generic listener that gets either a typed result or an exception.
 */
package com.welvodex.dongle.net.content;

public interface AppCallback<T>{

	public void callback(T obj);


	public void onError(Exception e);
}
