// Stand-in for AppLovin MAX's MaxReward (com.applovin:applovin-sdk): what a rewarded ad grants.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
