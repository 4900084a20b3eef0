/*
 * Four boolean checks wrap AppUtils.isNetworkAvailable, with isNetworkUnavailable negating it.
 * getNetworkType reads the active network from ConnectivityManager and maps it to one of the TYPE_
 * codes.
 */
package com.welvodex.dongle.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.welvodex.dongle.util.AppUtils;

/**
 * Network state checks. getNetworkType gives 0 with no network, 2 for a 2G mobile network, 3 for
 * a faster mobile network, 4 for Wi-Fi and 1 for any other kind.
 */
public class NetworkUtil {
	public static final int TYPE_NONE = 0;
	public static final int TYPE_OTHER = 1;
	public static final int TYPE_MOBILE_2G = 2;
	public static final int TYPE_MOBILE = 3;
	public static final int TYPE_WIFI = 4;

	public static boolean isConnected(Context context) {
		return AppUtils.isNetworkAvailable(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return AppUtils.isNetworkAvailable(context);
	}

	public static boolean isNetworkConnected(Context context) {
		return AppUtils.isNetworkAvailable(context);
	}

	public static boolean isNetworkUnavailable(Context context) {
		return !AppUtils.isNetworkAvailable(context);
	}

	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service, no active network, or a network not yet connected all yield
		// TYPE_NONE.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return TYPE_NONE;
		}
		switch (info.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				return TYPE_WIFI;
			case ConnectivityManager.TYPE_MOBILE:
				// Only these five subtypes count as 2G; every other mobile subtype, unknown ones
				// included, gives TYPE_MOBILE.
				switch (info.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						return TYPE_MOBILE_2G;
					default:
						return TYPE_MOBILE;
				}
			// Any other transport, such as Ethernet or Bluetooth, gives TYPE_OTHER.
			default:
				return TYPE_OTHER;
		}
	}
}
