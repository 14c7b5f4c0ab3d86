/*
 * Each answer carries the adapter's platform name, so one callback object can serve several
 * adapters and still tell them apart.
 */
package com.drateno.advert;

/**
 * Answers an adapter's SDK start or ad setup. errorType 5: the id is missing from the config;
 * 6: the network reported an error. errorCode is the network's own code, 0 where it has none.
 */
public interface AdvertLoadCallback {
    void onSuccess(String platformName);

    void onFailed(int errorType, int errorCode, String message, String platformName);
}
