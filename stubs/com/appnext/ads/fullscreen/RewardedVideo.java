// Stand-in for the Appnext SDK, which no registry serves: only what the adapter calls, answering at once.
package com.appnext.ads.fullscreen;

import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnVideoEnded;

/** Loads and shows like an interstitial, and plays its video to the end. */
public class RewardedVideo extends Interstitial {
    private OnVideoEnded onVideoEnded;

    public RewardedVideo(Context context, String placementId) {
        super(context, placementId);
    }

    public void setOnVideoEndedCallback(OnVideoEnded callback) {
        onVideoEnded = callback;
    }

    @Override
    protected void played() {
        // Ends at once on every show; Appnext waits for playback to finish.
        if (onVideoEnded != null) onVideoEnded.videoEnded();
    }
}
