// Stand-in for AppLovin MAX's MaxAppOpenAd (com.applovin:applovin-sdk): loads a placeholder (or
// "no fill" while AppLovinSdk.stubNoFill is set), see FullScreenStub. Like the SDK it shows over
// the activity in front, which it follows through the application's lifecycle callbacks.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class MaxAppOpenAd extends FullScreenStub {
    private static Activity front;
    private static boolean tracking;

    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId);
        synchronized (MaxAppOpenAd.class) {
            if (!tracking) {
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
        }
    }

    public void showAd(String placement) {
        if (front != null) {
            showIn(front);
        }
    }
}
