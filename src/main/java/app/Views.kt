/*
 * Two view helpers: a dp count converted to pixels using the system display metrics, and an
 * inflater built from a view's context.
 */
package app

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

/** This many dp in pixels. */
val Number.px: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)
