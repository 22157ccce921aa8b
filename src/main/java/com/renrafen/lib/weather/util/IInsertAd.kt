/*
 * Contract for an ad keyed by an activity and a place string, with separate reset, request and
 * show calls.
 */
package com.renrafen.lib.weather.util

import android.app.Activity

interface IInsertAd {

    fun resetLoadAdCondition(activity: Activity)

    fun requestAd(activity: Activity, place: String)

    fun showAd(activity: Activity, place: String)
}
