/*
 * Rechecks whether the host ad view is visible each time focus moves anywhere in the view tree
 * this listener is registered on.
 */
package app.core

import android.view.View
import android.view.ViewTreeObserver

class FocusChangeListener(
    val host: AdView2,
) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        host.verifyIsVisible()
    }
}
