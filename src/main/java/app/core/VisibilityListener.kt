/*
 * Re-checks the owner ad view's visibility on every global layout pass.
 */
package app.core

import android.view.ViewTreeObserver

class VisibilityListener(val owner: AdView2) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        owner.verifyIsVisible()
    }
}
