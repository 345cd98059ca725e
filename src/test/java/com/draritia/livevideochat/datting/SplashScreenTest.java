/*
 * Starts Live_SplashScreen under Robolectric against the local test server and follows it through
 * permissions, config fetch, splash ad and the hand-off to Live_Start_Activity. The helper start()
 * builds the splash and grants its permission request. nextScreen() reads the next started screen,
 * skipping intents with no component, and opensStartScreen() waits for it. The standin.package
 * property and AdConfig.configServer are varied to reach the AdMob, Facebook, unknown-package,
 * unreachable and missing-path cases. The last test waits out real timers.
 */
package com.draritia.livevideochat.datting;

import static com.draritia.livevideochat.datting.AppTestSupport.entry;
import static com.draritia.livevideochat.datting.AppTestSupport.reset;
import static com.draritia.livevideochat.datting.AppTestSupport.shownAds;
import static com.draritia.livevideochat.datting.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 1: the splash asks for the permissions, fetches the ad settings, shows the splash ad and
 * opens the tap-to-start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * The exact request, in order, that start() compares against and that each permission test
     * refuses one slot of.
     */
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    private Application app;
    private String server;
    /**
     * Written from inside the waitFor lambda so the screen found by the wait can be asserted
     * afterwards.
     */
    private String screen;

    @Before
    public void setUp() throws Exception {
        server = reset().url();
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the splash and allows its permission dialog when it shows one. */
    private Live_SplashScreen start() {
        Live_SplashScreen splash = Robolectric.buildActivity(Live_SplashScreen.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            assertArrayEquals(PERMISSIONS, request.requestedPermissions);
            shadowOf(app).grantPermissions(PERMISSIONS);
            // new int[3] is all zeros, and 0 is PERMISSION_GRANTED, so this grants all three.
            splash.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[3]);
        }
        return splash;
    }

    /** The next screen the app started, past the permission dialogs; null when none. */
    private String nextScreen() {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void opensStartScreen() throws InterruptedException {
        waitFor(() -> (screen = nextScreen()) != null);
        assertEquals(Live_Start_Activity.class.getName(), screen);
    }

    /**
     * True only when the latest dialog is a ProgressDialog that is still showing with exactly this
     * message.
     */
    private static boolean showing(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing()
                && message.equals(String.valueOf(shadowOf((ProgressDialog) dialog).getMessage()));
    }

    private static String lastAdLog() {
        List<String> ads = shownAds();
        return ads.isEmpty() ? null : ads.get(ads.size() - 1);
    }

    @Test
    public void fetchesTheConfigAndOpensTheStartScreenAfterTheAdmobSplash() throws Exception {
        Live_SplashScreen splash = start();
        waitFor(() -> showing("Showing Ad"));
        assertEquals(2, Live_SplashScreen.adConfigs.size());
        assertEquals("ca-app-pub-test/interstitial", AdConfig.admobInterstitialId);
        assertEquals("ca-app-pub-test~app", AdConfig.admobAppId);
        assertTrue(AdConfig.admobEnabled);
        // After 1800 ms of looper time the ad dialog still shows and no screen has opened, so the
        // hand-off waits longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertTrue(showing("Showing Ad"));
        assertNull(nextScreen());
        opensStartScreen();
        // The last "Ads" log line names the id that the fetch put into
        // AdConfig.admobInterstitialId.
        assertEquals("AdMob interstitial ca-app-pub-test/interstitial shown", lastAdLog());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingAnyOnePermissionFinishesTheSplash() {
        for (int refused = 0; refused < 3; refused++) {
            Live_SplashScreen splash = Robolectric.buildActivity(Live_SplashScreen.class).setup().get();
            int[] results = new int[3];
            // -1 is PERMISSION_DENIED; e.g. refused = 1 gives {0, -1, 0}, so each pass refuses
            // exactly one permission.
            results[refused] = -1;
            splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                    PERMISSIONS, results);
            assertTrue(splash.isFinishing());
        }
        // After idling, none of the three refused splashes has opened the start screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextScreen());
    }

    @Test
    public void beforeRuntimePermissionsItGoesOnWithoutAsking() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK 21 is below API 23, where runtime permissions begin, so no request is made; SDK_INT
        // is static and is restored in finally so later tests don't inherit it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            Live_SplashScreen splash = Robolectric.buildActivity(Live_SplashScreen.class).setup().get();
            assertNull(shadowOf(splash).getLastRequestedPermission());
            opensStartScreen();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void anFbConfigShowsTheFacebookSplash() throws Exception {
        System.setProperty("standin.package", "com.example.other");
        Live_SplashScreen splash = start();
        waitFor(() -> showing("Ad Loading..."));
        // The property switches the fetched entry to "fb", which shows "Ad Loading..." instead of
        // "Showing Ad".
        assertEquals("fb", Live_SplashScreen.adConfigs.get(0).splashMode);
        opensStartScreen();
        assertEquals("Facebook interstitial fb-test-splash shown", lastAdLog());
        assertTrue(splash.isFinishing());
    }

    /** The one slow test: it waits out the 7 s timers. */
    @Test
    public void withoutAUsableAnswerTheFallbackOrTheTimerGoesOn() throws Exception {
        // A stored entry that must still be first and the same object at the end.
        AdConfig2 stored = entry("fb");
        Live_SplashScreen.adConfigs.add(stored);
        // With this package the answer leaves successCode at 0, as the wait below expects.
        System.setProperty("standin.package", "com.unknown");
        Live_SplashScreen unknown = start();
        unknown.successCode = -1;
        waitFor(() -> unknown.successCode == 0);

        // This splash fetches from port 1 on the loopback host.
        AdConfig.configServer = "http://127.0.0.1:1";
        start();
        // This splash goes on at once and adds the fallback entry read at index 1, since the
        // stored entry holds index 0.
        AdConfig.configServer = server + "/missing";
        Live_SplashScreen missing = start();
        long started = System.currentTimeMillis();
        opensStartScreen();
        assertTrue(missing.isFinishing());
        AdConfig2 fallback = Live_SplashScreen.adConfigs.get(1);
        assertTrue(fallback.localAd && fallback.splashEnabled && fallback.bannerEnabled);
        // Concatenation equals "" only when all five strings are empty; a null would add "null".
        assertEquals("", fallback.checkAd + fallback.splashMode + fallback.fbSplashInter
                + fallback.admobInterstitialId + fallback.moreApps);

        // The other two go on by their timers; the one that went on at once must not again.
        waitFor(() -> System.currentTimeMillis() > started + 8500);
        // One start per timer, then no third: the splash that went on at once must not open the
        // screen again.
        opensStartScreen();
        opensStartScreen();
        assertNull("start screen opened twice", nextScreen());
        assertSame(stored, Live_SplashScreen.adConfigs.get(0));
        assertEquals(2, Live_SplashScreen.adConfigs.size());
    }
}
