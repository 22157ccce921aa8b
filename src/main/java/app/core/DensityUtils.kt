package app.core

import android.content.res.Resources
import android.util.TypedValue

object DensityUtils {
    /** dp to pixels with the display's density. */
    fun dp(value: Number): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics)
}
