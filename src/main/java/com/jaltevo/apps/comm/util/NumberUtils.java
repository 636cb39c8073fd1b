package com.jaltevo.apps.comm.util;

/**
 * Parses numbers sent as text. Each method returns the given default for null, empty or
 * unparsable text. The whole-number methods also take a decimal and drop its fraction, so a
 * distance of "1500.5" reads as 1500.
 */
public class NumberUtils {

	public static float parseFloat(String value, float defaultValue) {
		try {
			return Float.parseFloat(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static float toFloat(String value, float defaultValue) {
		return parseFloat(value, defaultValue);
	}

	public static float parseDistance(String value, float defaultValue) {
		return parseFloat(value, defaultValue);
	}

	public static long parseLong(String value, long defaultValue) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			try {
				return (long) Double.parseDouble(value.trim());
			} catch (Exception e2) {
				return defaultValue;
			}
		}
	}

	public static long toLong(String value, long defaultValue) {
		return parseLong(value, defaultValue);
	}

	public static long parseNumber(String value, int defaultValue) {
		return parseLong(value, defaultValue);
	}

	public static int parseInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			try {
				return (int) Double.parseDouble(value.trim());
			} catch (Exception e2) {
				return defaultValue;
			}
		}
	}

	public static int toInt(String value, int defaultValue) {
		return parseInt(value, defaultValue);
	}
}
