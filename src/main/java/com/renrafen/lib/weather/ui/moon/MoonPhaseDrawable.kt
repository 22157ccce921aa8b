/*
 * Draws a moon icon: a yellow disc, partly covered by a shadow in the foreground colour that is
 * cut from a circle and an ellipse. updatePhase splits a signed phase into a lit fraction and a
 * waxing flag, then invalidates. Each draw recomputes the radii from the canvas clip bounds and
 * picks the new-moon, partial or full-moon case, and the whole drawing is composited with the
 * setAlpha value.
 */
package com.renrafen.lib.weather.ui.moon

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.renrafen.lib.weather.R
import kotlin.math.abs

class MoonPhaseDrawable(private val parent: View,  @ColorRes private val foregroundColor: Int): Drawable() {

    private val mDensity = parent.resources.displayMetrics.density
    private val paddingSize = 2f * mDensity
    private var largeRadius = 2f * mDensity
    private var smallRadius = 0f
    private var radiusOffsetSize = 2f * mDensity
    private var viewBounds = Rect()
    private var isWaxing = true
    private var moonPercent= 0f
    private val paint = Paint()
    private var forePath = Path()
    private var drawAlpha = 255

    private val foreRectF = RectF()
    private val foreRectFSupport = RectF()

    init {
        // Creating the drawable switches the host view to a software layer, which affects all of
        // that view's drawing.
        parent.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        resetPaint()
    }


    private fun resetPaint() {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0 * mDensity
    }

    override fun draw(canvas: Canvas) {
        // Because the drawing goes into a layer saved with drawAlpha, setAlpha fades the disc and
        // the shadow together until restoreToCount.
        val saveCount = canvas.saveLayerAlpha(null, drawAlpha)
        viewBounds.apply {
            left = canvas.clipBounds.left
            top = canvas.clipBounds.top
            right = canvas.clipBounds.right
            bottom = canvas.clipBounds.bottom
        }
        resetPaint()

        // The disc fits the smaller side minus 2dp of padding on each side, and the shadow radius
        // is 2dp less, which leaves a yellow rim. For a 48px square at density 1 the radii are 22
        // and 20.
        largeRadius = (viewBounds.height().coerceAtMost(viewBounds.width()).toFloat() - 2f * paddingSize) / 2f
        smallRadius = largeRadius - radiusOffsetSize

        // draw background
        paint.color = ContextCompat.getColor(parent.context, R.color.yellow_ffe44e)
        canvas.drawCircle(viewBounds.width() / 2f, viewBounds.height() / 2f, largeRadius, paint)
        // A fraction of zero fills the whole inner circle, so only the rim shows: a new moon.
        if (moonPercent <= 0) {
            paint.color = ContextCompat.getColor(parent.context, foregroundColor)
            canvas.drawCircle(viewBounds.width() / 2f, viewBounds.height() / 2f, smallRadius, paint)
        } else if (moonPercent <= 0.95f) {
            paint.color = ContextCompat.getColor(parent.context, foregroundColor)
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 2 * mDensity
            forePath.reset()
            forePath.moveTo(viewBounds.width() / 2f, viewBounds.height() / 2f - smallRadius)
            foreRectF.apply {
                left = viewBounds.width() / 2f - smallRadius
                top = viewBounds.height() / 2f - smallRadius
                right = viewBounds.width() / 2f + smallRadius
                bottom = viewBounds.height() / 2f + smallRadius
            }
            // The first arc starts at the top and runs through the left half when waxing, or
            // through the right half when waning.
            if (isWaxing) {
                forePath.arcTo(foreRectF, -90f, -180f)
            } else {
                forePath.arcTo(foreRectF, -90f, 180f)
            }
            // Near 0.5 that half-circle is closed as it is, which gives a half moon.
            if (moonPercent in 0.48f .. 0.52f) {
                forePath.close()
            } else {
                // Otherwise the path closes along an ellipse whose half-width is |p − 0.5| / 0.5
                // times the inner radius, for example 10 at p = 0.75 with radius 20. Above 0.52
                // the ellipse bulges into the shadow and thins it; below 0.48 it bulges outward
                // and leaves a crescent.
                foreRectFSupport.apply {
                    left = viewBounds.width() / 2f - abs(moonPercent - 0.5f) / 0.5f * smallRadius
                    top = viewBounds.height() / 2f - smallRadius
                    right = viewBounds.width() / 2f + abs(moonPercent - 0.5f) / 0.5f * smallRadius
                    bottom = viewBounds.height() / 2f + smallRadius
                }
                if (moonPercent > 0.52f) {
                    if (isWaxing) {
                        forePath.arcTo(foreRectFSupport, 90f, 180f)
                    } else {
                        forePath.arcTo(foreRectFSupport, 90f, -180f)
                    }
                } else {
                    if (isWaxing) {
                        forePath.arcTo(foreRectFSupport, 90f, -180f)
                    } else {
                        forePath.arcTo(foreRectFSupport, 90f, 180f)
                    }
                }
            }
            canvas.drawPath(forePath, paint)
        }
        // Above 0.95, the moon shows the full yellow disc.
        canvas.restoreToCount(saveCount)
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        drawAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    fun updatePhase(phase: Float) {
        isWaxing = phase >= 0
        moonPercent = abs(phase)
        invalidateSelf()
    }
}
