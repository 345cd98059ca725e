/*
 * Robolectric tests drive the login screen and the call screen through their views, and read the
 * results from shadows, static fields and logged Firebase events. setUp resets the shared test
 * support state and puts one "admob" ad config at index 0. click presses a view and reports which
 * activity, if any, that press started. call builds the call screen with a fixed video URL and a
 * stream maximum of 25, then may fire the player's prepared callback. Because videoUrl, adConfigs
 * and the AdConfig flags are static, every test counts on the reset in setUp.
 */
package com.solravan.randomvideochat;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.draritia.livevideochat.datting.AdConfig;
import com.draritia.livevideochat.datting.AppTestSupport;
import com.draritia.livevideochat.datting.Live_SplashScreen;
import com.draritia.livevideochat.datting.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solravan.randomvideochat.Live_activities.Live_LoginActivity;
import com.solravan.randomvideochat.Live_activities.Live_SettingsActivity;
import com.solravan.randomvideochat.Live_util.DeviceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 9: the login screen's event, stored id, coins, controls and call button. Job 10: the call
 * screen's camera views, sound toggles and ends.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndCallTest {
    private static final String CALL = Live_CallActivity.class.getName();
    private AudioManager audio;
    /**
     * Holds the controller of the call screen built most recently, so a test can end its lifecycle
     * before building the next one; each call to call replaces it.
     */
    private ActivityController<Live_CallActivity> c;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        // Index 0 must already exist, because callGoesThroughALoadedInterstitial swaps it with
        // set(0, ...).
        Live_SplashScreen.adConfigs.add(AppTestSupport.entry("admob"));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so one press is never credited with an
     * earlier start; null means the press started nothing directly, as in the interstitial test.
     */
    private static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private Live_CallActivity call(boolean prepared) {
        Live_LoginActivity.videoUrl = AdConfig.videoServer + "/vid/4.mp4";
        c = Robolectric.buildActivity(Live_CallActivity.class);
        // The maximum is set before setup runs the lifecycle, so whatever the screen does with the
        // music stream while starting sees a maximum of 25; the volume test then expects 20.
        audio = (AudioManager) c.get().getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setStreamMaxVolume(25);
        c.setup();
        if (prepared) {
            player(c.get()).getOnPreparedListener().onPrepared(null);
        }
        return c.get();
    }

    private static ShadowVideoView player(Activity call) {
        return shadowOf((VideoView) call.findViewById(R.id.wb_vid));
    }

    @Test
    public void loginLogsStoresShowsCoinsAndCallsAnEvenVideo() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(null);
        // Counting the existing events first makes the assertions read the first event this login
        // screen logs, whatever earlier tests recorded.
        int events = analytics.events.size();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2");
        Live_LoginActivity login = Robolectric.setupActivity(Live_LoginActivity.class);

        assertEquals("Live_login", analytics.events.get(events).first);
        Bundle params = analytics.events.get(events).second;
        assertEquals("1", params.getString(FirebaseAnalytics.Param.ITEM_ID));
        assertEquals("FIRST_SCREEN_OPENED", params.getString(FirebaseAnalytics.Param.VALUE));
        assertEquals("a1b2", DeviceUtil.getPreference(DeviceUtil.ANDROID_ID_KEY, null, login));
        // No coins are stored in this test, so 10 is what the screen shows when the store is
        // empty.
        assertEquals("10", ((TextView) login.findViewById(R.id.tvCoins)).getText().toString());
        // Random: each press must name an even file 0..50.
        for (int i = 0; i < 40; i++) {
            assertEquals(CALL, click(login, R.id.btn_call));
            String url = Live_LoginActivity.videoUrl;
            // \Q...\E quotes the server prefix, and ([0-4]?[02468]|50) accepts 0, 2, ..., 48 and
            // 50. For example, "4" matches with the optional digit absent, "48" matches as 4 then
            // 8, "50" matches by the second branch, and "5" or "51" fail. Forty presses make it
            // very likely that an odd or out-of-range pick shows up.
            assertTrue(url, url.matches("\\Q" + AdConfig.videoServer + "/vid/\\E([0-4]?[02468]|50)\\.mp4"));
        }
    }

    @Test
    public void loginShowsStoredCoinsAndHandlesItsControls() {
        DeviceUtil.putPreference(DeviceUtil.COINS_KEY, "37", RuntimeEnvironment.getApplication());
        Live_LoginActivity login = Robolectric.setupActivity(Live_LoginActivity.class);
        assertEquals("37", ((TextView) login.findViewById(R.id.tvCoins)).getText().toString());

        click(login, R.id.radio_first);
        // selectedOption is private, so it is read by reflection; the first radio sets it to 1 and
        // the second sets it to 0.
        assertEquals(1, (int) ReflectionHelpers.getField(login, "selectedOption"));
        click(login, R.id.radio_second);
        assertEquals(0, (int) ReflectionHelpers.getField(login, "selectedOption"));

        TextView name = login.findViewById(R.id.user_name);
        // Setting an error first shows that typing a name clears it.
        name.setError("x");
        name.setText("Ada");
        assertNull(name.getError());
        assertEquals(Live_SettingsActivity.class.getName(), click(login, R.id.ivMore));
    }

    @Test
    public void callGoesThroughALoadedInterstitial() {
        AdConfig.admobEnabled = true;
        AdConfig.admobInterstitialId = "inter-1";
        for (String network : new String[]{"admob", "fb"}) {
            Live_SplashScreen.adConfigs.set(0, AppTestSupport.entry(network));
            Live_LoginActivity login = Robolectric.setupActivity(Live_LoginActivity.class);
            // The press starts nothing at once. The call screen starts only after the queued
            // main-looper work runs, and this holds for either network.
            assertNull(click(login, R.id.btn_call));
            idleMainLooper();
            assertEquals(network, CALL, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void offlineCallStillOpensTheCallScreen() {
        AdConfig.admobEnabled = true;
        // A null active network makes the device look offline. The login screen then shows a toast
        // on launch, and the press opens the call screen directly even though admobEnabled is set.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Live_LoginActivity login = Robolectric.setupActivity(Live_LoginActivity.class);
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(CALL, click(login, R.id.btn_call));
    }

    @Test
    public void preparedCallShowsTheCameraAndRedButtonEndsIt() {
        Live_CallActivity call = call(true);
        assertEquals(Live_LoginActivity.videoUrl, player(call).getVideoURIString());
        assertEquals(View.VISIBLE, call.findViewById(R.id.camera).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.camera1).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.txt_con).getVisibility());
        click(call, R.id.btn_red);
        assertTrue(call.isFinishing());
    }

    @Test
    public void volumeAndMicToggleTheMusicStreamAndTheirIcons() {
        Live_CallActivity call = call(false);
        assertEquals(20, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Each row holds a button id, the music-stream volume expected after pressing it, and the
        // icon resource expected on it. Each button is pressed twice, going to 0 and then back to
        // 20, and the mic button also drives the music stream.
        int[][] steps = {
            {R.id.btn_vol, 0, R.drawable.btn_vol_mute}, {R.id.btn_vol, 20, R.drawable.btn_vol},
            {R.id.btn_mic, 0, R.drawable.btn_mic_mute}, {R.id.btn_mic, 20, R.drawable.btn_mic}};
        for (int[] step : steps) {
            click(call, step[0]);
            assertEquals(step[1], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            ImageView button = call.findViewById(step[0]);
            assertEquals(step[2], shadowOf(button.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void videoEndErrorAndTimeoutEndTheCall() {
        Live_CallActivity ended = call(true);
        player(ended).getOnCompletionListener().onCompletion(null);
        assertTrue(ended.isFinishing());
        // The first screen goes through pause, stop and destroy before the next call replaces c.
        c.pause().stop().destroy();
        Live_CallActivity failed = call(false);
        // An error with what 1 and extra 0 ends the screen and leaves a toast.
        player(failed).getOnErrorListener().onError(null, 1, 0);
        assertTrue(failed.isFinishing());
        assertEquals("All Line Busy", ShadowToast.getTextOfLatestToast());

        Live_CallActivity prepared = call(true);
        Live_CallActivity waiting = call(false);
        // Both screens start at the same clock time. After 29.9 s the prepared one is still open,
        // and 0.2 s more ends it, so its deadline falls between 29.9 and 30.1 s. The screen that
        // was never prepared is not ended by that timer.
        idleMainLooper(29900, MILLISECONDS);
        assertFalse(prepared.isFinishing());
        idleMainLooper(200, MILLISECONDS);
        assertTrue(prepared.isFinishing());
        assertFalse(waiting.isFinishing());
    }
}
