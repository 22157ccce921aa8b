/*
 * Reports radar load start, success and failure, and lets hosts handle opening the detail.
 */
package com.renrafen.lib.weather.ui.radar

interface RadarCallBack {

    fun onLoadStart(state: Int)

    fun onLoadSuccess(state: Int, fromLocal: Boolean = false)

    fun onLoadError(state: Int)

    fun openDetail(): Boolean

    fun onOpenDetail()
}
