/*
 * Runs Live_Start_Activity under Robolectric against the local test server, with storage and
 * camera granted as the splash would have left them. start() builds the activity, then waits until
 * the background fetch has added an entry to Live_MyApplication.adConfigs and idles the main
 * looper, so ads and grid are in place when it returns. next() idles and reads the next started
 * screen. The server's downloadCounts() list records each report, so tests note its size before an
 * action and read the new entry at that index.
 */
package com.draritia.livevideochat.datting;

import static com.draritia.livevideochat.datting.AppTestSupport.child;
import static com.draritia.livevideochat.datting.AppTestSupport.shownAds;
import static com.draritia.livevideochat.datting.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Jobs 3 and 4: the tap-to-start screen loads the ads its fetched config names, starts, counts the
 * first run, goes back and closes; its grid shows the served apps, a tap reports and opens one.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA); // granted on the splash
    }

    private void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app's checks see as offline; the other branch is a
        // connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** Waits for every AsyncTask queued so far, the app's background work among them. */
    private static void drain() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so when this marker runs
        // every task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
    }

    private static Live_Start_Activity start() throws Exception {
        // The count before building lets the wait tell that this activity's fetch, not an earlier
        // one, stored an entry.
        int entries = Live_MyApplication.adConfigs.size();
        Live_Start_Activity activity = Robolectric.buildActivity(Live_Start_Activity.class).setup().get();
        drain();
        waitFor(() -> Live_MyApplication.adConfigs.size() > entries);
        // Runs the callbacks the fetch posted, which place the banner and load the interstitial.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Flattens rows of cells in order; e.g. with three cells per row, item 7 is row 2, cell 1.
     */
    private static List<View> items(ViewGroup grid) {
        List<View> items = new ArrayList<>();
        for (int row = 0; row < grid.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) grid.getChildAt(row);
            for (int i = 0; i < cells.getChildCount(); i++) {
                items.add(cells.getChildAt(i));
            }
        }
        return items;
    }

    @Test
    public void loadsConfiguredAdsStartsThroughInterstitialGoesBackAndCloses() throws Exception {
        Live_Start_Activity activity = start();
        // With the default config the banner is Facebook's while the interstitial is AdMob's, so
        // both loaders are exercised.
        assertTrue(child(activity, R.id.adViewContainer) instanceof com.facebook.ads.AdView);
        assertTrue(activity.adMobInterstitial.isLoaded());

        activity.findViewById(R.id.lin_start).performClick();
        assertEquals(Live_StartScreentwo.class.getName(), next().getComponent().getClassName());
        assertEquals(List.of("AdMob interstitial ca-app-pub-test/interstitial shown"), shownAds());

        activity.onBackPressed();
        assertEquals(Live_Video_ExitScreen.class.getName(), next().getComponent().getClassName());
        // ACTION_CLOSE is what the thank-you dialog sends; receiving it finishes this screen.
        app.sendBroadcast(new Intent("ACTION_CLOSE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookConfigTakesItsOwnBranches() throws Exception {
        // Under this property the networks swap: an AdMob banner in l_adview and a Facebook
        // interstitial.
        System.setProperty("standin.package", "com.example.other");
        Live_Start_Activity activity = start();
        assertTrue(child(activity, R.id.l_adview) instanceof com.google.android.gms.ads.AdView);

        activity.findViewById(R.id.lin_start).performClick();
        assertEquals(Live_StartScreentwo.class.getName(), next().getComponent().getClassName());
        assertEquals(List.of("Facebook interstitial fb-test-taptostart shown"), shownAds());
    }

    @Test
    public void offlineStartOnlyToastsAndOnlineGoesOnWithoutAnInterstitial() throws Exception {
        online(false);
        Live_Start_Activity activity = start();
        activity.findViewById(R.id.lin_start).performClick();
        assertNull(next());
        // Start and click together show two toasts, and no screen starts while offline.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
        // Offline, no banner is added to the container.
        assertNull(child(activity, R.id.adViewContainer));

        online(true);
        activity.findViewById(R.id.lin_start).performClick();
        assertEquals(Live_StartScreentwo.class.getName(), next().getComponent().getClassName());
        // A checkAd naming neither network still lets start go on, without an interstitial.
        Live_MyApplication.adConfigs.get(0).checkAd = "other";
        activity.findViewById(R.id.lin_start).performClick();
        assertEquals(Live_StartScreentwo.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void asksForThePermissionsWhenEitherIsMissing() throws Exception {
        // With both granted nothing is asked; after denying storage the request lists both
        // permissions, storage first.
        assertNull(shadowOf(start()).getLastRequestedPermission());
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(start()).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void firstRunPostsInstallCountOnce() throws Exception {
        // Drains work already queued, so reports from it are counted in before and not taken for
        // this start's report.
        drain();
        int before = server.downloadCounts().size();
        start();
        List<Map<String, String>> posted = server.downloadCounts();
        assertEquals(before + 1, posted.size());
        assertEquals(Map.of("packagename", app.getPackageName()), posted.get(before));

        // The second start posts no count, so the first-run mark outlives the first activity.
        start();
        assertEquals(before + 1, server.downloadCounts().size());
    }

    @Test
    public void gridShowsTwelveAppsAndTapReportsAndOpensStore() throws Exception {
        Live_Start_Activity activity = start();
        ViewGroup grid = activity.findViewById(R.id.ad_recycle_view);
        List<View> items = items(grid);
        assertEquals(12, items.size());
        for (int i = 0; i < 12; i++) {
            assertEquals("Sample App " + (i + 1),
                    ((TextView) items.get(i).findViewById(R.id.app_name)).getText().toString());
            // Three cells per row: item i sits in row i / 3.
            assertSame(grid.getChildAt(i / 3), items.get(i).getParent());
        }
        // Icons load in the background from the server, so the test waits for every drawable.
        waitFor(() -> items.stream()
                .allMatch(item -> ((ImageView) item.findViewById(R.id.app_icon)).getDrawable() != null));

        int before = server.downloadCounts().size();
        items.get(1).performClick();
        assertEquals("market://details?id=com.example.app2", next().getDataString());
        waitFor(() -> server.downloadCounts().size() > before);
        // adtype "1" marks a tap on this grid; the exit screen's list reports "2".
        assertEquals(Map.of("frompackagename", app.getPackageName(),
                "clickedpackagename", "com.example.app2", "adtype", "1"), server.downloadCounts().get(before));
    }
}
