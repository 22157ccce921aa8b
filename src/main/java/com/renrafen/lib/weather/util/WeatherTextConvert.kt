/*
 * Turns coded weather-condition and warning values into localized display text taken from Android
 * string resources. Every method strips quotes with removeQuotes, maps the cleaned code to a
 * string resource id through a fixed when table, and reads the text through GlobalConfig's
 * globalContext. Each call therefore depends on that context being available. The two condition
 * converters skip the first character of the code, and they differ only in which resource variant
 * some codes use. The warning converters match the whole code. Unknown codes get the
 * weatherWarningNa text, or the weatherWarningOk text for grades, instead of throwing.
 */
package com.renrafen.lib.weather.util

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.WarningForecast

/**
 * Holds no state of its own, so its methods can be called in any order. Each lookup fetches the
 * context again from GlobalConfig instead of caching it.
 */
object WeatherTextConvert {

    /**
     * Maps a condition code to its plain condition text. For example, "x110" gives the
     * forecastWeatherCondition110 text and "x999" gives the weatherWarningNa text. An input with
     * more than three characters after the first, such as "x1100", matches no branch and also
     * takes the else branch.
     */
    fun convert(number: String): String {
        // drop(1) drops the first character, so only the text after it is matched. For
        // example, "x110" matches "110".
        val realNumber = number.removeQuotes().drop(1)
        // An empty or one-character input leaves nothing after the first character and returns an
        // empty string without touching resources.
        if (realNumber.isEmpty()) {
            return ""
        }
        // Matching compares exact strings, not numbers. So "x0110", or a code still carrying
        // characters that removeQuotes leaves in place, falls through to the else branch.
        val stringRes = when (realNumber) {
            "000" -> R.string.forecastWeatherCondition000
            "100" -> R.string.forecastWeatherCondition100
            "110" -> R.string.forecastWeatherCondition110
            "111" -> R.string.forecastWeatherCondition111
            "112" -> R.string.forecastWeatherCondition112
            "120" -> R.string.forecastWeatherCondition120
            "121" -> R.string.forecastWeatherCondition121
            "122" -> R.string.forecastWeatherCondition122
            "130" -> R.string.forecastWeatherCondition130
            "131" -> R.string.forecastWeatherCondition131
            "132" -> R.string.forecastWeatherCondition132
            "140" -> R.string.forecastWeatherCondition140
            "141" -> R.string.forecastWeatherCondition141
            "142" -> R.string.forecastWeatherCondition142
            "200" -> R.string.forecastWeatherCondition200
            "210" -> R.string.forecastWeatherCondition210
            "211" -> R.string.forecastWeatherCondition211
            "212" -> R.string.forecastWeatherCondition212
            "220" -> R.string.forecastWeatherCondition220
            "221" -> R.string.forecastWeatherCondition221
            "222" -> R.string.forecastWeatherCondition222
            "230" -> R.string.forecastWeatherCondition230
            "231" -> R.string.forecastWeatherCondition231
            "232" -> R.string.forecastWeatherCondition232
            "240" -> R.string.forecastWeatherCondition240
            "241" -> R.string.forecastWeatherCondition241
            "242" -> R.string.forecastWeatherCondition242
            "300" -> R.string.forecastWeatherCondition300
            "310" -> R.string.forecastWeatherCondition310
            "311" -> R.string.forecastWeatherCondition311
            "312" -> R.string.forecastWeatherCondition312
            "320" -> R.string.forecastWeatherCondition320
            "321" -> R.string.forecastWeatherCondition321
            "322" -> R.string.forecastWeatherCondition322
            "330" -> R.string.forecastWeatherCondition330
            "331" -> R.string.forecastWeatherCondition331
            "332" -> R.string.forecastWeatherCondition332
            "340" -> R.string.forecastWeatherCondition340
            "341" -> R.string.forecastWeatherCondition341
            "342" -> R.string.forecastWeatherCondition342
            "400" -> R.string.forecastWeatherCondition400
            "408" -> R.string.forecastWeatherCondition408
            "410" -> R.string.forecastWeatherCondition410
            "411" -> R.string.forecastWeatherCondition411
            "412" -> R.string.forecastWeatherCondition412
            "414" -> R.string.forecastWeatherCondition414
            "420" -> R.string.forecastWeatherCondition420
            "421" -> R.string.forecastWeatherCondition421
            "422" -> R.string.forecastWeatherCondition422
            "423" -> R.string.forecastWeatherCondition423
            "424" -> R.string.forecastWeatherCondition424
            "430" -> R.string.forecastWeatherCondition430
            "431" -> R.string.forecastWeatherCondition431
            "432" -> R.string.forecastWeatherCondition432
            "440" -> R.string.forecastWeatherCondition440
            "441" -> R.string.forecastWeatherCondition441
            "442" -> R.string.forecastWeatherCondition442
            "443" -> R.string.forecastWeatherCondition443
            "500" -> R.string.forecastWeatherCondition500
            "600" -> R.string.forecastWeatherCondition600
            "605" -> R.string.forecastWeatherCondition605
            "606" -> R.string.forecastWeatherCondition606
            "607" -> R.string.forecastWeatherCondition607
            "700" -> R.string.forecastWeatherCondition700
            "705" -> R.string.forecastWeatherCondition705
            "706" -> R.string.forecastWeatherCondition706
            "707" -> R.string.forecastWeatherCondition707
            "800" -> R.string.forecastWeatherCondition800
            "900" -> R.string.forecastWeatherCondition900
            "905" -> R.string.forecastWeatherCondition905
            "906" -> R.string.forecastWeatherCondition906
            "907" -> R.string.forecastWeatherCondition907
            else -> R.string.weatherWarningNa
        }
        // getString resolves the id against the context's current configuration, so the returned
        // text follows the locale in effect at call time.
        return GlobalConfig.getInstance().globalContext.getString(stringRes)
    }

    /**
     * Does the same lookup as convert, except that codes 110–142, 210–242, 310–342 and most of
     * 410–442 use the _forecast resource variant. The codes 000, 100, 200, 300, 400, 408, 414,
     * 423, 424 and 443, and every code from 500 up, share the plain resource with convert. For
     * example, "x110" gives forecastWeatherCondition110_forecast here but
     * forecastWeatherCondition110 from convert.
     */
    fun convertForecast(number: String): String {
        // This takes the same prefix rule as convert: the first character after removeQuotes is
        // dropped.
        val realNumber = number.removeQuotes().drop(1)
        if (realNumber.isEmpty()) {
            return ""
        }
        // This table lists the same codes as the one in convert. A code added to only one of them
        // returns real text from one converter and the weatherWarningNa text from the other.
        val stringRes = when (realNumber) {
            "000" -> R.string.forecastWeatherCondition000
            "100" -> R.string.forecastWeatherCondition100
            "110" -> R.string.forecastWeatherCondition110_forecast
            "111" -> R.string.forecastWeatherCondition111_forecast
            "112" -> R.string.forecastWeatherCondition112_forecast
            "120" -> R.string.forecastWeatherCondition120_forecast
            "121" -> R.string.forecastWeatherCondition121_forecast
            "122" -> R.string.forecastWeatherCondition122_forecast
            "130" -> R.string.forecastWeatherCondition130_forecast
            "131" -> R.string.forecastWeatherCondition131_forecast
            "132" -> R.string.forecastWeatherCondition132_forecast
            "140" -> R.string.forecastWeatherCondition140_forecast
            "141" -> R.string.forecastWeatherCondition141_forecast
            "142" -> R.string.forecastWeatherCondition142_forecast
            "200" -> R.string.forecastWeatherCondition200
            "210" -> R.string.forecastWeatherCondition210_forecast
            "211" -> R.string.forecastWeatherCondition211_forecast
            "212" -> R.string.forecastWeatherCondition212_forecast
            "220" -> R.string.forecastWeatherCondition220_forecast
            "221" -> R.string.forecastWeatherCondition221_forecast
            "222" -> R.string.forecastWeatherCondition222_forecast
            "230" -> R.string.forecastWeatherCondition230_forecast
            "231" -> R.string.forecastWeatherCondition231_forecast
            "232" -> R.string.forecastWeatherCondition232_forecast
            "240" -> R.string.forecastWeatherCondition240_forecast
            "241" -> R.string.forecastWeatherCondition241_forecast
            "242" -> R.string.forecastWeatherCondition242_forecast
            "300" -> R.string.forecastWeatherCondition300
            "310" -> R.string.forecastWeatherCondition310_forecast
            "311" -> R.string.forecastWeatherCondition311_forecast
            "312" -> R.string.forecastWeatherCondition312_forecast
            "320" -> R.string.forecastWeatherCondition320_forecast
            "321" -> R.string.forecastWeatherCondition321_forecast
            "322" -> R.string.forecastWeatherCondition322_forecast
            "330" -> R.string.forecastWeatherCondition330_forecast
            "331" -> R.string.forecastWeatherCondition331_forecast
            "332" -> R.string.forecastWeatherCondition332_forecast
            "340" -> R.string.forecastWeatherCondition340_forecast
            "341" -> R.string.forecastWeatherCondition341_forecast
            "342" -> R.string.forecastWeatherCondition342_forecast
            "400" -> R.string.forecastWeatherCondition400
            "408" -> R.string.forecastWeatherCondition408
            "410" -> R.string.forecastWeatherCondition410_forecast
            "411" -> R.string.forecastWeatherCondition411_forecast
            "412" -> R.string.forecastWeatherCondition412_forecast
            "414" -> R.string.forecastWeatherCondition414
            "420" -> R.string.forecastWeatherCondition420_forecast
            "421" -> R.string.forecastWeatherCondition421_forecast
            "422" -> R.string.forecastWeatherCondition422_forecast
            "423" -> R.string.forecastWeatherCondition423
            "424" -> R.string.forecastWeatherCondition424
            "430" -> R.string.forecastWeatherCondition430_forecast
            "431" -> R.string.forecastWeatherCondition431_forecast
            "432" -> R.string.forecastWeatherCondition432_forecast
            "440" -> R.string.forecastWeatherCondition440_forecast
            "441" -> R.string.forecastWeatherCondition441_forecast
            "442" -> R.string.forecastWeatherCondition442_forecast
            "443" -> R.string.forecastWeatherCondition443
            "500" -> R.string.forecastWeatherCondition500
            "600" -> R.string.forecastWeatherCondition600
            "605" -> R.string.forecastWeatherCondition605
            "606" -> R.string.forecastWeatherCondition606
            "607" -> R.string.forecastWeatherCondition607
            "700" -> R.string.forecastWeatherCondition700
            "705" -> R.string.forecastWeatherCondition705
            "706" -> R.string.forecastWeatherCondition706
            "707" -> R.string.forecastWeatherCondition707
            "800" -> R.string.forecastWeatherCondition800
            "900" -> R.string.forecastWeatherCondition900
            "905" -> R.string.forecastWeatherCondition905
            "906" -> R.string.forecastWeatherCondition906
            "907" -> R.string.forecastWeatherCondition907
            else -> R.string.weatherWarningNa
        }
        // The _forecast and plain entries are separate resource ids, so each can carry its own
        // text per locale even though both come from the same code.
        return GlobalConfig.getInstance().globalContext.getString(stringRes)
    }

    /**
     * Builds one string from the grade label and the validity window, using WarningForecast's
     * date-string getters. For example, a grade of O gives the orangeFlagWarning text, then " from
     * ", the start date string, " until " and the end date string. Any grade other than Y, O or R,
     * including lowercase letters or an empty grade, uses the weatherWarningOk text but still
     * appends both dates.
     */
    fun convertWarningGradeText(warningForecast: WarningForecast): String {
        // Only the grade is cleaned with removeQuotes. The match is case-sensitive and compares
        // the whole string.
        val stringRes = when (warningForecast.grade.removeQuotes()) {
            "Y" -> {
                R.string.yellowFlagWarning
            }
            "O" -> {
                R.string.orangeFlagWarning
            }
            "R" -> {
                R.string.redFlagWarning
            }
            else -> {
                R.string.weatherWarningOk
            }
        }
        // The connecting words " from " and " until " are fixed literals, not resources, so only
        // the grade label changes with the locale. How the dates look depends entirely on
        // getStartDateStr and getEndDateStr.
        return GlobalConfig.getInstance().globalContext.getString(stringRes) +
                " from " + warningForecast.getStartDateStr() + " until " + warningForecast.getEndDateStr()
    }

    /**
     * Maps a warning type code to its label. The code is matched whole and case-sensitively,
     * without the first-character drop that the condition converters use. For example, "TS" gives
     * weatherWarningTs, while "ts" or "TSX" gives weatherWarningNa.
     */
    fun convertWarningText(type: String): String {
        val stringRes = when (type.removeQuotes()) {
            "OK" -> R.string.weatherWarningOk
            "AQ" -> R.string.weatherWarningAq
            "AS" -> R.string.weatherWarningAs
            "AV" -> R.string.weatherWarningAv
            "CD" -> R.string.weatherWarningCd
            "CE" -> R.string.weatherWarningCe
            "DU" -> R.string.weatherWarningDu
            "EA" -> R.string.weatherWarningEa
            "EV" -> R.string.weatherWarningEv
            "FD" -> R.string.weatherWarningFd
            "FL" -> R.string.weatherWarningFl
            "FO" -> R.string.weatherWarningFo
            "HM" -> R.string.weatherWarningHm
            "HW" -> R.string.weatherWarningHw
            "IC" -> R.string.weatherWarningIc
            "IM" -> R.string.weatherWarningIm
            "LW" -> R.string.weatherWarningLw
            "NA" -> R.string.weatherWarningNa
            "NC" -> R.string.weatherWarningNc
            "OT" -> R.string.weatherWarningOt
            "RA" -> R.string.weatherWarningRa
            "RH" -> R.string.weatherWarningRh
            "SM" -> R.string.weatherWarningSm
            "SN" -> R.string.weatherWarningSn
            "SP" -> R.string.weatherWarningSp
            "TH" -> R.string.weatherWarningTh
            "TL" -> R.string.weatherWarningTl
            "TS" -> R.string.weatherWarningTs
            "TU" -> R.string.weatherWarningTu
            "UV" -> R.string.weatherWarningUv
            "VO" -> R.string.weatherWarningVo
            "WI" -> R.string.weatherWarningWi
            else -> {
                // Unknown types share the text of the explicit NA code. A caller therefore cannot
                // tell an unrecognized type from NA by the returned string alone.
                R.string.weatherWarningNa
            }
        }
        // As in the other converters, the text comes from the context at call time, so the label
        // follows the current locale.
        return GlobalConfig.getInstance().globalContext.getString(stringRes)
    }

}
