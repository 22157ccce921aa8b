package app.core

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import androidx.core.content.ContextCompat

fun createRippleDrawable(
    context: Context,
    backgroundColorRes: Int,
    colorRes: Int,
    cornerRadius: Float
): RippleDrawable {
    // All four corners share the same radius.
    val shapeDrawable = createCornerShapeDrawable(
        context,
        backgroundColorRes,
        cornerRadius,
        cornerRadius,
        cornerRadius,
        cornerRadius
    )

    val rippleColorInt = ContextCompat.getColor(context, colorRes)
    val colorStateList = ColorStateList.valueOf(rippleColorInt)

    // With a null mask the ripple is bounded by the rounded content drawable.
    return RippleDrawable(colorStateList, shapeDrawable, null)
}

fun createUniformCornerShape(
    context: Context,
    colorRes: Int,
    cornerRadius: Float
): ShapeDrawable {
    return createCornerShapeDrawable(
        context,
        colorRes,
        cornerRadius,
        cornerRadius,
        cornerRadius,
        cornerRadius
    )
}

fun createCornerShapeDrawable(
    context: Context,
    colorRes: Int,
    topLeft: Float,
    topRight: Float,
    bottomRight: Float,
    bottomLeft: Float
): ShapeDrawable {
    // RoundRectShape reads an x/y radius pair per corner, clockwise from top-left; x
    // equals y here, so each corner is circular. Example: (8, 0, 0, 0) fills only indices
    // 0 and 1.
    val radii = FloatArray(8) { 0f }
    // Zero or negative radii leave that corner square.
    if (topLeft > 0) {
        radii[0] = topLeft
        radii[1] = topLeft
    }
    if (topRight > 0) {
        radii[2] = topRight
        radii[3] = topRight
    }
    if (bottomRight > 0) {
        radii[4] = bottomRight
        radii[5] = bottomRight
    }
    if (bottomLeft > 0) {
        radii[6] = bottomLeft
        radii[7] = bottomLeft
    }
    val roundRectShape = RoundRectShape(radii, null, null)
    val shapeDrawable = ShapeDrawable(roundRectShape)
    // colorRes is a color resource id, not an ARGB value.
    shapeDrawable.paint.color = ContextCompat.getColor(context, colorRes)
    return shapeDrawable
}

/**
 * False for an activity that is finishing or destroyed; any other context counts as alive.
 */
fun Context.isAlive(): Boolean = this !is Activity || !(isFinishing || isDestroyed)
