package app.core

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

/** Reports AppLovin's start to [provider]; kind 0 is the MAX start, 1 the plain SDK. */
class AppLovinInitListener(private val provider: AppLovinAdProvider, private val kind: Int) :
    AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        Logger3.info("AppLovin init success, max=${kind == 0}")
        provider.notifyInitSuccess()
    }
}
