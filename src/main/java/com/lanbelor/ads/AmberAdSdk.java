/*
 * Holds the one process-wide ad SDK object behind an abstract API. getInstance builds it lazily
 * under a class lock, and every later call returns that same object. The abstract methods cover
 * the context and initial settings, the platform creators and manager factory, ad-choices
 * placement, bidding ecpm factors, logging, and the consent and privacy-options forms.
 */
package com.lanbelor.ads;

import android.content.Context;

import java.util.Map;
import java.util.logging.Level;

import app.core.AdComplianceService;
import app.core.AdManagerFactory;

import app.core.AdSdkSettings;
import app.core.AdsGlobalConfig;
import app.core.AdBlockPlugin;

/**
 * The ad SDK's public face. The one instance is an {@link AmberAdSdkImpl}, whose constructor is
 * private, so it is built reflectively on first use.
 */
public abstract class AmberAdSdk {
    /**
     * Volatile, so a thread that reads a non-null value outside the lock also sees the fully built
     * object.
     */
    private static volatile AmberAdSdk instance;

    public static AmberAdSdk getInstance() {
        if (instance == null) {
            synchronized (AmberAdSdk.class) {
                // Checked again under the lock because two threads can both see null at the first
                // check, and only the first one in should build the object.
                if (instance == null) {
                    try {
                        java.lang.reflect.Constructor<AmberAdSdkImpl> constructor =
                                AmberAdSdkImpl.class.getDeclaredConstructor();
                        // The constructor is not public, so newInstance would throw
                        // IllegalAccessException without this.
                        constructor.setAccessible(true);
                        instance = constructor.newInstance();
                    } catch (ReflectiveOperationException e) {
                        // Any reflection failure is rethrown unchecked, and instance stays null,
                        // so the next call tries again.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return instance;
    }

    public abstract Context getContext();

    public abstract AmberAdSdk initSDK(AdSdkSettings initialConfig);

    public abstract int getAdChoicesPlacement();

    public abstract void setAdChoicesPlacement(int placement);

    public abstract void setAdBlockPlugin(AdBlockPlugin adBlockPlugin);

    public abstract AdComplianceService getAdComplianceService();

    public abstract AdManagerFactory getAdManagerFactory();

    public abstract AdSdkSettings getInitialConfig();

    public abstract String getAppID();

    public abstract Map<Integer, AbstractAdPlatformCreator> getAdPlatformCreators();

    public abstract AdsGlobalConfig getGlobalConfig();

    public abstract void setBiddingEcpmFactors(double[] biddingEcpmFactors);

    public abstract boolean isTestAd();

    public abstract long getFirstOpenTime();

    public abstract void logLevel(Level level);

    public abstract void showConsentFormIfRequiredWhenReady();

    public abstract void showUmpPrivacyOptionsForm();

    public abstract boolean isUmpPrivacyOptionsRequired();
}
