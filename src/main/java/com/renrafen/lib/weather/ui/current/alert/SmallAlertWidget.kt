/*
 * Compact row showing an alert icon and text; setData fills it and wires taps on the inner row to
 * an optional callback.
 */
package com.renrafen.lib.weather.ui.current.alert

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import com.renrafen.lib.weather.databinding.ItemAlertSmallBinding

class SmallAlertWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    /**
     * Inflates the row layout and attaches it directly to this layout.
     */
    private val binding = ItemAlertSmallBinding.inflate(LayoutInflater.from(context), this, true)


    fun setData(@DrawableRes iconRes: Int, text: String, onClick: (() -> Unit)?) {
        binding.ivAlert.setImageResource(iconRes)
        binding.tvAlert.text = text
        // The listener is set even when onClick is null, so taps then do nothing.
        binding.llAlert.setOnClickListener {
            onClick?.invoke()
        }
    }

}
