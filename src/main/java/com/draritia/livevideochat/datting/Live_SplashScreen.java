/*
 * Shows the launch screen, makes sure three runtime permissions are granted, then fetches ad
 * settings from a server and may show a full-screen interstitial before opening
 * Live_Start_Activity. Once permissions are in place, fetchAdConfig and a 7-second Timer start
 * together. The start screen is opened and this activity finished by the timer, by a failed
 * request, or by the chosen ad's close or error callback. Parsed settings go into the static
 * adConfigs list; its element 0 drives each decision made here. The volatile timerExpired flag is
 * set on the timer thread and checked before an ad starts, and onResume clears it.
 */
package com.draritia.livevideochat.datting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.MobileAds;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Live_SplashScreen extends AppCompatActivity {
    /**
     * Static, so it outlives this activity and is shared with other screens. Fetch results are
     * appended and nothing here clears it, so get(0) always reads the entry added first. This is
     * either the first server item or the default entry built in onFailure.
     */
    public static ArrayList<AdConfig2> adConfigs = new ArrayList<AdConfig2>();
    public String nativeAdMode, bannerAdMode;
    public boolean nativeAdFlag, bannerAdFlag;
    /**
     * One client is held for the activity and is used only by fetchAdConfig's POST.
     */
    com.loopj.android.http.AsyncHttpClient requestClient = new com.loopj.android.http.AsyncHttpClient();
    /**
     * These mode strings and the flags below are overwritten for each item in the response array.
     * After the loop they hold the last item's values, while decisions read adConfigs.get(0).
     */
    String checkAdMode, tapToStartMode, splashMode, startTwoShowingMode, tapToStartTwoMode, videoChatBtnMode, nextMode, goBtnMode;
    boolean localAd, splashFlag, tapToStartFlag, startTwoShowingFlag, tapToStartTwoFlag, videoChatBtnFlag, nextFlag, goBtnFlag;
    /**
     * Stores the response's "success" value. Only 1 lets the data array be parsed.
     */
    int successCode = 0;
    KProgressHUD progressHud;
    private Context context;
    private Timer splashTimer;
    /**
     * Written on the Timer thread and read in the response callback and in onResume. Volatile
     * makes each write visible across those threads.
     */
    volatile boolean timerExpired;
    private InterstitialAd fbInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private ProgressDialog adProgressDialog;

    /**
     * Initializes Google Mobile Ads with the stored app id and loads the splash interstitial. The
     * listener then either shows the ad after a 2-second spinner or, on failure, goes to the start
     * screen. Any exception thrown here is caught and ignored.
     */
    private void loadAdmobInterstitial() {
        try {
            MobileAds.initialize(this, adConfigs.get(0).admobAppId);
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            // When AdConfig.admobEnabled is false, the instance is created but no ad is loaded and
            // no listener is attached.
            if (AdConfig.admobEnabled) {
                // The unit id comes from the first config entry, not from the static AdConfig
                // field, although both are set from the same item at index 0.
                admobInterstitial.setAdUnitId(adConfigs.get(0).admobInterstitialId);
                admobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                // The listener is attached after loadAd(). It works because load results are
                // delivered later through callbacks.
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    // Both branches open the start screen the same way, so closing the ad always
                    // leads to Live_Start_Activity whatever localAd holds.
                    @Override
                    public void onAdClosed() {
                        if (adConfigs.get(0).localAd) {
                            Intent intent = new Intent(Live_SplashScreen.this, Live_Start_Activity.class);
                            // FLAG_ACTIVITY_NO_ANIMATION: the switch to the
                            // start screen has no transition. The same flag is used at every exit
                            // from this screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(Live_SplashScreen.this, Live_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdLoaded() {
                        // Puts up a non-cancellable spinner labelled "Showing Ad". It covers the
                        // 2000 ms wait before the ad is displayed.
                        progressHud = KProgressHUD.create(Live_SplashScreen.this);
                        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                        progressHud.setLabel("Showing Ad");
                        progressHud.setCancellable(false);
                        progressHud.show();
                        // Handler() binds to the current thread's Looper. CloseAdRunnable
                        // therefore runs on the thread delivering onAdLoaded, two seconds later.
                        new Handler().postDelayed(new CloseAdRunnable(), 2000);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A load failure leads straight to the start screen. The timer was already
                        // cancelled before this load began, so nothing else would navigate.
                        if (adConfigs.get(0).localAd) {
                            Intent intent = new Intent(Live_SplashScreen.this, Live_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(Live_SplashScreen.this, Live_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    // Local class used only by the postDelayed call above. It dismisses the
                    // spinner first, so the HUD is gone before the interstitial covers the screen.
                    class CloseAdRunnable implements Runnable {
                        @Override
                        public void run() {
                            progressHud.dismiss();
                            admobInterstitial.show();
                        }
                    }
                });

            }
        } catch (Exception e) {
        }
    }


    /**
     * Builds the window, then starts the config fetch and fallback timer at once, or asks for
     * permissions first. On API levels above 21 the fetch waits until hasStoragePermissions is
     * true. Otherwise it waits for the grant delivered to onRequestPermissionsResult.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // No title bar, full screen. Window features must be
        // requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.live_spash_screen);
        // Registers a device hash with the Audience Network SDK's AdSettings so that device is
        // treated as a test device.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        this.context = this;
        try {
            // Example: on API 21 the else branch runs and the fetch starts without any permission
            // check. On API 23 with camera denied, requestStoragePermissions runs instead, and
            // nothing else happens until the user answers.
            if (Build.VERSION.SDK_INT > 21) {
                if (hasStoragePermissions()) {
                    fetchAdConfig();
                    scheduleSplashTimer();
                } else {
                    requestStoragePermissions();
                }
            } else {
                fetchAdConfig();
                scheduleSplashTimer();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Checks the same three permissions that requestStoragePermissions asks for. The two lists
     * have to stay in step, or onCreate could keep requesting a permission this check never looks
     * at, or the reverse.
     */
    private boolean hasStoragePermissions() {
        int writeStorage = android.support.v4.content.ContextCompat.checkSelfPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readStorage = android.support.v4.content.ContextCompat.checkSelfPermission(this.context, "android.permission.READ_EXTERNAL_STORAGE");
        int camera = android.support.v4.content.ContextCompat.checkSelfPermission(this.context, "android.permission.CAMERA");
        // The result is true only when all three are granted. Only a true result lets onCreate
        // skip the permission request.
        return writeStorage == PackageManager.PERMISSION_GRANTED && readStorage == PackageManager.PERMISSION_GRANTED && camera == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Posts this app's package name to the settings endpoint and turns each JSON item into an
     * AdConfig2. Based on item 0 it then picks the splash ad network. Both success and failure
     * callbacks may cancel the fallback timer, so a new request path must also either cancel it or
     * let it run.
     */
    private void fetchAdConfig() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("packagename", this.context.getPackageName());
        // The URL is the static AdConfig.configServer followed by a fixed path. The
        // JsonHttpResponseHandler parses the body into a JSONObject before onSuccess is called.
        this.requestClient.post(AdConfig.configServer + "/api/settings.php", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response : ", response.toString());
                try {
                    successCode = response.getInt("success");
                    // For any other value nothing further happens here. The 7-second timer is
                    // still running and opens the start screen on its own.
                    if (successCode == 1) {
                        JSONArray dataArray = response.getJSONArray("data");
                        int index = 0;
                        // Each getString or getBoolean throws JSONException if its key is missing.
                        // That ends the loop at the catch below, leaving earlier items already
                        // added and the timer still armed.
                        while (index < dataArray.length()) {
                            JSONObject item = dataArray.getJSONObject(index);
                            Log.i("ARRAY : ", "" + item);
                            localAd = item.getBoolean("check_localad");
                            checkAdMode = item.getString("check_ad");
                            String appId = item.getString("admob_appid");
                            String interId = item.getString("admob_interid");
                            String bannerId = item.getString("admob_bannerid");
                            String nativeId = item.getString("admob_nativeid");
                            nativeAdMode = item.getString("nativeadmode");
                            nativeAdFlag = item.getBoolean("nativeadflag");
                            String fbNativeAd = item.getString("fb_nativead");
                            String fbInAppNativeAd = item.getString("fb_inappnativead");
                            bannerAdMode = item.getString("banneradmode");
                            bannerAdFlag = item.getBoolean("banneradflag");
                            String fbStartOneTwoBanner = item.getString("fb_startonetwobanner");
                            String fbInAppBanner = item.getString("fb_inappbanner");
                            String fbExitBanner = item.getString("fb_exitbanner");
                            splashMode = item.getString("splashmode");
                            splashFlag = item.getBoolean("splashflag");
                            String fbSplashInter = item.getString("fb_splash_inter");
                            tapToStartMode = item.getString("taptostartmode");
                            tapToStartFlag = item.getBoolean("taptostartflag");
                            String fbTapToStartInter = item.getString("fb_taptostartinter");
                            startTwoShowingMode = item.getString("starttwoshowingmode");
                            startTwoShowingFlag = item.getBoolean("starttwoshowingflag");
                            String fbStartTwoShowingInter = item.getString("fb_starttwoshowinginter");
                            tapToStartTwoMode = item.getString("taptostarttwomode");
                            tapToStartTwoFlag = item.getBoolean("taptostarttwoflag");
                            String fbTapToStartTwoInter = item.getString("fb_taptostarttwointer");
                            videoChatBtnMode = item.getString("videochatbtnmode");
                            videoChatBtnFlag = item.getBoolean("videochatbtnflag");
                            String fbVideoChatBtnInter = item.getString("fb_videochatbtninter");
                            nextMode = item.getString("nextmode");
                            nextFlag = item.getBoolean("nextflag");
                            String fbNextInter = item.getString("fb_nextinter");
                            goBtnMode = item.getString("gobtnmode");
                            goBtnFlag = item.getBoolean("gobtnflag");
                            String fbGoBtnInter = item.getString("fb_gobtninter");
                            String moreApps = item.getString("moreapps");
                            String privacyPolicy = item.getString("privacypolicy");
                            // Copies every parsed value into a fresh AdConfig2. The
                            // fb_startonetwobanner value is stored through setFbStartTwoBanner.
                            AdConfig2 adConfig = new AdConfig2();
                            adConfig.setLocalAd(localAd);
                            adConfig.setCheckAd(checkAdMode);
                            adConfig.setTapToStartMode(tapToStartMode);
                            adConfig.setSplashMode(splashMode);
                            adConfig.setStartTwoShowingMode(startTwoShowingMode);
                            adConfig.setTapToStartTwoMode(tapToStartTwoMode);
                            adConfig.setVideoChatBtnMode(videoChatBtnMode);
                            adConfig.setNextMode(nextMode);
                            adConfig.setGoBtnMode(goBtnMode);
                            adConfig.setNativeMode(nativeAdMode);
                            adConfig.setBannerMode(bannerAdMode);
                            adConfig.setSplashEnabled(splashFlag);
                            adConfig.setTapToStartEnabled(tapToStartFlag);
                            adConfig.setStartTwoShowingEnabled(startTwoShowingFlag);
                            adConfig.setTapToStartTwoEnabled(tapToStartTwoFlag);
                            adConfig.setVideoChatBtnEnabled(videoChatBtnFlag);
                            adConfig.setNextEnabled(nextFlag);
                            adConfig.setGoBtnEnabled(goBtnFlag);
                            adConfig.setNativeEnabled(nativeAdFlag);
                            adConfig.setBannerEnabled(bannerAdFlag);
                            adConfig.setAdmobInterstitialId(interId);
                            adConfig.setAdmobAppId(appId);
                            adConfig.setAdmobBannerId(bannerId);
                            adConfig.setAdmobNativeId(nativeId);
                            adConfig.setFbNativeAd(fbNativeAd);
                            adConfig.setFbInAppNativeAd(fbInAppNativeAd);
                            adConfig.setFbStartTwoBanner(fbStartOneTwoBanner);
                            adConfig.setFbInAppBanner(fbInAppBanner);
                            adConfig.setFbExitBanner(fbExitBanner);
                            adConfig.setFbSplashInter(fbSplashInter);
                            adConfig.setFbTapToStartInter(fbTapToStartInter);
                            adConfig.setFbStartTwoShowingInter(fbStartTwoShowingInter);
                            adConfig.setFbTapToStartTwoInter(fbTapToStartTwoInter);
                            adConfig.setFbVideoChatBtnInter(fbVideoChatBtnInter);
                            adConfig.setFbNextInter(fbNextInter);
                            adConfig.setFbGoBtnInter(fbGoBtnInter);
                            adConfig.setMoreApps(moreApps);
                            adConfig.setPrivacyPolicy(privacyPolicy);
                            // Only the first array element fills the static AdConfig fields and
                            // sets admobEnabled. Later elements are only appended to adConfigs.
                            if (index == 0) {
                                AdConfig.admobInterstitialId = interId;
                                AdConfig.admobBannerId = bannerId;
                                AdConfig.admobNativeId = nativeId;
                                AdConfig.admobAppId = appId;
                                AdConfig.moreApps = moreApps;
                                AdConfig.privacyPolicy = privacyPolicy;
                                AdConfig.admobEnabled = true;
                            }
                            // Appended after the static fields are set. With an array of three
                            // items, adConfigs grows by three, and only the index-0 item reaches
                            // AdConfig.
                            adConfigs.add(adConfig);
                            index++;
                        }
                        // Decision table on element 0. With checkAd "admob" or "fb" and
                        // splashEnabled true, splashMode "fb" leads to showFacebookInterstitial
                        // and "admob" to loadAdmobInterstitial. Any other combination, such as
                        // splashEnabled false, leaves the timer running, and the start screen
                        // opens after 7 s.
                        if (adConfigs.get(0).checkAd.equals("admob")) {
                            if (adConfigs.get(0).splashEnabled) {
                                if (adConfigs.get(0).splashMode.equals("fb")) {
                                    // The timer is cancelled before an ad starts, so it cannot
                                    // open the start screen under the ad. Purge drops the
                                    // cancelled task from the timer's queue.
                                    if (splashTimer != null) {
                                        splashTimer.cancel();
                                        splashTimer.purge();
                                    }
                                    // If the timer already fired, the start screen has been
                                    // launched and this activity finished, so no ad is started on
                                    // top of it.
                                    if (!timerExpired) {
                                        showFacebookInterstitial();
                                    }
                                } else if (adConfigs.get(0).splashMode.equals("admob")) {
                                    if (splashTimer != null) {
                                        splashTimer.cancel();
                                        splashTimer.purge();
                                    }
                                    if (!timerExpired) {
                                        loadAdmobInterstitial();
                                    }
                                }
                            }
                        } else if (adConfigs.get(0).checkAd.equals("fb") && adConfigs.get(0).splashEnabled) {
                            // The two checks here are separate ifs rather than else-if. splashMode
                            // can equal only one of the strings, so at most one of them runs.
                            if (adConfigs.get(0).splashMode.equals("admob")) {
                                if (splashTimer != null) {
                                    splashTimer.cancel();
                                    splashTimer.purge();
                                }
                                if (!timerExpired) {
                                    loadAdmobInterstitial();
                                }
                            }
                            if (adConfigs.get(0).splashMode.equals("fb")) {
                                if (splashTimer != null) {
                                    splashTimer.cancel();
                                    splashTimer.purge();
                                }
                                if (!timerExpired) {
                                    showFacebookInterstitial();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged. Navigation is left to the timer, which has not
                    // been cancelled unless the error came after a cancel call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            // Network or HTTP failure: adds a default entry so later get(0) calls have something
            // to read. It then stops the timer and opens the start screen at once rather than
            // waiting the 7 s.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AdConfig2 adConfig = new AdConfig2();
                // Defaults: localAd true, every feature flag true, and every id, mode and link
                // string empty.
                adConfig.setLocalAd(true);
                adConfig.setCheckAd("");
                adConfig.setTapToStartMode("");
                adConfig.setSplashMode("");
                adConfig.setStartTwoShowingMode("");
                adConfig.setTapToStartTwoMode("");
                adConfig.setVideoChatBtnMode("");
                adConfig.setNextMode("");
                adConfig.setGoBtnMode("");
                adConfig.setNativeMode("");
                adConfig.setBannerMode("");
                adConfig.setSplashEnabled(true);
                adConfig.setTapToStartEnabled(true);
                adConfig.setStartTwoShowingEnabled(true);
                adConfig.setTapToStartTwoEnabled(true);
                adConfig.setVideoChatBtnEnabled(true);
                adConfig.setNextEnabled(true);
                adConfig.setGoBtnEnabled(true);
                adConfig.setNativeEnabled(true);
                adConfig.setBannerEnabled(true);
                adConfig.setAdmobInterstitialId("");
                adConfig.setAdmobAppId("");
                adConfig.setAdmobBannerId("");
                adConfig.setAdmobNativeId("");
                adConfig.setFbNativeAd("");
                adConfig.setFbInAppNativeAd("");
                adConfig.setFbStartTwoBanner("");
                adConfig.setFbInAppBanner("");
                adConfig.setFbExitBanner("");
                adConfig.setFbSplashInter("");
                adConfig.setFbTapToStartInter("");
                adConfig.setFbStartTwoShowingInter("");
                adConfig.setFbTapToStartTwoInter("");
                adConfig.setFbVideoChatBtnInter("");
                adConfig.setFbNextInter("");
                adConfig.setFbGoBtnInter("");
                adConfig.setMoreApps("");
                adConfig.setPrivacyPolicy("");
                adConfigs.add(adConfig);
                // Cancels only if scheduleSplashTimer has already run. On the normal path it has,
                // because it is called right after fetchAdConfig on the same thread.
                if (splashTimer != null) {
                    splashTimer.cancel();
                }
                Intent intent = new Intent(Live_SplashScreen.this, Live_Start_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                Log.e("Response : ", responseString);
            }
        });
    }

    /**
     * Request code 1 is the value onRequestPermissionsResult switches on. The three names match
     * hasStoragePermissions, in the order grantResults is indexed.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 1);
    }

    /**
     * Creates an Audience Network interstitial for the placement in element 0's fbSplashInter and
     * loads it. Loading leads to a 2-second "Ad Loading..." dialog, then the ad. Dismissal or an
     * error opens the start screen.
     */
    public void showFacebookInterstitial() {
        this.fbInterstitial = new InterstitialAd(getApplicationContext(), adConfigs.get(0).fbSplashInter);
        // Loading starts before the listener is set. As with the Google Mobile Ads path, results
        // arrive through later callbacks.
        this.fbInterstitial.loadAd();
        try {
            this.fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                // The localAd check has the same action in both branches, so dismissal always
                // opens Live_Start_Activity.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (adConfigs.get(0).localAd) {
                        Intent intent = new Intent(Live_SplashScreen.this, Live_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(Live_SplashScreen.this, Live_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                    // Drops the reference once the ad is dismissed. onError does not do this.
                    fbInterstitial = null;
                }

                // Any load or show error goes straight to the start screen, since the timer was
                // cancelled before this method was called.
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (adConfigs.get(0).localAd) {
                        Intent intent = new Intent(Live_SplashScreen.this, Live_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(Live_SplashScreen.this, Live_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                }

                // The dialog is shown before setCancelable(false). The background thread below
                // waits 2000 ms, calls show(), and dismisses the dialog even if show() threw,
                // because the dismiss sits outside the try.
                @Override
                public void onAdLoaded(Ad ad) {
                    adProgressDialog = new ProgressDialog(Live_SplashScreen.this);
                    adProgressDialog.setMessage("Ad Loading...");
                    adProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    adProgressDialog.show();
                    adProgressDialog.setCancelable(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                                fbInterstitial.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            adProgressDialog.dismiss();
                        }
                    }).start();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        } catch (Exception e) {
            Log.d("Chack290", "Error Aave Che");
        }
    }

    // Fallback: opens the start screen after 7 seconds unless an ad takes over first.
    public void scheduleSplashTimer() {
        splashTimer = new Timer();
        splashTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Set before navigating, so a response arriving after this point sees the flag and
                // skips starting an ad.
                timerExpired = true;
                Intent intent = new Intent(Live_SplashScreen.this, Live_Start_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        }, 7000L);
    }

    /**
     * Continues the startup that onCreate deferred. For request code 1 all three permissions must
     * be granted. Otherwise the activity just finishes without reaching the start screen. Example:
     * grantResults {GRANTED, GRANTED, DENIED} finishes, while three GRANTED values start the fetch
     * and timer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array, which is what an interrupted request delivers, also
                // ends in finish().
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                    return;
                }
                // Same pair of calls, in the same order, as in onCreate, so the timer exists
                // before any response callback tries to cancel it.
                fetchAdConfig();
                scheduleSplashTimer();
                return;
            default:
                return;
        }
    }

    /**
     * Clears the expiry flag every time the activity resumes, including the first resume right
     * after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        timerExpired = false;
    }
}
