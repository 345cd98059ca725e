/*
 * Start-screen activity that, once connectivity is confirmed, adds a banner and preloads an
 * interstitial from either the Google Mobile Ads SDK or the com.facebook.ads SDK. Both the global
 * AdConfig flags and the first entry of Live_SplashScreen.adConfigs decide what loads. The
 * interstitial fields are shared by the loaders called from onCreate and by the chat video click
 * handler. That handler shows an already loaded interstitial or opens Live_Username directly. When
 * a shown interstitial is closed, its listener opens Live_Username and starts loading the next ad,
 * so one ad object serves repeated clicks.
 */
package com.draritia.livevideochat.datting;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class Live_StartAct extends android.support.v7.app.AppCompatActivity {

    private ImageView chatVideoButton;
    /**
     * Assigned only in showAdmobInterstitial, so it stays null when that method is never reached;
     * the click handler checks for null before calling isLoaded.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitialAd;
    /**
     * Assigned only in loadFbInterstitial; null otherwise, which the click handler treats as no ad
     * available.
     */
    private InterstitialAd fbInterstitialAd;

    /**
     * Starts an asynchronous load into the existing admobInterstitialAd, so the ad unit ID and
     * listener must already be set; it is called for the first load and again after each close.
     */
    private void requestAdmobInterstitial()
    {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = builder.build();
        admobInterstitialAd.loadAd(adRequest);
    }

    /**
     * Creates the interstitial object and starts its first load without showing it; showing
     * happens later in the chat video click handler. The object is created even when ads are
     * disabled, but it is then never loaded, so isLoaded stays false and the click falls through
     * to plain navigation.
     */
    public void showAdmobInterstitial()
    {

        admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            // Any exception here is swallowed and leaves the ad unloaded; the click handler then
            // navigates without an ad.
            try {
                if (AdConfig.admobEnabled) {

                    admobInterstitialAd.setAdUnitId(AdConfig.admobInterstitialId);

                    // Navigation to Live_Username waits for the ad to close, so the user sees the
                    // ad before leaving this screen.
                    admobInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (Live_SplashScreen.adConfigs.get(0).localAd) {
                                Intent intent = new Intent(Live_StartAct.this, Live_Username.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(Live_StartAct.this, Live_Username.class);
                                startActivity(intent);
                            }
                            // Load the next interstitial once this one has been closed
                            requestAdmobInterstitial();
                        }
                        @Override
                        public void onAdLoaded() {

                        }
                    });
                    requestAdmobInterstitial();

                }
            }catch (Exception e)
            {

            }

        }


    }

    /**
     * Checks only AdConfig.admobEnabled; the AdConfig.adsEnabled check is done by onCreate before
     * calling this. Errors such as a missing layout are swallowed, and the screen simply has no
     * banner.
     */
    public void addAdmobBanner()
    {
        try {
            if (AdConfig.admobEnabled) {
                // The banner is built with the application context rather than the activity.
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.setAdUnitId(AdConfig.admobBannerId);
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

                adView.loadAd(adRequest);

                LinearLayout layout = findViewById(R.id.l_adview);

                layout.addView(adView);
            }
        }catch (Exception e)
        {

        }
    }

    /**
     * Returns true only when an active network exists and reports both available and connected. A
     * null NetworkInfo (no active network) or any exception gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return ((networkInfo != null) && networkInfo.isAvailable() && networkInfo.isConnected());
        } catch (Exception e) {
            // The exception is logged and execution falls to the final return false.
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    /**
     * Does not call super, so instead of finishing this activity it starts Live_StartScreentwo on
     * top of it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Live_StartAct.this, Live_StartScreentwo.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_start_act);


        // Ads are requested only with connectivity. Without it the toast shows, both interstitial
        // fields stay null, and the button below still works by navigating directly.
        if (isNetworkAvailable()) {
            if (AdConfig.adsEnabled) {
                // checkAd only sets which format is handled first. The SDK used for each format
                // comes from bannerMode and videoChatBtnMode. Any other checkAd value
                // loads nothing.
                if (Live_SplashScreen.adConfigs.get(0).checkAd.equals("admob")) {

                    // Example: with checkAd "admob", bannerMode "fb" and videoChatBtnMode "admob",
                    // this runs addFbBanner and then showAdmobInterstitial. A mode string other
                    // than "fb" or "admob" adds nothing for that format.
                    if (Live_SplashScreen.adConfigs.get(0).bannerEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).bannerMode.equals("fb")) {
                            addFbBanner();
                        } else if (Live_SplashScreen.adConfigs.get(0).bannerMode.equals("admob")) {
                            addAdmobBanner();
                        }
                    }
                    if (Live_SplashScreen.adConfigs.get(0).videoChatBtnEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).videoChatBtnMode.equals("fb")) {
                            loadFbInterstitial();
                        } else if (Live_SplashScreen.adConfigs.get(0).videoChatBtnMode.equals("admob")) {
                            showAdmobInterstitial();
                        }
                    }
                } else if (Live_SplashScreen.adConfigs.get(0).checkAd.equals("fb")) {
                    if (Live_SplashScreen.adConfigs.get(0).videoChatBtnEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).videoChatBtnMode.equals("admob")) {
                            showAdmobInterstitial();
                        } else if (Live_SplashScreen.adConfigs.get(0).videoChatBtnMode.equals("fb")) {
                            loadFbInterstitial();
                        }
                    }

                    if (Live_SplashScreen.adConfigs.get(0).bannerEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).bannerMode.equals("fb")) {
                            addFbBanner();
                        } else if (Live_SplashScreen.adConfigs.get(0).bannerMode.equals("admob")) {
                            addAdmobBanner();
                        }
                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }


        // The listener is attached whatever the connectivity or ad settings, so the button always
        // leads to Live_Username, either at once or after an interstitial is dismissed.
        chatVideoButton = (ImageView) findViewById(R.id.chatvideo);
        chatVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An interstitial is shown only when checkAd, videoChatBtnEnabled and
                // videoChatBtnMode all select it and that ad has finished loading. Every other
                // combination starts Live_Username directly. Example: checkAd "fb", enabled, mode
                // "admob", admobEnabled true and ad loaded leads to show(), and onAdClosed then
                // opens Live_Username.
                if (Live_SplashScreen.adConfigs.get(0).checkAd.equals("admob")) {
                    if (Live_SplashScreen.adConfigs.get(0).videoChatBtnEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).videoChatBtnMode.equals("admob")) {
                            // AdConfig.admobEnabled is checked again here because the AdMob object
                            // can exist without a unit ID when that flag is false.
                            if (AdConfig.admobEnabled) {
                                if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
                                    admobInterstitialAd.show();
                                } else {
                                    Intent intent = new Intent(Live_StartAct.this, Live_Username.class);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(Live_StartAct.this, Live_Username.class);
                                startActivity(intent);
                            }
                        } else if (Live_SplashScreen.adConfigs.get(0).videoChatBtnMode.equals("fb")) {
                            // No AdConfig flag is checked in this branch; fbInterstitialAd is
                            // non-null only if onCreate called loadFbInterstitial, which already
                            // required ads to be enabled.
                            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                                fbInterstitialAd.show();
                            } else {
                                Intent intent = new Intent(Live_StartAct.this, Live_Username.class);
                                    startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(Live_StartAct.this, Live_Username.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(Live_StartAct.this, Live_Username.class);
                        startActivity(intent);
                    }
                } else if (Live_SplashScreen.adConfigs.get(0).checkAd.equals("fb")) {
                    if (Live_SplashScreen.adConfigs.get(0).videoChatBtnEnabled) {
                        if (Live_SplashScreen.adConfigs.get(0).videoChatBtnMode.equals("fb")) {
                            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                                fbInterstitialAd.show();
                            } else {
                                Intent intent = new Intent(Live_StartAct.this, Live_Username.class);
                                startActivity(intent);
                            }
                        } else if (Live_SplashScreen.adConfigs.get(0).videoChatBtnMode.equals("admob")) {
                            if (AdConfig.admobEnabled) {
                                if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
                                    admobInterstitialAd.show();
                                } else {
                                    Intent intent = new Intent(Live_StartAct.this, Live_Username.class);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(Live_StartAct.this, Live_Username.class);
                                startActivity(intent);
                            }

                        } else {
                            Intent intent = new Intent(Live_StartAct.this, Live_Username.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(Live_StartAct.this, Live_Username.class);
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(Live_StartAct.this, Live_Username.class);
                    startActivity(intent);
                }
            }
        });



    }

    /**
     * Uses the banner placement ID from the first adConfigs entry at a fixed 320x50 size. The view
     * is added to adViewContainer before loading, and failures are swallowed, leaving the
     * container empty.
     */
    public void addFbBanner()
    {
        try {
            RelativeLayout adContainer = findViewById(R.id.adViewContainer);
            AdView adView = new AdView(this, Live_SplashScreen.adConfigs.get(0).fbInAppBanner, AdSize.BANNER_320_50);

            adContainer.addView(adView);
            adView.loadAd();
        }catch (Exception e)
        {

        }
    }

    /**
     * The constructor runs outside the try, so only listener setup and loading errors are
     * swallowed here.
     */
    public void loadFbInterstitial()
    {
        fbInterstitialAd = new InterstitialAd(this, Live_SplashScreen.adConfigs.get(0).fbVideoChatBtnInter);

        try {
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                // Dismissal is the only callback that acts; it opens Live_Username, mirroring the
                // AdMob onAdClosed path.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (Live_SplashScreen.adConfigs.get(0).localAd) {
                        Intent intent = new Intent(Live_StartAct.this, Live_Username.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Live_StartAct.this, Live_Username.class);
                        startActivity(intent);
                    }
                    // Reloads the same object so a later click can show another ad; isAdLoaded
                    // stays false until that load completes, and clicks in the meantime navigate
                    // directly.
                    fbInterstitialAd.loadAd();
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
            // The first load starts here; onError does nothing, so a failed load just means later
            // clicks skip the ad.
            fbInterstitialAd.loadAd();
        }catch (Exception e)
        {

        }
    }
}
