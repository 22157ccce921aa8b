/*
 * Full-page message view: a centered vertical column of image, title and button inflated from its
 * layout over the page background, with 30.px side padding. The three views are public, so callers
 * set their text, image and click handling; applyImageStyle swaps in the error image at a fixed
 * 186.px by 160.px.
 */
package com.weather.forecast.news.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.layoutInflater
import app.px
import com.google.android.material.button.MaterialButton
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.LayoutWrongViewBinding

class WrongView @JvmOverloads constructor(
  context: Context, attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet, 0) {
  val image: AppCompatImageView
  val title: AppCompatTextView
  val button: MaterialButton

  init {
    val horPadding = 30.px.toInt()
    gravity = Gravity.CENTER
    orientation = VERTICAL
    setPadding(horPadding, 0, horPadding, 0)
    val binding = LayoutWrongViewBinding.inflate(layoutInflater, this)
    image = binding.wrongImageIv
    title = binding.wrongTitleTv
    button = binding.wrongButton
    setBackgroundColor(ContextCompat.getColor(context, R.color.bg_fragment_page))
  }

  fun applyImageStyle() {
    // Assigning the changed params back through the setter makes the view lay out again at the new
    // size.
    image.layoutParams = image.layoutParams.also {
      it.width = 186.px.toInt()
      it.height = 160.px.toInt()
    }
    image.setImageResource(R.drawable.ic_error)
  }
}
