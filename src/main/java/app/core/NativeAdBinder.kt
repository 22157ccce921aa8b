/*
 * Holds a loaded AppLovin native ad; the controller argument is not kept as a property.
 */
package app.core

class NativeAdBinder(
    mOwnerController: AppLovinAdController,
    val appLovinNativeAd: LoadedNativeAd
)
