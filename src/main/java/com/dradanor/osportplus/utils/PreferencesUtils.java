/*
 * Reads and writes typed values in one private SharedPreferences file, fetching that file by name
 * from the given context on every call; each one-argument getter hands a fixed default to its
 * two-argument form.
 */
package com.dradanor.osportplus.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one SharedPreferences file. A getter without a default returns null for a
 * string, -1 for a number and false for a boolean when the key is unset.
 */
public class PreferencesUtils {

    /**
     * Values stored under a different file name are not read by any method here.
     */
    public static final String PREFERENCE_NAME = "osport_plus";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit() writes synchronously and returns whether the write succeeded; each put opens
        // its own editor, so several puts are several separate writes.
        return prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        // The -1 default cannot be told apart from a stored -1; use the default-taking getter
        // where -1 is a real value.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return prefs(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static boolean putFloat(Context context, String key, float value) {
        return prefs(context).edit().putFloat(key, value).commit();
    }

    public static float getFloat(Context context, String key) {
        // The int -1 is widened to a float default of -1.0f.
        return getFloat(context, key, -1);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return prefs(context).getFloat(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // Reading a key that was stored as another type, such as a string, makes SharedPreferences
        // throw ClassCastException rather than return the default.
        return prefs(context).getBoolean(key, defaultValue);
    }
}
