// Stand-in for AppLovin's AppLovinSdkInitializationConfiguration (com.applovin:applovin-sdk).
package com.applovin.sdk;

import android.content.Context;

import java.util.List;

/**
 * Builder discards all given values, unlike the SDK's, which keeps them.
 */
public class AppLovinSdkInitializationConfiguration {
    private AppLovinSdkInitializationConfiguration() {
    }

    public static Builder builder(String sdkKey, Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder setTestDeviceAdvertisingIds(List<String> ids) {
            return this;
        }

        public Builder setMediationProvider(String provider) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration();
        }
    }
}
