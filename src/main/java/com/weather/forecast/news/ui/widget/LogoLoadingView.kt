/*
 * Shows a vertical, brand-colored logo screen whose Lottie animation is held on its final frame.
 * The view mirrors its window attachment into the shared view model, setting isLogoLoadingShowing
 * true on attach and false on detach, so adding or removing this view drives that flag.
 */
package com.weather.forecast.news.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.LayoutLogoLoadingBinding
import com.weather.forecast.news.ui.MainShareViewModel
import app.layoutInflater

@SuppressLint("ViewConstructor")
class LogoLoadingView(context: Context, var shareViewModel: MainShareViewModel): LinearLayoutCompat(context, null, 0) {

    companion object {
        const val INITIAL_VALUE = 0
    }

    val logoLoading = LayoutLogoLoadingBinding.inflate(layoutInflater, this, true)

    init {
        val lottieAnimationView = logoLoading.lottieLoadingAnimation
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.brand_primary))
        // Show the last frame of the logo instead of playing the animation.
        post {
            // Posted to run after construction; the range spans frame 0 to the max frame, so
            // progress 1f lands on the last frame.
            lottieAnimationView.setMinAndMaxFrame(INITIAL_VALUE, lottieAnimationView.maxFrame.toInt())
            lottieAnimationView.progress = 1f
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shareViewModel.isLogoLoadingShowing.value = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shareViewModel.isLogoLoadingShowing.value = false
    }

}
