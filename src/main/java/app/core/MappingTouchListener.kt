/*
 * Touch listener that turns each ACTION_UP into a mapped click on the root and host views, then
 * returns whatever the host's earlier touch listener returns.
 */
package app.core

import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference

/**
 * 某些容器可在触屏事件中消费掉事件。此时按OnClick事件传递，无法收到此事件
 * 则使用此封装将整体点击事件传递给子View。
 */
class MappingTouchListener(
    val mapping: EventMapping,
    rootView: View,
    hostView: View
) : View.OnTouchListener {

    /**
     * Weak references keep the views collectable; once either is gone, no click is dispatched, but
     * the delegate still runs.
     */
    val rootRef = WeakReference(rootView)
    val hostRef = WeakReference(hostView)
    val delegate: View.OnTouchListener? = TouchUtils.getOnTouchListener(hostView)
    val attached = true

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        val rootView = rootRef.get()
        val hostView = hostRef.get()
        if (rootView != null && hostView != null
            && motionEvent.action == MotionEvent.ACTION_UP
        ) {
            ClickMappingHelper.dispatchClick(mapping, rootView, hostView)
        }
        return delegate?.onTouch(view, motionEvent) == true
    }
}
