/*
 * Drives the exit screen and the thank-you dialog under Robolectric against the local test server.
 * setUp stores one "fb" entry so the exit screen has a config to place its banner by. The first
 * test seeds the cached app list and walks the screen's tap and buttons. The second leaves the
 * cache empty so the screen loads its list from the server, then swaps the entry to "admob". The
 * third listens for the dialog's broadcast.
 */
package com.draritia.livevideochat.datting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.draritia.livevideochat.datting.Live_Start_Activity.AppAdItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Job 12: the exit screen's banner, app list, app taps and buttons. Job 13: the thank-you
 * screen's OK broadcasts ACTION_CLOSE and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitAndThankyouTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.reset();
        // entry("fb") enables every slot on Facebook with a non-empty id each, which gives the
        // Facebook banner the second test expects.
        Live_MyApplication.adConfigs.add(AppTestSupport.entry("fb"));
    }

    /**
     * findViewsWithText matches views whose text contains the given text, ignoring case, so
     * "Cached " finds every cached row and a full name finds one.
     */
    private static List<View> shown(Activity exit, String name) {
        ArrayList<View> found = new ArrayList<>();
        exit.findViewById(R.id.ad_exit_recycle_view).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private AppAdItem app(String pkg) {
        AppAdItem item = new AppAdItem();
        item.setAppName("Cached " + pkg);
        item.setPackageName(pkg);
        // The icon URL points at the test server so the icon load has a real address to fetch.
        item.setIconUrl(server.url() + "/icon.png");
        return item;
    }

    @Test
    public void exitShowsCachedAppsReportsATapAndItsButtonsGoOn() throws Exception {
        AppAdItem.setItems(new ArrayList<>(List.of(app("com.example.a"), app("com.example.b"))));
        Live_Video_ExitScreen exit = Robolectric.setupActivity(Live_Video_ExitScreen.class);
        // Rows are bound only as the looper runs layout passes, hence the wait instead of a direct
        // count.
        AppTestSupport.waitFor(() -> shown(exit, "Cached ").size() == 2);

        // The tap's report will land at index before in the server's list, which the assert below
        // reads.
        int before = server.downloadCounts().size();
        ((View) shown(exit, "Cached com.example.b").get(0).getParent()).performClick();
        assertEquals("market://details?id=com.example.b", shadowOf(exit).getNextStartedActivity().getDataString());
        // The report is sent off the main thread, so the test waits for the server's list to grow.
        AppTestSupport.waitFor(() -> server.downloadCounts().size() > before);
        assertEquals(Map.of("frompackagename", exit.getPackageName(), "clickedpackagename", "com.example.b",
                "adtype", "2"), server.downloadCounts().get(before));

        exit.findViewById(R.id.btnyes).performClick();
        Intent yes = shadowOf(exit).getNextStartedActivity();
        assertEquals(Live_ThankyouDialog.class.getName(), yes.getComponent().getClassName());
        exit.findViewById(R.id.btnno).performClick();
        Intent no = shadowOf(exit).getNextStartedActivity();
        assertEquals(Live_Start_Activity.class.getName(), no.getComponent().getClassName());
        assertTrue((no.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Back on the exit screen neither finishes it nor starts a screen, so only the two buttons
        // leave it.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void exitFetchesAppsWhenNoneAreCachedAndShowsTheEntrysBanner() throws Exception {
        Live_Video_ExitScreen exit = Robolectric.setupActivity(Live_Video_ExitScreen.class);
        // With nothing cached, the 14 "Sample App" rows can only come from the server's answer.
        AppTestSupport.waitFor(() -> shown(exit, "Sample App").size() == 14);
        View banner = AppTestSupport.child(exit, R.id.adViewContainer);
        assertTrue(banner instanceof com.facebook.ads.AdView);

        // A fresh activity is built after the swap because the banner is chosen when the screen is
        // created; with AdMob enabled it goes into l_adview instead of adViewContainer.
        Live_MyApplication.adConfigs.set(0, AppTestSupport.entry("admob"));
        AdConfig.admobEnabled = true;
        Live_Video_ExitScreen admob = Robolectric.setupActivity(Live_Video_ExitScreen.class);
        banner = AppTestSupport.child(admob, R.id.l_adview);
        assertTrue(banner instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void thankyouOkBroadcastsCloseAndFinishes() {
        List<String> got = new ArrayList<>();
        Live_ThankyouDialog thanks = Robolectric.setupActivity(Live_ThankyouDialog.class);
        // Registered after setup, so only broadcasts caused by the OK click are recorded.
        thanks.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, new IntentFilter("ACTION_CLOSE"));
        thanks.findViewById(R.id.ok).performClick();
        // Robolectric delivers the broadcast through the main looper, so it must run before got is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("ACTION_CLOSE"), got);
        assertTrue(thanks.isFinishing());
    }
}
