package com.draritia.livevideochat.datting;

/**
 * App-wide ad settings. The admob ids, moreApps and privacyPolicy are filled from the first
 * fetched entry, which also sets admobEnabled. The server addresses hold the hosts the app talks
 * to; a run may point them at another host before the first request.
 */
public class AdConfig {

    public static String admobAppId;
    public static String admobInterstitialId;
    public static String admobBannerId;
    public static String admobNativeId;
    public static String moreApps;
    public static String privacyPolicy;

    /**
     * False until a fetched entry fills the admob ids above.
     */
    public static boolean admobEnabled;
    /**
     * The switch for every screen's ads, on.
     */
    public static boolean adsEnabled = true;

    // Settings server read by the splash screen.
    public static String configServer = "https://config-server.example";
    // Player config server read by Live_MyApplication.
    public static String playerConfigServer = "https://config.example";
    // Cross-promotion ad service read by the tap-to-start screen.
    public static String adServiceServer = "http://adservice.example";
    // Cross-promotion ad service read by the exit screen.
    public static String appsServer = "http://apps.example";
    // Host of the videos the call screen plays.
    public static String videoServer = "http://203.0.113.10";
}
