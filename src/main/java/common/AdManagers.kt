package common

import app.core.InterstitialAdHelper

/**
 * MainActivity's interstitial helpers: one for the launch ad, one for the first ad after quick
 * start. Each keeps its own request time.
 */
object AdManagers {
    val launchAd = object : InterstitialAdHelper() {}
    val interstitial = object : InterstitialAdHelper() {}
}
