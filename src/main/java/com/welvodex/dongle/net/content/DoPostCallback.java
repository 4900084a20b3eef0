/*
 * Listener that gets either a raw string response or an exception.
 */
package com.welvodex.dongle.net.content;

public interface DoPostCallback {
	public void callback(String callBack);


	public void onError(Exception e);
}
