/*
 * Adds a banner view to the activity's android.R.id.content frame at wrap-content size, with a
 * gravity built from the alignment bits. Hiding removes the view from whatever parent holds it.
 * showBanner always detaches first, so a second call moves the view rather than adding it twice.
 */
package com.drateno.advert.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a banner on an activity's content frame and takes it off again. The alignment is a set of
 * the bits below; the adapters' default, 34, is bottom and horizontally centred.
 */
public final class BannerUtils {
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_CENTER_HORIZONTAL = 2;
    public static final int ALIGN_RIGHT = 4;
    public static final int ALIGN_TOP = 8;
    public static final int ALIGN_CENTER_VERTICAL = 16;
    public static final int ALIGN_BOTTOM = 32;

    private BannerUtils() {
    }

    public static void showBanner(Activity activity, View banner, int align) {
        // addView throws if the view already has a parent, so detaching first lets a banner that
        // is already up be shown again, for example with a new alignment.
        detach(banner);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity(align));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(banner, params);
    }

    public static void hideBanner(Activity activity, View banner) {
        detach(banner);
    }

    private static void detach(View banner) {
        // A banner that was never shown has a null parent, so nothing is removed.
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    /**
     * Each bit maps onto one Gravity flag and the flags are ORed together. For example, ALIGN_TOP
     * | ALIGN_RIGHT = 12 gives Gravity.TOP | Gravity.RIGHT, and 0 gives gravity 0, which
     * FrameLayout lays out at top-left.
     */
    private static int gravity(int align) {
        int gravity = 0;
        if ((align & ALIGN_LEFT) != 0) gravity |= Gravity.LEFT;
        if ((align & ALIGN_CENTER_HORIZONTAL) != 0) gravity |= Gravity.CENTER_HORIZONTAL;
        if ((align & ALIGN_RIGHT) != 0) gravity |= Gravity.RIGHT;
        if ((align & ALIGN_TOP) != 0) gravity |= Gravity.TOP;
        if ((align & ALIGN_CENTER_VERTICAL) != 0) gravity |= Gravity.CENTER_VERTICAL;
        if ((align & ALIGN_BOTTOM) != 0) gravity |= Gravity.BOTTOM;
        return gravity;
    }
}
