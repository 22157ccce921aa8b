/*
 * Draws a vertical temperature rod for one day, from highTemp down to lowTemp, with a label above
 * and below it. The rod is scaled so that the minTemp–maxTemp range fits the drawn height, with
 * the range's midpoint at the vertical center. The constructor fixes the label strings and
 * measures them once. Each draw call recomputes the scale from the canvas clip, then strokes the
 * rod with a gradient. It then calls resetPaint before drawing the two labels.
 */
package com.renrafen.lib.weather.ui.daily

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import app.core.dpToPx
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R

class TempRegionDrawable(private val parent: View, private val maxTemp: Int, private val minTemp: Int,
                             private val highTemp: Int, private val lowTemp: Int) : Drawable() {
    // 单位温度的高度，viewHeight成比例缩小
    private var rodPerHeight: Float = 0.toFloat()
    private var rodHeight: Float = 0.toFloat()

    private var viewHeight: Float = 0.toFloat()
    private var viewWidth: Float = 0.toFloat()
    private var mPaint = Paint()
    private var textSize = 16f
    private var highText: String = ""
    private var lowText: String = ""

    //渲染轨迹对象
    private var rodPath: Path = Path()

    //渐变色
    private var gradientColors = arrayOf(Color.parseColor("#fb3e3e"), Color.parseColor("#fa9520"))
    /**
     * Height of the high label's bounds, used as the spacing unit for the label gaps and the
     * reserved top and bottom space.
     */
    private var textHeight = 0f
    private var highWidth = 0f
    private var lowWidth = 0f

    /**
     * resetPaint runs first so the text is measured at the same density-scaled size that draw
     * later uses.
     */
    init {
        resetPaint()
        highText = "$highTemp"+"°"
        lowText = "$lowTemp"+"°"
        val highRect = Rect()
        mPaint.getTextBounds(highText, 0, highText.length, highRect)
        val lowRect = Rect()
        mPaint.getTextBounds(lowText, 0, lowText.length, lowRect)
        textHeight = highRect.height().toFloat()
        highWidth = highRect.width().toFloat()
        lowWidth = lowRect.width().toFloat()
    }

    /**
     * Restores fill style, text color base, text size and no shader; draw calls it after the rod
     * so the labels do not inherit the stroke or the gradient.
     */
    private fun resetPaint() {
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        mPaint.color = ContextCompat.getColor(GlobalConfig.getInstance().globalContext, R.color.temp_region_drawable_color)
        mPaint.strokeCap = Paint.Cap.BUTT
        mPaint.textSize = textSize * parent.resources.displayMetrics.density
        mPaint.shader = null
    }

    override fun draw(canvas: Canvas) {
        val bounds = canvas.clipBounds
        viewHeight = bounds.height().toFloat()
        viewWidth = bounds.width().toFloat()
        // 高度刻度=(View高度-上下预留空间) / (最大温度-最低温度)
        rodPerHeight = (viewHeight - textHeight * 6) / (maxTemp - minTemp).coerceAtLeast(1)
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.strokeWidth = 5.dpToPx().toFloat()
        // 设置起点位置
        val firstLocationX = viewWidth / 2 - 2.5.dpToPx().toFloat()
        // Integer midpoint: max 30, min 10 gives 20; high 28 sits at 300 − 21×8 = 132 in a 600px
        // view.
        val firstLocationY = viewHeight / 2 - rodPerHeight * (highTemp - (maxTemp + minTemp) / 2)
        rodPath.reset()
        rodPath.moveTo(firstLocationX, firstLocationY)
        // 是否存在低温，存在画到低温高度，不存在按0度计算
        val secLocationY = viewHeight / 2 + rodPerHeight * ((maxTemp + minTemp) / 2 - if (lowTemp == -999) 0 else lowTemp)
        val secLocationX = viewWidth / 2 - 2.5.dpToPx().toFloat()
        rodPath.lineTo(secLocationX, secLocationY)
        // 渐变色
        mPaint.shader = LinearGradient(
                firstLocationX, firstLocationY, secLocationX, secLocationY, gradientColors[0], gradientColors[1], Shader.TileMode.CLAMP)
        canvas.drawPath(rodPath, mPaint)
        resetPaint()
        // 绘制最高温度
        mPaint.color = ContextCompat.getColor(GlobalConfig.getInstance().globalContext, R.color.temp_region_text_color)
        // The baseline is one text height above the rod's top. The low label uses two heights
        // below the bottom, because the text's glyphs sit above the baseline.
        canvas.drawText(highText, viewWidth /2 - highWidth /2, viewHeight /2 - rodPerHeight * (highTemp - (maxTemp + minTemp)/2) - textHeight, mPaint)
        // 绘制最低温度
        canvas.drawText(lowText, viewWidth /2 - lowWidth /2, viewHeight /2 + rodPerHeight * ((maxTemp + minTemp) / 2 - if (lowTemp != -999) lowTemp else 0)+2 * textHeight, mPaint)
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
