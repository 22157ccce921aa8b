package app.core

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * The other mode of the merged WebViewLayoutListener: a layout listener of AppLovin's internals.
 */
class MergedLayoutListener(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val mode: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (mode) {
            else -> {
                com.applovin.impl.z0.a(first as com.applovin.impl.z0, second as View, third as FrameLayout)
            }
        }
    }
}
