/*
 * Static helpers that open a named private SharedPreferences file on each call and keep no state
 * of their own. Every write opens a fresh editor and commits synchronously. Objects are stored as
 * Gson JSON strings under a key and read back into a given class. Getters with the 2 suffix use
 * fixed defaults for absent keys.
 */
package com.welvodex.dongle.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class PrefsUtils {
	/**
	 * Integer.MIN_VALUE is the default for an absent key, so callers can tell a missing key apart
	 * from a stored 0.
	 */
	public static int getInt2(Context context, String sharedPreferencesName, String key) {
		return context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getInt(key, Integer.MIN_VALUE);
	}

	public static Object getObject(Context context, String sharedPreferencesName, String jsonObjKey, Class cls) {
		SharedPreferences sp = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		String objJsonStr = sp.getString(jsonObjKey, "");
		// A missing or empty string returns null; a non-empty string that is not valid JSON for
		// cls makes Gson throw.
		if (TextUtils.isEmpty(objJsonStr)) {
			return null;
		} else {
			return (new Gson()).fromJson(objJsonStr, cls);
		}
	}

	/**
	 * Removes every key in the named file, including keys written by other code.
	 */
	public static void clearPrefs(Context context, String sharedPreferencesName) {
		SharedPreferences sp = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	public static void putInt(Context context, String sharedPreferencesName, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void putLong(Context context, String sharedPreferencesName, String key, long value) {
		SharedPreferences sp = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * Pairs with getObject: reading the same key back with the object's class rebuilds an
	 * equivalent object from the JSON.
	 */
	public static void putObject(Context context, String sharedPreferencesName, String objJsonKey, Object obj) {
		SharedPreferences sp = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		Gson gson = new Gson();
		editor.putString(objJsonKey, gson.toJson(obj));
		editor.commit();
	}

	public static void putString(Context context, String sharedPreferencesName, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void putBoolean(Context context, String sharedPreferencesName, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static long getLong2(Context context, String sharedPreferencesName, String key) {
		// An absent key reads as 0, which cannot be told apart from a stored 0.
		return context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getLong(key, 0);
	}

	public static boolean getBoolean2(Context context, String sharedPreferencesName, String key, boolean defaultValue) {
		return context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}

	public static String getString2(Context context, String sharedPreferencesName, String key) {
		// An absent key reads as the empty string, the same value getObject treats as no object.
		return context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * Shortcut for getBoolean2 with false as the default.
	 */
	public static boolean getBooleanDefaultFalse(Context context, String sharedPreferencesName, String key) {
		return getBoolean2(context, sharedPreferencesName, key, false);
	}
}
