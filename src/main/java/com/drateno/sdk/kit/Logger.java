/*
 * Sends every message at debug level under the tag Advert.
 */
package com.drateno.sdk.kit;

import android.util.Log;

/**
 * Writes the adapters' messages to Android's log under one tag.
 */
public final class Logger {
    public static final String TAG = "Advert";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
