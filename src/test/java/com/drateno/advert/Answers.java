/*
 * Every callback becomes one line of text added to the list itself, so a test can compare the
 * whole sequence with one assertEquals. One onSuccess and one onFailed serve both
 * AdvertLoadCallback and AdvertShowCallback, since their signatures match.
 */
package com.drateno.advert;

import java.util.ArrayList;

/**
 * Plays the app's callbacks: records every answer and event an adapter gives, in order, as text.
 */
public class Answers extends ArrayList<String> implements AdvertLoadCallback, AdvertShowCallback, AdvertCallback {
    @Override
    public void onSuccess(String platformName) {
        add("success " + platformName);
    }

    @Override
    public void onFailed(int errorType, int errorCode, String message, String platformName) {
        // An empty message leaves two spaces, as in MoPub's offline answer "failed 6 2  Mopub".
        add("failed " + errorType + " " + errorCode + " " + message + " " + platformName);
    }

    @Override
    public void onEvent(int event, String platformName) {
        add("event " + event + " " + platformName);
    }
}
