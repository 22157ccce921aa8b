/*
 * Draws a horizontal segmented selector: a rounded outline split by dividers into equal cells, one
 * per label, with the selected cell filled. setUnits stores and measures the labels, then requests
 * layout. onMeasure derives the height from the text height and splits the given width into cells.
 * onTouchEvent accepts gestures inside the view, and on release parseTouchIndex turns x into a
 * cell index, updates the selection, notifies the listener and redraws. onDraw reuses one Paint
 * across three passes.
 */
package com.renrafen.lib.weather.ui.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.core.dpToPx
import com.renrafen.lib.weather.R
import kotlin.math.max

class UnitCheckView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    // Some support values, use default dp, do not configurable
    private val textPadding = 6.dpToPx()
    /**
     * Floor for the height seeded in init only. Heights measured later in setUnits are not clamped
     * to it.
     */
    private val minTextHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 14f, Resources.getSystem().displayMetrics)
    private val defaultTextSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 14f, Resources.getSystem().displayMetrics)
    private var textSize = defaultTextSize

    private val defaultTextColor = ContextCompat.getColor(context, R.color.unit_check_view_text_color)
    private var textColor = defaultTextColor
    private val defaultTextColorChecked = ContextCompat.getColor(context, R.color.unit_check_view_checked_text_color)
    private var textColorChecked = defaultTextColorChecked
    private val defaultCheckBgColor = ContextCompat.getColor(context, R.color.unit_check_view_checked_bg_color)
    private var checkedBgColor = defaultCheckBgColor
    private val defaultLineColor = ContextCompat.getColor(context, R.color.unit_check_view_line_color)
    private var lineColor = defaultLineColor

    private val defaultCornerRadius = 6.dpToPx()
    private var cornerRadius = defaultCornerRadius

    private val lineWidth = 1.dpToPx()

    /**
     * Shared by all drawing and measuring. Each pass calls resetPaint first because the previous
     * pass leaves another style or color on it.
     */
    private val mPaint = Paint()

    private var mViewWidth = 0f
    private var mViewHeight = 0f

    /**
     * Parallel to textWidths and textHeights after setUnits. Before that call, textHeights holds
     * only the single height seeded in init.
     */
    private val allUnits: MutableList<String> = arrayListOf()
    private val textWidths: MutableList<Float> = arrayListOf()
    private val textHeights: MutableList<Float> = arrayListOf()

    private var itemWidth = 0f

    private var selectUnitIndex = 0
    private var mOnUnitClickListener: OnUnitClickListener? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.UnitCheckView, 0, 0).apply {
            textSize = getDimension(R.styleable.UnitCheckView_u_text_size, defaultTextSize)
            textColor = getColor(R.styleable.UnitCheckView_u_text_color, defaultTextColor)
            textColorChecked = getColor(R.styleable.UnitCheckView_u_text_color_checked, defaultTextColorChecked)
            checkedBgColor = getColor(R.styleable.UnitCheckView_u_checked_bg_color, defaultCheckBgColor)
            lineColor = getColor(R.styleable.UnitCheckView_u_line_color, defaultLineColor)
            cornerRadius = getDimension(R.styleable.UnitCheckView_u_corner_radius, defaultCornerRadius)
            recycle()
        }
        resetPaint()
        // precalculate text height
        Rect().apply {
            // Seeds textHeights[0] so onMeasure has a height before any units are set. If the
            // bounds of "MM" are shorter than 14sp, the 14sp value is used.
            mPaint.getTextBounds("MM", 0, 2, this)
            textHeights.add(max(height().toFloat(), minTextHeight))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return event?.let { event ->
            val x = event.x
            val y = event.y
            when (event.action) {
                // Returning true on a down inside the view makes the framework deliver the later
                // move and up events to this view.
                MotionEvent.ACTION_DOWN -> {
                    x in 0f..mViewWidth && y in 0f..mViewHeight
                }
                MotionEvent.ACTION_MOVE -> {
                    x in 0f..mViewWidth && y in 0f..mViewHeight
                }
                MotionEvent.ACTION_UP -> {
                    // Selection happens only if the finger is lifted inside the view, so sliding
                    // out before release cancels the tap.
                    if (x in 0f..mViewWidth && y in 0f..mViewHeight) {
                        parseTouchIndex(x, y)
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
        } ?: false
    }

    /**
     * A cell plus its divider spans itemWidth + lineWidth, so dividing x by that gives the cell.
     * For example, width 300 with 3 units and a 3px line gives itemWidth 98, and x = 150 gives 150
     * / 101 ≈ 1.49, which is cell 1. With no units every index is out of range, so taps are
     * dropped.
     */
    private fun parseTouchIndex(x: Float, y: Float) {
        // bounds check
        val touchIndex = (x / (itemWidth + lineWidth)).toInt()
        if (touchIndex < 0 || touchIndex >= allUnits.size) {
            return
        }
        if (y < 0 || y > mViewHeight) {
            return
        }

        selectUnitIndex = touchIndex
        // Fires even when the tapped cell was already selected.
        mOnUnitClickListener?.onUnitChecked(touchIndex)
        invalidate()
    }

    /**
     * Restores fill style, divider color and text size. Stroke width is not reset.
     */
    private fun resetPaint() {
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        mPaint.color = lineColor
        mPaint.textSize = textSize
    }

    public override fun onDraw(canvas: Canvas) {
        if (allUnits.isEmpty()) return

        resetPaint()
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = lineWidth
        // Inset by half the stroke so the whole line stays inside the view bounds.
        canvas.drawRoundRect(lineWidth / 2, lineWidth / 2, mViewWidth - lineWidth / 2, mViewHeight - lineWidth / 2,
            cornerRadius, cornerRadius, mPaint)

        // draw select, bg + text
        resetPaint()
        // A square rect covers the rounded corners on each side that borders a neighbouring cell.
        // As a result, only the outer ends of the first and last cells show rounded corners.
        mPaint.color = checkedBgColor

        val checkedStartX = selectUnitIndex * (itemWidth + lineWidth)
        // draw rect first
        if (selectUnitIndex != 0) {
            // if not start, draw left will able to contain check bg rect
            canvas.drawRect(checkedStartX, lineWidth / 2, checkedStartX + itemWidth - cornerRadius,
                mViewHeight - lineWidth / 2, mPaint)
        }
        if (selectUnitIndex != allUnits.size - 1) {
            // if not end, draw right bg
            canvas.drawRect(checkedStartX + cornerRadius, lineWidth / 2, checkedStartX + itemWidth,
                mViewHeight - lineWidth / 2, mPaint)
        }
        // draw round rect so make rect to be ate conner
        canvas.drawRoundRect(checkedStartX, lineWidth / 2, checkedStartX + itemWidth,
            mViewHeight - lineWidth / 2, cornerRadius, cornerRadius, mPaint)

        // draw lines and text
        resetPaint()
        // Labels are centered in their cell. For example, itemWidth 98, lineWidth 3, index 1 and a
        // 20px label give an x of 49 + 101 − 10 + 3 = 143. The baseline centers a band of
        // textHeights[index], raised by the descent.
        allUnits.forEachIndexed { index, unit ->
            // draw text
            mPaint.color = if (index == selectUnitIndex) textColorChecked else textColor
            canvas.drawText(unit,
                // start x offset all item, plus item width, plus result to current index item center X
                // question: why current index item center need extra plus lineWidth then draw line,
                // it draw -- see line call also need lineWidth
                itemWidth / 2 + (itemWidth + lineWidth) * index - textWidths[index] / 2 + lineWidth,
                mViewHeight / 2 - mPaint.descent() + textHeights[index] / 2,
                mPaint)
            // draw line
            if (index < allUnits.size - 1) {
                mPaint.color = lineColor
                // Centered in the gap after each cell. After cell 0 in the example above, that is
                // 101 − 1.5 = 99.5.
                val lineOffsetLeft = (itemWidth + lineWidth) * (index + 1) - lineWidth / 2
                canvas.drawLine(lineOffsetLeft, 0f, lineOffsetLeft, mViewHeight, mPaint)
            }
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        // Width is the spec size whatever its mode. Height ignores the spec: it is one text height
        // plus padding and outline on both sides, using only textHeights[0].
        mViewHeight = textHeights[0] + textPadding * 2 + lineWidth * 2
        if (allUnits.isNotEmpty()) {
            // One divider sits between each pair of cells. For example, 300 wide with 3 units
            // gives (300 − 2 × lineWidth) / 3.
            itemWidth = (mViewWidth - (allUnits.size - 1) * lineWidth) / allUnits.size
        }
        setMeasuredDimension(mViewWidth.toInt(), mViewHeight.toInt())
    }

    fun setOnUnitClickListener(listener: OnUnitClickListener) {
        mOnUnitClickListener = listener
    }

    /**
     * The index is stored without a range check. Heights come from descent − ascent of the font
     * metrics, so all entries match for one text size, while widths come from each label's bounds.
     * requestLayout is needed because itemWidth and the height change only in onMeasure.
     */
    fun setUnits(allUnits: List<String>, selectUnitIndex: Int) {
        this.allUnits.apply {
            clear()
            addAll(allUnits)
        }
        this.selectUnitIndex = selectUnitIndex

        this.textWidths.clear()
        this.textHeights.clear()

        resetPaint()
        Rect().apply {
            this@UnitCheckView.allUnits.forEach {
                mPaint.getTextBounds(it, 0, it.length, this)
                this@UnitCheckView.textWidths.add(width().toFloat())
                mPaint.fontMetrics.apply {
                    this@UnitCheckView.textHeights.add(descent - ascent)
                }
            }
        }
        requestLayout()
        invalidate()
    }

    /**
     * Receives a position in the list last passed to setUnits, not the label.
     */
    interface OnUnitClickListener {
        fun onUnitChecked(index: Int)
    }
}
