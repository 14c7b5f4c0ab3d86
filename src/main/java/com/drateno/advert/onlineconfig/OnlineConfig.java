/*
 * Keeps the ids in one static map whose key is the text "type/network/key", so every caller in the
 * process shares them and a later set replaces an earlier one. Both methods are synchronized on
 * the class.
 */
package com.drateno.advert.onlineconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad ids that the app's online config delivered, held in memory per ad type, network and key.
 * The app hands them over with setConfigValue; the adapters read them with getConfigValue.
 */
public final class OnlineConfig {
    public enum AdPlatform {
        Platform_BannerAd,
        Platform_InterstitialAd,
        Platform_VideoAd
    }

    private static final Map<String, String> values = new HashMap<>();

    private OnlineConfig() {
    }

    /**
     * Platform_BannerAd, "Mopub", "ad_mopub_banner_id" gives
     * "Platform_BannerAd/Mopub/ad_mopub_banner_id"; a null name or key becomes the text null.
     */
    private static String entry(AdPlatform adPlatform, String platformName, String key) {
        return adPlatform.name() + "/" + platformName + "/" + key;
    }

    /**
     * @return the value held for that ad type, network and key, or null
     */
    public static synchronized String getConfigValue(AdPlatform adPlatform, String platformName, String key) {
        return values.get(entry(adPlatform, platformName, key));
    }

    public static synchronized void setConfigValue(AdPlatform adPlatform, String platformName, String key, String value) {
        // A null value is stored and reads back as null, just like a key that was never set.
        values.put(entry(adPlatform, platformName, key), value);
    }
}
