/*
 * Draws a full-window guide overlay. It is a dimmed layer with a rounded hole cut at bubbleRect,
 * and below the hole a speech bubble with an upward arrow, a wrapped message and a got-it label.
 * show adds the view to the activity's decor view, and onAttachedToWindow then marks it shown, so
 * an instance is added at most once. Tapping got-it or releasing a touch on the mask calls
 * dismiss, which removes the view. bubbleRect is filled from outside, and every onDraw recomputes
 * the bubble from it and from the view width.
 */
package app.core

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.text.StaticLayout
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.weather.forecast.news.R

class LocationGuideView(context: FragmentActivity) : FrameLayout(context, null) {
    /**
     * Corner radius of the cut-out hole, not of the bubble.
     */
    var cornerRadius: Float = 0f
    var bubbleTextResId = R.string.location_high_light_guide
    /**
     * Used here only so that onDetachedFromWindow can unregister globalLayoutListener from it.
     */
    var anchorView: View? = null
    var highlightMarginHorizontal = 0
    var highlightMarginVertical = 0

    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    /**
     * This is the highlighted hole in view coordinates; the bubble body is bubbleRect2. If it is
     * empty, onDraw hides the view.
     */
    val bubbleRect = RectF()
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bubblePath = Path()
    /**
     * The bubble body, recomputed on each draw and used for hit testing in onTouchEvent. Before
     * the first draw it is empty, so no touch counts as on the bubble.
     */
    private val bubbleRect2 = RectF()
    private val bubbleRoundRadius: Float = DensityUtils.dp(12)
    private val bubbleLeft = DensityUtils.dp(28)
    private val mBubbleGap = DensityUtils.dp(4)
    /**
     * The bubble's height without its text. onDraw adds the wrapped text height to it.
     */
    private val bubbleBaseHeight = DensityUtils.dp(71)
    /**
     * The bubble body starts this far below bubbleTop, and the arrow rises into this gap.
     */
    private val arrowBaseTop = DensityUtils.dp(12)
    private val arrowWidth = DensityUtils.dp(14)
    private val arrowHeight = DensityUtils.dp(1)
    private val arrowOffset = DensityUtils.dp(32)
    private val arrowBezierWidth = DensityUtils.dp(0.7)

    /**
     * Created on first use during onDraw, with the text read from bubbleTextResId once. The id
     * must be set before the first draw; later changes are not shown.
     */
    private val tvBubbleText by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp(12))
            setLineSpacing(0f, 1.1f)
            setIncludeFontPadding(false)
            setTextColor(ContextCompat.getColor(context, R.color.bg_location_guide))
            text = context.getString(bubbleTextResId)
        }
    }

    private val tvGotIt by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp(14))
            setTextColor(ContextCompat.getColor(context, R.color.bg_location_guide))
            setIncludeFontPadding(false)
            text = context.getString(R.string.got_it)
            setOnClickListener { dismiss() }
        }
    }

    var hasShown = false
    private var maskClickListener: MaskClickListener? = null

    init {
        setBackgroundColor(Color.TRANSPARENT)
        bubblePaint.color = ContextCompat.getColor(context, R.color.bg_location_guide_bubble)
        bubblePaint.style = Paint.Style.FILL
    }

    fun dismiss(): Boolean {
        val activity = context
        if (activity !is Activity) return false
        if (activity.isFinishing || activity.isDestroyed) return false

        val decorView = activity.window.decorView as ViewGroup
        if (decorView.indexOfChild(this) > -1) {
            decorView.removeView(this)
            if (maskClickListener != null) {
                AnalyticsProvider.analytics().track("loc_guide_dismiss")
            }
            return true
        }
        return false
    }

    /** Adds the overlay over the whole window, once: after it has been shown, it is not added again. */
    fun show(activity: Activity) {
        val decorView = activity.window.decorView as ViewGroup
        if (!hasShown && decorView.indexOfChild(this) == -1) {
            decorView.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // hasShown is set on attach rather than in show and is never cleared, so show will not
        // re-add this view after a dismiss.
        hasShown = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        anchorView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        anchorView = null
    }

    /**
     * A single instance is kept so that the same object can be removed from the anchor's tree
     * observer on detach.
     */
    val globalLayoutListener = GuideLayoutListener(this)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bubbleRect.isEmpty) {
            // Nothing in this class sets the view visible again, so it stays GONE once this
            // happens.
            visibility = GONE
            return
        }
        // 半透明遮罩上挖出高亮区域
        canvas.save()
        // The offscreen layer makes CLEAR erase pixels of the mask in this layer only. The hole
        // then becomes see-through when the layer is composited back. The xfermode is cleared
        // afterwards because bgPaint is reused on the next draw.
        val saveLayer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        bgPaint.color = ContextCompat.getColor(context, R.color.bg_location_guide)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)
        bgPaint.xfermode = clearXfermode
        canvas.drawRoundRect(bubbleRect, cornerRadius, cornerRadius, bgPaint)
        bgPaint.xfermode = null
        canvas.restoreToCount(saveLayer)
        canvas.restore()

        // The text wraps to the bubble width minus 24 dp of padding on each side. At 3 px per dp
        // on a 1080 px wide view, that is 1080 - 84*2 - 72*2 = 768 px.
        val layout = StaticLayout.Builder.obtain(
            tvBubbleText.text,
            0,
            tvBubbleText.text.length,
            tvBubbleText.paint,
            width - bubbleLeft.toInt() * 2 - 24.dpToPx().toInt() * 2
        )
            .build()
        val bubbleHeight3 = bubbleBaseHeight + layout.height
        // The bubble, arrow tip included, starts 4 dp below the bottom of the hole.
        val bubbleTop = bubbleRect.bottom + mBubbleGap
        // bubbleRect2 covers only the body, which starts arrowBaseTop below bubbleTop, and not the
        // arrow.
        bubbleRect2.set(bubbleLeft, bubbleTop + arrowBaseTop, width - bubbleLeft, bubbleTop + bubbleHeight3)
        canvas.save()
        // The path is built in local coordinates with (0, 0) at the bubble's left and top, and the
        // translate puts it in place.
        canvas.translate(bubbleLeft, bubbleTop)

        // 气泡：顶部带小箭头的圆角矩形
        val pathRight = width - bubbleLeft * 2
        bubblePath.reset()
        val bubbleRadius = bubbleRoundRadius
        // The path runs clockwise from the top-left corner. It follows the top edge to the arrow
        // base, which is 32 + 12 = 44 dp in, and rises to a tip near y = 0 that a short quad curve
        // rounds. It comes back down and then goes around the four corners with quadratic curves.
        bubblePath.moveTo(bubbleRadius, arrowBaseTop)
        val arrowBaseLeft = arrowOffset + bubbleRadius
        bubblePath.lineTo(arrowBaseLeft, arrowBaseTop)
        val middle = arrowWidth / 2 + arrowBaseLeft
        bubblePath.lineTo(middle - arrowBezierWidth, arrowHeight)
        bubblePath.quadTo(middle, 0f, arrowBezierWidth + middle, arrowHeight)
        bubblePath.lineTo(arrowBaseLeft + arrowWidth, arrowBaseTop)
        bubblePath.lineTo(pathRight - bubbleRadius, arrowBaseTop)
        bubblePath.quadTo(pathRight, arrowBaseTop, pathRight, arrowBaseTop + bubbleRadius)
        bubblePath.lineTo(pathRight, bubbleHeight3 - bubbleRadius)
        bubblePath.quadTo(pathRight, bubbleHeight3, pathRight - bubbleRadius, bubbleHeight3)
        bubblePath.lineTo(bubbleRadius, bubbleHeight3)
        bubblePath.quadTo(0f, bubbleHeight3, 0f, bubbleHeight3 - bubbleRadius)
        bubblePath.lineTo(0f, arrowBaseTop + bubbleRadius)
        bubblePath.quadTo(0f, arrowBaseTop, bubbleRadius, arrowBaseTop)
        canvas.drawPath(bubblePath, bubblePaint)
        canvas.restore()

        val tv1Width = layout.width
        val tv1Height = layout.height
        val direction = resources.configuration.layoutDirection
        // addView gives default layout params, whose start gravity pins the child to the right
        // edge in RTL. The offset is negated there so the left-to-right inset is mirrored.
        val translationX = if (direction == LAYOUT_DIRECTION_RTL) {
            -(DensityUtils.dp(24) + bubbleRect2.left)
        } else {
            bubbleRect2.left + DensityUtils.dp(24)
        }
        tvBubbleText.translationX = translationX
        tvBubbleText.y = DensityUtils.dp(15) + bubbleRect2.top
        // The width is fixed to the measured layout width so the view wraps the text exactly as
        // the layout did, and tv1Height matches it.
        tvBubbleText.width = tv1Width
        // Children are added only on the first draw. Later draws just move them.
        if (tvBubbleText.parent == null) addView(tvBubbleText)

        val tv2Width = tvGotIt.paint.measureText(context.getString(R.string.got_it))
        // The got-it label ends 27 dp inside the bubble's right edge, so its left is right - 27 dp
        // - its text width. It is mirrored in RTL the same way as the message.
        val translationXTv2 = if (direction == LAYOUT_DIRECTION_RTL) {
            -(bubbleRect2.right - DensityUtils.dp(27) - tv2Width)
        } else {
            bubbleRect2.right - DensityUtils.dp(27) - tv2Width
        }
        tvGotIt.translationX = translationXTv2
        // The label sits directly under the message text, using the height of the measured layout.
        tvGotIt.y = tvBubbleText.y + tv1Height
        if (tvGotIt.parent == null) addView(tvGotIt)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // A release on the bubble body, outside the highlight, is left unconsumed and does not
            // dismiss. Any other release is a mask click and dismisses. All other events are
            // consumed, so touches never reach the views beneath.
            if (bubbleRect.contains(event.x, event.y).not() && bubbleRect2.contains(event.x, event.y)) return false
            // The listener gets the release point before dismiss removes the view.
            maskClickListener?.onMaskClick(this, event.x, event.y)
            dismiss()
        }
        return true
    }

    /**
     * A non-null listener also makes dismiss log its analytics event. Passing null turns off both.
     */
    fun setOnMaskViewClickListener(listener: MaskClickListener?) {
        maskClickListener = listener
    }

}
