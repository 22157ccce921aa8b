/*
 * Rechecks the owning AdView2's visibility each time the view tree reports a scroll change.
 */
package app.core

import android.view.ViewTreeObserver

internal class ScrollVisibilityListener(
    private val owner: AdView2
) : ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        owner.verifyIsVisible()
    }

}
