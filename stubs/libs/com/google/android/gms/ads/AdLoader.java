/**
 * Stand-in for the AdMob AdLoader: hands a placeholder app-install native ad to the listener
 * on the main looper, or reports onAdFailedToLoad(3) for an empty ad unit id.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches nothing: the AdRequest is ignored and a fixed placeholder ad is posted for any non-empty
 * ad unit id, unlike AdMob, which requests an ad from its servers.
 */
public class AdLoader {

    private final String adUnitId;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private final AdListener adListener;

    private AdLoader(String adUnitId,
            NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener,
            AdListener adListener) {
        this.adUnitId = adUnitId;
        this.appInstallListener = appInstallListener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean emptyId = TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (emptyId) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(3);
                    }
                    return;
                }
                if (appInstallListener != null) {
                    // Each load hands over a new ad with the same fixed texts, star rating and
                    // solid-colour images, where AdMob's come from the served ad.
                    appInstallListener.onAppInstallAdLoaded(new PlaceholderAppInstallAd());
                }
            }
        });
    }

    public static class Builder {

        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(
                NativeAppInstallAd.OnAppInstallAdLoadedListener onAppInstallAdLoadedListener) {
            this.appInstallListener = onAppInstallAdLoadedListener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, appInstallListener, adListener);
        }
    }

    private static final class SolidImage extends NativeAd.Image {

        private final int color;

        SolidImage(int color) {
            this.color = color;
        }

        @Override
        public Drawable getDrawable() {
            return new ColorDrawable(color);
        }
    }

    private static final class PlaceholderAppInstallAd extends NativeAppInstallAd {

        @Override
        public CharSequence getBody() {
            return "Placeholder ad";
        }

        @Override
        public CharSequence getCallToAction() {
            return "Install";
        }

        @Override
        public CharSequence getHeadline() {
            return "Sample app";
        }

        @Override
        public NativeAd.Image getIcon() {
            return new SolidImage(Color.rgb(0xFF, 0x98, 0x00));
        }

        @Override
        public List<NativeAd.Image> getImages() {
            List<NativeAd.Image> images = new ArrayList<NativeAd.Image>();
            images.add(new SolidImage(Color.rgb(0x90, 0xA4, 0xAE)));
            return images;
        }

        @Override
        public CharSequence getPrice() {
            return "Free";
        }

        @Override
        public Double getStarRating() {
            return 4.0;
        }

        @Override
        public CharSequence getStore() {
            return "Store";
        }
    }
}
