/*
 * Connects the Appnext ad library to the app's generic advertising adapter for banner,
 * interstitial and rewarded video ads. Each format has an init method that reads its placement ID
 * from online config, builds the library object and answers the load callback. A load call then
 * requests an ad, and library listeners set the inherited loaded flags and forward events to the
 * stored callbacks. Show methods display an ad only when it is loaded and clear the flag at once,
 * so another load is needed before the next show. The consent flag from privacy settings is passed
 * to the library at SDK init, before a video load and before a banner show.
 */
package com.drateno.advert.adapter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.core.callbacks.OnVideoEnded;
import com.drateno.advert.AdvertAdapter;
import com.drateno.advert.AdvertCallback;
import com.drateno.advert.AdvertLoadCallback;
import com.drateno.advert.AdvertShowCallback;
import com.drateno.advert.banner.BannerUtils;
import com.drateno.advert.onlineconfig.OnlineConfig;
import com.drateno.sdk.kit.Logger;
import com.drateno.sdk.kit.PrivacySettings;

/**
 * Loaded and initialized flags and the callbacks are kept in AdvertAdapter through its setters and
 * getters. This class holds only the three library objects and the banner alignment.
 */
public class AdvertAdapterappnext extends AdvertAdapter {
    /**
     * 横幅广告对象
     */
    private BannerView bannerView;
    /**
     * 插屏对象
     */
    private Interstitial interstitialAd;

    /**
     * 视频广告对象
     */
    private RewardedVideo rewardedVideoAd;

    /**
     * 横幅对齐方式
     */
    private int bannerAlign = 34;

    @Override
    public String getSdkVersion() {
        return "2.5.3.472";
    }

    @Override
    public String getAdapterVersion() {
        return "2.5.3.472";
    }

    /**
     * This name is passed as the platform tag in every success, failure and event callback below.
     */
    @Override
    public String getPlatformName() {
        return "Appnext";
    }

    /**
     * Nothing is needed at application start, because the library is started in initSDK with an
     * activity.
     */
    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // The banner is destroyed with the activity, but the field keeps its reference. The loaded
        // flag is cleared, so showBanner attaches it no more until initBanner loads a new one.
        if (bannerView != null) {
            bannerView.destroy();
            setBannerLoaded(false);
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    /**
     * A null callback returns before anything is built, so the video stays uninitialized. Only the
     * video object is created here; no ad is requested until loadVideoAd. An empty or missing
     * config value gives the same failure code 5 as the other init methods.
     */
    @Override
    public void initVideoAd(Activity activity, AdvertLoadCallback callback) {
        // 初始化视频广告
        if (callback == null) {
            return;
        }
        String placementId = OnlineConfig.getConfigValue(OnlineConfig.AdPlatform.Platform_VideoAd, "Appnext", "ad_appnext_placementid_video");
        if (TextUtils.isEmpty(placementId)) {
            Logger.log("[AdvertAdapterappnext] Initialize rewarded video ad failure, videoPlacementId is null");
            callback.onFailed(5, 0, "videoPlacementId is null", getPlatformName());
        } else {
            // 初始化视频广告对象
            rewardedVideoAd = new RewardedVideo(activity, placementId);
            // Listeners are attached right after construction and before any loadAd, so adLoaded
            // and adError always reach the loaded flag.
            setRewardedVideoCallbacks();
            setVideoInitialized(true);
            Logger.log("[AdvertAdapterappnext] Initialize rewarded video ad successful, videoPlacementId: " + placementId);
            callback.onSuccess(getPlatformName());
        }
    }

    @Override
    public void initSDK(Activity activity, AdvertLoadCallback callback) {
        // 初始化SDK
        if (callback == null) {
            return;
        }
        Appnext.init(activity);
        // Consent is set right after init, so the first ad requests already carry it.
        applyConsent();
        setSdkInitialized(true);
        callback.onSuccess(getPlatformName());
    }

    /**
     * Unlike the video and interstitial setup, this starts loading at once. The banner's loaded
     * flag is set later, by bannerListener.onAdLoaded, not here.
     */
    @Override
    public void initBanner(Activity activity, AdvertLoadCallback callback) {
        String bannerPlacementId = OnlineConfig.getConfigValue(OnlineConfig.AdPlatform.Platform_BannerAd, "Appnext", "ad_appnext_placementid_banner");
        if (TextUtils.isEmpty(bannerPlacementId)) {
            Logger.log("[AdvertAdapterappnext] Initialize banner ad failure, bannerPalcementId is null");
            callback.onFailed(5, 0, "bannerPalcementId is null", getPlatformName());
        } else {
            bannerView = new BannerView(activity);
            bannerView.setPlacementId(bannerPlacementId);
            bannerView.setBannerSize(BannerSize.BANNER);
            // The listener is set before loadAd so that a fast onAdLoaded or onError is not lost.
            bannerView.setBannerListener(bannerListener);
            bannerView.loadAd(new BannerAdRequest());
            // The initialized flag means the request was sent, not that a banner has arrived.
            setBannerInitialized(true);
            Logger.log("[AdvertAdapterappnext] Initialize banner ad successful, bannerPalcementId: " + bannerPlacementId);
            callback.onSuccess(getPlatformName());
        }
    }

    @Override
    public void initInterstitialAd(Activity activity, AdvertLoadCallback callback) {
        // As with video, a null callback leaves the interstitial object unbuilt and its flag
        // false.
        if (callback == null) {
            return;
        }

        String interstitialPlacementId = OnlineConfig.getConfigValue(OnlineConfig.AdPlatform.Platform_InterstitialAd, "Appnext", "ad_appnext_placementid_interstitial");
        if (TextUtils.isEmpty(interstitialPlacementId)) {
            Logger.log("[AdvertAdapterappnext] Initialize interstitial ad failure, interstitialPlacementId is null");
            callback.onFailed(5, 0, "interstitialPlacementId is null", getPlatformName());
        } else {
            // 初始化插屏广告对象
            interstitialAd = new Interstitial(activity, interstitialPlacementId);
            setInterstitialCallbacks();
            setInterstitialInitialized(true);
            Logger.log("[AdvertAdapterappnext] Initialize interstitial ad successful, interstitialPlacementId: " + interstitialPlacementId);
            callback.onSuccess(getPlatformName());
        }
    }

    /**
     * The callback is stored before the check, so the opened, clicked, closed and ended events of
     * this show reach it. If no ad is loaded, nothing is shown and no event is sent.
     */
    @Override
    public void showVideoAd(Activity activity, AdvertCallback callback) {
        setVideoCallback(callback);
        Logger.log("[AdvertAdapterappnext] Showing rewarded video ad...");
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.showAd();
            // The flag is cleared when the ad is shown. isVideoAdLoaded then returns false until a
            // later load fires adLoaded again.
            setVideoLoaded(false);
        }
    }

    /**
     * The value is only stored; it takes effect at the next showBanner, where it goes to
     * BannerUtils with the view.
     */
    @Override
    public void setBannerAlign(Activity activity, int align) {
        bannerAlign = align;
        Logger.log("[AdvertAdapterappnext] setBannerAlign, align:" + align);
    }

    @Override
    public void showBanner(Activity activity, AdvertCallback callback) {
        setBannerCallback(callback);
        Logger.log("[AdvertAdapterappnext] Showing banner ad...");
        // Consent is set again before the banner is attached, in case privacy settings changed
        // since init.
        applyConsent();
        if (isBannerAdLoaded()) {
            BannerUtils.showBanner(activity, bannerView, bannerAlign);
            // The showed code 4 is sent here when the view is attached. The adImpression listener
            // sends it as well, so a caller may receive it twice for one banner.
            callback.onEvent(4, getPlatformName());
        }
    }

    @Override
    public boolean isBannerAdLoaded() {
        return isBannerLoaded();
    }

    /**
     * The null check covers the case where initBanner never built a view. The loaded flag is left
     * as it is, so a later showBanner can attach the same banner again.
     */
    @Override
    public void hideBanner(Activity activity) {
        Logger.log("[AdvertAdapterappnext] Hide banner ad...");
        if (bannerView != null) {
            BannerUtils.hideBanner(activity, bannerView);
        }
    }

    /**
     * This follows the same pattern as showVideoAd: store the event callback, show only if the
     * library reports an ad loaded, then clear the loaded flag.
     */
    @Override
    public void showInterstitialAd(Activity activity, AdvertCallback callback) {
        setInterstitialCallback(callback);
        Logger.log("[AdvertAdapterappnext] Showing interstitial ad...");
        // 展示广告
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.showAd();
            setInterstitialLoaded(false);
        }
    }

    /**
     * The show callback stored here is answered later, from adLoaded with onSuccess or from
     * adError with onFailed code 6. If initVideoAd has not built the object, no request is made
     * and the callback gets no answer.
     */
    @Override
    public void loadVideoAd(Activity activity, AdvertShowCallback callback) {
        setVideoShowCallback(callback);
        Logger.log("[AdvertAdapterappnext] Loading rewarded video ad...");
        applyConsent();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.loadAd();
        }
    }

    @Override
    public boolean isInterstitialAdLoaded(Activity activity) {
        return isInterstitialLoaded();
    }

    @Override
    public boolean isVideoAdLoaded(Activity activity) {
        return isVideoLoaded();
    }

    /**
     * Unlike loadVideoAd, consent is not set here, so the value from the last applyConsent call
     * still applies.
     */
    @Override
    public void loadInterstitialAd(Activity activity, AdvertShowCallback callback) {
        setInterstitialShowCallback(callback);
        Logger.log("[AdvertAdapterappnext] Loading interstitial ad...");
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }


    /**
     * Banner广告回调
     */
    private final BannerListener bannerListener = new BannerListener() {
        // This only sets the flag. No callback is answered, because initBanner has already
        // reported success.
        @Override
        public void onAdLoaded(String placementId, AppnextAdCreativeType creativeType) {
            Logger.log("[AdvertAdapterappnext] BannerAd onAdLoaded");
            setBannerLoaded(true);
        }

        @Override
        public void onAdClicked() {
            Logger.log("[AdvertAdapterappnext] BannerAd onAdClicked");
            if (getBannerCallback() != null) {
                // 2: clicked
                getBannerCallback().onEvent(2, getPlatformName());
            }
        }

        @Override
        public void adImpression() {
            Logger.log("[AdvertAdapterappnext] BannerAd adImpression");
            if (getBannerCallback() != null) {
                // 4: showed
                getBannerCallback().onEvent(4, getPlatformName());
            }
        }

        // Clearing the flag makes showBanner do nothing until a later banner load succeeds.
        @Override
        public void onError(AppnextError error) {
            Logger.log("[AdvertAdapterappnext] BannerAd onError, reason: " + error.getErrorMessage());
            setBannerLoaded(false);
        }
    };

    /**
     * 插屏广告回调
     */
    private void setInterstitialCallbacks() {
        // Both the flag and the load callback are updated here, which completes a
        // loadInterstitialAd request.
        interstitialAd.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String placementId, AppnextAdCreativeType creativeType) {
                Logger.log("[AdvertAdapterappnext] InterstitialAd adLoaded");
                setInterstitialLoaded(true);
                if (getInterstitialShowCallback() != null) {
                    getInterstitialShowCallback().onSuccess(getPlatformName());
                }
            }
        });

        // For interstitials the open is only logged. Unlike video, no showed event goes to the
        // caller.
        interstitialAd.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                Logger.log("[AdvertAdapterappnext] InterstitialAd adOpened");
            }
        });

        interstitialAd.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                Logger.log("[AdvertAdapterappnext] InterstitialAd adClicked");
                if (getInterstitialCallback() != null) {
                    getInterstitialCallback().onEvent(2, getPlatformName());
                }
            }
        });

        interstitialAd.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                Logger.log("[AdvertAdapterappnext] InterstitialAd onAdClosed");
                if (getInterstitialCallback() != null) {
                    // 0: closed
                    getInterstitialCallback().onEvent(0, getPlatformName());
                }
            }
        });

        // The error goes to the load callback, not the event callback, so a caller learns of it as
        // a failed load with code 6.
        interstitialAd.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                Logger.log("[AdvertAdapterappnext] InterstitialAd adError, reason: " + error);
                setInterstitialLoaded(false);
                if (getInterstitialShowCallback() != null) {
                    getInterstitialShowCallback().onFailed(6, 0, error, getPlatformName());
                }
            }
        });
    }


    /**
     * 视频广告回调
     */
    private void setRewardedVideoCallbacks() {
        // These listeners mirror the interstitial ones, but here opening the ad also reports code
        // 4 and the end of the video is reported as well.
        rewardedVideoAd.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String placementId, AppnextAdCreativeType creativeType) {
                Logger.log("[AdvertAdapterappnext] VideoAd adLoaded");
                setVideoLoaded(true);
                if (getVideoShowCallback() != null) {
                    getVideoShowCallback().onSuccess(getPlatformName());
                }
            }
        });

        // For video, opening counts as the showed event, code 4, sent to the callback stored by
        // showVideoAd.
        rewardedVideoAd.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                Logger.log("[AdvertAdapterappnext] VideoAd adOpened");
                if (getVideoCallback() != null) {
                    getVideoCallback().onEvent(4, getPlatformName());
                }
            }
        });

        rewardedVideoAd.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                Logger.log("[AdvertAdapterappnext] VideoAd adClicked");
                if (getVideoCallback() != null) {
                    getVideoCallback().onEvent(2, getPlatformName());
                }
            }
        });

        rewardedVideoAd.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                Logger.log("[AdvertAdapterappnext] VideoAd onAdClosed");
                if (getVideoCallback() != null) {
                    getVideoCallback().onEvent(0, getPlatformName());
                }
            }
        });

        // The flag is cleared and code 6 goes to the load callback, the same as the interstitial
        // error path.
        rewardedVideoAd.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                Logger.log("[AdvertAdapterappnext] VideoAd adError, error: " + error);
                setVideoLoaded(false);
                if (getVideoShowCallback() != null) {
                    getVideoShowCallback().onFailed(6, 0, error, getPlatformName());
                }
            }
        });

        // This is separate from onAdClosed, so a caller can get code 5 and, in its own callback,
        // code 0 for one show.
        rewardedVideoAd.setOnVideoEndedCallback(new OnVideoEnded() {
            @Override
            public void videoEnded() {
                Logger.log("[AdvertAdapterappnext] VideoAd videoEnded");
                if (getVideoCallback() != null) {
                    // 5: video completed
                    getVideoCallback().onEvent(5, getPlatformName());
                }
            }
        });
    }

    /**
     * 应用用户同意信息
     */
    private void applyConsent() {
        // The library gets the string "true" or "false" under the key "consent". When no settings
        // are available, the library parameter is not changed, so any earlier value stays in
        // force.
        final PrivacySettings privacySettings = getPrivacySettings();
        if (privacySettings != null) {
            Appnext.setParam("consent", String.valueOf(privacySettings.hasUserConsent()));
            if (privacySettings.hasUserConsent()) {
                Logger.log("[AdvertAdapterappnext] (GDPR) The user has consented");
            } else {
                Logger.log("[AdvertAdapterappnext] (GDPR) The user has not consented");
            }
        } else {
            Logger.log("[AdvertAdapterappnext] Privacy Settings was not obtained");
        }
    }
}
