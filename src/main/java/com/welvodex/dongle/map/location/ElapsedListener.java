/*
 * Callback that receives the running elapsed total, in milliseconds, on each timer tick.
 */
package com.welvodex.dongle.map.location;

public interface ElapsedListener {

	public void onTick(long elapsedMillis);

}
