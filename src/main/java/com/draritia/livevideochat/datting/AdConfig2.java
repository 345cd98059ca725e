/*
 * Holds one ad settings entry as plain public fields, each paired with a setter that only assigns
 * it, with no check, copy or side effect. Nothing here reads the values or ties them together: a
 * slot's mode, its enabled flag and its unit id are separate fields that the caller must keep
 * consistent. Fields that are never set keep their Java defaults, false for the flags and null for
 * the strings.
 */
package com.draritia.livevideochat.datting;

/**
 * One fetched ad settings entry. Each mode names the network of its slot ("admob" or "fb"), each
 * enabled flag switches that slot on, and the ids are the AdMob and Facebook unit ids.
 */
public class AdConfig2 {

    /**
     * Every field is public, so writing it directly and calling its setter reach the same value.
     */
    public boolean localAd;
    /**
     * Stored as given; no value is checked here.
     */
    public String checkAd;
    /**
     * Mode strings are stored as given, so a value other than "admob" or "fb", or one cased
     * differently, passes through unchanged and is left to whoever reads it.
     */
    public String tapToStartMode;
    public String splashMode;
    public String startTwoShowingMode;
    public String tapToStartTwoMode;
    public String videoChatBtnMode;
    public String nextMode;
    public String goBtnMode;
    public String nativeMode;
    public String bannerMode;

    /**
     * Every flag defaults to false, so an entry in which a flag is never set keeps that slot
     * switched off.
     */
    public boolean splashEnabled;
    public boolean tapToStartEnabled;
    public boolean startTwoShowingEnabled;
    public boolean tapToStartTwoEnabled;
    public boolean videoChatBtnEnabled;
    public boolean nextEnabled;
    public boolean goBtnEnabled;
    public boolean nativeEnabled;
    public boolean bannerEnabled;

    /**
     * These four share their names with the static fields of AdConfig, but this class copies
     * nothing there and never touches AdConfig.admobEnabled.
     */
    public String admobAppId;
    public String admobInterstitialId;
    public String admobBannerId;
    public String admobNativeId;
    /**
     * Each Facebook id is a separate string with no fallback: a null id stays null and is not
     * replaced by another slot's id.
     */
    public String fbNativeAd;
    public String fbInAppNativeAd;
    public String fbStartTwoBanner;
    public String fbInAppBanner;
    public String fbExitBanner;
    public String fbSplashInter;
    public String fbTapToStartInter;
    public String fbStartTwoShowingInter;
    public String fbTapToStartTwoInter;
    public String fbVideoChatBtnInter;
    public String fbNextInter;
    public String fbGoBtnInter;
    /**
     * Both are kept as plain text here; AdConfig has static fields of the same names.
     */
    public String moreApps;
    public String privacyPolicy;

    /**
     * Each setter below only assigns its argument, null included, so calling one twice keeps the
     * last value.
     */
    public void setLocalAd(boolean localAd) {
        this.localAd = localAd;
    }

    public void setCheckAd(String checkAd) {
        this.checkAd = checkAd;
    }

    public void setTapToStartMode(String tapToStartMode) {
        this.tapToStartMode = tapToStartMode;
    }

    public void setSplashMode(String splashMode) {
        this.splashMode = splashMode;
    }

    public void setStartTwoShowingMode(String startTwoShowingMode) {
        this.startTwoShowingMode = startTwoShowingMode;
    }

    public void setTapToStartTwoMode(String tapToStartTwoMode) {
        this.tapToStartTwoMode = tapToStartTwoMode;
    }

    public void setVideoChatBtnMode(String videoChatBtnMode) {
        this.videoChatBtnMode = videoChatBtnMode;
    }

    public void setNextMode(String nextMode) {
        this.nextMode = nextMode;
    }

    public void setGoBtnMode(String goBtnMode) {
        this.goBtnMode = goBtnMode;
    }

    public void setNativeMode(String nativeMode) {
        this.nativeMode = nativeMode;
    }

    public void setBannerMode(String bannerMode) {
        this.bannerMode = bannerMode;
    }

    public void setSplashEnabled(boolean splashEnabled) {
        this.splashEnabled = splashEnabled;
    }

    public void setTapToStartEnabled(boolean tapToStartEnabled) {
        this.tapToStartEnabled = tapToStartEnabled;
    }

    public void setStartTwoShowingEnabled(boolean startTwoShowingEnabled) {
        this.startTwoShowingEnabled = startTwoShowingEnabled;
    }

    public void setTapToStartTwoEnabled(boolean tapToStartTwoEnabled) {
        this.tapToStartTwoEnabled = tapToStartTwoEnabled;
    }

    public void setVideoChatBtnEnabled(boolean videoChatBtnEnabled) {
        this.videoChatBtnEnabled = videoChatBtnEnabled;
    }

    public void setNextEnabled(boolean nextEnabled) {
        this.nextEnabled = nextEnabled;
    }

    public void setGoBtnEnabled(boolean goBtnEnabled) {
        this.goBtnEnabled = goBtnEnabled;
    }

    public void setNativeEnabled(boolean nativeEnabled) {
        this.nativeEnabled = nativeEnabled;
    }

    public void setBannerEnabled(boolean bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
    }

    /**
     * Setting an AdMob id here does not switch any enabled flag; the two are independent fields.
     */
    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public void setAdmobInterstitialId(String admobInterstitialId) {
        this.admobInterstitialId = admobInterstitialId;
    }

    public void setAdmobBannerId(String admobBannerId) {
        this.admobBannerId = admobBannerId;
    }

    public void setAdmobNativeId(String admobNativeId) {
        this.admobNativeId = admobNativeId;
    }

    public void setFbNativeAd(String fbNativeAd) {
        this.fbNativeAd = fbNativeAd;
    }

    public void setFbInAppNativeAd(String fbInAppNativeAd) {
        this.fbInAppNativeAd = fbInAppNativeAd;
    }

    public void setFbStartTwoBanner(String fbStartTwoBanner) {
        this.fbStartTwoBanner = fbStartTwoBanner;
    }

    public void setFbInAppBanner(String fbInAppBanner) {
        this.fbInAppBanner = fbInAppBanner;
    }

    public void setFbExitBanner(String fbExitBanner) {
        this.fbExitBanner = fbExitBanner;
    }

    public void setFbSplashInter(String fbSplashInter) {
        this.fbSplashInter = fbSplashInter;
    }

    public void setFbTapToStartInter(String fbTapToStartInter) {
        this.fbTapToStartInter = fbTapToStartInter;
    }

    public void setFbStartTwoShowingInter(String fbStartTwoShowingInter) {
        this.fbStartTwoShowingInter = fbStartTwoShowingInter;
    }

    public void setFbTapToStartTwoInter(String fbTapToStartTwoInter) {
        this.fbTapToStartTwoInter = fbTapToStartTwoInter;
    }

    public void setFbVideoChatBtnInter(String fbVideoChatBtnInter) {
        this.fbVideoChatBtnInter = fbVideoChatBtnInter;
    }

    public void setFbNextInter(String fbNextInter) {
        this.fbNextInter = fbNextInter;
    }

    public void setFbGoBtnInter(String fbGoBtnInter) {
        this.fbGoBtnInter = fbGoBtnInter;
    }

    public void setMoreApps(String moreApps) {
        this.moreApps = moreApps;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }
}
