// Stand-in for the AppLovin SDK's AppLovinBidTokenCollectionListener (com.applovin:applovin-sdk).
package com.applovin.sdk;

public interface AppLovinBidTokenCollectionListener {
    void onBidTokenCollected(String bidToken);

    void onBidTokenCollectionFailed(String errorMessage);
}
