/*
 * Runs each scenario once per adapter in a loop, each with its own Answers. A failing assertion
 * therefore stops at the first adapter that breaks, and the other one goes unchecked. setUp writes
 * an id for every format of both networks. Some tests overwrite the ids with empty or null values,
 * or make the device look offline through Robolectric's ConnectivityManager shadow.
 */
package com.drateno.advert.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.drateno.advert.AdvertAdapter;
import com.drateno.advert.Answers;
import com.drateno.advert.onlineconfig.OnlineConfig;
import com.drateno.advert.onlineconfig.OnlineConfig.AdPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The interstitial job and the error paths, the same for both adapters, each run through both. */
@RunWith(RobolectricTestRunner.class)
public class AdvertAdaptersTest {
    private final AdvertAdapter[] adapters = {new AdvertAdapterappnext(), new AdvertAdaptermopub()};
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same id text serves every format; only whether an id is present matters here.
        configure("Appnext", "ad_appnext_placementid_banner", "ad_appnext_placementid_interstitial", "ad_appnext_placementid_video", "id");
        configure("Mopub", "ad_mopub_banner_id", "ad_mopub_interstitial_id", "ad_mopub_video_id", "id");
    }

    private static void configure(String platform, String banner, String interstitial, String video, String id) {
        OnlineConfig.setConfigValue(AdPlatform.Platform_BannerAd, platform, banner, id);
        OnlineConfig.setConfigValue(AdPlatform.Platform_InterstitialAd, platform, interstitial, id);
        OnlineConfig.setConfigValue(AdPlatform.Platform_VideoAd, platform, video, id);
    }

    @Test
    public void interstitialLoadsShowsAndIsSpent() {
        for (AdvertAdapter adapter : adapters) {
            Answers answers = new Answers();
            adapter.initInterstitialAd(activity, answers);
            adapter.loadInterstitialAd(activity, answers);
            assertTrue(adapter.isInterstitialInitialized());
            assertTrue(adapter.isInterstitialAdLoaded(activity));

            adapter.showInterstitialAd(activity, answers);
            assertFalse(adapter.isInterstitialAdLoaded(activity));
            adapter.showInterstitialAd(activity, answers);
            String platform = adapter.getPlatformName();
            // The expected entries are init success, load success and one close event. Neither
            // network reports a shown event for an interstitial, and the second show on a spent ad
            // adds nothing.
            assertEquals(asList("success " + platform, "success " + platform, "event 0 " + platform), answers);
        }
    }

    @Test
    public void missingIdsAnswerFiveAndSetNothingUp() {
        // Appnext gets empty ids and MoPub null ones, so both forms of a missing id are covered.
        configure("Appnext", "ad_appnext_placementid_banner", "ad_appnext_placementid_interstitial", "ad_appnext_placementid_video", "");
        configure("Mopub", "ad_mopub_banner_id", "ad_mopub_interstitial_id", "ad_mopub_video_id", null);
        for (AdvertAdapter adapter : adapters) {
            Answers answers = new Answers();
            adapter.initBanner(activity, answers);
            adapter.initInterstitialAd(activity, answers);
            adapter.initVideoAd(activity, answers);

            assertEquals(3, answers.size());
            for (String answer : answers) {
                // indexOf of 0 checks the prefix: type 5, code 0. The message must end with "is
                // null" and the platform name, even where the id was empty rather than null.
                assertEquals(answer, 0, answer.indexOf("failed 5 0 "));
                assertTrue(answer, answer.endsWith(" is null " + adapter.getPlatformName()));
            }
            // Fails if any one of the three formats was marked initialized.
            assertFalse(adapter.isBannerInitialized() || adapter.isInterstitialInitialized() || adapter.isVideoInitialized());
        }
    }

    @Test
    public void offlineLoadsFailWithSixAndShowNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how this test makes the device offline for both networks.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (AdvertAdapter adapter : adapters) {
            Answers answers = new Answers();
            adapter.initSDK(activity, answers);
            adapter.initBanner(activity, answers);
            adapter.showBanner(activity, answers);
            adapter.initInterstitialAd(activity, answers);
            adapter.loadInterstitialAd(activity, answers);
            adapter.initVideoAd(activity, answers);
            adapter.loadVideoAd(activity, answers);

            String platform = adapter.getPlatformName();
            // Appnext fails with code 0 and the message No internet connection. MoPub fails with
            // code 2 and an empty message, which leaves a double space.
            String failure = platform.equals("Appnext") ? "failed 6 0 No internet connection " : "failed 6 2  ";
            // The three successes come from initSDK, initBanner and initInterstitialAd. showBanner
            // records nothing offline, and each load fails with type 6 right after its init.
            assertEquals(asList("success " + platform, "success " + platform, "success " + platform,
                    failure + platform, "success " + platform, failure + platform), answers);
            assertFalse(adapter.isBannerAdLoaded() || adapter.isInterstitialAdLoaded(activity) || adapter.isVideoAdLoaded(activity));
            // Even though initBanner answered success, no banner view was added.
            assertEquals(0, content.getChildCount());
        }
    }

    @Test
    public void nullCallbackSetsNothingUp() {
        for (AdvertAdapter adapter : adapters) {
            // These calls must return without throwing, and the check below expects none of them
            // to mark its part initialized.
            adapter.initSDK(activity, null);
            adapter.initInterstitialAd(activity, null);
            adapter.initVideoAd(activity, null);

            assertFalse(adapter.isSdkInitialized() || adapter.isInterstitialInitialized() || adapter.isVideoInitialized());
        }
    }
}
