/*
 * Requests a banner into the given container for a scene name, such as the AdConstants banner
 * values, and returns its handle.
 */
package com.renrafen.lib.weather.util

import android.app.Activity
import android.widget.FrameLayout

interface IBannerAdManager {
    fun request(activity: Activity, adLayout: FrameLayout, scene: String): IBannerAd
}
