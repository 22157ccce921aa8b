/*
 * Builds splash-view animators that overshoot from 0 to 1 over 500 ms, held back by startTime.
 * Equality, hash and text cover the views, duration and startTime.
 */
package app.core

import android.animation.ObjectAnimator
import android.util.Property
import android.view.View
import android.view.animation.OvershootInterpolator

class SplashWeatherModel(val startTime: Long, val views: List<View>) {
    private val mDuration: Long = 500

    fun createOvershootAnimator(view: View?, property: Property<View?, Float?>?): ObjectAnimator {
        val animator =
            ObjectAnimator.ofFloat(view, property, *floatArrayOf(0f, 1f))
        animator.setInterpolator(OvershootInterpolator())
        animator.setDuration(mDuration)
        // startTime is the start delay in milliseconds, so views with larger values animate later.
        animator.setStartDelay(startTime)
        return animator
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        val that = o as? SplashWeatherModel ?: return false
        return mDuration == that.mDuration && views == that.views && startTime == that.startTime
    }

    override fun hashCode(): Int {
        var result = views.hashCode()
        result = 31 * result + mDuration.hashCode()
        result = 31 * result + startTime.hashCode()
        return result
    }

    override fun toString(): String =
        "SplashWeatherModel(mViews=$views, mDuration=$mDuration, mStartTime=$startTime)"
}
