package com.jaltevo.apps.comm.tools;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads reply fields without throwing. A null object or a missing or null field gives "" for
 * a String, null for an object or array and false for a boolean.
 */
public class JsonUtils {

	public static String getString(JSONObject json, String key) {
		if (json == null || json.isNull(key)) {
			return "";
		}
		return json.optString(key, "");
	}

	public static JSONObject getJSONObject(JSONObject json, String key) {
		return json == null ? null : json.optJSONObject(key);
	}

	public static JSONArray getJSONArray(JSONObject json, String key) {
		return json == null ? null : json.optJSONArray(key);
	}

	/**
	 * True for true, "true" or "1".
	 */
	public static boolean getBoolean(JSONObject json, String key) {
		String value = getString(json, key);
		return "true".equalsIgnoreCase(value) || "1".equals(value);
	}
}
