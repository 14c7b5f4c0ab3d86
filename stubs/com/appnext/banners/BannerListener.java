// Stand-in for the Appnext SDK, which no registry serves: only what the adapter calls, answering at once.
package com.appnext.banners;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public interface BannerListener {
    void onAdLoaded(String placementId, AppnextAdCreativeType creativeType);

    void onAdClicked();

    void adImpression();

    void onError(AppnextError error);
}
