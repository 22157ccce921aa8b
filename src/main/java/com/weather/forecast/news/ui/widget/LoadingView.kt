/*
 * A loading overlay that inflates its layout straight into itself and fills it with the loading
 * background color.
 */
package com.weather.forecast.news.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.LayoutLoadingBinding

@SuppressLint("ViewConstructor")
class LoadingView(context: Context) : FrameLayout(context, null, 0) {

    init {
        // Passing this as the parent attaches the inflated views directly to this FrameLayout.
        LayoutLoadingBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.loading_colorBackground))
    }
}
