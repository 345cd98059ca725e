/*
 * Shows a username screen with ads and moves on to Live_Password when the Next button is tapped.
 * The ad setup comes from the first entry of Live_SplashScreen.adConfigs and the static AdConfig
 * flags. onCreate checks connectivity and then calls the native, banner and interstitial loaders
 * chosen by the "fb" and "admob" mode strings. The interstitial loaders store their ad objects in
 * fields that the Next click handler reads later. If an interstitial is loaded, the handler shows
 * it and the ad's close or dismiss listener opens Live_Password; otherwise the handler opens
 * Live_Password itself.
 */
package com.draritia.livevideochat.datting;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;
import java.util.List;

public class Live_Username extends AppCompatActivity {
    private Button nextButton;
    /**
     * AdMob interstitial, created only by loadAdmobInterstitial and null until then, which is why
     * the click handler checks it for null before calling isLoaded.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Facebook interstitial, set only by loadFbInterstitial; the click handler checks it for null
     * and isAdLoaded before showing it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept in a field so that onAdLoaded can confirm the callback belongs to the ad most recently
     * created here.
     */
    private NativeAd nativeAd;
    /**
     * Container and inflated ad unit, both assigned in bindFacebookNativeAd.
     */
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdView;

    /**
     * Uses the fbInAppNativeAd placement from the first config entry. Loading runs asynchronously,
     * and the ad is bound to views only from onAdLoaded. Errors are ignored, so a failed load
     * leaves the native area empty.
     */
    private void loadFbNativeAd() {
        nativeAd = new NativeAd(this, Live_SplashScreen.adConfigs.get(0).fbInAppNativeAd);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a load callback for any ad other than the one now held in the field, for
                // example an earlier ad that was replaced before its load finished.
                if (nativeAd == null || nativeAd != ad) {

                    return;

                }

                bindFacebookNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

        });
        nativeAd.loadAd();
    }

    /**
     * Builds a request that includes a test-device entry and loads it into admobInterstitial. The
     * ad unit id must already be set, so this is called only from loadAdmobInterstitial (after
     * setAdUnitId) and from onAdClosed.
     */
    private void loadAdmobInterstitialRequest() {
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        com.google.android.gms.ads.AdRequest adRequest = builder.build();

        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Creates the interstitial object even when ads are disabled, so the field is non-null after
     * this call. The ad unit, listener and first request are set up only when both adsEnabled and
     * admobEnabled are true. Any exception during setup is swallowed.
     */
    public void loadAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobEnabled) {
                    admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                    admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        // When the click handler shows the interstitial it does not start
                        // Live_Password itself, so this callback performs the navigation. It then
                        // preloads another ad so that a later tap, after returning to this screen,
                        // can show one again.
                        @Override
                        public void onAdClosed() {
                            // Opens the next screen and requests a new ad.
                            if (Live_SplashScreen.adConfigs.get(0).localAd) {
                                Intent intent = new Intent(Live_Username.this, Live_Password.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(Live_Username.this, Live_Password.class);
                                startActivity(intent);
                            }
                            loadAdmobInterstitialRequest();
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    loadAdmobInterstitialRequest();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Adds a standard AdMob banner, built with the application context, to the l_adview layout. It
     * runs only when admobEnabled is true, and any exception, such as a missing layout, is
     * swallowed.
     */
    public void loadAdmobBanner() {
        try {
            if (AdConfig.admobEnabled) {
                com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                        .build();
                mAdView.setAdUnitId(AdConfig.admobBannerId);
                mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                mAdView.loadAd(adRequest);
                LinearLayout layout = (LinearLayout) findViewById(R.id.l_adview);
                layout.addView(mAdView);
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Returns true only when there is an active network that reports itself both available and
     * connected. Any exception is logged and the method returns false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) this.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected());

        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_username);

        // With no connection, no ads are requested and only a toast is shown; the Next button
        // still gets its listener below.
        if (isNetworkAvailable()) {
            if (AdConfig.adsEnabled) {

                // Both checkAd branches load the same three ad kinds and differ only in order. The
                // "admob" branch loads native, then banner, then interstitial; the "fb" branch
                // loads native, then interstitial, then banner. A mode string other than "fb" or
                // "admob" loads nothing for that slot, and any other checkAd value loads no ads at
                // all.
                if (Live_SplashScreen.adConfigs.get(0).checkAd.equals("admob")) {
                    if (Live_SplashScreen.adConfigs.get(0).nativeEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).nativeMode.equals("fb")) {
                            loadFbNativeAd();
                        } else if (Live_SplashScreen.adConfigs.get(0).nativeMode.equals("admob")) {
                            loadAdmobNativeAd();
                        }
                    }
                    if (Live_SplashScreen.adConfigs.get(0).bannerEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).bannerMode.equals("fb")) {
                            loadFbBanner();
                        } else if (Live_SplashScreen.adConfigs.get(0).bannerMode.equals("admob")) {
                            loadAdmobBanner();
                        }
                    }
                    if (Live_SplashScreen.adConfigs.get(0).nextEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).nextMode.equals("fb")) {
                            loadFbInterstitial();
                        } else if (Live_SplashScreen.adConfigs.get(0).nextMode.equals("admob")) {
                            loadAdmobInterstitial();
                        }
                    }
                } else if (Live_SplashScreen.adConfigs.get(0).checkAd.equals("fb")) {
                    if (Live_SplashScreen.adConfigs.get(0).nativeEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).nativeMode.equals("fb")) {
                            loadFbNativeAd();
                        } else if (Live_SplashScreen.adConfigs.get(0).nativeMode.equals("admob")) {
                            loadAdmobNativeAd();
                        }
                    }
                    if (Live_SplashScreen.adConfigs.get(0).nextEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).nextMode.equals("admob")) {
                            loadAdmobInterstitial();
                        } else if (Live_SplashScreen.adConfigs.get(0).nextMode.equals("fb")) {
                            loadFbInterstitial();
                        }
                    }
                    if (Live_SplashScreen.adConfigs.get(0).bannerEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).bannerMode.equals("fb")) {
                            loadFbBanner();
                        } else if (Live_SplashScreen.adConfigs.get(0).bannerMode.equals("admob")) {
                            loadAdmobBanner();
                        }
                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }

        nextButton = (Button) findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // An interstitial is shown only when nextEnabled is true, nextMode names a network
                // and that network's interstitial is loaded; AdMob additionally requires
                // admobEnabled. Every other path, including an unknown checkAd, opens
                // Live_Password immediately. Example: checkAd "fb", nextEnabled true, nextMode
                // "admob" and admobInterstitial not yet loaded leads straight to Live_Password.
                if (Live_SplashScreen.adConfigs.get(0).checkAd.equals("admob")) {
                    if (Live_SplashScreen.adConfigs.get(0).nextEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).nextMode.equals("admob")) {
                            if (AdConfig.admobEnabled) {
                                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                                    // Navigation is deferred to the listener's onAdClosed.
                                    admobInterstitial.show();
                                } else {
                                    Intent intent = new Intent(Live_Username.this, Live_Password.class);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(Live_Username.this, Live_Password.class);
                                startActivity(intent);
                            }
                        } else if (Live_SplashScreen.adConfigs.get(0).nextMode.equals("fb")) {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                // Navigation is deferred to the listener's
                                // onInterstitialDismissed.
                                interstitialAd.show();
                            } else {
                                Intent intent = new Intent(Live_Username.this, Live_Password.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(Live_Username.this, Live_Password.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(Live_Username.this, Live_Password.class);
                        startActivity(intent);
                    }
                } else if (Live_SplashScreen.adConfigs.get(0).checkAd.equals("fb")) {
                    if (Live_SplashScreen.adConfigs.get(0).nextEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).nextMode.equals("fb")) {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                Intent intent = new Intent(Live_Username.this, Live_Password.class);
                                startActivity(intent);
                            }
                        } else if (Live_SplashScreen.adConfigs.get(0).nextMode.equals("admob")) {
                            if (AdConfig.admobEnabled) {

                                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                                    admobInterstitial.show();
                                } else {
                                    Intent intent = new Intent(Live_Username.this, Live_Password.class);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(Live_Username.this, Live_Password.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(Live_Username.this, Live_Password.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(Live_Username.this, Live_Password.class);
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(Live_Username.this, Live_Password.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Uses the fbNextInter placement from the first config entry. The listener's dismiss callback
     * opens Live_Password and reloads this same InterstitialAd. Load errors are ignored, so the
     * click handler finds isAdLoaded false and navigates directly.
     */
    public void loadFbInterstitial() {

        interstitialAd = new InterstitialAd(this, Live_SplashScreen.adConfigs.get(0).fbNextInter);

        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                // Shown ads do not navigate from the click handler, so this callback is what
                // carries the user on to Live_Password.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (Live_SplashScreen.adConfigs.get(0).localAd) {
                        Intent intent = new Intent(Live_Username.this, Live_Password.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Live_Username.this, Live_Password.class);
                        startActivity(intent);
                    }
                    // Reloads the same object so that a later Next tap can show an ad again.
                    interstitialAd.loadAd();
                }
            });
            interstitialAd.loadAd();
        } catch (Exception e) {
        }

    }

    /**
     * method to load admob native ad.
     */
    public void loadAdmobNativeAd() {
        // Initializes the Mobile Ads SDK with the app id before the loader is built and the
        // request is sent.
        MobileAds.initialize(this, AdConfig.admobAppId);

        com.google.android.gms.ads.AdLoader.Builder builder =
                new com.google.android.gms.ads.AdLoader.Builder(this, AdConfig.admobNativeId);


        // Only the app-install native format is requested. Each delivered ad is inflated from
        // live_admob_big_native and placed into fl_adplaceholder.
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.live_admob_big_native, null);
                bindAdmobNativeAd(appInstallAd, adView);
                // Clears the placeholder first so a new ad replaces the old view instead of
                // stacking beside it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Load failures are ignored and the placeholder keeps whatever it already shows.
        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        builder.withAdListener(adListener);

        com.google.android.gms.ads.AdLoader nativeAd = builder.build();

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        nativeAd.loadAd(adRequest);
    }

    /**
     * method to load facebook banner.
     */
    public void loadFbBanner() {
        try {
            RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            // Uses the fbInAppBanner placement at 320x50; any exception, including a missing
            // container, is swallowed.
            AdView adView = new AdView(this, Live_SplashScreen.adConfigs.get(0).fbInAppBanner, AdSize.BANNER_320_50);
            adViewContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Inflates fb_ad_unit into native_ad_container, fills its text views from the ad and registers
     * it for interaction. Child views are found through the activity's findViewById, so these ids
     * must resolve to the inflated unit. Only the title and the call-to-action button are
     * registered as clickable.
     */
    private void bindFacebookNativeAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);
        // This looks up the same container, and inserting at index 0 places the AdChoices view
        // before the ad unit.
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = (AdIconView) findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the button keeps its layout space even when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registering links impression and click tracking to the unit. The media and icon views
        // are passed separately from the clickable list.
        nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * First registers each asset view with the NativeAppInstallAdView so its getters return them,
     * then fills them from the ad. Headline, body, call to action and icon are always set. The
     * main image, price, store and rating are optional, and missing ones are hidden with
     * INVISIBLE.
     */
    private void bindAdmobNativeAd(NativeAppInstallAd nativeAppInstallAd,
                                   NativeAppInstallAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));


        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAppInstallAd.getImages();
        // Only the first image is shown; when the list is empty the image view keeps its layout
        // content.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view is registered and filled, to attach the ad to the
        // view.
        adView.setNativeAd(nativeAppInstallAd);
    }
}
