package com.solravan.randomvideochat.common.util;

import android.util.Log;

/**
 * Writes debug messages under one tag.
 */
public class Logger {
    private static final String TAG = "Live";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
