/*
 * Routes a view's touch events to one of several targets chosen by kind, and each kind fixes the
 * type its target must have. Kinds 0 to 4 return whatever their target returns, so the target
 * decides whether the event is consumed.
 */
package app.core

import android.view.MotionEvent
import android.view.View

import androidx.core.view.DragStartHelper

import com.amazon.device.ads.DTBAdMRAIDController
import com.amazon.device.ads.DTBAdMRAIDExpandedController
import com.unity3d.ads.adplayer.AndroidWebViewContainer

class TouchListener(
    val target: Any?,
    val kind: Int,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val v = target as AndroidWebViewContainer
                return AndroidWebViewContainer.a(v, view, event)
            }

            1 -> {
                val u = target as WebViewBridge
                return u.detectAdClick(event)
            }

            2 -> {
                val u = target as DTBAdMRAIDController
                return DTBAdMRAIDController.d(u, view, event)
            }

            3 -> {
                val u = target as DTBAdMRAIDExpandedController
                return DTBAdMRAIDExpandedController.e(u, view, event)
            }

            4 -> {
                val u = target as DragStartHelper
                return u.onTouch(view, event)
            }

            else -> {
                val u = target as ActionHandler
                // Any other kind never consumes the event and acts only on ACTION_UP. A negative
                // elapsed time, as after a clock change, also clears quickRepeat. An ACTION_UP 200
                // ms after the last one leaves quickRepeat true when handleTouch runs.
                if (event.action == MotionEvent.ACTION_UP) {
                    val elapsed = System.currentTimeMillis() - u.lastTouchTime
                    // a touch outside 300 ms of the previous one is no quick repeat
                    if (!(elapsed >= 0L && elapsed <= 300L)) {
                        u.quickRepeat = false
                    }
                    u.handleTouch()
                    u.quickRepeat = true
                    u.lastTouchTime = System.currentTimeMillis()
                }
                return false
            }
        }
    }
}
