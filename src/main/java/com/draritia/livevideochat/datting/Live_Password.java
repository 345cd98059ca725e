/*
 * Screen that shows the live_activity_password layout and, while a network is up and
 * AdConfig.adsEnabled is set, loads native, banner and interstitial ads. Each ad's network is
 * picked from the mode strings of the first Live_SplashScreen.adConfigs entry, so that list must
 * hold at least one entry before onCreate. onCreate creates the interstitial objects in the
 * fields, and the Next button's handler reads them. The handler shows a loaded interstitial, whose
 * close or dismiss callback opens Live_LoginActivity; otherwise it opens that activity directly.
 */
package com.draritia.livevideochat.datting;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import com.solravan.randomvideochat.Live_activities.Live_LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class Live_Password extends android.support.v7.app.AppCompatActivity {
    /**
     * Kept so onAdLoaded can confirm that the callback belongs to the ad currently requested.
     */
    private NativeAd nativeAd;
    private LinearLayout adUnitView;
    private LinearLayout nativeAdContainer;
    private Button nextButton;
    /**
     * Null until loadFbInterstitial runs. The click handler checks for null before use.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created by showAdmobInterstitial; loadAdmobInterstitial needs it already created and given
     * an ad unit id.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Uses the fbNativeAd id of the first config entry. Errors are ignored, so a failed load
     * leaves native_ad_container empty.
     */
    private void loadFbNativeAd() {

        nativeAd = new NativeAd(this, Live_SplashScreen.adConfigs.get(0).fbNativeAd);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops callbacks for any ad object other than the one now held in the field.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                populateFbNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    /**
     * Builds a request with a test-device entry and loads it into the existing admobInterstitial.
     * It is called once at setup and again after each close, so a later click can find an ad
     * ready.
     */
    private void loadAdmobInterstitial() {
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        com.google.android.gms.ads.AdRequest request = builder.build();
        admobInterstitial.loadAd(request);
    }

    /**
     * setting up and loading admob interstitial.
     */
    public void showAdmobInterstitial() {
        // The field is assigned before the adsEnabled and admobEnabled checks, so after this method runs
        // it is non-null even when no ad is requested.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobEnabled) {
                    admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                    admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdClosed() {
                            // Both branches open Live_LoginActivity, so the localAd flag does not
                            // change where the user goes after the ad.
                            if (Live_SplashScreen.adConfigs.get(0).localAd) {
                                Intent i = new Intent(Live_Password.this, Live_LoginActivity.class);
                                startActivity(i);
                            } else {

                                Intent i = new Intent(Live_Password.this,Live_LoginActivity.class);
                                startActivity(i);
                            }
                            // Reloads after closing so another show is possible if the user comes
                            // back to this screen.
                            loadAdmobInterstitial();
                        }
                    });
                    loadAdmobInterstitial();
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * loading admob banner
     */
    public void loadAdmobBanner() {
        // Each call appends another AdView to l_adview.
        try {
            // Adds nothing unless AdConfig.admobEnabled is set. Each call appends another view to
            // l_adview. Any exception, such as a missing l_adview, is swallowed and no banner
            // appears.
            if (AdConfig.admobEnabled) {

                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getApplicationContext());
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                adView.setAdUnitId(AdConfig.admobBannerId);
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.loadAd(adRequest);
                LinearLayout layout = (LinearLayout) findViewById(R.id.l_adview);
                layout.addView(adView);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when there is an active network that reports both available and connected.
     * A missing network or any exception gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnected()) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any loader runs, because the loaders and the button setup
        // call findViewById on it.
        setContentView(R.layout.live_activity_password);
        // Without a network only the toast appears, but the Next button is still wired below and
        // still reads adConfigs.get(0) when clicked.
        if (isNetworkAvailable()) {
            if (AdConfig.adsEnabled) {
                // get(0) throws if adConfigs is empty, and a null splashMode throws on equals. A
                // splashMode other than "admob" or "fb" loads no ads at all.
                if (Live_SplashScreen.adConfigs.get(0).splashMode.equals("admob")) {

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

                    // The fb interstitial path calls loadFbInterstitial, which takes its placement
                    // id from fbSplashInter.
                    if (Live_SplashScreen.adConfigs.get(0).startTwoShowingEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).startTwoShowingMode.equals("fb")) {
                            loadFbInterstitial();
                        } else if (Live_SplashScreen.adConfigs.get(0).startTwoShowingMode.equals("admob")) {
                            showAdmobInterstitial();
                        }
                    }

                } else if (Live_SplashScreen.adConfigs.get(0).splashMode.equals("fb")) {

                    if (Live_SplashScreen.adConfigs.get(0).nativeEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).nativeMode.equals("fb")) {
                            loadFbNativeAd();
                        } else if (Live_SplashScreen.adConfigs.get(0).nativeMode.equals("admob")) {
                            loadAdmobNativeAd();
                        }
                    }

                    if (Live_SplashScreen.adConfigs.get(0).startTwoShowingEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).startTwoShowingMode.equals("admob")) {
                            showAdmobInterstitial();
                        } else if (Live_SplashScreen.adConfigs.get(0).startTwoShowingMode.equals("fb")) {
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
        // Wired whatever the network and ad settings, so the user can always move on to
        // Live_LoginActivity.
        nextButton = (Button) findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every path that shows no ad opens Live_LoginActivity directly, also when splashMode
                // or an enabled startTwoShowingMode is neither "admob" nor "fb".
                if (Live_SplashScreen.adConfigs.get(0).splashMode.equals("admob")) {

                    if (Live_SplashScreen.adConfigs.get(0).startTwoShowingEnabled) {

                        // Example: splashMode "admob", startTwoShowingEnabled true, mode "admob",
                        // admobEnabled true, but the ad is still loading. isLoaded is false, so
                        // the else branch opens Live_LoginActivity without waiting.
                        if (Live_SplashScreen.adConfigs.get(0).startTwoShowingMode.equals("admob")) {

                            if (AdConfig.admobEnabled) {
                                // the interstitial is only created when ads were set up in onCreate
                                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                                    admobInterstitial.show();
                                } else {
                                    Intent i = new Intent(Live_Password.this, Live_LoginActivity.class);
                                    startActivity(i);
                                }
                            } else {
                                Intent i = new Intent(Live_Password.this, Live_LoginActivity.class);
                                startActivity(i);
                            }

                        } else if (Live_SplashScreen.adConfigs.get(0).startTwoShowingMode.equals("fb")) {
                            // Showing defers navigation to onInterstitialDismissed. When no ad has
                            // loaded yet, the activity is opened here instead.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                Intent i = new Intent(Live_Password.this, Live_LoginActivity.class);
                                startActivity(i);
                            }
                        } else {
                            Intent i = new Intent(Live_Password.this, Live_LoginActivity.class);
                            startActivity(i);
                        }

                    } else {
                        Intent i = new Intent(Live_Password.this, Live_LoginActivity.class);
                        startActivity(i);
                    }

                } else if (Live_SplashScreen.adConfigs.get(0).splashMode.equals("fb")) {
                    // Same choice as the "admob" branch with the fb test first. The outcome for
                    // each startTwoShowingMode value is the same as there.
                    if (Live_SplashScreen.adConfigs.get(0).startTwoShowingEnabled) {

                        if (Live_SplashScreen.adConfigs.get(0).startTwoShowingMode.equals("fb")) {

                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                Intent i = new Intent(Live_Password.this, Live_LoginActivity.class);
                                startActivity(i);
                            }

                        } else if (Live_SplashScreen.adConfigs.get(0).startTwoShowingMode.equals("admob")) {

                            if (AdConfig.admobEnabled) {
                                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                                    admobInterstitial.show();
                                } else {
                                    Intent i = new Intent(Live_Password.this, Live_LoginActivity.class);
                                    startActivity(i);
                                }
                            } else {
                                Intent i = new Intent(Live_Password.this, Live_LoginActivity.class);
                                startActivity(i);
                            }
                        } else {
                            Intent i = new Intent(Live_Password.this, Live_LoginActivity.class);
                            startActivity(i);
                        }

                    } else {
                        Intent i = new Intent(Live_Password.this, Live_LoginActivity.class);
                        startActivity(i);
                    }
                } else {
                    Intent i = new Intent(Live_Password.this, Live_LoginActivity.class);
                    startActivity(i);
                }

            }
        });
    }



    public void loadAdmobNativeAd() {
        // Initializes MobileAds with the app id on every call, before the loader is built.
        MobileAds.initialize(this, AdConfig.admobAppId);
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, AdConfig.admobNativeId);

        // called when the app install ad has loaded
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);
                NativeAppInstallAdView adView =
                        (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.live_admob_big_native, null);
                populateAdmobNativeAd(nativeAppInstallAd, adView);
                // Clearing first keeps a later load from stacking a second ad view in the
                // placeholder.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // Load failures are ignored, so the placeholder keeps whatever it already held.
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });

        com.google.android.gms.ads.AdLoader nativeAdLoader = builder.build();
        nativeAdLoader.loadAd(adRequest);
    }

    /**
     * Uses the first config's fbStartTwoBanner id at 320x50 and adds the view before loading it.
     * Any exception, such as a missing adViewContainer, is swallowed.
     */
    public void loadFbBanner() {
        try {
            RelativeLayout mAdViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            AdView adView = new AdView(this, Live_SplashScreen.adConfigs.get(0).fbStartTwoBanner, AdSize.BANNER_320_50);
            mAdViewContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
        }
    }

    public void loadFbInterstitial() {
        // Created outside the try, so the field is set even if the listener setup throws and the
        // ad is never loaded.
        interstitialAd = new InterstitialAd(this, Live_SplashScreen.adConfigs.get(0).fbSplashInter);
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Both branches open Live_LoginActivity. The ad is then reloaded so that the
                    // field holds a fresh ad for a later click.
                    if (Live_SplashScreen.adConfigs.get(0).localAd) {
                        Intent i = new Intent(Live_Password.this, Live_LoginActivity.class);
                        startActivity(i);
                    } else {

                        Intent i = new Intent(Live_Password.this, Live_LoginActivity.class);
                        startActivity(i);
                    }

                    interstitialAd.loadAd();
                }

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
            });
            interstitialAd.loadAd();
        } catch (Exception e) {

        }
    }


    private void populateFbNativeAd(NativeAd nativeAd) {
        // Releases any earlier view binding of this ad before it is registered with the new views.
        nativeAd.unregisterView();

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated with attachToRoot false and then added by hand, so the unit becomes a child of
        // native_ad_container.
        adUnitView = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adUnitView);

        // Looks up the same container again, so the AdChoices view inserted at index 0 sits above
        // the ad unit.
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // These are looked up across the whole activity rather than inside adUnitView, so each
        // resolves to the first view in the hierarchy with that id.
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
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button respond to clicks. Media and icon are
        // passed separately to registerViewForInteraction.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                adUnitView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    private void populateAdmobNativeAd(NativeAppInstallAd nativeAd, NativeAppInstallAdView adView) {
        // Each asset view is registered on the ad view before being filled. setNativeAd is called
        // last, after every asset has been registered.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

        List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAd.getImages();
        // Only the first image is shown. With an empty list the image view keeps its layout
        // content.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Price, store and rating are each hidden with INVISIBLE when absent, so the layout keeps
        // their space and does not shift.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // A present rating is set before the view is made visible, so the bar never shows an old
        // value.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }
}
