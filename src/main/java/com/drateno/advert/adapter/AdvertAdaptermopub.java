/*
 * Connects the MoPub SDK to the shared AdvertAdapter contract for banner, interstitial and
 * rewarded video ads. Ad unit ids come from OnlineConfig. initSDK starts the SDK, the init methods
 * build each ad object, and the load and show methods then drive it. Three listener fields turn
 * SDK callbacks into the base class's loaded flags and integer event codes, so the isLoaded
 * queries read state that those listeners write asynchronously. The callback stored by a load call
 * receives load success or failure, and the one stored by a show call receives click, close and
 * completion events.
 */
package com.drateno.advert.adapter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.drateno.advert.AdvertAdapter;
import com.drateno.advert.banner.BannerUtils;
import com.drateno.advert.AdvertCallback;
import com.drateno.advert.AdvertLoadCallback;
import com.drateno.advert.AdvertShowCallback;
import com.drateno.advert.onlineconfig.OnlineConfig;
import com.drateno.sdk.kit.Logger;
import com.drateno.sdk.kit.PrivacySettings;

import java.util.Set;

/**
 * Holds one banner view and one interstitial at a time. The rewarded video is reached only by its
 * unit id through static MoPubRewardedVideos calls, so only that id is kept.
 */
public class AdvertAdaptermopub extends AdvertAdapter {
    /**
     * This is the default alignment used until setBannerAlign is called. It is passed unchanged to
     * BannerUtils.showBanner.
     */
    private int bannerAlign = 34;
    /**
     * Null until initBanner succeeds. hideBanner and onActivityDestroy skip it while it is null.
     */
    private MoPubView bannerView;
    /**
     * Null until initInterstitialAd finds a unit id. The load, show and destroy paths each check
     * for null first.
     */
    private MoPubInterstitial interstitialAd;
    /**
     * Set in initVideoAd and then used by both loadVideoAd and showVideoAd.
     */
    private String videoUnitId;
    /**
     * Sets the base class's banner loaded flag from load results, and showBanner checks that flag.
     * Only click and collapse reach the banner callback, and expand is only logged.
     */
    private MoPubView.BannerAdListener bannerListener = new MoPubView.BannerAdListener() {
        @Override
        public void onBannerLoaded(MoPubView banner) {
            setBannerLoaded(true);

            Logger.log("[AdvertAdaptermopub] BannerAd onBannerLoaded");
        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            setBannerLoaded(false);

            Logger.log("[AdvertAdaptermopub] BannerAd onBannerFailed, errorCode: " + errorCode.name());
        }

        @Override
        public void onBannerClicked(MoPubView banner) {
            Logger.log("[AdvertAdaptermopub] BannerAd onBannerClicked");

            // The banner callback is set only by showBanner, so a click before the first show is
            // just logged.
            if (getBannerCallback() != null) {
                getBannerCallback().onEvent(2, getPlatformName());
            }
        }

        @Override
        public void onBannerExpanded(MoPubView banner) {
            Logger.log("[AdvertAdaptermopub] BannerAd onBannerExpanded");
        }

        @Override
        public void onBannerCollapsed(MoPubView banner) {
            Logger.log("[AdvertAdaptermopub] BannerAd onBannerCollapsed");

            if (getBannerCallback() != null) {
                getBannerCallback().onEvent(0, getPlatformName());
            }
        }
    };
    /**
     * Tracks the interstitial's loaded state and reports load results to the interstitial show
     * callback. Click and dismiss are forwarded to the interstitial callback.
     */
    private MoPubInterstitial.InterstitialAdListener interstitialListener = new MoPubInterstitial.InterstitialAdListener() {
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            // A load event is ignored unless the interstitial also reports ready. So the loaded
            // flag and onSuccess only fire for an ad that can be shown.
            if (interstitial == null || !interstitial.isReady()) {
                return;
            }
            Logger.log("[AdvertAdaptermopub] InterstitialAd onInterstitialLoaded");

            setInterstitialLoaded(true);
            // This is the show callback stored by the latest loadInterstitialAd call.
            if (getInterstitialShowCallback() != null) {
                getInterstitialShowCallback().onSuccess(getPlatformName());
            }
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            Logger.log("[AdvertAdaptermopub] InterstitialAd onInterstitialFailed, errorCode: " + errorCode.name());

            setInterstitialLoaded(false);
            if (getInterstitialShowCallback() != null) {
                // Sends code 6 with the SDK's integer error code and an empty message. Video load
                // failures use the same shape.
                getInterstitialShowCallback().onFailed(6, errorCode.getIntCode(), "", getPlatformName());
            }
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            Logger.log("[AdvertAdaptermopub] InterstitialAd onInterstitialShown");
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
            Logger.log("[AdvertAdaptermopub] InterstitialAd onInterstitialClicked");

            // Uses the callback stored by the latest showInterstitialAd call.
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(2, getPlatformName());
            }
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            Logger.log("[AdvertAdaptermopub] InterstitialAd onInterstitialDismissed");

            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(0, getPlatformName());
            }
        }
    };
    /**
     * Start and playback errors are only logged. Click, close and completion are forwarded to the
     * video callback, and load results go to the video show callback.
     */
    private MoPubRewardedVideoListener rewardedVideoListener = new MoPubRewardedVideoListener() {
        @Override
        public void onRewardedVideoStarted(String adUnitId) {
            Logger.log("[AdvertAdaptermopub] RewardedVideoAd onRewardedVideoStarted, adUnitId: " + adUnitId);
        }

        @Override
        public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
            Logger.log("[AdvertAdaptermopub] RewardedVideoAd onRewardedVideoPlaybackError, adUnitId: " + adUnitId + " errorCode: " + errorCode.getIntCode());
        }

        @Override
        public void onRewardedVideoClicked(String adUnitId) {
            Logger.log("[AdvertAdaptermopub] RewardedVideoAd onRewardedVideoClicked");

            if (getVideoCallback() != null) {
                getVideoCallback().onEvent(2, getPlatformName());
            }
        }

        @Override
        public void onRewardedVideoClosed(String adUnitId) {
            Logger.log("[AdvertAdaptermopub] RewardedVideoAd onRewardedVideoClosed");

            if (getVideoCallback() != null) {
                getVideoCallback().onEvent(0, getPlatformName());
            }
        }

        @Override
        public void onRewardedVideoLoadSuccess(String adUnitId) {
            // Like the interstitial ready check, a success is dropped unless the SDK reports a
            // video for that unit, so the loaded flag is set only for a playable ad.
            if (!MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {
                return;
            }
            Logger.log("[AdvertAdaptermopub] RewardedVideoAd onRewardedVideoLoadSuccess adUnitId: " + adUnitId);

            setVideoLoaded(true);
            if (getVideoShowCallback() != null) {
                getVideoShowCallback().onSuccess(getPlatformName());
            }
        }

        @Override
        public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            Logger.log("[AdvertAdaptermopub] RewardedVideoAd onRewardedVideoLoadFailure, error code: " + errorCode.name());

            setVideoLoaded(false);
            if (getVideoShowCallback() != null) {
                getVideoShowCallback().onFailed(6, errorCode.getIntCode(), "", getPlatformName());
            }
        }

        @Override
        public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
            Logger.log("[AdvertAdaptermopub] RewardedVideoAd onRewardedVideoCompleted");

            // Completion is sent as its own event, separate from close. The reward object is not
            // passed on.
            if (getVideoCallback() != null) {
                getVideoCallback().onEvent(5, getPlatformName());
            }
        }
    };

    @Override
    public String getPlatformName() {
        // Used as the platform name in every callback. The same string is also written literally
        // as the platform key in each OnlineConfig lookup below.
        return "Mopub";
    }

    @Override
    public String getSdkVersion() {
        // Returns the same fixed string as getAdapterVersion.
        return "5.14.0";
    }

    @Override
    public String getAdapterVersion() {
        return "5.14.0";
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // The lifecycle hooks forward straight to MoPub's static lifecycle methods and keep no
        // state of their own.
        MoPub.onCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        MoPub.onResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        MoPub.onPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // Destroying the ads also resets their loaded flags, so isBannerAdLoaded and
        // isInterstitialAdLoaded return false afterwards. The video loaded flag is left as it was.
        if (bannerView != null) {
            bannerView.destroy();
            setBannerLoaded(false);
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            setInterstitialLoaded(false);
        }

        // The rewarded listener is registered through a static call, so it is cleared before
        // MoPub.onDestroy. initVideoAd must run again to re-register it.
        MoPubRewardedVideos.setRewardedVideoListener(null);

        MoPub.onDestroy(activity);
    }

    @Override
    public void setBannerAlign(Activity activity, int align) {
        // The value is only stored. A banner already on screen keeps its place until showBanner
        // runs again.
        bannerAlign = align;

        Logger.log("[AdvertAdaptermopub] setBannerAlign, align:" + align);
    }

    @Override
    public void initBanner(Activity activity, AdvertLoadCallback callback) {
        // An empty or missing id fails with code 5, and any earlier banner view is left in place.
        String bannerUnitId = OnlineConfig.getConfigValue(OnlineConfig.AdPlatform.Platform_BannerAd, "Mopub", "ad_mopub_banner_id");
        if (TextUtils.isEmpty(bannerUnitId)) {
            Logger.log("[AdvertAdaptermopub] Initialize banner ad failure, bannerUnitId is null");
            callback.onFailed(5, 0, "bannerUnitId is null", getPlatformName());
            return;
        }
        // Each call replaces any earlier banner view, and the new view starts loading at once.
        // onSuccess below reports setup only. The real loaded state comes from bannerListener.
        bannerView = new MoPubView(activity);
        bannerView.setAdUnitId(bannerUnitId);
        bannerView.setBannerAdListener(bannerListener);
        bannerView.loadAd();
        setBannerInitialized(true);

        Logger.log("[AdvertAdaptermopub] Initialize banner ad successful, bannerUnitId: " + bannerUnitId);

        callback.onSuccess(getPlatformName());
    }

    @Override
    public void initInterstitialAd(Activity activity, AdvertLoadCallback callback) {
        // Returns silently when callback is null, so nothing is set up in that case.
        if (callback == null) return;
        String interstitialUnitId = OnlineConfig.getConfigValue(OnlineConfig.AdPlatform.Platform_InterstitialAd, "Mopub", "ad_mopub_interstitial_id");
        if (TextUtils.isEmpty(interstitialUnitId)) {
            Logger.log("[AdvertAdaptermopub] Initialize interstitial ad failure, interstitialUnitId is null");
            callback.onFailed(5, 0, "interstitialUnitId is null", getPlatformName());
            return;
        }
        // This only creates the interstitial. Nothing is fetched until loadInterstitialAd is called.
        interstitialAd = new MoPubInterstitial(activity, interstitialUnitId);
        interstitialAd.setInterstitialAdListener(interstitialListener);
        setInterstitialInitialized(true);

        Logger.log("[AdvertAdaptermopub] Initialize interstitial ad successful, interstitialUnitId: " + interstitialUnitId);

        callback.onSuccess(getPlatformName());
    }

    @Override
    public void initVideoAd(Activity activity, AdvertLoadCallback callback) {
        if (callback == null) return;
        // The field is assigned before the emptiness check, so a failed init still overwrites any
        // earlier id.
        videoUnitId = OnlineConfig.getConfigValue(OnlineConfig.AdPlatform.Platform_VideoAd, "Mopub", "ad_mopub_video_id");
        if (TextUtils.isEmpty(videoUnitId)) {
            Logger.log("[AdvertAdaptermopub] Initialize rewarded video ad failure, videoUnitId is null");
            callback.onFailed(5, 0, "videoUnitId is null", getPlatformName());
            return;
        }
        // Registering the listener is the whole setup. No video is fetched until loadVideoAd is
        // called.
        MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);
        setVideoInitialized(true);

        Logger.log("[AdvertAdaptermopub] Initialize rewarded video ad successful, videoUnitId: " + videoUnitId);

        callback.onSuccess(getPlatformName());
    }

    /**
     * Nothing is needed at application start, because SDK setup happens in initSDK with an
     * Activity.
     */
    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void initSDK(Activity activity, AdvertLoadCallback initCallback) {
        if (initCallback == null) return;
        // Falls back to the interstitial unit id when no video unit id is configured
        String unitId = OnlineConfig.getConfigValue(OnlineConfig.AdPlatform.Platform_VideoAd, "Mopub", "ad_mopub_video_id");
        if (TextUtils.isEmpty(unitId)) {
            unitId = OnlineConfig.getConfigValue(OnlineConfig.AdPlatform.Platform_InterstitialAd, "Mopub", "ad_mopub_interstitial_id");
        }
        // The builder takes one ad unit id from this adapter's config, and SDK logging is switched
        // off.
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder(unitId);
        builder.withLogLevel(MoPubLog.LogLevel.NONE);
        // Initialization finishes asynchronously. initCallback is reached only through this
        // listener, and it has no failure path here.
        MoPub.initializeSdk(activity, builder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // Consent is synced before the initialized flag is set and before onSuccess, so
                // code that reacts to onSuccess runs with consent already applied.
                syncGdprConsent();

                setSdkInitialized(true);

                initCallback.onSuccess(getPlatformName());
            }
        });
    }

    @Override
    public void showBanner(Activity activity, AdvertCallback callback) {
        // The callback is stored even if no banner is ready, so later click and collapse events
        // from bannerListener still reach it.
        setBannerCallback(callback);

        Logger.log("[AdvertAdaptermopub] Showing banner ad...");

        syncGdprConsent();

        // When the banner has not loaded yet, nothing is shown and the callback gets no event. A
        // later call is needed to show it.
        if (isBannerAdLoaded()) {
            BannerUtils.showBanner(activity, bannerView, bannerAlign);
            // Event code 4 is sent right after the view is placed.
            callback.onEvent(4, getPlatformName());
        }
    }

    @Override
    public boolean isBannerAdLoaded() {
        return isBannerLoaded();
    }

    @Override
    public void hideBanner(Activity activity) {
        Logger.log("[AdvertAdaptermopub] Hide banner ad...");
        if (bannerView != null) {
            // The view is kept, so showBanner can place it again without reloading.
            BannerUtils.hideBanner(activity, bannerView);
        }
    }

    @Override
    public void loadInterstitialAd(Activity activity, AdvertShowCallback callback) {
        setInterstitialShowCallback(callback);

        Logger.log("[AdvertAdaptermopub] Loading interstitial ad...");

        // The show callback is stored even when no interstitial exists, for example when the unit
        // id was empty. In that case nothing is loaded and the callback gets no result.
        if (interstitialAd != null) {
            interstitialAd.load();
        }
    }

    @Override
    public void showInterstitialAd(Activity activity, AdvertCallback callback) {
        setInterstitialCallback(callback);

        Logger.log("[AdvertAdaptermopub] Showing interstitial ad...");

        // Asks the SDK for its own ready state rather than reading the adapter's loaded flag.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show();
            // Cleared right after show, so isInterstitialAdLoaded reports false until the next
            // load succeeds.
            setInterstitialLoaded(false);
        }
    }

    @Override
    public boolean isInterstitialAdLoaded(Activity activity) {
        return isInterstitialLoaded();
    }

    @Override
    public void loadVideoAd(Activity activity, AdvertShowCallback callback) {
        setVideoShowCallback(callback);

        Logger.log("[AdvertAdaptermopub] Loading rewarded video ad...");

        // Consent is synced before each request, so a change in the user's choice applies to the
        // next video.
        syncGdprConsent();

        // videoUnitId is only assigned in initVideoAd.
        MoPubRewardedVideos.loadRewardedVideo(videoUnitId);
    }

    @Override
    public void showVideoAd(Activity activity, AdvertCallback callback) {
        setVideoCallback(callback);

        // Unlike the interstitial path, this relies on the adapter's flag set by the load listener
        // rather than asking the SDK.
        if (isVideoAdLoaded(activity)) {
            Logger.log("[AdvertAdaptermopub] Showing rewarded video ad...");

            MoPubRewardedVideos.showRewardedVideo(videoUnitId);
            // The flag is cleared right after show, so isVideoAdLoaded stays false until
            // another load succeeds.
            setVideoLoaded(false);
        }
    }

    @Override
    public boolean isVideoAdLoaded(Activity activity) {
        return isVideoLoaded();
    }

    // Passes the user's GDPR consent state on to MoPub
    private void syncGdprConsent() {
        // When no privacy settings are available, it only logs and leaves MoPub's current consent
        // state untouched.
        PrivacySettings gdprSettings = getPrivacySettings();
        if (gdprSettings != null) {
            PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
            personalInformationManager.getConsentData();
            // Consent is revoked explicitly when it is not given, so a grant from an earlier call
            // does not carry over.
            if (gdprSettings.hasUserConsent()) {
                personalInformationManager.grantConsent();
                Logger.log("[AdvertAdaptermopub] (GDPR) The user has consented");
            } else {
                personalInformationManager.revokeConsent();
                Logger.log("[AdvertAdaptermopub] (GDPR) The user has not consented");
            }
        } else {
            Logger.log("[AdvertAdaptermopub] Privacy Settings was not obtained");
        }
    }
}
