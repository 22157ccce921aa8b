package app.core

/** The app's interstitial loader; [adLoader] is the one the launch screen uses. */
class AdManager : InterstitialAdHelper() {
    companion object {
        @JvmField
        val adLoader = AdManager()
    }
}
