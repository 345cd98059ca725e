package com.draritia.livevideochat.datting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * Shared set-up of the app's tests: one stand-in server for the run, the app's statics reset
 * before each test, and a wait that runs the main looper while background work finishes.
 */
public final class AppTestSupport {
    private static StandInServer server;

    /**
     * Points every server address at the stand-in and forgets what earlier tests stored.
     */
    public static StandInServer reset() throws IOException {
        if (server == null) {
            server = StandInServer.start();
        }
        AdConfig.configServer = server.url();
        AdConfig.playerConfigServer = server.url();
        AdConfig.adServiceServer = server.url();
        AdConfig.appsServer = server.url();
        AdConfig.videoServer = server.url();
        AdConfig.admobEnabled = false;
        AdConfig.adsEnabled = true;
        Live_SplashScreen.adConfigs.clear();
        Live_MyApplication.adConfigs.clear();
        Live_Start_Activity.AppAdItem.items = new ArrayList<>();
        System.clearProperty("standin.package");
        return server;
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time, until the condition holds; fails after
     * 15 s of real time.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The interstitials the ad stand-ins have shown, in order. */
    public static List<String> shownAds() {
        return ShadowLog.getLogsForTag("Ads").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The first view inside the container with that id, or null when it holds none. */
    public static View child(Activity activity, int id) {
        return ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    /**
     * An entry with every slot enabled on one network ("admob" or "fb") and a non-empty id each.
     */
    public static AdConfig2 entry(String network) {
        AdConfig2 entry = new AdConfig2();
        entry.setLocalAd(true);
        entry.setCheckAd(network);
        for (String mode : new String[]{"TapToStart", "Splash", "StartTwoShowing", "TapToStartTwo",
                "VideoChatBtn", "Next", "GoBtn", "Native", "Banner"}) {
            try {
                AdConfig2.class.getMethod("set" + mode + "Mode", String.class).invoke(entry, network);
                AdConfig2.class.getMethod("set" + mode + "Enabled", boolean.class).invoke(entry, true);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        for (java.lang.reflect.Field field : AdConfig2.class.getFields()) {
            if (field.getType() == String.class && field.getName().matches("admob.*Id|fb.*")) {
                try {
                    field.set(entry, "id-" + field.getName());
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return entry;
    }
}
