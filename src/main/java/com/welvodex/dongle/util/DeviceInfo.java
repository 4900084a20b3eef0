package com.welvodex.dongle.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Identity of this installation: a random UUID made on first use and kept in the preferences
 * file "device_info", sent with every request as "cid".
 */
public class DeviceInfo {
	private static final String PREFS_NAME = "device_info";
	private static final String KEY_ID = "install_id";

	private final UUID id;

	public DeviceInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String saved = sp.getString(KEY_ID, null);
		UUID uuid = null;
		if (saved != null) {
			try {
				uuid = UUID.fromString(saved);
			} catch (IllegalArgumentException e) {
				uuid = null;
			}
		}
		if (uuid == null) {
			uuid = UUID.randomUUID();
			sp.edit().putString(KEY_ID, uuid.toString()).commit();
		}
		id = uuid;
	}

	public UUID getId() {
		return id;
	}
}
