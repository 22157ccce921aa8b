// Stand-in for AppLovin MAX's MaxAd (com.applovin:applovin-sdk): the loaded ad's facts.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    double getRevenue();
}
