// Stand-in for AppLovin's AppLovinSdkConfiguration (com.applovin:applovin-sdk): handed to the init listener.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
