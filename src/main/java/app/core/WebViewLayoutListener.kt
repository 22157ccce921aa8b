/*
 * Reacts to the layout passes of a WebView, in mode 0 only; any other mode does nothing. Nothing
 * changes until the view has a positive measured height. After that, the view is made visible, and
 * if it is taller than holder.maxHeight it is capped there with scrolling turned off. The holder
 * is told through bindReadButton whether the cap applied. holder.listener is unregistered once the
 * height exceeds the cap, or once the height has stayed within it for more than 300 ms, timed
 * through the shared LongRef.
 */
package app.core

import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

/**
 * Mode 0 watches a WebView's height, with second as SummaryHeaderHolder and third as Ref.LongRef.
 */
class WebViewLayoutListener(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val mode: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (mode) {
            0 -> {
                val webView = first as WebView
                if (webView.measuredHeight > 0) {
                    val holder = second as SummaryHeaderHolder
                    webView.visibility = View.VISIBLE
                    val measuredHeight = webView.measuredHeight
                    val maxHeight = holder.maxHeight
                    val binding = holder.binding
                    if (measuredHeight > maxHeight) {
                        val params = webView.layoutParams as LinearLayout.LayoutParams
                        params.height = maxHeight
                        webView.layoutParams = params
                        webView.setVerticalScrollBarEnabled(false)
                        webView.setHorizontalScrollBarEnabled(false)
                        webView.setScrollContainer(false)
                        // A touch listener that returns true consumes every touch, so the capped
                        // page cannot be scrolled by hand.
                        webView.setOnTouchListener { _, _ -> true }
                        holder.bindReadButton(binding.itemSummaryReadTv, true)
                    } else {
                        holder.bindReadButton(binding.itemSummaryReadTv, false)
                    }
                    if (webView.measuredHeight > maxHeight) {
                        if (holder.listener != null) {
                            webView.viewTreeObserver.removeOnGlobalLayoutListener(holder.listener)
                            // Clearing the field stops later passes from trying to remove the
                            // listener a second time.
                            holder.listener = null
                        }
                    } else {
                        // Stop listening once the height has stayed small for over 300 ms
                        val firstLayoutTime = third as Ref.LongRef
                        // The first small pass only records the time; 0 means no time has been
                        // stored yet.
                        if (firstLayoutTime.element == 0L) {
                            firstLayoutTime.element = System.currentTimeMillis()
                        } else if (System.currentTimeMillis() - firstLayoutTime.element > 300L && holder.listener != null) {
                            webView.viewTreeObserver.removeOnGlobalLayoutListener(holder.listener)
                            holder.listener = null
                        }
                    }
                }
            }
        }
    }
}
