/*
 * A global-layout callback that resizes or repositions things once a view is laid out, picked by
 * mode. Mode 1 recomputes a LocationGuideView's highlight rectangle from its anchor's window
 * position. Every other mode sets the view's height to its width divided by 1.91.
 */
package app.core

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import java.util.logging.Level

class LayoutSizeListener(private val view: View, private val mode: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (mode) {
            0 -> {
                // AppLovin media view — uses Double for the height ratio
                val layoutParams = view.layoutParams
                val width = view.width
                AdLog.d("AppLovinAdRender==>change media view size width:$width")
                // For example, a width of 382 gives a height of 382 / 1.91 = 200 px; before layout
                // the width is 0, so the height is 0.
                layoutParams.height = (width / 1.91).toInt()
                view.setLayoutParams(layoutParams)
                // The listener is removed only once the height exceeds 1, so it keeps firing until
                // the view gets a real width.
                if (layoutParams.height > 1) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            }
            1 -> {
                // highlight rectangle around the anchor view
                val llView = view as LocationGuideView
                val anchor = llView.anchorView ?: return
                // Skips passes while the anchor has no size or is detached; this mode never
                // removes the listener, so every later layout pass refreshes the rectangle.
                if (anchor.width != 0 && anchor.height != 0 && anchor.isAttachedToWindow) {
                    val bubbleRect = llView.bubbleRect
                    val locationOnWindow = IntArray(2)
                    anchor.getLocationInWindow(locationOnWindow)
                    val x = locationOnWindow[0].toFloat()
                    val y = locationOnWindow[1].toFloat()
                    // Centres the measured size inside the laid-out bounds, then insets it by the
                    // margins; an anchor at x 100, width 300, margin 10 gives left 110, right 390.
                    bubbleRect.left = x + (anchor.width - anchor.measuredWidth) / 2.0f
                    bubbleRect.top = y + (anchor.height - anchor.measuredHeight) / 2.0f
                    bubbleRect.right = bubbleRect.left + anchor.measuredWidth
                    bubbleRect.bottom = bubbleRect.top + anchor.measuredHeight
                    bubbleRect.left += llView.highlightMarginHorizontal
                    bubbleRect.right -= llView.highlightMarginHorizontal
                    bubbleRect.top += llView.highlightMarginVertical
                    bubbleRect.bottom -= llView.highlightMarginVertical
                    llView.postInvalidate()
                }
            }
            else -> {
                // ad image view — uses Float for the height ratio
                val imageView = view as ImageView
                val layoutParams = imageView.layoutParams
                val width = imageView.measuredWidth
                AppLogger.logger.log(Level.FINE, AdHelpers.concatPrefixInt(width, "change view size width:"), null as Throwable?)
                layoutParams.height = (width / 1.91f).toInt()
                imageView.setLayoutParams(layoutParams)
                if (layoutParams.height > 1) {
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            }
        }
    }
}
