/*
 * Draws an hourly precipitation bar chart: four horizontal grid lines, 26 bottom ticks, three
 * intensity labels, and one gradient bar per hour whose height comes from a piecewise scale.
 * onMeasure must run before drawing, because it sets viewWidth, stepWidth and minHeight, which fix
 * the tick spacing and the smallest visible bar. setHourlyForecast stores the list and
 * invalidates, so onDraw repaints from it. Hour labels appear on every fourth bar, counted from
 * the bar whose showHour equals the "now" string.
 */
package com.renrafen.lib.weather.ui.rain

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.core.dp
import app.core.dpF
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.HourForecast
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.sqrt

class RainPrecipitationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private var viewWidth = 0
    private var stepWidth = 0f
    private var minHeight = 0
    /**
     * This is the lowest top of the scale; any larger hourly value in the list replaces it.
     */
    private val defaultMaxPrecipitation = 17.5f

    private val mDrawable: GradientDrawable by lazy {
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM ,
            intArrayOf(ContextCompat.getColor(context, R.color.blue_9DE8FF),
            ContextCompat.getColor(context, R.color.blue_509EE8))).apply {
            shape = GradientDrawable.RECTANGLE
            gradientRadius = (sqrt(2.0) * 120).toFloat()
            setFilterBitmap(true)
        }
    }

    private var hourForecasts = listOf<HourForecast>()

    private fun drawCanvas(canvas: Canvas) {
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.strokeWidth = 1.dpF()
        paint.color = ContextCompat.getColor(context, R.color.white_10)
        canvas.drawLines(floatArrayOf(
            47.dpF(), 0.5.dpF(), viewWidth - 21.dpF(), 0.5.dpF(),
            47.dpF(), 31.5.dpF(), viewWidth - 21.dpF(), 31.5.dpF(),
            47.dpF(), 63.5.dpF(), viewWidth - 21.dpF(), 63.5.dpF(),
            47.dpF(), 95.5.dpF(), viewWidth - 21.dpF(), 95.5.dpF()), paint)

        // Each tick adds four floats (x0, y0, x1, y1), so tick i starts at index i*4, and 26 ticks
        // give 104 floats.
        var pointersArray = floatArrayOf()
        // Bar i takes its x from tick i, so drawing relies on the list holding at most 26 hours.
        repeat(26){
            pointersArray = pointersArray.plus(floatArrayOf(
                47.dpF().plus(it * stepWidth), 104.dpF(),
                47.dpF().plus(it * stepWidth), 110.dpF()))
        }
        paint.color = ContextCompat.getColor(context, R.color.white_30)
        canvas.drawLines(pointersArray, paint)
        paint.color = ContextCompat.getColor(context, R.color.white)

        paint.textSize = 10.dpF()
        val rect = Rect()
        // The height of "0" serves as the baseline offset for all three intensity labels.
        paint.getTextBounds("0", 0, 1, rect)
        val textHeight = rect.height()
        canvas.drawText(context.getString(R.string.heavy), 14.dpF(), textHeight + 11.dpF(), paint)
        canvas.drawText(context.getString(R.string.mod), 14.dpF(), textHeight + 42.dpF(), paint)
        canvas.drawText(context.getString(R.string.light), 14.dpF(), textHeight + 74.dpF(), paint)

        // If no hour matches "now", nowIndex stays 0 and labels count from the first bar.
        var nowIndex = 0
        var maxPrecipitation = defaultMaxPrecipitation
        hourForecasts.forEachIndexed { index, forecast ->
            if(forecast.showHour() == context.getString(R.string.now)){
                nowIndex = index
            }
            if(forecast.precipitation > maxPrecipitation){
                maxPrecipitation = forecast.precipitation
            }
        }

        // The radii come in x/y pairs: the top-left and top-right corners are rounded by 50px, and
        // the bottom corners are square.
        mDrawable.cornerRadii = floatArrayOf(50f, 50f, 50f, 50f, 0f, 0f, 0f ,0f)
        hourForecasts.forEachIndexed { index, hourForecast ->
            val index1 = if(index == 0) 0 else index * 4
            // Each bar spans 20% to 80% of its step and rises from the 95.5dp grid line.
            mDrawable.setBounds(
                pointersArray[index1].toInt().plus(0.5.dp) + (stepWidth * .2).toInt(),
                95.5.dp - getPrecipitationHeight(hourForecast.precipitation, maxPrecipitation),
                pointersArray[index1].toInt().plus(0.5.dp) + (stepWidth * .8).toInt(),
                95.5.dp)
            mDrawable.draw(canvas)
            // For example, with nowIndex 5 the labels land on bars 1, 5, 9 and so on, and those
            // ticks are redrawn in white over the faint ones.
            if((index - nowIndex).absoluteValue % 4 == 0){
                val text = hourForecast.showHour()
                paint.getTextBounds(text, 0, text.length, rect)
                val textWidth = rect.width()
                canvas.drawText(text, pointersArray[index1] - textWidth / 2, 116.dpF() + rect.height(), paint)
                canvas.drawLine(pointersArray[index1], pointersArray[index1 + 1], pointersArray[index1 + 2], pointersArray[index1 + 3], paint)
            }
        }
    }

    // Piecewise scale: 0..2.5 and 2.5..7.5 take 32dp each, values above 7.5 share the top 29dp
    private fun getPrecipitationHeight(p: Float, maxPrecipitation: Float): Int {
        // Zero or negative values draw no bar, and the minHeight floor is skipped for them.
        if(p <= 0){
            return 0
        }
        val pixels = when {
            (0f <= p && p <= 2.5f) -> {
                // For example, p = 1.25 gives 16dp.
                32.dpF() * p / 2.5
            }
            (2.5f <= p && p <= 7.5f) -> {
                // For example, p = 5 gives 32dp + 16dp = 48dp.
                32.dpF() + (p - 2.5) * 32.dpF() / 5
            }
            else -> {
                // Using max(maxPrecipitation, p) keeps the result between 64dp and 93dp. With the
                // default top of 17.5, p = 12.5 gives 64dp + 14.5dp = 78.5dp.
                64.dp + (p - 7.5) * 29.dp / (max(maxPrecipitation, p) - 7.5)
            }
        }
        // A small positive value still gets a bar of at least 30% of the step width.
        return if(pixels < minHeight) minHeight else pixels.toInt()
    }

    override fun onDraw(canvas: Canvas) {
        drawCanvas(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The side insets are 47dp left and 21dp right, 68dp in all, and 26 ticks leave 25 gaps.
        // For example, a 318dp width gives a 10dp step.
        stepWidth = (viewWidth - 68.dpF()) / 25
        minHeight = (stepWidth * .3).toInt()
    }

    fun setHourlyForecast(hourForecasts: List<HourForecast>) {
        this.hourForecasts = hourForecasts
        invalidate()
    }
}
