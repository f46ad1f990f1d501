package com.gardarex.employer.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings kept in one SharedPreferences file. A value is stored under the type it has
 * (String, Integer, Boolean, Long, Float; anything else as its toString()), and get returns it
 * typed like the default the caller passes.
 */
public class SPUtil {

    /**
     * The one preferences file all keys share.
     */
    public static final String FILE_NAME = "gardarex_config";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key by its type. A null value removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Returns the value stored under key, typed like defaultObject (String, Integer, Boolean, Long
     * or Float), or defaultObject when the key is missing. A value stored under another type is
     * converted when it can be, e.g. a stored "2" read with the default 1 gives 2.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        Object value = prefs(context).getAll().get(key);
        if (value == null) {
            return defaultObject;
        }
        if (defaultObject == null || defaultObject.getClass().isInstance(value)) {
            return value;
        }
        try {
            String text = value.toString();
            if (defaultObject instanceof String) {
                return text;
            } else if (defaultObject instanceof Integer) {
                return Integer.valueOf(text.trim());
            } else if (defaultObject instanceof Boolean) {
                return Boolean.valueOf(text.trim());
            } else if (defaultObject instanceof Long) {
                return Long.valueOf(text.trim());
            } else if (defaultObject instanceof Float) {
                return Float.valueOf(text.trim());
            }
        } catch (NumberFormatException e) {
            return defaultObject;
        }
        return value;
    }

    /**
     * Whether any value is stored under key.
     */
    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
