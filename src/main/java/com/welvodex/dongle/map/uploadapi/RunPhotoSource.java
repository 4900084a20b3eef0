/*
 * Single-method source of a run's photo list, given as strings.
 */
package com.welvodex.dongle.map.uploadapi;

import java.util.ArrayList;

public interface RunPhotoSource {
	public ArrayList<String> getPhotoList();
}
