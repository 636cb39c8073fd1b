/*
 * Each level maps to one Log call; both log overloads write at info level, and the one-argument
 * form uses the fixed tag.
 */
package com.jaltevo.apps.comm.tools;

import android.util.Log;

/**
 * Writes to the Android log. A null message is written as "null".
 */
public class Logger {

	private static final String TAG = "playing";

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void logException(String tag, Throwable e) {
		// The throwable is passed as well, so its stack trace is written after its toString text.
		Log.e(tag, String.valueOf(e), e);
	}
}
