/*
 * Runs the start screen for a random video call. onCreate checks connectivity and reads the first
 * remote ad configuration from Live_SplashScreen to decide which banner and which interstitial to
 * prepare, then logs an analytics event and stores the ANDROID_ID. The go button's call handler
 * either shows a loaded interstitial, whose dismiss listener then starts the call, or calls
 * startRandomCall directly. startRandomCall writes the static videoUrl that Live_CallActivity
 * reads in its own onCreate, so it must run before that screen starts. onResume refreshes the coin
 * count from stored preferences each time the screen returns.
 */
package com.solravan.randomvideochat.Live_activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draritia.livevideochat.datting.AdConfig;
import com.draritia.livevideochat.datting.Live_MyApplication;
import com.draritia.livevideochat.datting.Live_SplashScreen;
import com.draritia.livevideochat.datting.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solravan.randomvideochat.Live_CallActivity;
import com.solravan.randomvideochat.Live_util.DeviceUtil;
import com.wang.avi.AVLoadingIndicatorView;

public class Live_LoginActivity extends AppCompatActivity {

    private FirebaseAnalytics analytics;
    private String androidId;
    private EditText userNameInput;
    /**
     * Static so Live_CallActivity can read it without an Intent extra; holds the last URL built by
     * startRandomCall and stays null until the first call.
     */
    public static String videoUrl;
    /**
     * Set to 1 when the first radio button is checked and 0 for the second; starts at 0.
     */
    int selectedOption;
    /**
     * Stays null until setupAdmobInterstitial runs; call() checks for null before each use.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Created only by setupFacebookInterstitial; while null, call() treats it like an unloaded ad.
     */
    private InterstitialAd facebookInterstitial;
    TextView coinsText;
    LinearLayout coinLayout;
    ImageView moreButton;


    /**
     * Called from onCreate after setContentView, so findViewById can resolve the name field.
     */
    private void initUserNameWatcher() {
        userNameInput = findViewById(R.id.user_name);
        userNameInput.addTextChangedListener(new UserNameWatcher(userNameInput));
    }

    /**
     * Math.random() gives [0, 1), scaled by 51 and offset by low = 0, so the result lies in [0,
     * 51) and the int cast in startRandomCall yields 0 to 50.
     */
    public static double randomNumber() {
        double low = 0d;
        double high = 51d;
        return Math.random() * (high - low) + low;
    }

    // Picks random numbers until an even one names the video to play
    private void startRandomCall() {
        int videoName = (int) randomNumber();
        // Only the 26 even values 0, 2, …, 50 pass, about one try in two: 37.8 truncates to 37, is
        // odd and recurses; 12.3 gives 12 and the URL ends in "/vid/12.mp4". Recursion depth is
        // small on average but has no fixed limit.
        if (videoName % 2 == 0) {
            videoUrl = AdConfig.videoServer + "/vid/" + videoName + ".mp4";
            Intent intent = new Intent(this, Live_CallActivity.class);
            // videoUrl is assigned before startActivity, so the new screen's onCreate sees this
            // URL.
            startActivity(intent);
        } else {
            startRandomCall();
        }
    }





    /**
     * Loads a fresh ad into admobInterstitial, which must already be non-null. It is called from
     * setupAdmobInterstitial after the ad unit and listener are set, and again from onAdClosed so
     * the next press can find a loaded ad.
     */
    private void loadAdmobInterstitial() {
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();

        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        com.google.android.gms.ads.AdRequest adRequest = builder.build();


        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Only the first adConfigs entry is read, so the list must not be empty. When a ready
     * interstitial is shown, the call starts later from that ad's dismiss listener; otherwise it
     * starts at once, as it does when a network string matches neither "admob" nor "fb".
     */
    public void call(View view) {
        // Both checkAd branches act alike: goBtnMode alone decides which interstitial is tried,
        // and AdConfig.admobEnabled is checked only for the admob one. adsEnabled is not read
        // here; with ads off onCreate creates no interstitial, so each press starts the call at
        // once.
        if (Live_SplashScreen.adConfigs.get(0).checkAd.equals("admob")) {
            if (Live_SplashScreen.adConfigs.get(0).goBtnEnabled) {
                String goBtnMode = Live_SplashScreen.adConfigs.get(0).goBtnMode;

                if (goBtnMode.equals("admob")) {
                    if (AdConfig.admobEnabled) {
                        // admobInterstitial is set only by setupAdmobInterstitial, which onCreate
                        // calls only when online with ads enabled. Without it the call starts at
                        // once.
                        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                            admobInterstitial.show();
                        } else {
                            startRandomCall();
                        }
                    } else {
                        startRandomCall();
                    }
                } else if (goBtnMode.equals("fb")) {
                    // A fb ad that failed or is still loading reports not loaded, so the press
                    // starts the call directly instead of waiting.
                    if (facebookInterstitial == null || !facebookInterstitial.isAdLoaded()) {
                        startRandomCall();
                    } else {
                        facebookInterstitial.show();
                    }
                } else {
                    startRandomCall();
                }
            } else {
                startRandomCall();
            }
        } else if (Live_SplashScreen.adConfigs.get(0).checkAd.equals("fb")) {
            if (Live_SplashScreen.adConfigs.get(0).goBtnEnabled) {
                String goBtnMode = Live_SplashScreen.adConfigs.get(0).goBtnMode;

                if (goBtnMode.equals("fb")) {
                    if (facebookInterstitial == null || !facebookInterstitial.isAdLoaded()) {
                        startRandomCall();
                    } else {
                        facebookInterstitial.show();
                    }
                } else if (goBtnMode.equals("admob")) {
                    if (AdConfig.admobEnabled) {
                        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                            admobInterstitial.show();
                        } else {
                            startRandomCall();
                        }
                    } else {
                        startRandomCall();
                    }
                } else {
                    startRandomCall();
                }
            } else {
                startRandomCall();
            }
        } else {
            startRandomCall();
        }
    }


    /**
     * The object is created before any flag is checked, so the field is non-null after this runs
     * even when admob is off. In that case no ad unit is set and nothing loads, so isLoaded stays
     * false and call() starts directly. An exception during setup is swallowed and leaves the same
     * unloaded object.
     */
    public void setupAdmobInterstitial() {

        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);



        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobEnabled) {
                    admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                    admobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Both localAd branches start a call. The following load readies
                            // another ad for the next press.
                            if (Live_SplashScreen.adConfigs.get(0).localAd) {
                                startRandomCall();
                            } else {
                                startRandomCall();
                            }
                            loadAdmobInterstitial();
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    loadAdmobInterstitial();
                } else {
                    return;
                }
            } catch (Exception e) {
                return;
            }
        } else {
            return;
        }
    }


    /**
     * Only admobEnabled is checked here, since onCreate checks adsEnabled before calling this. Any
     * failure, such as a missing l_adview container, is caught and leaves the screen without a
     * banner.
     */
    public void setupAdmobBanner() {
        try {
            if (!AdConfig.admobEnabled) {
                return;
            }

            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getApplicationContext());
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

            adView.setAdUnitId(AdConfig.admobBannerId);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

            adView.loadAd(adRequest);
            ((LinearLayout) findViewById(R.id.l_adview)).addView(adView);
        } catch (Exception e) {
        }
    }

    /**
     * Needs an active network that is both available and connected; a null NetworkInfo (no active
     * network) or any exception yields false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liveactivity_login);
        
        // Offline, no ad objects are created, so both interstitial fields stay null and call()
        // starts calls directly.
        if (isNetworkAvailable()) {
            if (AdConfig.adsEnabled) {
                // Both checkAd branches set up the banner by bannerMode and the interstitial by
                // goBtnMode; they differ only in order, banner first for admob and interstitial
                // first for fb. A mode string other than "fb" or "admob" sets up nothing.
                if (Live_SplashScreen.adConfigs.get(0).checkAd.equals("admob")) {
                    if (Live_SplashScreen.adConfigs.get(0).bannerEnabled) {
                        String bannerMode = Live_SplashScreen.adConfigs.get(0).bannerMode;

                        if (bannerMode.equals("fb")) {
                            setupFacebookBanner();
                        } else if (bannerMode.equals("admob")) {
                            setupAdmobBanner();
                        }
                    }
                    if (Live_SplashScreen.adConfigs.get(0).goBtnEnabled) {
                        String goBtnMode = Live_SplashScreen.adConfigs.get(0).goBtnMode;

                        if (goBtnMode.equals("fb")) {
                            setupFacebookInterstitial();
                        } else if (goBtnMode.equals("admob")) {
                            setupAdmobInterstitial();
                        }
                    }

                } else if (Live_SplashScreen.adConfigs.get(0).checkAd.equals("fb")) {
                    if (Live_SplashScreen.adConfigs.get(0).goBtnEnabled) {
                        String goBtnMode = Live_SplashScreen.adConfigs.get(0).goBtnMode;
                        if (goBtnMode.equals("admob")) {
                            setupAdmobInterstitial();
                        } else if (goBtnMode.equals("fb")) {
                            setupFacebookInterstitial();
                        }
                    }
                    if (Live_SplashScreen.adConfigs.get(0).bannerEnabled) {
                        String bannerMode = Live_SplashScreen.adConfigs.get(0).bannerMode;
                        if (bannerMode.equals("fb")) {
                            setupFacebookBanner();
                        } else if (bannerMode.equals("admob")) {
                            setupAdmobBanner();
                        }
                    }
                }
            }

        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }

        // The analytics event and the ANDROID_ID preference are written whether or not the network
        // check passed.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "FIRST_SCREEN_OPENED");
        analytics.logEvent("Live_login", bundle);
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        DeviceUtil.putPreference(DeviceUtil.ANDROID_ID_KEY, androidId, this);

        coinLayout = findViewById(R.id.ll_coin);
        AVLoadingIndicatorView stylishProgress = findViewById(R.id.stylishProgress);
        LinearLayout userContainer = findViewById(R.id.userContainer);
        moreButton = findViewById(R.id.ivMore);
        TextView userCount = findViewById(R.id.tvUserCount);
        LinearLayout root_view_login_activity = findViewById(R.id.root_view_login_activity);

        coinsText = findViewById(R.id.tvCoins);

        moreButton.setOnClickListener(new MoreClickListener());
        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);

         radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // indexOfChild turns the checked id into a position: index 0 sets selectedOption
                // to 1, index 1 sets 0, and any other index, including -1 when no child matches,
                // leaves it unchanged.
                int id= radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
               switch(id)
               {
                   case 0:
                       selectedOption=1;
                       break;

                   case 1 :
                       selectedOption=0;
                       break;

               }
            }
        });
        initUserNameWatcher();

        // Turns the coin layout once around the Y axis over 4000 ms; no repeat count is set, so it
        // runs once per create.
        ObjectAnimator animation = ObjectAnimator.ofFloat(coinLayout, "rotationY", 0.0f, 360f);
        animation.setDuration(4000);
        animation.start();

    }

    class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(Live_LoginActivity.this, Live_SettingsActivity.class));
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Live_MyApplication.getInstance().enabled = true;
        // Read on every resume, so a balance changed while another screen was open shows on
        // return; "10" is used when no value is stored yet.
        String coins = DeviceUtil.getPreference(DeviceUtil.COINS_KEY, "10", this);
        coinsText.setText(coins);
    }

    private class UserNameWatcher implements TextWatcher {

        private EditText editText;

        private UserNameWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clears any error shown on the name field as soon as its text changes.
            editText.setError(null);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Uses the fbInAppBanner placement from the first ad config at 320x50. Any exception,
     * including an empty config list, is caught and leaves no banner.
     */
    public void setupFacebookBanner() {
        try {
            RelativeLayout fb_banner_container = findViewById(R.id.adViewContainer);
            AdView adView = new AdView(this, Live_SplashScreen.adConfigs.get(0).fbInAppBanner, AdSize.BANNER_320_50);
            fb_banner_container.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
        }
    }

    public void setupFacebookInterstitial() {

        // The constructor sits outside the try, so only listener setup and loading are covered by
        // the catch.
        facebookInterstitial = new InterstitialAd(this, Live_SplashScreen.adConfigs.get(0).fbGoBtnInter);

        try {

            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Both branches start a call; the load that follows readies another ad for the
                    // next press.
                    if (Live_SplashScreen.adConfigs.get(0).localAd) {

                        startRandomCall();

                    } else {
                        startRandomCall();
                    }
                    facebookInterstitial.loadAd();

                }

                // With an empty error handler a failed load leaves isAdLoaded false, so call()
                // keeps starting calls directly.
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
            });

            facebookInterstitial.loadAd();

        } catch (Exception e) {
        }
    }
}
