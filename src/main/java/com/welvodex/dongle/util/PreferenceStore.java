/*
 * Wraps one private SharedPreferences file, zm_preferences, behind static get and put methods that
 * all use a single shared instance. init must run once before any other call; until then every
 * accessor throws ExceptionInInitializerError, and its message asks for initialization in the
 * Application.
 */
package com.welvodex.dongle.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取和写入个人配置信息的处理类
 */
public class PreferenceStore {
	private static PreferenceStore instance = null;

	private SharedPreferences prefs = null;

	/**
	 * Created once in the constructor and reused by every put and remove, each of which commits
	 * synchronously.
	 */
	private SharedPreferences.Editor editor = null;

	/**
	 * Calling this constructor directly does not set the shared instance; only init does, and the
	 * log shows whether the instance was still null.
	 */
	public PreferenceStore(Context context) {
		this.prefs = context.getSharedPreferences("zm_preferences", Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
		LogUtils.logDebug("sss", "mInstance is null :" + (instance == null));
	}

	public static int getInt(String key, int defaultValue) {
		checkInitialized();
		// A null key returns the default without reading the file; the put and remove methods
		// return without doing anything instead.
		if (key == null) {
			return defaultValue;
		}
		return instance.prefs.getInt(key, defaultValue);
	}

	public static String getString(String key, String defaultValue) {
		checkInitialized();
		if (key == null) {
			return defaultValue;
		}
		return instance.prefs.getString(key, defaultValue);
	}

	private static void checkInitialized() {
		if ((instance == null) || (instance.prefs == null) || (instance.editor == null)) {
			throw new ExceptionInInitializerError("必须在Application中初始化才能使用");
		}
	}

	public static void init(Context context) {
		// Later calls keep the first instance and ignore their Context.
		if (instance == null) {
			instance = new PreferenceStore(context);
		}
	}

	public static void remove(String key) {
		checkInitialized();
		if (key == null) {
			return;
		}
		instance.editor.remove(key).commit();
	}

	public static void putLong(String key, long value) {
		checkInitialized();
		if (key == null) {
			return;
		}
		instance.editor.putLong(key, value);
		instance.editor.commit();
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		checkInitialized();
		if (key == null) {
			return defaultValue;
		}
		return instance.prefs.getBoolean(key, defaultValue);
	}

	public static void putInt(String key, int value) {
		checkInitialized();
		if (key == null) {
			return;
		}
		instance.editor.putInt(key, value);
		instance.editor.commit();
	}

	public static void putString(String key, String value) {
		checkInitialized();
		if (key == null) {
			return;
		}
		instance.editor.putString(key, value);
		instance.editor.commit();
	}

	public static void putBoolean(String key, boolean value) {
		checkInitialized();
		if (key == null) {
			return;
		}
		instance.editor.putBoolean(key, value);
		instance.editor.commit();
	}
}
