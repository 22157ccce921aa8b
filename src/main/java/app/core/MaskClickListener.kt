package app.core

import android.view.View

/**
 * Set on [LocationGuideView]: hears each tap on the mask that dismisses the guide. With one set,
 * dismissing the guide is tracked.
 */
fun interface MaskClickListener {
    fun onMaskClick(contentView: View, x: Float, y: Float)
}
