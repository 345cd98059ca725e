/*
 * Runs Live_MyApplication.fetchConfig against the local test server that reset() points every
 * AdConfig address at. The first test waits for the onReady callback, then checks the two stored
 * entries, the AdMob ids copied into AdConfig's statics and that onReady ran once. The second test
 * sets the standin.package property to "com.unknown". It checks that when successCode ends at 0,
 * no callback runs, no entry is stored and AdMob stays off.
 */
package com.draritia.livevideochat.datting;

import static com.draritia.livevideochat.datting.AppTestSupport.reset;
import static com.draritia.livevideochat.datting.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 2: fetchConfig fills the app-wide ad settings and then calls onReady.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    /**
     * Counts onReady calls rather than flagging them, so a second call would fail assertEquals(1,
     * ready).
     */
    private int ready;

    @Before
    public void setUp() throws Exception {
        reset();
        // reset() leaves these two ids alone, so they are cleared here to make the later asserts
        // see only values this test's fetch stored.
        AdConfig.admobInterstitialId = null;
        AdConfig.admobAppId = null;
    }

    @Test
    public void fetchConfigFillsTheSettingsAndCallsOnReady() throws Exception {
        Live_MyApplication app = Live_MyApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        // fetchConfig returns before the answer arrives; waitFor runs the main looper until the
        // callback has raised the count.
        app.fetchConfig(() -> ready++);
        waitFor(() -> ready > 0);
        assertEquals(2, Live_MyApplication.adConfigs.size());
        assertEquals("fb-test-splash", Live_MyApplication.adConfigs.get(0).fbSplashInter);
        assertEquals("ca-app-pub-test/interstitial-2", Live_MyApplication.adConfigs.get(1).admobInterstitialId);
        assertEquals("ca-app-pub-test/interstitial", AdConfig.admobInterstitialId);
        assertEquals("ca-app-pub-test~app", AdConfig.admobAppId);
        assertTrue(AdConfig.admobEnabled);
        assertEquals(1, ready);
    }

    @Test
    public void successOtherThanOneCallsNothing() throws Exception {
        System.setProperty("standin.package", "com.unknown");
        Live_MyApplication app = Live_MyApplication.getInstance();
        // Starting at -1 lets the wait below tell when the answer has been handled, since only the
        // app sets it to 0.
        app.successCode = -1;
        app.fetchConfig(() -> ready++);
        waitFor(() -> app.successCode == 0);
        // Drains work posted after successCode changed, so the zero count is not read too early.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ready);
        assertTrue(Live_MyApplication.adConfigs.isEmpty());
        assertFalse(AdConfig.admobEnabled);
    }
}
