// Stand-in for AppLovin's AppLovinSdk (com.applovin:applovin-sdk), which no registry here serves:
// only the calls the code makes.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /** The stand-in has no mediation debugger to open. */
    public void showMediationDebugger() {
    }
}
