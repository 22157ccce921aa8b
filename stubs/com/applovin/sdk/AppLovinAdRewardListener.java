// Stand-in for the AppLovin SDK's AppLovinAdRewardListener (com.applovin:applovin-sdk): only the
// verified reward, the one callback the code uses.
package com.applovin.sdk;

import java.util.Map;

public interface AppLovinAdRewardListener {
    void userRewardVerified(AppLovinAd ad, Map<String, String> response);
}
