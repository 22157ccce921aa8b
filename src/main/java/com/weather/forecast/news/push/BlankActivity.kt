package com.weather.forecast.news.push

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * Finishes as soon as it is created, so launching it shows no screen.
 */
class BlankActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
