/*
 * Draws a horizontal AQI bar with one coloured segment per entry of aqiColorList, a round knob
 * marking the current value, and number labels under the segment boundaries. onMeasure fixes the
 * height from the text height and dp constants, records the width and calls initRodAndPosition.
 * That method turns the thresholds in Aqi.AQI_LEVEL_ARRAY into x positions on a 0..maxRod scale
 * and derives the y coordinates, and onDraw only reads those cached values. setAqi stores the
 * value and moves the knob, and it runs again on every measure so the knob follows width changes.
 */
package com.renrafen.lib.weather.ui.aqi

import app.core.dpToPx
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.Aqi

class AqiRodView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Multiplies every dp constant below to get pixels.
     */
    private var mDensity: Float = context.resources.displayMetrics.density

    //---------------------------------------------------------------------------------------
    private val textSize = 12f

    //---------------------------------------------------------------------------------------
    // rod
    private val rodHeight = 4f
    /**
     * Pixel sizes are zero until the first measure fills them in.
     */
    private var rodHeightPx = 0f
    private val roundRadius = 4.5f
    private var roundRadiusPx = 0f

    //---------------------------------------------------------------------------------------
    // position
    private val paddingSize = 3f
    private var rodY = 0f//矩形的y坐标
    private var btnY = 0f//按钮的Y坐标
    private var btnX = 0f//按钮的X坐标
    private val textPaddingTopSize = 4f
    private var textDrawY = 0f //绘制Aqi值的Y坐标

    //---------------------------------------------------------------------------------------
    private val mPaint: Paint = Paint()
    private val aqiColorList = ArrayList<Int>()

    /**
     * Full scale of the bar: an AQI of 250 maps to half of viewWidth.
     */
    private val maxRod = 500 //AQI最大值

    private var rodStartRadius = 0f //半圆的半径

    /**
     * rodXList[i] is the pixel x of AQI_LEVEL_ARRAY[i], and textSizeList[i] is the width of its
     * label; both are rebuilt together so their indices stay aligned.
     */
    private val rodXList = ArrayList<Float>()  //各个分隔点的坐标集合
    private var viewWidth = 0f  // 控件宽度
    private var textHeight = 0f //Aqi值的高度
    private var textSizeList = ArrayList<Float>() //Aqi集合的文字宽度的集合
    private var curAqi = 0 //当前的AQI值

    init {
        // 初始化进度条颜色值
        aqiColorList.add(ContextCompat.getColor(context, R.color.aqi_color_0))
        aqiColorList.add(ContextCompat.getColor(context, R.color.aqi_color_1))
        aqiColorList.add(ContextCompat.getColor(context, R.color.aqi_color_2))
        aqiColorList.add(ContextCompat.getColor(context, R.color.aqi_color_3))
        aqiColorList.add(ContextCompat.getColor(context, R.color.aqi_color_4))
        aqiColorList.add(ContextCompat.getColor(context, R.color.aqi_color_5))

        resetPaint()
    }

    /**
     * 计算文字高度
     *
     */
    private fun adjustTextHeight(): Int {
        // Restores the text size first, because onDraw calls mPaint.reset(), which clears it; a
        // single "0" gives the digit height used for every label.
        resetPaint()
        val rect = Rect()
        mPaint.getTextBounds("0", 0, 1, rect)
        textHeight = rect.height().toFloat()
        return rect.height()
    }

    /**
     *计算文字宽度
     */
    private fun adjustTextWidth(value: String): Float {
        resetPaint()
        val rect = Rect()
        mPaint.getTextBounds(value, 0, value.length, rect)
        return rect.width().toFloat()
    }

    /**
     * 初始化坐标
     */
    private fun initRodAndPosition() {
        //矩形的y坐标
        rodY = (paddingSize + roundRadius - rodHeight / 2) * mDensity
        rodXList.clear()
        textSizeList.clear()
        for (value in Aqi.AQI_LEVEL_ARRAY) {
            // Linear scaling, e.g. viewWidth 1000 px and threshold 100 give x 200 px.
            rodXList.add(viewWidth / maxRod * value)
            textSizeList.add(adjustTextWidth("$value"))
        }

        roundRadiusPx = roundRadius * mDensity
        rodHeightPx = rodHeight * mDensity
        // The knob centre is (3 + 4.5) dp down, and rodY puts the bar top 2 dp above it, so the 4
        // dp bar is centred on the knob.
        btnY = (paddingSize + roundRadius) * mDensity //按钮的Y坐标

        //两个半圆的半径
        rodStartRadius = rodHeightPx / 2
        // Places the knob from the current AQI for this width.
        setAqi(curAqi)

        //-----------
        textDrawY = (paddingSize + textPaddingTopSize + roundRadius * 2) * mDensity
    }

    /**
     * 初始化画笔
     */
    private fun resetPaint() {
        mPaint.isAntiAlias = true //设置是否抗锯齿
        mPaint.style = Paint.Style.FILL
        mPaint.textSize = textSize * mDensity
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // 消除画笔锯齿
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // reset clears colour, text size and anti-alias; the text size is set again before the
        // labels.
        mPaint.reset()
        for ((index, color) in aqiColorList.withIndex()) {
            mPaint.color = color
            // The first segment follows a half-circle cap at the left edge, and the last runs from
            // the previous threshold to a right cap, so rodXList needs at least aqiColorList.size
            // - 1 entries.
            if (index == 0) {
                canvas.drawCircle(rodStartRadius, rodY + rodStartRadius, rodStartRadius, mPaint)
                canvas.drawRect(rodStartRadius, rodY, rodXList[index], rodY + rodHeightPx, mPaint)
            } else if (index == aqiColorList.size - 1) {
                canvas.drawRect(rodXList[index - 1], rodY, viewWidth - rodStartRadius, rodY + rodHeightPx, mPaint)
                canvas.drawCircle(viewWidth - rodStartRadius, rodY + rodStartRadius, rodStartRadius, mPaint)
            } else {
                canvas.drawRect(rodXList[index - 1], rodY, rodXList[index], rodY + rodHeightPx, mPaint)
            }
        }

        //绘制按钮(2个圆，蓝的part，大圆的蓝色，白色)
        // 外圈
        mPaint.color = ContextCompat.getColor(context, R.color.blue_288DC6)
        // The ring is 2 dp wider than the white circle drawn over it, leaving a blue border.
        canvas.drawCircle(btnX, btnY, roundRadiusPx + 2 * mDensity, mPaint);
        // 内圈
        mPaint.color = Color.WHITE
        canvas.drawCircle(btnX, btnY, roundRadiusPx, mPaint)
        // 绘制"0"
        mPaint.color = ContextCompat.getColor(context, R.color.white_80)

        mPaint.textSize = textSize * mDensity
        // The baseline sits textHeight below textDrawY, so the glyph tops line up at textDrawY;
        // the zero label is left-aligned at x 0.
        canvas.drawText("0", 0f, textDrawY + textHeight, mPaint)
        // 绘制各级AQI值
        for ((index, value) in Aqi.AQI_LEVEL_ARRAY.withIndex()){
            // Each threshold label is centred on its x by subtracting half its measured width.
            canvas.drawText(
                    "$value",
                    rodXList[index] - textSizeList[index] / 2,
                    textDrawY + textHeight,
                    mPaint)
        }
    }

    /**
     * The height is the text height plus 23 dp; for example, density 2 and a 17 px glyph give 17 +
     * 46 = 63 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 这里用来设置view的高度为固定的={"0"到rod的距离 +”AQI的值“的高度+rod的高度}
        val heightValue = adjustTextHeight() + (roundRadius * 2 + textPaddingTopSize + paddingSize * 2 + rodHeight) * mDensity

        setMeasuredDimension(View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), heightValue.toInt())
        // This must be set before initRodAndPosition, which scales the thresholds by it.
        viewWidth = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec).toFloat()

        initRodAndPosition()
    }

    /**
     * Clamps the knob so its centre stays at least roundRadius plus 2.dpToPx() from either edge;
     * for example, with density 2 and width 1000, AQI 0 goes to 9 px plus that offset, and AQI 600
     * (1200 px) goes to 991 px minus it.
     */
    fun setAqi(curAqi: Int) {
        this.curAqi = curAqi
        btnX = viewWidth / maxRod * curAqi

        if (btnX < roundRadius * mDensity) {
            btnX = roundRadius * mDensity + 2.dpToPx()
        } else if (btnX > viewWidth - roundRadius * mDensity) {
            btnX = viewWidth - roundRadius * mDensity - 2.dpToPx()
        }
        // Redraws so onDraw picks up the new btnX.
        invalidate()
    }
}
