/*
 * Wraps the org.json opt getters so that a null object counts like a missing key.
 */
package com.vivo.unionsdk;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a key of a JSON answer; a missing key gives null, 0 or "".
 */
public final class JsonUtils {

    /**
     * Since a null object is accepted, calls can chain: getInt(getJSONObject(json, "data"),
     * "code") gives 0 when "data" is absent.
     */
    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0 : json.optLong(key);
    }

    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key);
    }
}
