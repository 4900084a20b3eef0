/*
 * Receives a distance reached with its duration in seconds, and run resets.
 */
package com.welvodex.dongle.map.uploadapi;

public interface KmListener {
	public void onKmReached(int distance, double durationInSec);

	public void onRunReset();
}
