/*
 * Vertical pair of texts, a title above an info line, inflated through view binding into this
 * layout. Both lines are aligned right in RTL and left otherwise, and each can optionally have its
 * selected state set.
 */
package com.renrafen.lib.weather.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.renrafen.lib.weather.databinding.ViewTitleContentBinding

@SuppressLint("RtlHardcoded")
class SimpleInfoView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null
) : LinearLayoutCompat(context, set) {
    private val binding = ViewTitleContentBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Direction comes from the resources configuration once at construction, not from this
        // view's resolved direction. The explicit LEFT/RIGHT gravities explain the lint
        // suppression.
        val rtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        binding.tvUp.gravity = if (rtl) Gravity.RIGHT else Gravity.LEFT
        binding.tvDown.gravity = if (rtl) Gravity.RIGHT else Gravity.LEFT
        orientation = VERTICAL
    }

    /**
     * `selected` is passed only to the title, so the info line's selected state stays as it was.
     */
    fun setContent(title: String, info: String, selected: Boolean? = null) {
        setTitle(title, selected)
        setInfo(info)
    }

    fun setInfo(info: String, selected: Boolean? = null) {
        binding.tvDown.text = info
        // A null `selected` leaves the current selected state unchanged; only the text is
        // replaced.
        if (selected != null) {
            binding.tvDown.isSelected = selected
        }
    }

    fun setTitle(title: String, selected: Boolean? = null) {
        binding.tvUp.text = title
        if (selected != null) {
            binding.tvUp.isSelected = selected
        }
    }

}
