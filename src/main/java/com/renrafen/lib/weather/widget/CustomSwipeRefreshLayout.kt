/*
 * Swipe-refresh layout that calls `onStartScroll` once per nested scroll gesture, when that
 * gesture's summed vertical movement passes 30dp. Pre-scroll events add up the distance, and
 * stopping the scroll resets it for the next gesture.
 */
package com.renrafen.lib.weather.widget

import app.core.dp

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlin.math.absoluteValue

class CustomSwipeRefreshLayout(context: Context, attrs: AttributeSet?) :
    SwipeRefreshLayout(context, attrs) {

    var onStartScroll: (() -> Unit)? = null
    private var hasStartScroll = false
    /**
     * Signed sum of `dy` for the current gesture, so up and down movement cancel out: +20 then -15
     * leaves 5.
     */
    private var oneTimeScrollTotalY = 0f

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        super.onNestedPreScroll(target, dx, dy, consumed)
        oneTimeScrollTotalY += dy
        // The absolute value catches either direction. `hasStartScroll` keeps the callback from
        // firing again until the next stop.
        if (!hasStartScroll && oneTimeScrollTotalY.absoluteValue > 30.dp.toInt()) {
            hasStartScroll = true
            onStartScroll?.invoke()
        }
    }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
        // Both values are cleared here; without this, later gestures would never fire the
        // callback.
        hasStartScroll = false
        oneTimeScrollTotalY = 0f
    }

}
