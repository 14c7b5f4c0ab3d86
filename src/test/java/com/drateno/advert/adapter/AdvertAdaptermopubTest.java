/*
 * Runs the Appnext adapter's checks against the MoPub adapter, reading consent back through
 * MoPub's personal information manager. Here the rewarded video is tested after initSDK, and
 * destroy must also stop later video loads from answering. As with Appnext, ids live in static
 * OnlineConfig and setUp rewrites them for each test.
 */
package com.drateno.advert.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drateno.advert.Answers;
import com.drateno.advert.banner.BannerUtils;
import com.drateno.advert.onlineconfig.OnlineConfig;
import com.drateno.advert.onlineconfig.OnlineConfig.AdPlatform;
import com.drateno.sdk.kit.PrivacySettings;
import com.mopub.common.MoPub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertAdaptermopubTest {
    private final Answers answers = new Answers();
    private final AdvertAdaptermopub adapter = new AdvertAdaptermopub();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnlineConfig.setConfigValue(AdPlatform.Platform_BannerAd, "Mopub", "ad_mopub_banner_id", "banner-1");
        OnlineConfig.setConfigValue(AdPlatform.Platform_VideoAd, "Mopub", "ad_mopub_video_id", "video-1");
        adapter.setPrivacySettings(new PrivacySettings(true));
    }

    @Test
    public void initSdkStartsMoPubWithConsent() {
        // Revokes first so the assertion below proves that this initSDK granted consent.
        MoPub.getPersonalInformationManager().revokeConsent();
        adapter.initSDK(activity, answers);

        assertEquals(asList("success Mopub"), answers);
        assertTrue(adapter.isSdkInitialized());
        assertTrue(MoPub.getPersonalInformationManager().getConsentData());
    }

    @Test
    public void bannerShowsAtItsAlignmentReportsClicksAndHides() {
        adapter.initBanner(activity, answers);
        assertTrue(adapter.isBannerInitialized());
        assertTrue(adapter.isBannerAdLoaded());

        // 1 | 16 = 17, which BannerUtils turns into Gravity.LEFT | Gravity.CENTER_VERTICAL.
        adapter.setBannerAlign(activity, BannerUtils.ALIGN_LEFT | BannerUtils.ALIGN_CENTER_VERTICAL);
        adapter.showBanner(activity, answers);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        View banner = content.getChildAt(0);
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        banner.performClick();
        adapter.hideBanner(activity);
        assertEquals(0, content.getChildCount());
        // initBanner's success, the show's event 4, then the click's event 2; hideBanner reports
        // nothing.
        assertEquals(asList("success Mopub", "event 4 Mopub", "event 2 Mopub"), answers);
    }

    @Test
    public void rewardedVideoLoadsPlaysToItsEndAndIsSpent() {
        // Starts the SDK before the video, unlike the Appnext video test, so three successes come
        // before any event.
        adapter.initSDK(activity, answers);
        adapter.initVideoAd(activity, answers);
        adapter.loadVideoAd(activity, answers);
        assertTrue(adapter.isVideoInitialized());
        assertTrue(adapter.isVideoAdLoaded(activity));

        adapter.showVideoAd(activity, answers);
        assertFalse(adapter.isVideoAdLoaded(activity));
        adapter.showVideoAd(activity, answers);
        // The three successes are initSDK, initVideoAd and loadVideoAd. The show gives completed
        // (5) then closed (0), with no shown (4), unlike Appnext. The second show on a spent video
        // adds nothing.
        assertEquals(asList("success Mopub", "success Mopub", "success Mopub", "event 5 Mopub", "event 0 Mopub"), answers);
    }

    @Test
    public void activityDestroyReleasesTheBannerAndTheRewardedListener() {
        adapter.onActivityCreate(activity);
        adapter.initSDK(activity, answers);
        adapter.initBanner(activity, answers);
        adapter.initVideoAd(activity, answers);
        adapter.showBanner(activity, answers);
        adapter.onActivityResume(activity);
        adapter.onActivityPause(activity);
        adapter.onActivityDestroy(activity);
        adapter.showBanner(activity, answers);
        assertFalse(adapter.isBannerAdLoaded());

        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        // After destroy, loadVideoAd neither answers nor loads.
        adapter.loadVideoAd(activity, answers);
        assertFalse(adapter.isVideoAdLoaded(activity));
        // The successes are initSDK, initBanner and initVideoAd, and event 4 comes from the show
        // before destroy. Neither the later showBanner nor the click adds anything.
        assertEquals(asList("success Mopub", "success Mopub", "success Mopub", "event 4 Mopub"), answers);
    }

    @Test
    public void refusedConsentReachesMoPubAtStartBannerShowAndVideoLoad() {
        adapter.setPrivacySettings(new PrivacySettings(false));
        adapter.initSDK(activity, answers);
        // initSDK passes refused consent too, not just a grant.
        assertFalse(MoPub.getPersonalInformationManager().getConsentData());

        adapter.setPrivacySettings(new PrivacySettings(true));
        adapter.showBanner(activity, answers);
        assertTrue(MoPub.getPersonalInformationManager().getConsentData());

        adapter.setPrivacySettings(new PrivacySettings(false));
        adapter.loadVideoAd(activity, answers);
        assertFalse(MoPub.getPersonalInformationManager().getConsentData());
    }
}
