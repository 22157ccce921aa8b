/*
 * Handle for a requested banner, which callers can release with destroy or check for a failed
 * load.
 */
package com.renrafen.lib.weather.util

interface IBannerAd {
    fun destroy()
    fun isError(): Boolean
}
