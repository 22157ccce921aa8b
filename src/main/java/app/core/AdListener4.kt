package app.core

/** The app's listener of one interstitial or launch-ad request; override what you need. */
open class AdListener4(kind: Int = 0) {
    open fun onLoadStarted() {}

    open fun onAdLoaded() {}

    /** [b] is true when an ad was shown and then closed, false when none could be shown. */
    open fun onAdClosed(b: Boolean) {}

    open fun onDismiss() {}

    open fun onResult(isGranted: Boolean) {}
}
