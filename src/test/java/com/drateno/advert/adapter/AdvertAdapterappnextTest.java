/*
 * Checks the Appnext adapter on a Robolectric activity: SDK start, banner placement and events,
 * the rewarded video, release on destroy, and how the consent setting reaches Appnext. JUnit
 * builds a new test object for each test, so the adapter and Answers are fresh every time.
 * OnlineConfig and Appnext's params are static and outlive a test, which is why setUp rewrites the
 * ids and the consent test first clears the param. Only banner and video ids are set here; the
 * interstitial is covered in AdvertAdaptersTest.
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

import com.appnext.base.Appnext;
import com.drateno.advert.Answers;
import com.drateno.advert.banner.BannerUtils;
import com.drateno.advert.onlineconfig.OnlineConfig;
import com.drateno.advert.onlineconfig.OnlineConfig.AdPlatform;
import com.drateno.sdk.kit.PrivacySettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertAdapterappnextTest {
    private final Answers answers = new Answers();
    private final AdvertAdapterappnext adapter = new AdvertAdapterappnext();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnlineConfig.setConfigValue(AdPlatform.Platform_BannerAd, "Appnext", "ad_appnext_placementid_banner", "banner-1");
        OnlineConfig.setConfigValue(AdPlatform.Platform_VideoAd, "Appnext", "ad_appnext_placementid_video", "video-1");
        adapter.setPrivacySettings(new PrivacySettings(true));
    }

    @Test
    public void initSdkStartsAppnextWithConsent() {
        // Clears a value an earlier test may have left, so the check below proves that this
        // initSDK wrote true.
        Appnext.setParam("consent", null);
        adapter.initSDK(activity, answers);

        assertEquals(asList("success Appnext"), answers);
        assertTrue(adapter.isSdkInitialized());
        assertEquals("true", Appnext.getParam("consent"));
    }

    @Test
    public void bannerShowsAtItsAlignmentReportsClicksAndHides() {
        adapter.initBanner(activity, answers);
        assertTrue(adapter.isBannerInitialized());
        // Ready straight after initBanner, with no separate load call.
        assertTrue(adapter.isBannerAdLoaded());

        // 8 | 4 = 12, which BannerUtils turns into Gravity.TOP | Gravity.RIGHT.
        adapter.setBannerAlign(activity, BannerUtils.ALIGN_TOP | BannerUtils.ALIGN_RIGHT);
        adapter.showBanner(activity, answers);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        View banner = content.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.RIGHT, params.gravity);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.width);

        banner.performClick();
        adapter.hideBanner(activity);
        assertEquals(0, content.getChildCount());
        // First initBanner's success, then the show's event 4, then the click's event 2;
        // hideBanner adds nothing.
        assertEquals(asList("success Appnext", "event 4 Appnext", "event 2 Appnext"), answers);

        // A hidden banner can be shown again without another initBanner.
        adapter.showBanner(activity, answers);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void rewardedVideoLoadsPlaysToItsEndAndIsSpent() {
        adapter.initVideoAd(activity, answers);
        adapter.loadVideoAd(activity, answers);
        assertTrue(adapter.isVideoInitialized());
        assertTrue(adapter.isVideoAdLoaded(activity));

        adapter.showVideoAd(activity, answers);
        // The show spends the video, matching Interstitial.showAd clearing its loaded flag.
        assertFalse(adapter.isVideoAdLoaded(activity));
        // Init and load each answer success. The single show then gives shown (4), completed (5)
        // and closed (0), in the order showAd calls opened, played and closed.
        assertEquals(asList("success Appnext", "success Appnext", "event 4 Appnext", "event 5 Appnext", "event 0 Appnext"), answers);
    }

    @Test
    public void activityDestroyReleasesTheBanner() {
        adapter.onActivityCreate(activity);
        adapter.initBanner(activity, answers);
        adapter.showBanner(activity, answers);
        adapter.onActivityResume(activity);
        adapter.onActivityPause(activity);
        adapter.onActivityDestroy(activity);
        adapter.showBanner(activity, answers);
        // After destroy the adapter no longer counts the banner as loaded.
        assertFalse(adapter.isBannerAdLoaded());

        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        // Only initBanner's success and the first show's event are recorded. After destroy,
        // neither the second showBanner nor a click on the view left in the content reports
        // anything.
        assertEquals(asList("success Appnext", "event 4 Appnext"), answers);
    }

    @Test
    public void refusedConsentReachesAppnextAtStartBannerShowAndVideoLoad() {
        // Consent is flipped before each of three calls to show that each one passes the current
        // value on.
        adapter.setPrivacySettings(new PrivacySettings(false));
        adapter.initSDK(activity, answers);
        assertEquals("false", Appnext.getParam("consent"));

        adapter.setPrivacySettings(new PrivacySettings(true));
        // Runs without initBanner, so consent must be passed even when no banner was set up; the
        // same holds for loadVideoAd below.
        adapter.showBanner(activity, answers);
        assertEquals("true", Appnext.getParam("consent"));

        adapter.setPrivacySettings(new PrivacySettings(false));
        adapter.loadVideoAd(activity, answers);
        assertEquals("false", Appnext.getParam("consent"));
    }
}
