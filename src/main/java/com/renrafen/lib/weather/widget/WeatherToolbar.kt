/*
 * Transparent toolbar that applies top insets and follows the locale's layout direction. Helpers
 * add a back icon, a close icon and a centred title as child views, each built in code. The back
 * and close icons get the same 36x48dp size and 12dp padding, with the padding dropped on one
 * horizontal side depending on direction.
 */
package com.renrafen.lib.weather.widget

import app.core.applyTopInsets
import app.core.dp

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.renrafen.lib.weather.R

class WeatherToolbar @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null
) : Toolbar(context, set) {
    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        applyTopInsets()
        layoutDirection = View.LAYOUT_DIRECTION_LOCALE
    }

    /**
     * The layout params start as MATCH_PARENT but are overwritten to a fixed 36x48dp. The
     * direction is read at call time, so call this after the direction is set.
     */
    fun addBackListener(@DrawableRes icon: Int = R.drawable.ic_back, listener: OnClickListener) {
        val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        val ivBack = ImageView(context)
        val lp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            width = 36.dp.toInt()
            height = 48.dp.toInt()
        }
        ivBack.layoutParams = lp
        ivBack.setImageResource(icon)
        if (rtl) {
            // In RTL the left side gets 12dp padding and the right side none; LTR mirrors this.
            ivBack.setPadding(12.dp.toInt(), 12.dp.toInt(), 0, 12.dp.toInt())
        } else {
            ivBack.setPadding(0, 12.dp.toInt(), 12.dp.toInt(), 12.dp.toInt())
        }
        ivBack.setOnClickListener(listener)
        // In RTL the button is appended last, otherwise it goes first
        addView(ivBack, if (rtl) -1 else 0)
    }

    /**
     * Always appended after the existing children. The gravity places the icon at START in RTL and
     * at END otherwise, centred vertically.
     */
    fun addCloseListener(
        @DrawableRes iconRes: Int = R.drawable.ic_back_close,
        @ColorRes tintColor: Int = R.color.white,
        listener: OnClickListener
    ) {
        val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        val ivBack = ImageView(context)
        val lp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            width = 36.dp.toInt()
            height = 48.dp.toInt()
            gravity = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                Gravity.START or Gravity.CENTER_VERTICAL
            } else {
                Gravity.END or Gravity.CENTER_VERTICAL
            }
        }
        ivBack.layoutParams = lp
        ivBack.setImageResource(iconRes)
        if (rtl) {
            ivBack.setPadding(12.dp.toInt(), 12.dp.toInt(), 0, 12.dp.toInt())
        } else {
            ivBack.setPadding(0, 12.dp.toInt(), 12.dp.toInt(), 12.dp.toInt())
        }
        // `mutate` gives this view its own drawable state, so the tint does not reach other users
        // of the same icon resource.
        ivBack.drawable.mutate()
            .setTint(ContextCompat.getColor(ivBack.context, tintColor))
        ivBack.setOnClickListener(listener)
        addView(ivBack)
    }

    /**
     * `textSize` is in sp, so 20f is 20sp. The typeface is looked up by the family name held in a
     * string resource.
     */
    fun addTitle(
        title: String,
        @ColorRes color: Int = R.color.white
    ) {
        val tvTitle = TextView(context)
        tvTitle.setTextColor(ContextCompat.getColor(tvTitle.context, color))
        tvTitle.textSize = 20f
        tvTitle.typeface = Typeface.create(
            tvTitle.context.getString(R.string.font_family_roboto_500),
            Typeface.NORMAL
        )
        tvTitle.text = title
        tvTitle.textAlignment = TEXT_ALIGNMENT_CENTER
        // Appended after any existing children; a back icon added in LTR still sits at index 0.
        addView(tvTitle)
    }

    /**
     * Takes a colour resource id and resolves it. Passing an already resolved colour int here
     * would be treated as a resource id.
     */
    fun setBackgroundColor(context: Context, color: Int) {
        setBackgroundColor(ContextCompat.getColor(context, color))
    }
}
