/*
 * Checks whether WebView can be used, and builds solid-colour rounded-rectangle drawables.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.webkit.CookieManager
import androidx.core.content.ContextCompat

fun isWebViewAvailable(context: Context): Boolean {
    // Besides the feature flag it touches CookieManager, whose creation can throw when WebView
    // cannot load; any exception reads as unavailable.
    return context.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW) && try {
        CookieManager.getInstance()
        true
    } catch (_: Exception) {
        false
    }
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
    // RoundRectShape takes an x and y radius per corner, clockwise from top-left; equal pairs give
    // circular corners, e.g. topLeft 8f sets radii[0] and radii[1] to 8f.
    val radii = FloatArray(8) { 0f }
    // A zero or negative radius leaves that corner square at 0.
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
    // colorRes is resolved through the context, so it must be a colour resource id, not a colour
    // value.
    shapeDrawable.paint.color = ContextCompat.getColor(context, colorRes)
    return shapeDrawable
}
