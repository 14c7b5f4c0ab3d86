/*
 * Runs both adapters in turn on one Robolectric activity after loading their ids into
 * OnlineConfig. A single Answers prints each entry as it is added, and ShadowLog sends the
 * adapters' log lines to standard output too. The run is read as a log: nothing in it is asserted,
 * so it passes whatever the adapters answer unless one throws.
 */
package com.drateno.advert;

import android.app.Activity;

import com.drateno.advert.adapter.AdvertAdapterappnext;
import com.drateno.advert.adapter.AdvertAdaptermopub;
import com.drateno.advert.banner.BannerUtils;
import com.drateno.advert.onlineconfig.OnlineConfig;
import com.drateno.advert.onlineconfig.OnlineConfig.AdPlatform;
import com.drateno.sdk.kit.PrivacySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's example: plays the app's part and drives both adapters through every job, printing
 * each answer and event. The MoPub banner id is left empty, so its code-5 answer shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertExample {
    @Test
    public void run() {
        // Set before any adapter runs, so that every Log call from then on is echoed to
        // System.out.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnlineConfig.setConfigValue(AdPlatform.Platform_BannerAd, "Appnext", "ad_appnext_placementid_banner", "appnext-banner");
        OnlineConfig.setConfigValue(AdPlatform.Platform_InterstitialAd, "Appnext", "ad_appnext_placementid_interstitial", "appnext-interstitial");
        OnlineConfig.setConfigValue(AdPlatform.Platform_VideoAd, "Appnext", "ad_appnext_placementid_video", "appnext-video");
        OnlineConfig.setConfigValue(AdPlatform.Platform_BannerAd, "Mopub", "ad_mopub_banner_id", "");
        OnlineConfig.setConfigValue(AdPlatform.Platform_InterstitialAd, "Mopub", "ad_mopub_interstitial_id", "mopub-interstitial");
        OnlineConfig.setConfigValue(AdPlatform.Platform_VideoAd, "Mopub", "ad_mopub_video_id", "mopub-video");

        // Overriding add makes every callback of Answers print, since each one records through
        // add, and leaves what is recorded unchanged.
        Answers answers = new Answers() {
            @Override
            public boolean add(String answer) {
                System.out.println("==> " + answer);
                return super.add(answer);
            }
        };
        // Both adapters share one Answers, so the printed lines tell them apart only by the
        // platform name at their end.
        for (AdvertAdapter adapter : new AdvertAdapter[]{new AdvertAdapterappnext(), new AdvertAdaptermopub()}) {
            adapter.setPrivacySettings(new PrivacySettings(true));
            adapter.initSDK(activity, answers);
            adapter.initBanner(activity, answers);
            adapter.setBannerAlign(activity, BannerUtils.ALIGN_BOTTOM | BannerUtils.ALIGN_CENTER_HORIZONTAL);
            adapter.showBanner(activity, answers);
            adapter.hideBanner(activity);
            adapter.initInterstitialAd(activity, answers);
            adapter.loadInterstitialAd(activity, answers);
            // Printed between load and show, so the output shows the ad ready before the show
            // spends it.
            System.out.println("==> interstitial loaded: " + adapter.isInterstitialAdLoaded(activity));
            adapter.showInterstitialAd(activity, answers);
            adapter.initVideoAd(activity, answers);
            adapter.loadVideoAd(activity, answers);
            System.out.println("==> video loaded: " + adapter.isVideoAdLoaded(activity));
            adapter.showVideoAd(activity, answers);
            // Called last, so each adapter tears down before the next one uses the same activity.
            adapter.onActivityDestroy(activity);
        }
    }
}
