// Part of the AppLovin MAX stand-in (com.applovin:applovin-sdk): the placeholder ad, its "no fill"
// error (204, while AppLovinSdk.stubNoFill is set), the solid block marked "Ad" that banner and
// native ads show, and the full-screen cover of interstitial, app-open and rewarded ads (a solid
// block marked "Ad" with a "Close" button over an activity). Like the SDK, full-screen ads that are
// not handed an activity show over the one in front, followed through the application's lifecycle
// callbacks.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public final class PlaceholderAd implements MaxAd {
    private static Activity front;
    private static boolean tracking;

    private final String adUnitId;

    public PlaceholderAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public double getRevenue() {
        return 0;
    }

    public static final MaxError NO_FILL = new MaxError() {
        public int getCode() {
            return 204;
        }

        public String getMessage() {
            return "No Fill";
        }
    };

    public static View block(Context context) {
        TextView block = new TextView(context);
        block.setText("Ad");
        block.setGravity(Gravity.CENTER);
        block.setTextColor(Color.WHITE);
        block.setBackgroundColor(0xFF37474F);
        block.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return block;
    }

    /** Starts following the activity in front, as the SDK does once it has the application. */
    public static synchronized void trackFront(Context context) {
        if (tracking) {
            return;
        }
        tracking = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    public void onActivityCreated(Activity a, Bundle b) {}
                    public void onActivityStarted(Activity a) {}
                    public void onActivityResumed(Activity a) { front = a; }
                    public void onActivityPaused(Activity a) {}
                    public void onActivityStopped(Activity a) {}
                    public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                    public void onActivityDestroyed(Activity a) { if (front == a) front = null; }
                });
    }

    /** The resumed activity, null when none is. */
    public static Activity front() {
        return front;
    }

    /** Covers [activity] with the ad: tapping the block is [onClick], Close removes it and runs [onClose]. */
    public static void cover(Activity activity, Runnable onClick, Runnable onClose) {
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
        block.setOnClickListener(v -> onClick.run());
        close.setOnClickListener(v -> {
            root.removeView(block);
            onClose.run();
        });
        root.addView(block, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
