// Stand-in for the AppLovin SDK's AppLovinAdVideoPlaybackListener (com.applovin:applovin-sdk):
// the stand-in's ads play no video, so it has nothing to tell.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
}
