/**
 * Stand-in for the Facebook Audience Network InterstitialAd: "loads" at once on the main looper
 * and, when shown, reports displayed then dismissed so the app's close handling runs.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * Posts onAdLoaded with no network request for any non-empty placement id, where Facebook's SDK
 * fetches an ad.
 */
public class InterstitialAd implements Ad {

    private final String placementId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile InterstitialAdListener listener;
    private volatile boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean emptyId = TextUtils.isEmpty(placementId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener l = listener;
                if (emptyId) {
                    loaded = false;
                    if (l != null) {
                        l.onError(InterstitialAd.this, new AdError());
                    }
                    return;
                }
                loaded = true;
                if (l != null) {
                    l.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i("Ads", "Facebook interstitial " + placementId + " shown");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener l = listener;
                if (l != null) {
                    l.onInterstitialDisplayed(InterstitialAd.this);
                }
            }
        });
        // Dismissal follows display unprompted, unlike Facebook's SDK, which reports it when the
        // user closes the ad.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener l = listener;
                if (l != null) {
                    l.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }
}
