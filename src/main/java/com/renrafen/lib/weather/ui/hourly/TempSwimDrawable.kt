/*
 * Draws one cell of the hourly temperature curve: a vertical centre line, a rounded polyline
 * through the current hour's point, and a ringed dot at that point. Temperatures map linearly from
 * maxTemp at the top to minTemp at the bottom. The range is inset by the outer dot radius at both
 * ends so the dot never leaves the cell. The polyline reaches half a cell width past each edge, to
 * the centre of the previous or next cell. The canvas clip cuts it at the cell edge, so the pieces
 * in adjacent cells line up. A single Paint is reconfigured for each stage, so the order of steps
 * in draw matters.
 */
package com.renrafen.lib.weather.ui.hourly

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import app.core.dpF
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R

class TempSwimDrawable(
    private val parentView: View,
    private val maxTemp: Int,
    private val minTemp: Int,
    private val curTemp: Int,
    private val lastTemp: Int?,
    private val nextTemp: Int?
) : Drawable() {
    /**
     * The sizes are recomputed from the clip bounds on every draw, so they follow any bounds
     * change.
     */
    private var mViewHeight = 0f
    private var mViewWidth = 0f
    private var mSwimHeight = 0f
    private var perTempHeight = 0f
    private var lineWidth = 1.dpF()
    private val pointInnerRadius = 2.5.dpF()
    private val pointOuterRadius = 3.5.dpF()
    private val tempPath = Path()

    private var mPaint = Paint().apply {
        isAntiAlias = true
    }

    init {
        resetPaint()
    }

    /**
     * Restores the centre-line style. It runs in init and again before and after the curve, which
     * changes the colour and the path effect.
     */
    private fun resetPaint() {
        mPaint.run {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(
                GlobalConfig.getInstance().globalContext, R.color.hourly_simple_temp_middle_line_color
            )
            strokeWidth = lineWidth.toFloat()
            pathEffect = null
        }
    }

    override fun draw(canvas: Canvas) {
        resetPaint()
        // When all temperatures are equal, perTempHeight is 0 and every point sits at
        // pointOuterRadius, giving a flat line at the top. Example: max 22, min 18 and a swim
        // height of 80px give 20px per degree. A current temperature of 20 then gives cy = 40px +
        // pointOuterRadius.
        val cur = maxTemp - minTemp
        canvas.clipBounds.run {
            mViewHeight = height().toFloat()
            mSwimHeight = mViewHeight - (pointOuterRadius * 2)
            mViewWidth = width().toFloat()
            perTempHeight = if (cur == 0) 0f else mSwimHeight / cur
        }
        val rtl = parentView.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // Both branches give the horizontal centre of the cell.
        val cx = if (rtl) (mViewWidth - mViewWidth / 2) else mViewWidth / 2
        canvas.drawLine(cx, 0f, cx, mViewHeight, mPaint)
        tempPath.reset()
        val cy = ((maxTemp - curTemp) * perTempHeight) + pointOuterRadius
        // The first row starts at its own point and only draws toward the next hour.
        if (lastTemp == null) {
            tempPath.moveTo(cx, cy)
            if (nextTemp != null) {
                val dy = ((maxTemp - nextTemp) * perTempHeight) + pointOuterRadius
                // The next cell's centre is 1.5 widths away in LTR and half a width before the
                // cell in RTL. cy - (cy - dy) equals dy, the next hour's height.
                val dx = if (rtl) (-mViewWidth / 2) else (mViewWidth + mViewWidth / 2)
                tempPath.lineTo(dx, cy - (cy - dy))
            } else {
                // With no next hour, the line ends at the cell's own centre.
                tempPath.lineTo(mViewWidth / 2, cy)
            }
        } else {
            // The previous cell's centre lies on the opposite side from the next one and flips in
            // RTL.
            val lx = if (rtl) (mViewWidth + mViewWidth / 2) else (-mViewWidth / 2)
            val ly = ((maxTemp - lastTemp) * perTempHeight) + pointOuterRadius
            tempPath.moveTo(lx, cy - (cy - ly))
            tempPath.lineTo(cx, cy)
            if (nextTemp != null) {
                val dy = ((maxTemp - nextTemp) * perTempHeight) + pointOuterRadius
                val dx = if (rtl) (-mViewWidth / 2) else (mViewWidth + mViewWidth / 2)
                tempPath.lineTo(dx, cy - (cy - dy))
            } else {
                tempPath.lineTo(mViewWidth / 2, cy)
            }
        }
        mPaint.run {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(
                GlobalConfig.getInstance().globalContext, R.color.hourly_simple_temp_arc_line_color
            )
            strokeWidth = lineWidth.toFloat()
            // A corner radius of a quarter of the width rounds the bend at the current point.
            pathEffect = CornerPathEffect(mViewWidth / 4)
        }
        canvas.drawPath(tempPath, mPaint)
        resetPaint()
        // A filled outer circle under a white inner circle leaves a 1dp coloured ring around the
        // point.
        mPaint.style = Paint.Style.FILL
        mPaint.color = ContextCompat.getColor(GlobalConfig.getInstance().globalContext, R.color.blue_6BA4CD)
        canvas.drawCircle(cx, cy, pointOuterRadius, mPaint)
        mPaint.color = Color.WHITE
        canvas.drawCircle(cx, cy, pointInnerRadius, mPaint)
    }

    /**
     * Alpha and colour filters are ignored, so the row dimming in the adapter does not apply to
     * this drawable.
     */
    override fun setAlpha(alpha: Int) {
        //Do nothing.
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        //Do nothing.
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
