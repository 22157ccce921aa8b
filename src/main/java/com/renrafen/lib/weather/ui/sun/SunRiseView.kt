/*
 * Draws day progress as a dashed half circle on a baseline, the elapsed part of the arc in the sun
 * color, a gradient fill beneath it and a sun icon at the current point. onMeasure derives every
 * size from the width and then calls initPosition, which builds the fixed paths and the scaled
 * icon. setupSunRiseAndSunSet computes sunPercent and invalidates, and onDraw rebuilds only the
 * paths that depend on it. The source bitmap is recycled on detach and decoded again on attach.
 */
package com.renrafen.lib.weather.ui.sun

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renrafen.lib.weather.R
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class SunRiseView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    // sun
    private val sunResId = R.drawable.wic_clear_d
    private var sunBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, sunResId)
    private var sunDstSize = 20F
    private val radiusSunRatio = 0.25f

    // screen info
    private val mDensity: Float = context.resources.displayMetrics.density
    private var viewWidth = 0
    private var viewHeight = 0F

    // line
    private val lineColor = ContextCompat.getColor(context, R.color.white_60)
    private val lineSize = 1F
    private val lineSizePx = lineSize * mDensity

    // draw
    private val mPaint = Paint()
    private var roundRadiusPx = 0F
    private var dashPath: Path
    private var dashArchRectF: RectF
    private var dashPathSun: Path
    private var dashFillPath: Path
    private var bottomLinePath: Path
    private var sunBitmapDst: Bitmap? = null

    // data
    private var sunRiseTime = 0L
    private var sunSetTime = 0L
    private var sunPercent = 0f

    private var sunColor = ContextCompat.getColor(context, R.color.yellow_ffe44e)
    private var bottomLineColor = ContextCompat.getColor(context, R.color.white_30)
    private var sunColorDash = Color.parseColor("#18FFE44E")

    private var anim: ValueAnimator?= null

    /**
     * Dashes and gaps are each three line widths long, for example 6px each at density 2.
     */
    private var dashPathEffect = DashPathEffect(floatArrayOf(3 * lineSizePx, 3 * lineSizePx), 0F)

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        dashPath = Path()
        dashArchRectF = RectF()
        dashPathSun = Path()
        dashFillPath = Path()
        bottomLinePath = Path()

        resetPaint()
    }

    /**
     * Removes the device zone offset, and its DST offset when the default zone uses daylight time,
     * then adds gmtOffset. Reading the result in the device zone then gives the wall-clock time
     * for gmtOffset.
     */
    private fun getLocalCurrentTimeMills(
        gmtOffset: Long,
        currentTime: Long = System.currentTimeMillis()
    ): Long {
        val calendar = Calendar.getInstance()
        val offset = calendar[Calendar.ZONE_OFFSET]
        val offsetDST =
            if (TimeZone.getDefault().useDaylightTime()) calendar[Calendar.DST_OFFSET].toLong() else 0L
        return currentTime - offset - offsetDST + gmtOffset
    }

    /**
     * The arc's bounding square is centered on the baseline midpoint, so only its upper half is
     * visible. dashPath runs 180 degrees from the left end over the top to the right end.
     */
    private fun initPosition() {
        dashArchRectF.left = viewWidth / 2F - roundRadiusPx
        dashArchRectF.top = viewHeight - roundRadiusPx
        dashArchRectF.right = viewWidth / 2F + roundRadiusPx
        dashArchRectF.bottom = viewHeight + roundRadiusPx
        dashPath.reset()
        dashPath.moveTo(viewWidth / 2F - roundRadiusPx, viewHeight)
        dashPath.arcTo(dashArchRectF, 180F, 180F)

        bottomLinePath.reset()
        bottomLinePath.moveTo(0F, viewHeight - lineSizePx / 2F)
        bottomLinePath.lineTo(viewWidth.toFloat(), viewHeight - lineSizePx / 2F)

        // Scales the icon so its height equals sunDstSize while keeping the source aspect ratio.
        val scaleVal = sunDstSize / sunBitmap.height
        val matrix = Matrix()
        matrix.postScale(scaleVal, scaleVal)
        try {
            sunBitmapDst = Bitmap.createBitmap(
                sunBitmap,
                0,
                0,
                if (sunBitmap.width > 0) sunBitmap.width else 72,
                if (sunBitmap.height > 0) sunBitmap.height else 72,
                matrix,
                false
            )
        }catch (ex: Exception) {
            // If scaling fails, sunBitmapDst keeps its earlier value. When that value is null,
            // onDraw leaves out the icon.
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Each drawing phase starts from this state, so a dash effect or shader from an earlier phase
     * cannot leak into the next.
     */
    private fun resetPaint() {
        this.mPaint.isAntiAlias = true
        this.mPaint.color = lineColor
        this.mPaint.style = Paint.Style.FILL
        this.mPaint.pathEffect = null
        this.mPaint.strokeWidth = lineSizePx
        this.mPaint.shader = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (sunBitmap.isRecycled) {
            sunBitmap = BitmapFactory.decodeResource(context.resources, sunResId)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!sunBitmap.isRecycled) {
            sunBitmap.recycle()
        }
        sunBitmapDst?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        // Only initPosition rebuilds the scaled icon, so a reattached view shows no sun until it
        // is measured again.
        sunBitmapDst = null
        anim?.cancel()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {

        resetPaint()
        mPaint.style = Paint.Style.STROKE
        mPaint.pathEffect = dashPathEffect
        canvas.drawPath(dashPath, mPaint)

        // The paint still has the stroke style and dash effect, so the elapsed part is drawn
        // dashed in sunColor over the full arc.
        dashPathSun.reset()
        dashPathSun.moveTo(viewWidth / 2F - roundRadiusPx, viewHeight)
        dashPathSun.arcTo(dashArchRectF, 180F, 180F * sunPercent)
        mPaint.color = sunColor
        canvas.drawPath(dashPathSun, mPaint)

        // This is the arc point sunPercent·π from the left end: 0 is the left end, 0.5 is the top
        // and 1 is the right end. y is raised half a line width to sit on the baseline stroke.
        val sunX = (viewWidth/2 - cos(sunPercent * PI) * roundRadiusPx).toFloat()
        val sunY = (viewHeight - lineSizePx/2 - sin(sunPercent * PI) * roundRadiusPx).toFloat()

        dashFillPath.reset()
        dashFillPath.moveTo(viewWidth / 2F - roundRadiusPx, viewHeight)
        dashFillPath.arcTo(dashArchRectF, 180F, 180F * sunPercent)
        dashFillPath.lineTo(sunX, viewHeight)
        dashFillPath.close()

        resetPaint()
        mPaint.style = Paint.Style.FILL_AND_STROKE
        // Past the top (sunPercent > 0.5) the fill contains the arc's peak, so the gradient starts
        // at the arc top instead of at the sun's height.
        mPaint.shader = LinearGradient(
            sunX,
            if (sunPercent > 0.5F) dashArchRectF.top else sunY,
            sunX,
            viewHeight,
            sunColor,
            sunColorDash,
            Shader.TileMode.CLAMP
        )
        canvas.drawPath(dashFillPath, mPaint)

        sunBitmapDst?.let {
            canvas.drawBitmap(
                it,
                sunX - it.width / 2F,
                sunY - it.height / 2F,
                null
            )
        }

        resetPaint()
        mPaint.style = Paint.Style.STROKE
        mPaint.color = bottomLineColor
        canvas.drawPath(bottomLinePath, mPaint)
    }

    /**
     * Only the width comes from the spec. For example, width 400px at density 2 gives radius 100,
     * icon 25 and height 100 + 12.5 + 2 = 114.5, which truncates to 114.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        viewWidth = sizeWidth
        roundRadiusPx = sizeWidth / 4F
        sunDstSize = roundRadiusPx * radiusSunRatio
        viewHeight = roundRadiusPx + sunDstSize / 2F + lineSizePx
        setMeasuredDimension(sizeWidth, viewHeight.toInt())
        initPosition()
    }

    fun setupSunRiseAndSunSet(sunrise: Long, sunset: Long, gmtOffset: Long) {
        // Missing times fall back to 07:00 and 18:00
        this.sunRiseTime = if (sunrise == 0L) 7 * 3600 * 1000L else sunrise
        this.sunSetTime = if (sunset == 0L) 18 * 3600 * 1000L else sunset

        val calendar = Date(getLocalCurrentTimeMills(gmtOffset))
        // This is the elapsed share of daylight at minute precision. At 12:30 with the fallbacks,
        // (12.5h − 7h) / (18h − 7h) = 0.5, which puts the sun at the arc top.
        sunPercent = (calendar.hours * 3600 * 1000L + calendar.minutes * 60 * 1000 - sunRiseTime) / (sunSetTime - sunRiseTime).toFloat()
        // Before sunrise the sun rests at the left end, and after sunset at the right end.
        if (sunPercent > 1F) {
            sunPercent = 1F
        } else if (sunPercent < 0F) {
            sunPercent = 0F
        }

        invalidate()
    }

}
