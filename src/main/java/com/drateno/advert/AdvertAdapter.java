/*
 * Sets out what every ad-network adapter must implement and keeps the state that they all share.
 * The app forwards the host activity's lifecycle events and drives each ad format through init,
 * load, show and a loaded query. The adapter answers through three callback types:
 * AdvertLoadCallback for SDK start and setup, AdvertShowCallback for interstitial and video loads,
 * and AdvertCallback for events of an ad on screen. Only subclasses can write the flags and
 * callbacks, through the protected setters. The app can read the initialized flags but not the
 * loaded ones.
 */
package com.drateno.advert;

import android.app.Activity;
import android.app.Application;

import com.drateno.sdk.kit.PrivacySettings;

/**
 * Base of every ad-network adapter. The app drives an adapter through the abstract methods; the
 * base holds the state that they share: what is initialized and loaded, the callbacks of each ad
 * format, and the user's privacy settings.
 */
public abstract class AdvertAdapter {
    /**
     * All flags start false and change only when a subclass calls the setter. The shared tests
     * expect an init with a missing id or a null callback to leave its flag false.
     */
    private boolean sdkInitialized;
    private boolean bannerInitialized;
    private boolean interstitialInitialized;
    private boolean videoInitialized;
    /**
     * Only subclasses can read these; the app learns whether an ad is ready through the abstract
     * is...AdLoaded queries instead.
     */
    private boolean bannerLoaded;
    private boolean interstitialLoaded;
    private boolean videoLoaded;
    /**
     * Event callbacks for each format. A subclass keeps them after a show so that later events,
     * such as a banner click, can still reach the app.
     */
    private AdvertCallback bannerCallback;
    private AdvertCallback interstitialCallback;
    private AdvertCallback videoCallback;
    /**
     * Load callbacks exist only for interstitial and video; in the tests the banner's readiness is
     * answered through initBanner's AdvertLoadCallback.
     */
    private AdvertShowCallback interstitialShowCallback;
    private AdvertShowCallback videoShowCallback;
    /**
     * Null until the app calls setPrivacySettings, so a subclass that reads it must allow for
     * null. The tests expect a changed setting to reach the SDK at the next SDK start, banner show
     * or video load.
     */
    private PrivacySettings privacySettings;

    public abstract String getSdkVersion();

    public abstract String getAdapterVersion();

    public abstract String getPlatformName();

    public abstract void onApplicationCreate(Application application);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onActivityResume(Activity activity);

    public abstract void onActivityPause(Activity activity);

    public abstract void onActivityDestroy(Activity activity);

    public abstract void initSDK(Activity activity, AdvertLoadCallback callback);

    public abstract void initBanner(Activity activity, AdvertLoadCallback callback);

    public abstract void initInterstitialAd(Activity activity, AdvertLoadCallback callback);

    public abstract void initVideoAd(Activity activity, AdvertLoadCallback callback);

    /**
     * align is a set of BannerUtils ALIGN_ bits; in the tests it takes effect at the next
     * showBanner.
     */
    public abstract void setBannerAlign(Activity activity, int align);

    public abstract void showBanner(Activity activity, AdvertCallback callback);

    public abstract void hideBanner(Activity activity);

    public abstract boolean isBannerAdLoaded();

    /**
     * The answer to the load arrives through an AdvertShowCallback; the show that follows reports
     * its events through an AdvertCallback.
     */
    public abstract void loadInterstitialAd(Activity activity, AdvertShowCallback callback);

    public abstract void showInterstitialAd(Activity activity, AdvertCallback callback);

    public abstract boolean isInterstitialAdLoaded(Activity activity);

    public abstract void loadVideoAd(Activity activity, AdvertShowCallback callback);

    public abstract void showVideoAd(Activity activity, AdvertCallback callback);

    public abstract boolean isVideoAdLoaded(Activity activity);

    public boolean isSdkInitialized() {
        return sdkInitialized;
    }

    protected void setSdkInitialized(boolean initialized) {
        sdkInitialized = initialized;
    }

    public boolean isBannerInitialized() {
        return bannerInitialized;
    }

    protected void setBannerInitialized(boolean initialized) {
        bannerInitialized = initialized;
    }

    public boolean isInterstitialInitialized() {
        return interstitialInitialized;
    }

    protected void setInterstitialInitialized(boolean initialized) {
        interstitialInitialized = initialized;
    }

    public boolean isVideoInitialized() {
        return videoInitialized;
    }

    protected void setVideoInitialized(boolean initialized) {
        videoInitialized = initialized;
    }

    protected boolean isBannerLoaded() {
        return bannerLoaded;
    }

    protected void setBannerLoaded(boolean loaded) {
        bannerLoaded = loaded;
    }

    protected boolean isInterstitialLoaded() {
        return interstitialLoaded;
    }

    protected void setInterstitialLoaded(boolean loaded) {
        interstitialLoaded = loaded;
    }

    protected boolean isVideoLoaded() {
        return videoLoaded;
    }

    protected void setVideoLoaded(boolean loaded) {
        videoLoaded = loaded;
    }

    protected AdvertCallback getBannerCallback() {
        return bannerCallback;
    }

    protected void setBannerCallback(AdvertCallback callback) {
        bannerCallback = callback;
    }

    protected AdvertCallback getInterstitialCallback() {
        return interstitialCallback;
    }

    protected void setInterstitialCallback(AdvertCallback callback) {
        interstitialCallback = callback;
    }

    protected AdvertCallback getVideoCallback() {
        return videoCallback;
    }

    protected void setVideoCallback(AdvertCallback callback) {
        videoCallback = callback;
    }

    protected AdvertShowCallback getInterstitialShowCallback() {
        return interstitialShowCallback;
    }

    protected void setInterstitialShowCallback(AdvertShowCallback callback) {
        interstitialShowCallback = callback;
    }

    protected AdvertShowCallback getVideoShowCallback() {
        return videoShowCallback;
    }

    protected void setVideoShowCallback(AdvertShowCallback callback) {
        videoShowCallback = callback;
    }

    protected PrivacySettings getPrivacySettings() {
        return privacySettings;
    }

    public void setPrivacySettings(PrivacySettings settings) {
        privacySettings = settings;
    }
}
