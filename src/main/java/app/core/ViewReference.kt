package app.core

import android.view.View
import java.lang.ref.WeakReference

/**
 * Weak reference to a [View] registered under [viewMapKey].
 */
class ViewReference(view: View, val viewMapKey: String) {
    /**
     * A weak reference does not keep the view alive, so getView can return null.
     */
    val viewRef: WeakReference<View> = WeakReference(view)

    /** Returns the view, or null once it has been collected. */
    fun getView(): View? = viewRef.get()
}
