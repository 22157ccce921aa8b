package common

import app.core.AdListener4
import app.core.LoadingDialog
import com.weather.forecast.news.ui.MainActivity
import kotlin.jvm.internal.Ref

/**
 * The first interstitial after quick start: the loading dialog stays up until the ad shows or
 * closes.
 */
class FirstAdCallback(
    private val dialog: LoadingDialog,
    private val activity: MainActivity,
    private val isShown: Ref.BooleanRef
) : AdListener4(0) {
    override fun onLoadStarted() {
    }

    override fun onAdLoaded() {
        isShown.element = true
        if (!activity.isFinishing) dialog.dismiss()
    }

    override fun onAdClosed(b: Boolean) {
        if (!activity.isFinishing) dialog.dismiss()
    }
}
