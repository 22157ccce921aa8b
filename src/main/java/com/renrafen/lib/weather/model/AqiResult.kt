/*
 * Turns a parsed air-quality response into an Aqi when the status is "ok". It copies the fields
 * and maps the index to a level from 0 to 5.
 */
package com.renrafen.lib.weather.model

import androidx.annotation.Keep

@Keep
data class AqiResult(val data: AqiResultData, val status: String) {

    fun converterAqi(): Aqi? {
        if (status != "ok") {
            return null
        }
        return Aqi().apply {
            name = data.name
            aqi = data.aqi
            normal = data.detail_aqi.converterAqiData()
            density = data.detail_density.converterAqiData()
            updateTime = data.update_time
            aqiPosition = decideAqiLevel(aqi)
        }
    }

    /**
     * For example, 100 gives 100/50=2, an exact multiple so 1. 250 gives 5, then 4 because it is
     * above 4. 301 gives 6, then 5. 500 gives 10, 9, 8 and is capped at 5.
     */
    private fun decideAqiLevel(aqi: Int): Int {
        if (aqi <= 0) {
            return 0
        }
        var level = aqi / 50
        if (aqi % 50 == 0) {
            level--
        }
        if (level > 4) {
            level--
        }
        return when {
            level > 5 -> 5//[more than 5]
            else -> level
        }
    }

}
