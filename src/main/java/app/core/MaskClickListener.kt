package app.core

import android.view.View

/** Set on [LocationGuideView]: with one set, dismissing the guide is tracked. */
fun interface MaskClickListener {
    fun onMaskClick(contentView: View, x: Float, y: Float)
}
