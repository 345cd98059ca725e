/**
 * Stand-in for the Facebook Audience Network NativeAd: "loads" at once on the main looper and
 * carries placeholder texts; registering views fills media and icon with solid colours.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

/**
 * Loads with no network request, posting onAdLoaded for any non-empty placement id, unlike
 * Facebook's SDK, which fetches the ad from its servers.
 */
public class NativeAd implements Ad {

    private final String placementId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean emptyId = TextUtils.isEmpty(placementId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NativeAdListener l = listener;
                if (emptyId) {
                    if (l != null) {
                        l.onError(NativeAd.this, new AdError());
                    }
                    return;
                }
                if (l != null) {
                    l.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        // Nothing registered to release.
    }

    public String getAdvertiserName() {
        return "Sample app";
    }

    public String getAdBodyText() {
        return "Placeholder ad";
    }

    public String getAdSocialContext() {
        return "Sample social context";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /**
     * Click views are ignored, unlike Facebook's SDK, which makes them open the ad.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
            List<View> clickViews) {
        if (mediaView != null) {
            mediaView.setImageDrawable(new ColorDrawable(Color.rgb(0x90, 0xA4, 0xAE)));
        }
        if (adIconView != null) {
            adIconView.setImageDrawable(new ColorDrawable(Color.rgb(0xFF, 0x98, 0x00)));
        }
    }
}
