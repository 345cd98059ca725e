/*
 * Runs an exit-confirmation screen that shows a banner, chosen by the first entry of
 * Live_MyApplication.adConfigs, above a three-column grid of promoted apps. The app list is shared
 * through the static Live_Start_Activity.AppAdItem items. If that list is empty, LoadAdsTask
 * fetches it from AdConfig.appsServer in the background, stores it with setItems and then builds
 * the grid on the main thread. Tapping an app reports the click in the background and opens its
 * store listing. Yes opens Live_ThankyouDialog, No returns to Live_Start_Activity, and back
 * presses do nothing.
 */
package com.draritia.livevideochat.datting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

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

public class Live_Video_ExitScreen extends Activity implements View.OnClickListener {
    /**
     * Reassigned from AppAdItem.getItems() in initViews and setupRecyclerView; fetchAdList appends
     * to it and publishes it through setItems.
     */
    ArrayList<Live_Start_Activity.AppAdItem> exitApps = new ArrayList<Live_Start_Activity.AppAdItem>();
    /**
     * Holds the last "success" value from the server; only the value 1 leads to parsing of the
     * data array.
     */
    int successFlag = 0;
    Button noButton;
    RecyclerView adRecyclerView;
    Button yesButton;
    private Context context;

    /**
     * Performs blocking network I/O and is called only from LoadAdsTask.doInBackground. It posts
     * this app's package name and expects JSON with "success" and a "data" array of app entries. A
     * missing key throws JSONException, which ends parsing but keeps the entries already added;
     * every exception is swallowed.
     */
    private void fetchAdList() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(AdConfig.appsServer + "/prank_adservice/getalladsnew.php");
        try {
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);

            nameValuePair.add(new BasicNameValuePair("packagename", context.getPackageName()));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String responseBody = EntityUtils.toString(entity);
            Log.i("Response : ", "" + responseBody);
            JSONObject jsonObject = new JSONObject(responseBody);
            successFlag = jsonObject.getInt("success");
            if (successFlag == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject temp = jsonArray.getJSONObject(i);
                    String appName = temp.getString("app_name");
                    // The value is discarded, but the key is still required: an entry without
                    // app_desc throws and stops parsing at that entry.
                    temp.getString("app_desc");
                    String appId = temp.getString("package_name");
                    String appIconURL = temp.getString("app_icon");
                    Live_Start_Activity.AppAdItem adItem = new Live_Start_Activity.AppAdItem();
                    adItem.setAppName(appName);
                    adItem.setPackageName(appId);
                    adItem.setIconUrl(appIconURL);
                    exitApps.add(adItem);
                    // Publishes the list after each entry, so the shared items hold everything
                    // parsed so far even if a later entry fails.
                    Live_Start_Activity.AppAdItem.setItems(exitApps);
                }

            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
        }

    }

    /**
     * Builds the grid right away when shared items already exist; otherwise it starts a background
     * load whose onPostExecute builds the grid.
     */
    private void initViews() {
        yesButton = (Button) findViewById(R.id.btnyes);
        noButton = (Button) findViewById(R.id.btnno);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        exitApps = Live_Start_Activity.AppAdItem.getItems();
        if (exitApps.size() > 0)
            setupRecyclerView();
        else
            new LoadAdsTask().execute();
    }

    /**
     * Re-reads the shared list, so after LoadAdsTask it sees what fetchAdList stored. An empty
     * list goes to handleNoAds, which has an empty body, so the grid stays empty.
     */
    private void setupRecyclerView() {
        exitApps = Live_Start_Activity.AppAdItem.getItems();
        boolean adsToShow = exitApps.size() > 0;
        if(adsToShow) {
            adRecyclerView = (RecyclerView) findViewById(R.id.ad_exit_recycle_view);
            adRecyclerView.setHasFixedSize(true);
            adRecyclerView.setLayoutFrozen(true);
            // Three spans per row, so for example 7 apps fill rows of 3, 3 and 1.
            LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            adRecyclerView.setLayoutManager(linearLayoutManager);
            AdAdapter rowAdapter = new AdAdapter(context, exitApps);
            adRecyclerView.setAdapter(rowAdapter);
            ItemClickSupport.addTo(adRecyclerView).setOnItemClickListener(new ItemClickSupport.ItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // The position indexes exitApps, the same list that was handed to the adapter.
                    openAppStore(exitApps.get(position).getAppName(), exitApps.get(position).getPackageName());
                }
            });
        }else
        {
            handleNoAds();
        }
    }

    @Override
    public void onClick(View arg0) {
        int nId = arg0.getId();
        switch (nId) {

            case R.id.btnyes:
                Intent i = new Intent(context,Live_ThankyouDialog.class);
                startActivity(i);
                break;
            case R.id.btnno:
                Intent intent = new Intent(context, Live_Start_Activity.class);
                // If Live_Start_Activity is already in the task, the activities above it are
                // cleared and that instance is brought forward.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_adview_layout_exit);
        context = this;

        // The banner needs both a connection and adsEnabled; the grid is set up either way.
        if (isNetworkAvailable() && AdConfig.adsEnabled) {

            if (Live_MyApplication.adConfigs.get(0).checkAd.equals("admob")) {
                if (Live_MyApplication.adConfigs.get(0).bannerEnabled) {
                    if (Live_MyApplication.adConfigs.get(0).bannerMode.equals("fb")) {
                        showFacebookBanner();
                    } else if (Live_MyApplication.adConfigs.get(0).bannerMode.equals("admob")) {
                        showAdmobBanner();
                    }
                }
            } else if (Live_MyApplication.adConfigs.get(0).checkAd.equals("fb")) {
                // This if has no braces; the inner if/else chain below is its entire body.
                if (Live_MyApplication.adConfigs.get(0).bannerEnabled)

                    if (Live_MyApplication.adConfigs.get(0).bannerMode.equals("fb")) {
                        showFacebookBanner();
                    } else if (Live_MyApplication.adConfigs.get(0).bannerMode.equals("admob")) {
                        showAdmobBanner();
                    }

            }

        }
        initViews();
    }

    /**
     * Because super is not called, the screen can be left only through the Yes or No buttons.
     */
    @Override
    public void onBackPressed() {
        // Back presses are ignored on this screen.
    }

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

    /**
     * method to load facebook banner.
     */
    public void showFacebookBanner() {
        try {
            RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            // Uses the fbExitBanner placement at 320x50; any exception is swallowed.
            AdView adView = new AdView(this, Live_MyApplication.adConfigs.get(0).fbExitBanner, AdSize.BANNER_320_50);
            adViewContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
        }
    }

    public void showAdmobBanner() {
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
     * Sends this app's package name, the clicked package and adtype "2" to the server with a
     * blocking POST. The response is only logged, and it runs solely inside ReportDownloadTask.
     */
    private void reportDownloadCount(String clickedPackage) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(AdConfig.appsServer + "/prank_adservice/updatedownloadcount.php");
        try {
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

            nameValuePair.add(new BasicNameValuePair("frompackagename", context.getPackageName()));
            nameValuePair.add(new BasicNameValuePair("clickedpackagename", clickedPackage));
            nameValuePair.add(new BasicNameValuePair("adtype", "2"));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String responseBody = EntityUtils.toString(entity);
            Log.i("Response : ", "" + responseBody);

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Starts the click report in the background without waiting for it. It then opens the market:
     * URI and falls back to the web store page if no activity can handle that URI.
     */
    private void openAppStore(String title, String packageName) {
        new ReportDownloadTask().execute(packageName);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Adapter over the list it receives; icons are loaded with the enclosing activity's context
     * field.
     */
    public class AdAdapter extends RecyclerView.Adapter<AdViewHolder> {
        ArrayList<Live_Start_Activity.AppAdItem> apps = new ArrayList<Live_Start_Activity.AppAdItem>();

        public AdAdapter(Context context, ArrayList<Live_Start_Activity.AppAdItem> appAdItems) {
            apps = appAdItems;
        }

        @Override
        public void onBindViewHolder(AdViewHolder holder, int position) {
            Live_Start_Activity.AppAdItem item = apps.get(position);
            // Picasso fetches the icon asynchronously into the holder's image view.
            Picasso.with(context).load(item.getIconUrl()).into(holder.appIcon);
            holder.appName.setText(item.getAppName());
            // setTextSize with a single float argument uses scaled pixels, so this is 12sp.
            holder.appName.setTextSize(12);
        }

        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_adview_listitem_exit, parent, false);
            AdViewHolder vh = new AdViewHolder(v);
            return vh;
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

    }

    private void handleNoAds() {
    }

    /**
     * doInBackground runs the blocking fetch off the main thread; onPostExecute runs on the main
     * thread, where views can be touched.
     */
    private class LoadAdsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            fetchAdList();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            setupRecyclerView();
        }

    }

    private class ReportDownloadTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // params[0] is the clicked package name passed in by openAppStore.
            reportDownloadCount(params[0]);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }

}
