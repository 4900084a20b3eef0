package com.welvodex.dongle.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location settings checks.
 */
public class LocationUtils {
	/** Whether the GPS provider is switched on; network location is not considered. */
	public static boolean isGpsEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
