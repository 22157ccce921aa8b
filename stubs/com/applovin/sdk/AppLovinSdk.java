// Stand-in for AppLovin's AppLovinSdk (com.applovin:applovin-sdk), which no registry here serves:
// only the calls the code makes. initialize answers at once. Test switch: set
// AppLovinSdk.stubNoFill = true and every ad load (MAX or the plain SDK's) answers "no fill"
// (error 204).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    /** Test switch of this stand-in: loads fail with no fill while it is true. */
    public static volatile boolean stubNoFill = false;

    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinAdService adService = new AppLovinAdService();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        if (listener != null) {
            listener.onSdkInitialized(new AppLovinSdkConfiguration() {});
        }
    }

    /** The stand-in has no mediation debugger to open. */
    public void showMediationDebugger() {
    }
}
