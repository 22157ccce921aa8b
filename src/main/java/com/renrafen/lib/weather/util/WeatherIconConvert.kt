/*
 * Maps a forecast code string to a weather icon drawable id. The code is compared exactly against
 * fixed three-character groups. day changes only the clear and cloudy results. newIcon swaps in
 * dark variants only for the sleet, hail, wind, fog and unknown results; the other groups ignore
 * it.
 */
package com.renrafen.lib.weather.util

import com.renrafen.lib.weather.R

object WeatherIconConvert {
    /**
     * The first character of the removeQuotes result is dropped and the rest is compared as a
     * code, so "X210" gives "210", light rain. An empty code gives the unknown icon.
     */
    fun convertForecastAssets(forecastNumber: String, day: Boolean, newIcon: Boolean= false): Int {
        val weatherNumberStr = forecastNumber.removeQuotes().drop(1)
        if (weatherNumberStr.isEmpty()) {
            return if (newIcon)  R.drawable.dark_wic_unknown else R.drawable.wic_unknown
        }
        // Matching is exact string equality, so "21" or "2100" reach else and give the unknown
        // icon. For example, "X000" with day = false gives wic_clear_n, and "X443" with newIcon =
        // true gives dark_wic_hail.
        return when (weatherNumberStr) {
            "000"-> if (day) R.drawable.wic_clear_d else R.drawable.wic_clear_n
            "210", "310", "410"-> R.drawable.wic_light_rain
            "220", "320", "420"-> R.drawable.wic_middle_rain
            "211", "221", "231", "311", "321", "331", "411", "421", "424", "431"->
                if (newIcon) R.drawable.dark_wic_sleet else R.drawable.wic_sleet
            "212", "222", "232", "312", "322", "332", "412", "414", "422", "432"-> R.drawable.wic_snow
            "230", "330", "430"-> R.drawable.wic_middle_rain
            "100", "110", "111", "112", "120", "121", "122", "130", "131", "132",
                "140", "141", "142", "200", "300", "500"-> if (day) R.drawable.wic_cloudy_d else R.drawable.wic_cloudy_n
            "423", "443"->
                if (newIcon) R.drawable.dark_wic_hail else R.drawable.wic_hail
            "408", "605", "606"->
                if (newIcon) R.drawable.dark_wic_wind else R.drawable.wic_wind
            "600", "607", "700", "705", "706", "707", "800", "900", "905", "906",
                "907"->
                if (newIcon) R.drawable.dark_wic_fog_mist else R.drawable.wic_fog_mist
            "240", "340", "440"-> R.drawable.wic_thunder_new
            "241", "341", "441"-> R.drawable.wic_thunder_rain_snow
            "242", "342", "442"-> R.drawable.wic_thunder_snow
            "400"-> R.drawable.wic_overcast
            else->  if (newIcon) R.drawable.dark_wic_unknown else R.drawable.wic_unknown
        }
    }
}
