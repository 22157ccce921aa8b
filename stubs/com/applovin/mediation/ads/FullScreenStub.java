// Part of the AppLovin MAX stand-in (com.applovin:applovin-sdk): what MaxInterstitialAd and
// MaxAppOpenAd share. A load answers on the main thread: a placeholder ad, or "no fill" (204)
// while AppLovinSdk.stubNoFill is set. Showing covers the activity with a solid block marked
// "Ad" and a "Close" button; tapping the block is a click, Close hides the ad.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

abstract class FullScreenStub {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd ad;

    FullScreenStub(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (AppLovinSdk.stubNoFill) {
                listener.onAdLoadFailed(adUnitId, PlaceholderAd.NO_FILL);
                return;
            }
            ad = new PlaceholderAd(adUnitId);
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    void showIn(Activity activity) {
        final MaxAd shown = ad;
        ad = null;
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout block = new FrameLayout(activity);
        block.setBackgroundColor(0xFF37474F);
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        block.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(activity);
        close.setText("Close");
        block.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        block.setOnClickListener(v -> listener.onAdClicked(shown));
        close.setOnClickListener(v -> {
            root.removeView(block);
            listener.onAdHidden(shown);
        });
        root.addView(block, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdDisplayed(shown);
    }

    public void destroy() {
        ad = null;
        listener = null;
    }
}
