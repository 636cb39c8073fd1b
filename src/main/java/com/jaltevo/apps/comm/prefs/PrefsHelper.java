package com.jaltevo.apps.comm.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. Every value is stored as a String in one file, so a key written by put
 * can be read back by getString, getInt or getBoolean alike. An unset key reads as "".
 */
public class PrefsHelper {

	public static final String PREFS_NAME = "playing_prefs";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static String getPref(Context context, String key) {
		return getString(context, key);
	}

	public static String get(Context context, String key) {
		return getString(context, key);
	}

	public static String getValue(Context context, String key) {
		return getString(context, key);
	}

	/**
	 * -1 when the key is unset or does not hold a number.
	 */
	public static int getInt(Context context, String key) {
		try {
			return Integer.parseInt(getString(context, key).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * True for a stored "true" or "1".
	 */
	public static boolean getBoolean(Context context, String key) {
		String value = getString(context, key);
		return "true".equalsIgnoreCase(value) || "1".equals(value);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void save(Context context, String key, String value) {
		putString(context, key, value);
	}

	/**
	 * Stores String.valueOf(value); null is stored as "".
	 */
	public static void put(Context context, String key, Object value) {
		putString(context, key, value == null ? "" : String.valueOf(value));
	}

	public static void saveInt(Context context, String key, int value) {
		putString(context, key, String.valueOf(value));
	}

	public static void remove(Context context, String... keys) {
		SharedPreferences.Editor editor = prefs(context).edit();
		for (String key : keys) {
			editor.remove(key);
		}
		editor.commit();
	}
}
