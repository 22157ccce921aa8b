package app.core

import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Keeps [LocationGuideView]'s highlight on its anchor: on each layout pass of the anchor, the cut-out
 * takes the anchor's window rectangle widened by the highlight margins.
 */
class GuideLayoutListener(private val view: LocationGuideView) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val anchor = view.anchorView ?: return
        val rect = Rect()
        anchor.getGlobalVisibleRect(rect)
        val location = IntArray(2)
        view.getLocationInWindow(location)
        view.bubbleRect.set(
            (rect.left - location[0] - view.highlightMarginHorizontal).toFloat(),
            (rect.top - location[1] - view.highlightMarginVertical).toFloat(),
            (rect.right - location[0] + view.highlightMarginHorizontal).toFloat(),
            (rect.bottom - location[1] + view.highlightMarginVertical).toFloat()
        )
        view.invalidate()
    }
}
