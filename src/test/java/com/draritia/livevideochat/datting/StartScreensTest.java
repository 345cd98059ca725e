/*
 * Opens each screen of the chain under Robolectric, clicks its button and checks the next screen,
 * with AdMob enabled and fixed ids set in setUp. Each test puts an entry from AppTestSupport.entry
 * into Live_SplashScreen.adConfigs. The screens read that entry to pick the native and banner
 * views and whether an interstitial runs before moving on. assertOpens clicks, idles the looper so
 * a start queued behind an ad is recorded, and checks the started component. The "Ads" log, read
 * through shownAds(), shows which interstitials ran.
 */
package com.draritia.livevideochat.datting;

import static com.draritia.livevideochat.datting.AppTestSupport.child;
import static com.draritia.livevideochat.datting.AppTestSupport.entry;
import static com.draritia.livevideochat.datting.AppTestSupport.shownAds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.facebook.ads.AdChoicesView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.solravan.randomvideochat.Live_CallActivity;
import com.solravan.randomvideochat.Live_activities.Live_LoginActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 5 to 8: start screen two, Live_StartAct, Live_Username and Live_Password each go on to the
 * next screen, through a loaded interstitial when the entry asks for one, with native and banner
 * ads placed by the entry's network; offline they toast and still go on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        AdConfig.admobEnabled = true;
        AdConfig.admobAppId = AdConfig.admobBannerId = AdConfig.admobNativeId = "id";
        // "inter" is the id the AdMob interstitial log line must name.
        AdConfig.admobInterstitialId = "inter";
    }

    private static Activity open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Idling places ads posted during creation before child() inspects the containers.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertOpens(Activity from, int button, Class<?> next) {
        from.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The message names the screen that failed to move on.
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
    }

    /** Goes from Live_StartAct to the login screen by each screen's button. */
    private static void walkToLogin() {
        // One button per screen, from Live_StartAct through Live_Username and Live_Password to
        // Live_LoginActivity.
        assertOpens(open(Live_StartAct.class), R.id.chatvideo, Live_Username.class);
        assertOpens(open(Live_Username.class), R.id.next, Live_Password.class);
        assertOpens(open(Live_Password.class), R.id.next, Live_LoginActivity.class);
    }

    @Test
    public void startScreenTwoOpensStartAct() {
        assertOpens(open(Live_StartScreentwo.class), R.id.start, Live_StartAct.class);
    }

    @Test
    public void startActChatVideoGoesThroughInterstitialAndBackOpensScreenTwo() {
        // The entry goes into the splash's list because these screens read their settings from
        // there.
        Live_SplashScreen.adConfigs.add(entry("admob"));
        Activity activity = open(Live_StartAct.class);
        assertOpens(activity, R.id.chatvideo, Live_Username.class);
        assertEquals(List.of("AdMob interstitial inter shown"), shownAds());

        activity.onBackPressed();
        assertEquals(Live_StartScreentwo.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void usernameShowsAdmobAdsAndNextGoesThroughInterstitial() {
        Live_SplashScreen.adConfigs.add(entry("admob"));
        Activity activity = open(Live_Username.class);
        // AdMob entries put a native install ad in fl_adplaceholder and the banner in l_adview.
        assertTrue(child(activity, R.id.fl_adplaceholder) instanceof NativeAppInstallAdView);
        assertTrue(child(activity, R.id.l_adview) instanceof com.google.android.gms.ads.AdView);

        assertOpens(activity, R.id.next, Live_Password.class);
        assertEquals(List.of("AdMob interstitial inter shown"), shownAds());
    }

    @Test
    public void passwordShowsFacebookAdsAndNextGoesThroughInterstitial() {
        Live_SplashScreen.adConfigs.add(entry("fb"));
        Activity activity = open(Live_Password.class);
        // Facebook entries put an AdChoicesView first in the native container and the banner in
        // adViewContainer.
        assertTrue(child(activity, R.id.native_ad_container) instanceof AdChoicesView);
        assertTrue(child(activity, R.id.adViewContainer) instanceof com.facebook.ads.AdView);

        assertOpens(activity, R.id.next, Live_LoginActivity.class);
        // entry() set fbSplashInter to "id-fbSplashInter", which is the id the interstitial used.
        assertEquals(List.of("Facebook interstitial id-fbSplashInter shown"), shownAds());
    }

    @Test
    public void networksNamedNeitherAdmobNorFbStillGoOn() {
        // "" is the splash's fallback entry; the others name no interstitial network.
        for (String network : new String[]{"", "admob", "fb"}) {
            AdConfig2 entry = entry(network);
            // Clearing these four modes leaves no interstitial network named for the walked
            // buttons.
            entry.videoChatBtnMode = entry.nextMode = entry.startTwoShowingMode = entry.goBtnMode = "";
            // Inserting at 0 makes this pass's entry the first one, ahead of those added by
            // earlier passes.
            Live_SplashScreen.adConfigs.add(0, entry);
            walkToLogin();
            assertOpens(open(Live_LoginActivity.class), R.id.btn_call, Live_CallActivity.class);
        }
        // Across all three passes no interstitial ran, yet every button went on.
        assertEquals(List.of(), shownAds());
    }

    @Test
    public void offlineScreensToastAndButtonsStillGoOn() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes every screen treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Live_SplashScreen.adConfigs.add(entry("admob"));
        walkToLogin();
        // The walk shows three toasts in total, and no interstitial is shown.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), shownAds());
    }
}
