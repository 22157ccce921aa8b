/*
 * Sizes a Google media view to a 1.91:1 width-to-height ratio once layout gives it a width, then
 * stops listening. Example: a width of 382 px gives a height of 200.
 */
package com.mopub.nativeads;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.nativead.MediaView;

public final class AspectRatioLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MediaView mediaView;

    AspectRatioLayoutListener(com.google.android.gms.ads.nativead.MediaView nativeAdView) {
        mediaView = nativeAdView;
    }

    public void onGlobalLayout() {
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        layoutParams.height = (int) (mediaView.getWidth() / 1.91F); //图片限制为 1.91:1
        mediaView.setLayoutParams(layoutParams);
        // Before layout the width is 0, which gives a height of 0, so the listener stays
        // registered until a real width produces a height above 1.
        if (layoutParams.height > 1) {
            mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
