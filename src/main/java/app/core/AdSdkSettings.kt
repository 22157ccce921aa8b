package app.core

/** What the app hands to AmberAdSdk.initSDK. */
class AdSdkSettings(
    @JvmField val appId: String?,
    @JvmField val adPlatformCreators: MutableMap<Int, com.lanbelor.ads.AbstractAdPlatformCreator>,
    @JvmField val logEnabled: Boolean,
    /** Told once the ad platforms have been initialised. */
    @JvmField var readyCallback: AdInitListener?,
)
