package com.telvonix.sdk.define;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Key/value bag passed between the game, the SDK modules and the channel. Values are kept in a
 * JSONObject: put stores text, putJson a nested object, and toJson gives the whole bag as JSON.
 * Putting a null value removes the key, as org.json does.
 */
public class TPFSdkInfo {

    private final JSONObject data;

    public TPFSdkInfo() {
        data = new JSONObject();
    }

    /**
     * Null, empty or malformed text gives an empty bag.
     */
    public TPFSdkInfo(String json) {
        JSONObject obj = null;
        if (json != null && json.length() > 0) {
            try {
                obj = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        data = obj != null ? obj : new JSONObject();
    }

    /**
     * A null map gives an empty bag.
     */
    public TPFSdkInfo(Map<String, String> map) {
        data = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    public boolean contains(String key) {
        return key != null && data.has(key);
    }

    /**
     * The value as text: numbers and booleans as written, nested objects as their JSON text; null
     * when absent or JSON null.
     */
    public String getString(String key) {
        Object value = key == null ? null : data.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    /**
     * Null when absent or not an integer; text such as "600" is parsed.
     */
    public Integer getInt(String key) {
        Object value = key == null ? null : data.opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? null : Integer.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Null when absent or not an integer; text is parsed.
     */
    public Long getLong(String key) {
        Object value = key == null ? null : data.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? null : Long.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * True for true, "true" (case ignored) and "1"; false otherwise, also when absent.
     */
    public boolean getBoolean(String key) {
        String value = getString(key);
        return value != null && ("1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
    }

    public void put(String key, String value) {
        putValue(key, value);
    }

    /**
     * Stores the object nested, so toJson writes it as an object and getString gives its text.
     */
    public void putJson(String key, JSONObject value) {
        putValue(key, value);
    }

    public void remove(String key) {
        if (key != null) {
            data.remove(key);
        }
    }

    /**
     * Never null: an empty bag gives "{}".
     */
    public String toJson() {
        return data.toString();
    }

    private void putValue(String key, Object value) {
        if (key == null) {
            return;
        }
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
