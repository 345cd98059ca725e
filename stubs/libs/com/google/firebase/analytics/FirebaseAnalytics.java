/**
 * Stand-in for Firebase Analytics FirebaseAnalytics: one instance per process that keeps every
 * logged event in a public list and writes it to the log; nothing is sent anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public final List<Pair<String, Bundle>> events =
            Collections.synchronizedList(new ArrayList<Pair<String, Bundle>>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params != null ? new Bundle(params) : null;
        events.add(new Pair<String, Bundle>(name, copy));
        Log.i(TAG, "logEvent " + name + " " + copy);
    }

    public static class Param {

        public static final String ITEM_ID = "item_id";
        public static final String VALUE = "value";
    }
}
