// Stand-in for the MoPub SDK, which no registry serves: only what the adapter calls, answering at once.
package com.mopub.mobileads;

import android.text.TextUtils;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class MoPubRewardedVideos {
    private static final Set<String> loadedUnits = new HashSet<>();
    private static MoPubRewardedVideoListener listener;

    private MoPubRewardedVideos() {
    }

    /** Null clears the listener; nothing is reported then. */
    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        MoPubRewardedVideos.listener = listener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        MoPubErrorCode error = null;
        if (TextUtils.isEmpty(adUnitId)) {
            error = MoPubErrorCode.MISSING_AD_UNIT_ID;
        } else if (MoPub.getContext() == null) {
            error = MoPubErrorCode.SDK_NOT_STARTED;
        } else if (!MoPub.isOnline(MoPub.getContext())) {
            error = MoPubErrorCode.NO_CONNECTION;
        }
        if (error == null) {
            loadedUnits.add(adUnitId);
            if (listener != null) listener.onRewardedVideoLoadSuccess(adUnitId);
        } else {
            loadedUnits.remove(adUnitId);
            if (listener != null) listener.onRewardedVideoLoadFailure(adUnitId, error);
        }
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loadedUnits.contains(adUnitId);
    }

    /** A loaded video starts, plays to its end, earns its reward and is closed; it is then gone. */
    public static void showRewardedVideo(String adUnitId) {
        // MoPub reports completion and close only as the viewer finishes and closes the video;
        // here all three fire at once, and without a listener the video is just used up.
        if (!loadedUnits.remove(adUnitId) || listener == null) return;
        listener.onRewardedVideoStarted(adUnitId);
        listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
        listener.onRewardedVideoClosed(adUnitId);
    }
}
