/*
 * Shows a bubble over the weather fragment: hidden at first, it is placed just below the unit
 * settings icon once that icon is laid out, then shown. The close button and a 5-second timeout
 * both call dismiss, which removes the view and tracks unit_dialog_close with the reason, only
 * while it is still attached.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.renrafen.lib.weather.databinding.FragmentWeatherBinding
import com.weather.forecast.news.databinding.LayoutChangeUnitBubbleBinding

class UnitBubbleView(
    private val rootBinding: FragmentWeatherBinding
) : FrameLayout(rootBinding.root.context, null) {
    private val bubbleBinding =
        LayoutChangeUnitBubbleBinding.inflate(LayoutInflater.from(context), this)

    init {
        // 先不显示，等气泡的宽高确定后，再显示出来。
        bubbleBinding.root.visibility = View.INVISIBLE

        bubbleBinding.closeIv.setOnClickListener {
            dismiss("close")
        }
        rootBinding.ivUnitSettings.post {
            val location = IntArray(2)
            rootBinding.ivUnitSettings.getLocationInWindow(location)
            bubbleBinding.root.y = (location[1] + rootBinding.ivUnitSettings.height).toFloat()
            bubbleBinding.root.visibility = View.VISIBLE
        }
        // An empty listener makes the bubble body consume taps, so they do not fall through to
        // views beneath.
        bubbleBinding.mainLayout.setOnClickListener { }
        bubbleBinding.root.postDelayed({
            dismiss("no_op")
        }, 5000L)
    }

    fun dismiss(type: String) {
        if (rootBinding.root.indexOfChild(this) != -1) {
            rootBinding.root.removeView(this)
            AnalyticsProvider.analytics().track("unit_dialog_close", "type" to type)
        }
    }

    companion object {
        @JvmField
        var hasShown: Boolean? = null
    }
}
