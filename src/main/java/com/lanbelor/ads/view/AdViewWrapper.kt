/*
 * Wraps an ad's content view in a FrameLayout that gives banner ads fixed heights and records how
 * long the ad stayed visible. On attach it starts an impression tracker that watches this view
 * through this wrapper's listener, and it subscribes to process lifecycle events. On detach it
 * tears the tracker down, unsubscribes and reports the visible time gathered so far. The duration
 * fields are shared by the background handler and the detach path: a background report sends only
 * time beyond what was last sent, while detach sends whatever has gathered and resets it.
 */
package com.lanbelor.ads.view

import app.core.AdInstance
import app.core.AdPlatformCreator
import app.core.BannerAd
import app.core.DelayedPostHolder
import app.core.DeviceInfoProvider
import app.core.ImpressionListener
import app.core.ImpressionTracker
import app.core.PollHandler
import app.core.PrefsStore
import app.core.VisibilityChecker

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.renrafen.lib.tools.ToolUtils
import com.lanbelor.ads.AmberAdSdk

import java.util.WeakHashMap

class AdViewWrapper(
        context: Context,
        @JvmField val contentView: View?,
        @JvmField val ad: AdInstance
) : FrameLayout(context, null, 0), LifecycleObserver {
    /**
     * Created on attach, then destroyed and cleared on detach, so a non-null value means tracking
     * is live.
     */
    @JvmField
    var visibilityTracker: ImpressionTracker? = null

    /**
     * elapsedRealtime timestamp of the current visible stretch; 0 means no stretch is open, and
     * attach resets it.
     */
    @JvmField
    var visibleSince: Long = 0
    /**
     * Both update paths keep the maximum, not a sum: with 4000 stored, visibleSince 10000 and now
     * 12000, max(4000, 2000) leaves 4000.
     */
    @JvmField
    var visibleDuration: Long = 0
    /**
     * The highest duration already sent by the background path, so a repeat background with no new
     * visible time sends nothing.
     */
    @JvmField
    var reportedDuration: Long = 0
    @JvmField
    var detached = false

    /**
     * Observes the process lifecycle, so ON_STOP fires when the whole app goes to the background,
     * not when one activity stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackground() {
        if (detached) {
            return
        }

        if (visibleSince != 0L) {
            visibleDuration = Math.max(visibleDuration, SystemClock.elapsedRealtime() - visibleSince)
        }

        // For example, 5000 visible against 3000 reported sends 5000 and records it; a later
        // background still at 5000 sends nothing. The false argument sets this report apart from
        // the detach report, which passes true.
        if (visibleDuration > 0 && visibleDuration > reportedDuration) {
            reportedDuration = visibleDuration
            PrefsStore.Companion.getInstance().reportShowDuration(ad, visibleDuration, false)
        }
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Added on each attach and removed on detach, so the observer pairs with the window
        // attachment.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        detached = false

        visibleSince = 0
        // Detach clears the tracker, so this normally builds a fresh one on each attach.
        if (visibilityTracker == null) {
            val tracker = ImpressionTracker(context, 0)
            visibilityTracker = tracker
            val listener = ImpressionListener(this)
            @Suppress("UNCHECKED_CAST")
            val trackedViews = tracker.trackedViews as WeakHashMap<View, Any>
            // Track this view unless it is already tracked with this listener
            if (trackedViews.get(this) !== listener) {
                // Any earlier entry for this view is dropped before it is stored with the new
                // listener and handed to the visibility checker.
                tracker.removeView(this)
                trackedViews.put(this, listener)
                (tracker.visibilityChecker as VisibilityChecker).addView(this, 50)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)

        // Cleared again on attach, so background reports stop only while detached.
        detached = true

        // Both tracker maps, the checker's list and pending message 0 on both handlers are cleared
        // before the checker is destroyed.
        val tracker = visibilityTracker
        if (tracker != null) {
            (tracker.trackedViews as WeakHashMap<*, *>).clear()
            (tracker.pollingViews as WeakHashMap<*, *>).clear()
            val checker = tracker.visibilityChecker as VisibilityChecker
            checker.trackedViews.clear()
            checker.visibilityHandler.removeMessages(0)
            checker.visibilityScheduled = false
            ((tracker.pollTask as DelayedPostHolder).handler as PollHandler).removeMessages(0)
            checker.destroy()
        }
        visibilityTracker = null
        // Closes any open visible stretch with the same maximum rule as the background path.
        if (visibleSince != 0L) {
            visibleDuration = Math.max(visibleDuration, SystemClock.elapsedRealtime() - visibleSince)
        }

        // Unlike the background path, this ignores reportedDuration; it then resets
        // visibleDuration to 0, but reportedDuration keeps its value.
        if (visibleDuration > 0) {
            PrefsStore.Companion.getInstance().reportShowDuration(ad, visibleDuration, true)
            visibleDuration = 0
        }
    }

    init {
        id = 1001

        // The wrapper reuses the content view's layout params; without them it builds centered
        // params, full height for banners and wrap-content otherwise, and sets them on both views.
        if (contentView != null) {
            var layoutParams = contentView.layoutParams
            if (layoutParams != null) {
                this.layoutParams = layoutParams
            } else {
                layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, if (ad is BannerAd) {
                    LayoutParams.MATCH_PARENT
                } else {
                    LayoutParams.WRAP_CONTENT
                }).apply {
                    gravity = Gravity.CENTER
                }
                contentView.layoutParams = layoutParams
                this.layoutParams = layoutParams
            }

            addView(contentView)
        }
    }

    /**
     * Only banner ads change the height spec; the width spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = heightMeasureSpec
        if (ad is BannerAd) {
            // Size 1003 gets an exact 252dp, and size 1001 gets a stored height for platform 50002
            // or 52dp for others; any other size keeps the parent's spec.
            when (ad.bannerSize) {
                1003 -> {
                    height = MeasureSpec.makeMeasureSpec(ToolUtils.dp2px(context, 252f), MeasureSpec.EXACTLY)
                }
                1001 -> {
                    var bannerHeight = 0
                    // The height comes from an int in the creator's extras; with no creator or no
                    // stored value it stays 0, so the banner measures zero high.
                    if (ad.getPlatformId() == 50002) {
                        val provider = DeviceInfoProvider.instance
                        val creator = AmberAdSdk.getInstance().adPlatformCreators.get(50002) as AdPlatformCreator?
                        if (creator != null) {
                            // Lazily create the creator's extra parameters
                            val extraParams = synchronized(creator) {
                                // Synchronizing on the creator stops two callers from each
                                // installing a separate bundle.
                                var bundle = creator.extras
                                if (bundle == null) {
                                    bundle = Bundle()
                                    creator.extras = bundle
                                }
                                bundle
                            }
                            bannerHeight = extraParams.getInt("key_admob_adaptive_ad_size_height", 0)
                        }
                    } else {
                        bannerHeight = ToolUtils.dp2px(context, 52f)
                    }
                    height = MeasureSpec.makeMeasureSpec(bannerHeight, MeasureSpec.EXACTLY)
                }
                else -> {
                    // do nothing
                }
            }
        }

        super.onMeasure(widthMeasureSpec, height)
    }
}
