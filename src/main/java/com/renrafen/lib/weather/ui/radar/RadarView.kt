/*
 * Draws the full-size radar view clipped to a shape with rounded bottom corners and square top
 * corners, then lets BaseRadarView draw inside that clip.
 */
package com.renrafen.lib.weather.ui.radar

import app.core.dpToPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet

/**
 * 设置圆角的RadarView
 */
class RadarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseRadarView(context, attrs, defStyleAttr) {
    private val rightBottomRadius = 10f.dpToPx()
    private val leftBottomRadius = 10f.dpToPx()
    private var rightTopRadius = 0f
    private var leftTopRadius = 0f

    override fun isThumb() = false

    /**
     * The path is reused across frames so that onDraw creates no new objects.
     */
    private val path = Path()
    override fun onDraw(canvas: Canvas) {
        // 圆角路径
        val w = width.toFloat()
        val h = height.toFloat()
        // Views narrower or shorter than a corner radius are drawn without a clip.
        if (!(w < leftBottomRadius || h < rightBottomRadius)) {
            path.reset()
            // The path runs clockwise from the top edge; each corner is a quadratic curve with the
            // corner point as its control, and radius 0 gives a square corner.
            path.moveTo(leftTopRadius, 0f)
            path.lineTo(w - rightTopRadius, 0f)
            path.quadTo(w, 0f, w, rightTopRadius)
            path.lineTo(w, h - rightBottomRadius)
            path.quadTo(w, h, w - rightBottomRadius, h)
            path.lineTo(leftBottomRadius, h)
            path.quadTo(0f, h, 0f, h - leftBottomRadius)
            path.lineTo(0f, leftTopRadius)
            path.quadTo(0f, 0f, leftTopRadius, 0f)
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }
}
