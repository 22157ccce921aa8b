/*
 * Holds six pollutant readings and copies them into a new AqiData.
 */
package com.renrafen.lib.weather.model

import androidx.annotation.Keep

@Keep
data class DetailAqi (
    val co: Float,
    val no2: Float,
    val o3: Float,
    val pm10: Float,
    val pm25: Float,
    val so2: Float
) {
    fun converterAqiData(): AqiData {

        // this@DetailAqi picks the source values, since the property names inside apply are the
        // same as AqiData's.
        return AqiData().apply {
            this.co = this@DetailAqi.co
            this.no2 = this@DetailAqi.no2
            this.o3 = this@DetailAqi.o3
            this.pm10 = this@DetailAqi.pm10
            this.pm25 = this@DetailAqi.pm25
            this.so2 = this@DetailAqi.so2
        }
    }
}
