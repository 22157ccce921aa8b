// Stand-in for AppLovin's AppLovinSdkSettings (com.applovin:applovin-sdk): keeps what it is told.
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdkSettings {
    private boolean verboseLogging;
    private String userIdentifier;
    private final Map<String, String> extraParameters = new HashMap<>();

    /**
     * Stores the flag only; unlike the SDK, logging stays unchanged.
     */
    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
