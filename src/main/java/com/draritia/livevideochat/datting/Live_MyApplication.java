/*
 * Holds app-wide startup work and the remote ad configuration. attachBaseContext installs
 * multidex. onCreate logs a Base64 SHA digest of each signing signature and then stores the
 * instance that getInstance returns. fetchConfig records a listener and posts the package name to
 * the config server. A successful reply is parsed into AdConfig2 entries appended to the static
 * adConfigs list, the first entry's AdMob ids and links are copied into static AdConfig fields,
 * and the listener's onReady is then called. Callers must wait for onReady before reading
 * adConfigs, because the request is asynchronous.
 */
package com.draritia.livevideochat.datting;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.util.Base64;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Live_MyApplication extends Application {

    /**
     * Set only by storeInstance at the end of onCreate, so getInstance returns null before then.
     */
    private static Live_MyApplication instance;
    /**
     * Static and shared by every caller. Each successful reply appends its entries and nothing
     * here clears the list, so a second fetchConfig adds a second set after the first.
     */
    public static ArrayList<AdConfig2> adConfigs = new ArrayList<>();
    /**
     * Holds one listener only. A later fetchConfig replaces it, so a reply that arrives afterwards
     * notifies the newer listener.
     */
    private DataLoadedListener loadListener;

    /**
     * Working copies overwritten for every JSON element while parsing. They are copied into a
     * fresh AdConfig2 before the next element is read.
     */
    boolean localAdEnabled;
    String checkAd;
    String tapToStartMode;
    String splashMode;
    String startTwoShowingMode;
    String tapToStartTwoMode;
    String videoChatBtnMode;
    String nextMode;
    String goBtnMode;
    String nativeMode;
    String bannerMode;

    boolean splashEnabled;
    boolean tapToStartEnabled;
    boolean startTwoShowingEnabled;
    boolean tapToStartTwoEnabled;
    boolean videoChatBtnEnabled;
    boolean nextEnabled;
    boolean goBtnEnabled;
    boolean nativeEnabled;
    boolean bannerEnabled;

    public boolean enabled;

    /**
     * One client per Application object, reused by every requestConfig call.
     */
    com.loopj.android.http.AsyncHttpClient requestClient = new com.loopj.android.http.AsyncHttpClient();
    /**
     * Stays 0 until a reply is parsed. Any value other than 1 adds no entries and does not call
     * onReady.
     */
    int successCode = 0;

    /**
     * Posts a form field "packagename" to AdConfig.playerConfigServer plus "/app/player.php" and
     * returns at once. Only the JSONObject onSuccess overload is overridden, so a network failure
     * or a non-object reply never reaches the listener.
     */
    private void requestConfig() {

        RequestParams params = new RequestParams();
        params.put("packagename", getApplicationContext().getPackageName());

        requestClient.post(AdConfig.playerConfigServer + "/app/player.php", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response : ", response.toString());
                try {
                    // getInt throws JSONException when "success" is missing; the catch below then
                    // skips onReady.
                    successCode = response.getInt("success");
                    if (successCode == 1) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        // An empty "data" array still reaches onReady. No entry is added and
                        // AdConfig.admobEnabled keeps its previous value.
                        for (int index = 0; index < jsonArray.length(); index++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(index);

                            Log.i("ARRAY : ", jsonObject + "");

                            // Any missing key or wrongly typed value throws here or on a later
                            // get. The loop then stops: elements already added stay in adConfigs,
                            // the rest are dropped, and onReady is not called.
                            localAdEnabled = jsonObject.getBoolean("check_localad");
                            checkAd = jsonObject.getString("check_ad");

                            String admobAppId = jsonObject.getString("admob_appid");
                            String admobInterId = jsonObject.getString("admob_interid");
                            String admobBannerId = jsonObject.getString("admob_bannerid");
                            String admobNativeId = jsonObject.getString("admob_nativeid");

                            nativeMode = jsonObject.getString("nativeadmode");
                            nativeEnabled = jsonObject.getBoolean("nativeadflag");
                            String fb_nativeAd = jsonObject.getString("fb_nativead");
                            String fb_inappNative = jsonObject.getString("fb_inappnativead");

                            bannerMode = jsonObject.getString("banneradmode");
                            bannerEnabled = jsonObject.getBoolean("banneradflag");
                            String fb_startTwoBanner = jsonObject.getString("fb_startonetwobanner");
                            String fb_inappBanner = jsonObject.getString("fb_inappbanner");
                            String fb_exitBanner = jsonObject.getString("fb_exitbanner");

                            splashMode = jsonObject.getString("splashmode");
                            splashEnabled = jsonObject.getBoolean("splashflag");
                            String fb_splashInter = jsonObject.getString("fb_splash_inter");

                            tapToStartMode = jsonObject.getString("taptostartmode");
                            tapToStartEnabled = jsonObject.getBoolean("taptostartflag");
                            String fb_tapToStartInter = jsonObject.getString("fb_taptostartinter");

                            startTwoShowingMode = jsonObject.getString("starttwoshowingmode");
                            startTwoShowingEnabled = jsonObject.getBoolean("starttwoshowingflag");
                            String fb_startTwoShowingInter = jsonObject.getString("fb_starttwoshowinginter");

                            tapToStartTwoMode = jsonObject.getString("taptostarttwomode");
                            tapToStartTwoEnabled = jsonObject.getBoolean("taptostarttwoflag");
                            String fb_tapToStartTwoInter = jsonObject.getString("fb_taptostarttwointer");

                            videoChatBtnMode = jsonObject.getString("videochatbtnmode");
                            videoChatBtnEnabled = jsonObject.getBoolean("videochatbtnflag");
                            String fb_videoChatInter = jsonObject.getString("fb_videochatbtninter");

                            nextMode = jsonObject.getString("nextmode");
                            nextEnabled = jsonObject.getBoolean("nextflag");
                            String fb_nextInter = jsonObject.getString("fb_nextinter");

                            goBtnMode = jsonObject.getString("gobtnmode");
                            goBtnEnabled = jsonObject.getBoolean("gobtnflag");
                            String fb_goInter = jsonObject.getString("fb_gobtninter");

                            String moreApps = jsonObject.getString("moreapps");
                            String privacy = jsonObject.getString("privacypolicy");

                            // A new object per element, so each list entry is independent of the
                            // reused fields above.
                            AdConfig2 adConfig2 = new AdConfig2();

                            adConfig2.setLocalAd(localAdEnabled);
                            adConfig2.setCheckAd(checkAd);
                            adConfig2.setTapToStartMode(tapToStartMode);
                            adConfig2.setSplashMode(splashMode);
                            adConfig2.setStartTwoShowingMode(startTwoShowingMode);
                            adConfig2.setTapToStartTwoMode(tapToStartTwoMode);
                            adConfig2.setVideoChatBtnMode(videoChatBtnMode);
                            adConfig2.setNextMode(nextMode);
                            adConfig2.setGoBtnMode(goBtnMode);
                            adConfig2.setNativeMode(nativeMode);
                            adConfig2.setBannerMode(bannerMode);

                            adConfig2.setSplashEnabled(splashEnabled);
                            adConfig2.setTapToStartEnabled(tapToStartEnabled);
                            adConfig2.setStartTwoShowingEnabled(startTwoShowingEnabled);
                            adConfig2.setTapToStartTwoEnabled(tapToStartTwoEnabled);
                            adConfig2.setVideoChatBtnEnabled(videoChatBtnEnabled);
                            adConfig2.setNextEnabled(nextEnabled);
                            adConfig2.setGoBtnEnabled(goBtnEnabled);
                            adConfig2.setNativeEnabled(nativeEnabled);
                            adConfig2.setBannerEnabled(bannerEnabled);

                            adConfig2.setAdmobInterstitialId(admobInterId);
                            adConfig2.setAdmobAppId(admobAppId);
                            adConfig2.setAdmobBannerId(admobBannerId);
                            adConfig2.setAdmobNativeId(admobNativeId);
                            adConfig2.setFbNativeAd(fb_nativeAd);
                            adConfig2.setFbInAppNativeAd(fb_inappNative);
                            adConfig2.setFbStartTwoBanner(fb_startTwoBanner);
                            adConfig2.setFbInAppBanner(fb_inappBanner);
                            adConfig2.setFbExitBanner(fb_exitBanner);
                            adConfig2.setFbSplashInter(fb_splashInter);
                            adConfig2.setFbTapToStartInter(fb_tapToStartInter);
                            adConfig2.setFbStartTwoShowingInter(fb_startTwoShowingInter);
                            adConfig2.setFbTapToStartTwoInter(fb_tapToStartTwoInter);
                            adConfig2.setFbVideoChatBtnInter(fb_videoChatInter);
                            adConfig2.setFbNextInter(fb_nextInter);
                            adConfig2.setFbGoBtnInter(fb_goInter);
                            adConfig2.setMoreApps(moreApps);
                            adConfig2.setPrivacyPolicy(privacy);

                            // Only the first element fills the static AdConfig ids and sets
                            // admobEnabled; later elements reach adConfigs alone. After the loop, fields
                            // such as localAdEnabled hold the last element's values.
                            if (index == 0) {
                                AdConfig.admobInterstitialId = admobInterId;
                                AdConfig.admobBannerId = admobBannerId;
                                AdConfig.admobNativeId = admobNativeId;
                                AdConfig.admobAppId = admobAppId;
                                AdConfig.moreApps = moreApps;
                                AdConfig.privacyPolicy = privacy;
                                AdConfig.admobEnabled = true;
                            }

                            adConfigs.add(adConfig2);
                        }
                        // Reached only when every element parsed. With an empty array the listener
                        // is still told it is ready.
                        if (loadListener != null) {
                            loadListener.onReady();
                        }

                    }
                } catch (JSONException e) {
                    // A parse failure is only printed. Any partial entries remain, and the
                    // listener gets no call.
                    e.printStackTrace();
                }
            }
        });

    }

    private void storeInstance() {
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files load before
        // onCreate and anything it touches.
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // Requests the signing signatures of this package. Each is hashed with a new "SHA"
            // MessageDigest and Base64-encoded with DEFAULT flags, which ends the logged text with
            // a newline.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("HASHKEY", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Every failure in the hashing block is only logged, so storeInstance below still
            // runs.
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        // Runs after the digest logging, so any code that calls getInstance during that logging
        // would get null.
        storeInstance();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Live_MyApplication getInstance() {
        return instance;
    }

    /**
     * The listener must be stored before requestConfig starts, so that the asynchronous reply can
     * find it. Example: fetchConfig(a) followed by fetchConfig(b) before the first reply leaves
     * only b set, so b receives onReady for both replies.
     */
    public void fetchConfig(DataLoadedListener listener) {
        this.loadListener = listener;
        requestConfig();
    }

    /**
     * Callback for fetchConfig. onReady carries no data, so readers take the results from
     * adConfigs and AdConfig.
     */
    public interface DataLoadedListener {

        void onReady();
    }
}
