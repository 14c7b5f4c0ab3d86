/*
 * Same shape as AdvertLoadCallback, so one object can implement both, as the tests' Answers does.
 */
package com.drateno.advert;

/**
 * Answers an interstitial or rewarded video load, with the same error types as AdvertLoadCallback.
 */
public interface AdvertShowCallback {
    void onSuccess(String platformName);

    void onFailed(int errorType, int errorCode, String message, String platformName);
}
