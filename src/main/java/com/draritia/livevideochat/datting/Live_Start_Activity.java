/*
 * Runs the tap-to-start screen. After the application's fetchConfig callback, it loads a banner
 * and an interstitial from the ad network named in the first entry of
 * Live_MyApplication.adConfigs. The start image either shows a loaded interstitial, whose close
 * callback then opens Live_StartScreentwo, or opens that screen directly. Meanwhile three
 * AsyncTasks post the package name to the ad service, parse the JSON app lists into the activity's
 * lists and AppAdItem's statics, and each then calls showAdList to draw twelveAds as a tappable
 * three-column grid. An "ACTION_CLOSE" broadcast finishes the activity.
 */
package com.draritia.livevideochat.datting;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Live_Start_Activity extends Activity {
    /**
     * Preference key that checkFirstRun reads and sets, stored in a preferences file named after
     * the app package.
     */
    private static String installPrefKey = "install_pref_infius";
    ImageView startImage;
    private Activity activity;
    private InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    RecyclerView adRecycler;
    /**
     * Result flag of the most recent ad-list response. loadAds, loadAllAds and load12Ads write it
     * on background threads and showAdList reads it, so whichever request finished last decides
     * whether the grid is drawn. It stays 0 until a response parses and keeps its old value when a
     * request fails.
     */
    int success = 0;
    /**
     * Filled by load12Ads and displayed by showAdList; the shown code only appends to it.
     */
    ArrayList<AppAdItem> twelveAds = new ArrayList<AppAdItem>();
    /**
     * Filled by loadAds; AppAdItem.items refers to this same list.
     */
    ArrayList<AppAdItem> ads = new ArrayList<AppAdItem>();
    /**
     * Filled by loadAllAds; AppAdItem.allads refers to this same list.
     */
    ArrayList<AppAdItem> allAds = new ArrayList<AppAdItem>();
    private Context context;
    /**
     * Kept so onDestroy can unregister the receiver that setupStartButton registers.
     */
    private ClosePageReceiver closeReceiver;


    /**
     * Runs on an AdsTask background thread. It posts the package name as form field "packagename"
     * and expects JSON such as
     * {"success":1,"data":[{"app_name":..,"package_name":..,"app_icon":..}]}, turning each data
     * entry into an AppAdItem appended to ads.
     */
    private void loadAds() {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(AdConfig.adServiceServer + "/prank_adservice/getalladsnew.php");

        try {
            // The 3 is only the list's initial capacity; one pair is added.
            List<NameValuePair> params = new ArrayList<NameValuePair>(3);
            params.add(new BasicNameValuePair("packagename", context.getPackageName()));
            post.setEntity(new UrlEncodedFormEntity(params));
            // Blocking network call, which is why it runs only from doInBackground; Android throws
            // NetworkOnMainThreadException for network use on the main thread.
            HttpResponse postResponse = client.execute(post);
            HttpEntity entity = postResponse.getEntity();
            String result = EntityUtils.toString(entity);
            Log.i("Response : ", "" + result);
            JSONObject jObject = new JSONObject(result);
            // A missing "success" key throws JSONException, caught below, and success keeps its
            // previous value.
            success = jObject.getInt("success");
            if (success == 1) {
                JSONArray array = jObject.getJSONArray("data");
                // If an entry lacks one of the three keys, getString throws and the loop stops;
                // entries already appended stay in ads.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String appName = object.getString("app_name");
                    String packageName = object.getString("package_name");
                    String iconUrl= object.getString("app_icon");
                    AppAdItem item = new AppAdItem();
                    item.setAppName(appName);
                    item.setPackageName(packageName);
                    item.setIconUrl(iconUrl);
                    ads.add(item);
                    // Passes the list reference, so AppAdItem.items and ads are one list and later
                    // appends show through the static as well.
                    AppAdItem.setItems(ads);
                }
            }
        } catch (final ClientProtocolException e) {

        } catch (final IOException e) {

        } catch (final JSONException e) {

        }
    }
    /**
     * Same request, endpoint and parsing as loadAds, but fills allAds and publishes it through
     * AppAdItem.keepItems; runs from AllAdsTask.
     */
    private void loadAllAds() {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(AdConfig.adServiceServer + "/prank_adservice/getalladsnew.php");

        try {
            // 11 is only an initial capacity; one pair is sent.
            List<NameValuePair> params = new ArrayList<NameValuePair>(11);
            params.add(new BasicNameValuePair("packagename",context.getPackageName()));
            post.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse postResponse = client.execute(post);
            HttpEntity entity = postResponse.getEntity();
            String result = EntityUtils.toString(entity);
            Log.i("Response : ", "" + result);
            JSONObject jObject = new JSONObject(result);
            success = jObject.getInt("success");
            if (success==1){
                JSONArray array = jObject.getJSONArray("data");
                for (int i=0; i < array.length(); i++){
                    JSONObject object = array.getJSONObject(i);
                    String appName = object.getString("app_name");
                    String packageName = object.getString("package_name");
                    String iconUrl= object.getString("app_icon");
                    AppAdItem item = new AppAdItem();
                    item.setAppName(appName);
                    item.setPackageName(packageName);
                    item.setIconUrl(iconUrl);
                    allAds.add(item);
                  // keepItems stores the reference, so AppAdItem.allads and allAds are the same
                  // list.
                  AppAdItem.keepItems(allAds);
                }
            }
        } catch (final ClientProtocolException e) {

        } catch (final IOException e) {

        } catch (final JSONException e) {

        }
    }
    /**
     * Posts to get12adsnew.php with the same field and JSON shape. Its entries fill twelveAds, the
     * only list showAdList displays, and are published through AppAdItem.holdItems; runs from
     * TwelveAdsTask.
     */
    private void load12Ads() {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(AdConfig.adServiceServer + "/prank_adservice/get12adsnew.php");

        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(3);
            params.add(new BasicNameValuePair("packagename", context.getPackageName()));
            post.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse postResponse = client.execute(post);
            HttpEntity entity = postResponse.getEntity();
            String result = EntityUtils.toString(entity);
            Log.i("Response : ", "" + result);
            JSONObject jObject = new JSONObject(result);
            // Overwrites the shared success flag that the other two loaders also write.
            success = jObject.getInt("success");
            if (success == 1) {
                JSONArray array = jObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String appName = object.getString("app_name");
                    String packageName = object.getString("package_name");
                    String iconUrl= object.getString("app_icon");
                    AppAdItem item = new AppAdItem();
                    item.setAppName(appName);
                    item.setPackageName(packageName);
                    item.setIconUrl(iconUrl);
                    twelveAds.add(item);
                   // holdItems keeps the reference, so the static twelveads is this same list.
                   AppAdItem.holdItems(twelveAds);
                }
            }
        } catch (final ClientProtocolException e) {
        } catch (final IOException e) {
        } catch (final JSONException e) {
        }
    }

    private void onNoAds(){
    }


    /**
     * Needs adMobInterstitial to exist already. loadAdMobInterstitial constructs it and sets its
     * unit id before the first call here, and onAdClosed calls this again to fetch the next ad.
     */
    private void loadAdMobRequest() {
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        // Registers a test device id with the request builder; the string is passed as given.
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        com.google.android.gms.ads.AdRequest request = builder.build();
        adMobInterstitial.loadAd(request);
    }


    /**
     * Asks for storage and camera access with request code 1. The answer arrives in
     * onRequestPermissionsResult with results in this array's order: index 0 is storage, index 1
     * is camera.
     */
    private void requestPermissions() {

        String[] permissions = new String[2];
        permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissions[1] = Manifest.permission.CAMERA;
        ActivityCompat.requestPermissions(activity,
                permissions,
                1);
    }

    /**
     * Wires the start image, registers the close receiver and starts the background tasks. Those
     * tasks read context, so onCreate assigns context before calling this.
     */
    private void setupStartButton() {
        startImage = (ImageView) findViewById(R.id.lin_start);

        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a network only a toast appears and nothing opens.
                if (isNetworkAvailable()) {

                    // The choice reads the first entry of Live_MyApplication.adConfigs. An
                    // interstitial is shown only when checkAd is "admob" or "fb",
                    // tapToStartEnabled is true, tapToStartMode names a network and that network's
                    // ad is loaded; the AdMob path also needs AdConfig.admobEnabled. Every other
                    // combination opens Live_StartScreentwo at once. Example: checkAd "fb", mode
                    // "admob", admobEnabled true but the ad not yet loaded leads to a direct open.
                    if (Live_MyApplication.adConfigs.get(0).checkAd.equals("admob")) {
                        if (Live_MyApplication.adConfigs.get(0).tapToStartEnabled) {
                            if (Live_MyApplication.adConfigs.get(0).tapToStartMode.equals("admob")) {
                                if (AdConfig.admobEnabled) {
                                    if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                        // Navigation waits for the ad: onAdClosed, set in
                                        // loadAdMobInterstitial, opens Live_StartScreentwo after
                                        // the user closes it.
                                        adMobInterstitial.show();
                                    } else {
                                        Intent intent=new Intent(Live_Start_Activity.this, Live_StartScreentwo .class);
                                        // If Live_StartScreentwo is already in the task, the
                                        // activities above it are cleared rather than another copy
                                        // being stacked on them.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                } else {
                                    Intent intent=new Intent(Live_Start_Activity.this, Live_StartScreentwo .class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            } else if (Live_MyApplication.adConfigs.get(0).tapToStartMode.equals("fb")) {
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    // The listener's onInterstitialDismissed, set in
                                    // loadFacebookInterstitial, opens the next screen afterwards.
                                    interstitialAd.show();
                                } else {
                                    Intent intent=new Intent(Live_Start_Activity.this, Live_StartScreentwo .class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent=new Intent(Live_Start_Activity.this, Live_StartScreentwo .class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent=new Intent(Live_Start_Activity.this, Live_StartScreentwo .class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } else if (Live_MyApplication.adConfigs.get(0).checkAd.equals("fb")) {
                        if (Live_MyApplication.adConfigs.get(0).tapToStartEnabled) {
                            if (Live_MyApplication.adConfigs.get(0).tapToStartMode.equals("fb")) {
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    Intent intent=new Intent(Live_Start_Activity.this, Live_StartScreentwo .class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            } else if (Live_MyApplication.adConfigs.get(0).tapToStartMode.equals("admob")) {
                                if (AdConfig.admobEnabled) {
                                    if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                        adMobInterstitial.show();
                                    } else {
                                        Intent intent=new Intent(Live_Start_Activity.this, Live_StartScreentwo .class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                } else {
                                    Intent intent=new Intent(Live_Start_Activity.this, Live_StartScreentwo .class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent=new Intent(Live_Start_Activity.this, Live_StartScreentwo .class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent=new Intent(Live_Start_Activity.this, Live_StartScreentwo .class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent=new Intent(Live_Start_Activity.this, Live_StartScreentwo .class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Listens for the "ACTION_CLOSE" broadcast that Live_ThankyouDialog sends; onDestroy
        // undoes this registration.
        IntentFilter intentFilter = new IntentFilter("ACTION_CLOSE");
        closeReceiver = new ClosePageReceiver();
        registerReceiver(closeReceiver, intentFilter);

        // checkFirstRun returns false only on the first launch after install or after app data is
        // cleared, so the download count is posted once per install.
        if (!checkFirstRun()) {
            new DownloadCountTask().execute();
        }
         // Each of these three tasks calls showAdList when it finishes, so the grid can be rebuilt
         // up to three times, in completion order.
         new TwelveAdsTask().execute();
        new AdsTask().execute();
        new AllAdsTask().execute();
    }


    /**
     * Runs on the main thread from each task's onPostExecute. It draws the grid only when the last
     * written success is 1 and twelveAds has items. Example: TwelveAdsTask sets success to 1 and
     * fills twelveAds, then AllAdsTask's request fails and leaves success at 1, so the grid is
     * rebuilt. When the test fails, the call goes to onNoAds, which changes no views.
     */
    private void showAdList() {
       boolean shouldShowAds = success == 1 && twelveAds.size()>0;

        if (shouldShowAds) {
            RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.adView);
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mView = mInflater.inflate(R.layout.live_adview_layout, null);
            // Clearing the container first makes repeated calls replace the grid rather than add a
            // second one.
            mainLayout.removeAllViews();
            mainLayout.addView(mView);

            adRecycler = (RecyclerView) mView.findViewById(R.id.ad_recycle_view);
            adRecycler.setHasFixedSize(true);
            adRecycler.setLayoutFrozen(true);
            // Three columns laid out vertically; twelve items fill four rows.
            GridLayoutManager glm = new GridLayoutManager(this, 3);
            glm.setOrientation(LinearLayoutManager.VERTICAL);
            adRecycler.setLayoutManager(glm);
            // The adapter holds the twelveAds reference itself, not a copy.
            AdsAdapter adapter = new AdsAdapter(context, twelveAds);

            adRecycler.setAdapter(adapter);
            ItemClickSupport.addTo(adRecycler).setOnItemClickListener(
                    new ItemClickSupport.ItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            // position indexes the same twelveAds list the adapter binds, so the
                            // opened store page matches the tapped cell.
                            openStore(twelveAds.get(position).getAppName(), twelveAds.get(position).getPackageName());
                        }
                    }
            );

        } else {
            onNoAds();
        }
    }

    /**
     * Runs from DownloadCountTask on first launch only. It posts the package name and just logs
     * the reply.
     */
    private void updateDownloadCount() {

        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(AdConfig.adServiceServer + "/prank_adservice/updatedownloadcount.php");

        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("packagename", context.getPackageName()));
            post.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse postResponse = client.execute(post);
            HttpEntity entity = postResponse.getEntity();
            String result = EntityUtils.toString(entity);
            Log.i("Response : ", "" + result);
        } catch (final ClientProtocolException e) {
        } catch (final IOException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Settings.canDrawOverlays exists only from API 23 (M), hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this);
            }
        }
    }
    @Override
    public void onBackPressed() {
        // super is not called, so Back opens Live_Video_ExitScreen and leaves this activity in
        // place.
        startActivity(new Intent(context, Live_Video_ExitScreen.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_taptostartactivity);
        // Marks a device hash as a test device for the Facebook ads SDK before any ad here loads.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        ((Live_MyApplication) getApplication()).fetchConfig(new Live_MyApplication.DataLoadedListener() {
            @Override
            public void onReady() {
                // onReady preloads what the start button may later show: a banner chosen by
                // bannerMode when bannerEnabled, and an interstitial chosen by tapToStartMode when
                // tapToStartEnabled. A checkAd value other than "admob" or "fb" loads nothing, and
                // the start button then opens the next screen directly.
                if (isNetworkAvailable()) {

                    if (Live_MyApplication.adConfigs.get(0).checkAd.equals("admob")) {

                        if (Live_MyApplication.adConfigs.get(0).bannerEnabled) {
                            if (Live_MyApplication.adConfigs.get(0).bannerMode.equals("fb")) {
                                loadFacebookBanner();
                            } else if (Live_MyApplication.adConfigs.get(0).bannerMode.equals("admob")) {
                                loadAdMobBanner();
                            }
                        }
                        if (Live_MyApplication.adConfigs.get(0).tapToStartEnabled) {
                            if (Live_MyApplication.adConfigs.get(0).tapToStartMode.equals("fb")) {
                                loadFacebookInterstitial();
                            } else if (Live_MyApplication.adConfigs.get(0).tapToStartMode.equals("admob")) {
                                loadAdMobInterstitial();
                            }
                        }

                    } else if (Live_MyApplication.adConfigs.get(0).checkAd.equals("fb")) {

                        if (Live_MyApplication.adConfigs.get(0).bannerEnabled) {
                            if (Live_MyApplication.adConfigs.get(0).bannerMode.equals("fb")) {
                                loadFacebookBanner();
                            } else if (Live_MyApplication.adConfigs.get(0).bannerMode.equals("admob")) {
                                loadAdMobBanner();
                            }
                        }

                        if (Live_MyApplication.adConfigs.get(0).tapToStartEnabled) {
                            // These are two separate ifs, but tapToStartMode can equal only one of
                            // the strings, so at most one interstitial loads.
                            if (Live_MyApplication.adConfigs.get(0).tapToStartMode.equals("admob")) {
                                loadAdMobInterstitial();
                            }
                            if (Live_MyApplication.adConfigs.get(0).tapToStartMode.equals("fb")) {
                                loadFacebookInterstitial();
                            }
                        }

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Assigned before setupStartButton, whose tasks read context, and before
        // requestPermissions, which passes activity.
        context = this;
        activity = this;
        // Runtime permission checks run only on API levels above 21.
        if (Build.VERSION.SDK_INT > 21 && !hasPermissions()) {
            requestPermissions();
        }

        setupStartButton();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in setupStartButton; without it Android reports the
        // receiver as leaked when the activity is destroyed.
        unregisterReceiver(closeReceiver);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Indices follow the array built in requestPermissions: 0 is storage, 1 is camera.
        if (requestCode == 1
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            int cameraResult = grantResults[1];
        }
    }

    // Returns whether the app has run before and marks the first run as done.
    private boolean checkFirstRun() {
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the flag is stored before the
        // download-count task starts.
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), 0);
        boolean ranBefore = prefs.getBoolean(installPrefKey, false);
        if (!ranBefore) {
            prefs.edit().putBoolean(installPrefKey, true).commit();
        }

        return ranBefore;
    }

    /**
     * Holds one promoted app. Its fields start as empty strings, so the getters return "" rather
     * than null until set. The static lists belong to the class, not to any instance, and outlive
     * the activity, holding whichever lists the loaders handed over last.
     */
    public static class AppAdItem {
        String appName = "";
        String packageName = "";
        String iconUrl = "";
        static ArrayList<AppAdItem> twelveads = new ArrayList<>();
        static ArrayList<AppAdItem> allads = new ArrayList<>();

        /**
         * The only static with a getter; loadAds points it at the activity's ads list.
         */
        public static ArrayList<AppAdItem> items = new ArrayList<>();

        public static ArrayList<AppAdItem> getItems() {
            return items;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getAppName() {
            return appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setIconUrl(String url) {
            iconUrl = url;
        }

        public void setAppName(String name) {
            appName = name;
        }

        public void setPackageName(String name) {
            packageName = name;
        }


        /**
         * Stores the reference given, not a copy; keepItems and holdItems do the same for their
         * lists.
         */
        public static void setItems(ArrayList<AppAdItem> itemArr) {
            items = itemArr;
        }

        public static void keepItems(ArrayList<AppAdItem> itemArr){
            allads=itemArr;
        }
        public static void holdItems(ArrayList<AppAdItem> itemArr){
            twelveads=itemArr;
        }
    }

    /**
     * Binds AppAdItem entries to rows inflated from live_adview_listitem. As an inner class it
     * reads the activity's context field in onBindViewHolder; the constructor keeps only the list.
     */
    public class AdsAdapter extends RecyclerView.Adapter<AdViewHolder> {
        ArrayList<AppAdItem> items = new ArrayList<AppAdItem>();

        public AdsAdapter(Context context, ArrayList<AppAdItem> items) {
            this.items = items;

        }

        @Override
        public void onBindViewHolder(AdViewHolder holder, int position) {
            AppAdItem item = items.get(position);
            // Picasso fetches the icon URL in the background and places the image into the
            // holder's view when it arrives.
            Picasso.with(context).load(item.getIconUrl()).into(holder.appIcon);
            holder.appName.setText(item.getAppName());
            // setTextSize(float) takes scaled pixels, so this is 12sp.
            holder.appName.setTextSize(12);

        }

        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is still
            // passed so the row's layout params resolve.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_adview_listitem, parent, false);
            AdViewHolder holder = new AdViewHolder(itemView);
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Finishes this activity when "ACTION_CLOSE" arrives, which Live_ThankyouDialog sends from its
     * OK button.
     */
    class ClosePageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver", "FirstReceiver");

            String action = intent.getAction();
            // The registered filter admits only "ACTION_CLOSE", so this check passes for each
            // broadcast delivered here.
            if (action.equals("ACTION_CLOSE")) {
                finish();
            }
        }
    }

    /**
     * Runs load12Ads off the main thread, then showAdList in onPostExecute on the main thread,
     * where views may be touched.
     */
    private class TwelveAdsTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {
            load12Ads();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
           showAdList();
        }
    }

    /**
     * Same pattern as TwelveAdsTask, for loadAds.
     */
    private class AdsTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadAds();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showAdList();
        }


    }
    /**
     * Same pattern as TwelveAdsTask, for loadAllAds.
     */
    private class AllAdsTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {
            loadAllAds();
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showAdList();
        }
    }

    /**
     * Runs updateDownloadCount off the main thread; nothing follows on completion.
     */
    private class DownloadCountTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            updateDownloadCount();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * True only when both storage and camera are granted; if either is missing, onCreate calls
     * requestPermissions.
     */
    private boolean hasPermissions() {
        int storage = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int camera = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

        return storage == PackageManager.PERMISSION_GRANTED && camera == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Acts only when AdConfig.admobEnabled. It builds the banner with the application context and
     * the AdConfig banner unit id and adds it to the l_adview container. Any exception during
     * setup is caught and ignored, so the screen runs on without a banner.
     */
    public void loadAdMobBanner() {
        try {
            if (AdConfig.admobEnabled) {
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getApplicationContext());
                com.google.android.gms.ads.AdRequest adRequestNew = new com.google.android.gms.ads.AdRequest.Builder().build();
                adView.setAdUnitId(AdConfig.admobBannerId);
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.loadAd(adRequestNew);
                ((LinearLayout) findViewById(R.id.l_adview)).addView(adView);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns true only when an active network exists and reports both available and connected; an
     * exception is logged and yields false.
     */
    public boolean  isNetworkAvailable() {
        boolean is_Available = false;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            is_Available= activeNetworkInfo != null && activeNetworkInfo.isAvailable() &&
                    activeNetworkInfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return is_Available;
    }




    /**
     * Takes the placement id from fbStartTwoBanner of the first config entry and puts a 320x50
     * banner into adViewContainer; exceptions are caught and ignored.
     */
    public void loadFacebookBanner() {
        try {
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            AdView adView = new AdView(this, Live_MyApplication.adConfigs.get(0).fbStartTwoBanner, AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {

        }

    }

    /**
     * Creates a fresh interstitial on each call, replacing the field the start button checks. The
     * ad loads once here and again after each dismissal, so a later tap can show a new one.
     */
    public void loadFacebookInterstitial() {
        interstitialAd = new InterstitialAd(this, Live_MyApplication.adConfigs.get(0).fbTapToStartInter);
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Either value of startTwoShowingEnabled opens Live_StartScreentwo with
                    // CLEAR_TOP.
                    if (Live_MyApplication.adConfigs.get(0).startTwoShowingEnabled) {
                        Intent intent=new Intent(Live_Start_Activity.this, Live_StartScreentwo .class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Intent intent=new Intent(Live_Start_Activity.this, Live_StartScreentwo .class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    // Reloads after dismissal so isAdLoaded can be true on the next tap.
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

    /**
     * The AdMob object is always created, so the start button's null check passes. It is
     * configured and loaded only when AdConfig.adsEnabled and admobEnabled are both true;
     * otherwise isLoaded stays false and the button opens the next screen directly.
     */
    public void loadAdMobInterstitial() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobEnabled) {
                    // The unit id must be set before loadAdMobRequest calls loadAd.
                    adMobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                    adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (Live_MyApplication.adConfigs.get(0).startTwoShowingEnabled) {
                                Intent intent=new Intent(Live_Start_Activity.this, Live_StartScreentwo .class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                Intent intent=new Intent(Live_Start_Activity.this, Live_StartScreentwo .class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            // Requests the next ad so a later tap can show one.
                            loadAdMobRequest();
                        }

                        @Override
                        public void onAdFailedToLoad(int means) {

                            super.onAdFailedToLoad(means);
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    loadAdMobRequest();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Passes the tapped package name in strings[0] to reportDownload off the main thread.
     */
    private class ClickCountTask extends AsyncTask<String,Void,Void>{
        @Override
        protected Void doInBackground(String... strings) {
            reportDownload(strings[0]);
                return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
   /**
    * Reports a tapped grid app. It posts this app's package, the tapped package and adtype "1" to
    * updatedownloadcount.php and logs the reply; network failures are ignored.
    */
   private void reportDownload(String appToOpen) {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(AdConfig.adServiceServer + "/prank_adservice/updatedownloadcount.php");

        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("frompackagename", context.getPackageName()));
            params.add(new BasicNameValuePair("clickedpackagename", appToOpen));
            params.add(new BasicNameValuePair("adtype", "1"));
            post.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse postResponse = client.execute(post);
            HttpEntity entity = postResponse.getEntity();
            String result = EntityUtils.toString(entity);
            Log.i("Response : ", "" + result);
        } catch (final ClientProtocolException e) {
        } catch (final IOException e) {
        }
    }

    private void openStore(String appName, String packageName) {
        // The click report runs in the background; the store opens at once without waiting for it.
        new ClickCountTask().execute(packageName);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
