package com.solravan.randomvideochat.Live_util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stores small string values, such as the device id and the coin count, in the app's default
 * SharedPreferences.
 */
public class DeviceUtil {
    public static final String ANDROID_ID_KEY = "android_id";
    public static final String COINS_KEY = "coins";

    public static void putPreference(String key, String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns defaultValue when nothing is stored under key.
     */
    public static String getPreference(String key, String defaultValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
