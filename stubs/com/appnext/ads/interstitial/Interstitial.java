// Stand-in for the Appnext SDK, which no registry serves: only what the adapter calls, answering at once.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {
    private final Context context;
    private final String placementId;
    private boolean loaded;
    private OnAdLoaded onAdLoaded;
    private OnAdOpened onAdOpened;
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;

    public Interstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onAdClicked = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void loadAd() {
        // Decided at once by Appnext.isOnline; the Appnext SDK fetches an ad and answers later.
        loaded = Appnext.isOnline(context);
        if (loaded) {
            if (onAdLoaded != null) onAdLoaded.adLoaded(placementId, AppnextAdCreativeType.STATIC);
        } else if (onAdError != null) {
            onAdError.adError(AppnextError.NO_CONNECTION);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** A loaded ad opens, plays, and is closed by the viewer; it is then spent. */
    public void showAd() {
        if (!loaded) return;
        loaded = false;
        if (onAdOpened != null) onAdOpened.adOpened();
        played();
        // Closed within showAd here; Appnext reports the close when the viewer leaves the ad.
        if (onAdClosed != null) onAdClosed.onAdClosed();
    }

    protected void played() {
    }
}
