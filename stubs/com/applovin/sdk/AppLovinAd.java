// Stand-in for the AppLovin SDK's AppLovinAd (com.applovin:applovin-sdk): a loaded ad of the plain
// SDK (no MAX mediation); the stand-in's ads are placeholders with nothing to ask of them.
package com.applovin.sdk;

public interface AppLovinAd {
}
