// Stand-in for the Appnext SDK, which no registry serves: only what the adapter calls, answering at once.
package com.appnext.banners;

import android.content.Context;
import android.widget.FrameLayout;

import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class BannerView extends FrameLayout {
    private String placementId;
    private BannerListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /** The stand-in draws no ad, so the size changes nothing. */
    public void setBannerSize(BannerSize bannerSize) {
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * Appnext fetches a banner over the network and reports later; here the result comes from the
     * connection check alone.
     */
    public void loadAd(BannerAdRequest request) {
        if (listener == null) return;
        if (Appnext.isOnline(getContext())) {
            listener.onAdLoaded(placementId, AppnextAdCreativeType.STATIC);
        } else {
            listener.onError(new AppnextError(AppnextError.NO_CONNECTION));
        }
    }

    @Override
    public boolean performClick() {
        if (listener != null) listener.onAdClicked();
        return super.performClick();
    }

    /** A destroyed banner reports nothing more. */
    public void destroy() {
        listener = null;
    }
}
