/*
 * Keeps the user's chosen units for wind speed, temperature, pressure, precipitation, distance,
 * clock and date format, and turns raw weather values into display strings in those units. On
 * construction the init block reads each choice from WeatherSP, falls back to region-based
 * companion defaults and rewrites some older stored spellings. The in-memory map currentUnit then
 * backs every current* getter, which the parse* methods consult on each call. The setup* methods
 * validate a new choice, update the map, persist it and publish it on weatherUnitState, in that
 * order.
 */
package com.renrafen.lib.weather.util

import android.text.TextUtils
import android.text.format.DateFormat
import app.core.BidLogger
import com.renrafen.lib.config.GlobalConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class WeatherUnitManagerImpl : WeatherUnitManager() {

    private val tag = "WeatherUnitManagerImpl"
    /**
     * Kotlin runs property initializers and init blocks in source order, so this map must stay
     * declared above the init block that fills it.
     */
    private val currentUnit: HashMap<String, String> = HashMap()

    /**
     * The cached* readers return what WeatherSP holds; init treats an empty string as unset and
     * substitutes the default.
     */
    private fun cachedClockUnit(): String {
        return WeatherSP.getString(CLOCK_UNIT)
    }

    private fun cachedDateFormat(): String {
        return WeatherSP.getString(DATE_FORMAT)
    }

    private fun cachedDistanceUnit(): String {
        return WeatherSP.getString(DISTANCE_UNIT)
    }

    private fun cachedPrecUnit(): String {
        return WeatherSP.getString(PREC_UNIT)
    }

    private fun cachedPresUnit(): String {
        return WeatherSP.getString(PRES_UNIT)
    }

    private fun cachedTempUnit(): String {
        return WeatherSP.getString(TEMP_UNIT)
    }

    private fun cachedWindSpeedUnit(): String {
        return WeatherSP.getString(SPEED_UNIT)
    }

    /**
     * These strings must match the ones isClock24Unit compares against, or formatting falls back
     * to 12-hour output.
     */
    override fun allClockUnits(): Array<String> {
        return arrayOf("12 hour", "24 hour")
    }

    override fun allDateFormats(): Array<String> {
        return DATE_FORMATS
    }

    override fun allDistanceUnits(): Array<String> {
        return arrayOf("km", "mile")
    }

    override fun allPrecUnits(): Array<String> {
        return PREC_UNITS
    }

    override fun allPresUnits(): Array<String> {
        return arrayOf("inHg", "hPa", "mmHg", "kPa")
    }

    override fun allTempUnits(): Array<String> {
        return TEMP_UNITS
    }

    override fun allWindSpeedUnits(): Array<String> {
        return arrayOf("mps", "kph", "mph")
    }

    /**
     * Each current* getter reads only the map, never WeatherSP, and returns the region default if
     * the key is absent.
     */
    override fun currentClockUnit(): String {
        return currentUnit[CLOCK_UNIT] ?: CLOCK_UNIT_DEFAULT
    }

    override fun currentDateFormat(): String {
        return currentUnit[DATE_FORMAT] ?: DATE_FORMAT_DEFAULT
    }

    override fun currentDistanceUnit(): String {
        return currentUnit[DISTANCE_UNIT] ?: DISTANCE_UNIT_DEFAULT
    }

    override fun currentPrecUnit(): String {
        return currentUnit[PREC_UNIT] ?: PREC_UNIT_DEFAULT
    }

    override fun currentPresUnit(): String {
        return currentUnit[PRES_UNIT] ?: PRES_UNIT_DEFAULT
    }

    override fun currentTempUnit(): String {
        return currentUnit[TEMP_UNIT] ?: TEMP_UNIT_DEFAULT
    }

    override fun currentWindSpeedUnit(): String {
        return if (currentUnit[SPEED_UNIT] == null) SPEED_UNIT_DEFAULT else currentUnit[SPEED_UNIT]!!
    }

    /**
     * In 24-hour mode this gives "15:07"; otherwise only the padded hour and marker, e.g. "03 PM".
     * Locale.US keeps the marker in English, and a new formatter per call uses the default time
     * zone.
     */
    override fun parseClock(timestamp: Long): String {
        val date = Date()
        date.time = timestamp
        val df24 = SimpleDateFormat("HH:mm", Locale.US)
        val df12 = SimpleDateFormat("hh a", Locale.US)
        return if (isClock24Unit()) {
            df24.format(date)
        } else {
            df12.format(date)
        }
    }

    /**
     * Returns an empty string in 24-hour mode, so pairing it with parseClockInWidget's text adds
     * no marker then.
     */
    override fun parseClockAMPM(timestamp: Long): String {
        val date = Date()
        date.time = timestamp

        val df12ap = SimpleDateFormat("a", Locale.US)
        return if (isClock24Unit()) {
            ""
        } else {
            df12ap.format(date)
        }
    }

    override fun parseClockHasMin(timestamp: Long): String {
        val date = Date()
        date.time = timestamp
        val df24 = SimpleDateFormat("HH:mm", Locale.US)
        val df12 = SimpleDateFormat("hh:mm a", Locale.US)
        return if (isClock24Unit()) {
            df24.format(date)
        } else {
            df12.format(date)
        }
    }

    /**
     * The 12-hour form omits the marker, e.g. "03:07"; parseClockAMPM supplies it separately.
     */
    override fun parseClockInWidget(timestamp: Long): String {
        val date = Date()
        date.time = timestamp

        val df24 = SimpleDateFormat("HH:mm", Locale.US)
        val df12 = SimpleDateFormat("hh:mm", Locale.US)
        return if (isClock24Unit()) {
            df24.format(date)
        } else {
            df12.format(date)
        }
    }

    /**
     * Input is treated as kilometres: "mile" divides by 1.61 (10 gives about 6.21) and "m"
     * multiplies by 1000; any other unit keeps the raw value.
     */
    override fun parseDistance(distance: Float): String {
        val distanceUnit = currentDistanceUnit()
        var value = distance.toDouble()
        if (TextUtils.equals(distanceUnit, "m")) {
            value = (distance * 1000).toDouble()
        } else if (TextUtils.equals(distanceUnit, "km")) {
            value = distance.toDouble()
        } else if (TextUtils.equals(distanceUnit, "mile")) {
            value = distance / 1.61
        }
        return keepOnePoint(value)
    }

    /**
     * Treats time as a millisecond offset from midnight, so no time zone applies. Example:
     * 47,100,000 ms gives 785 total minutes, h = 13 and min = 5, producing "13:05" in 24-hour mode
     * or "1:05\nPM" in 12-hour mode. Zero short-circuits to "0:00" whatever the clock setting.
     */
    override fun parseHour(time: Long): String {
        if (time == 0L) {
            return "0:00"
        }
        // This holds total minutes, so h is whole hours and is not wrapped at 24.
        val seconds = time / 1000 / 60
        val h = seconds / 60
        val min = (time % (1000 * 60 * 60)) / 1000 / 60
        val hr = if (isClock24Unit()) {
            h.toString()
        } else {
            // Hour 0 shows as "12" and hours up to 12 stay unchanged, so noon is "12" while 13
            // becomes "1"; the marker below treats 12 as PM.
            if (h == 0L) "12" else if (h <= 12) h.toString() else (h - 12).toString()
        }
        val mi = if (min < 10) "0$min" else min.toString()
        val sb = if (isClock24Unit()) {
            StringBuilder().append(hr)
                .append(":")
                .append(mi)
        } else {
            StringBuilder().append(hr)
                .append(":")
                .append(mi)
                .append(if (h < 12) "\nAM" else "\nPM")
        }
        return sb.toString()
    }

    /**
     * Input is in millimetres; "in" multiplies by 0.0393701, so 25.4 gives about 1.0.
     */
    override fun parsePrec(prec: Float): String {
        val preUnit = currentPrecUnit()
        var value = prec.toDouble()
        if (TextUtils.equals(preUnit, "mm")) {
            value = prec.toDouble()
        } else if (TextUtils.equals(preUnit, "in")) {
            value *= 0.0393701
        }
        return keepOnePoint(value)
    }

    /**
     * Input is in hPa; 1013 becomes about 29.91 for inHg, 759.8 for mmHg and 101.3 for kPa.
     * Unlisted units keep the hPa value, and arithmetic stays in Float until keepOnePoint.
     */
    override fun parsePres(pres: Float): String {
        val presUnit = currentPresUnit()
        var value = pres
        value = when {
            TextUtils.equals(presUnit, "hPa") -> pres.times(1)
            TextUtils.equals(presUnit, "bar") -> pres * 0.001f
            TextUtils.equals(presUnit, "inHg") -> pres * 0.02953f
            TextUtils.equals(presUnit, "Pa") -> pres * 100f
            TextUtils.equals(presUnit, "atm") -> pres * 0.00098f
            TextUtils.equals(presUnit, "mmHg") -> pres * 100f / 133.322f
            TextUtils.equals(presUnit, "mmH2o") -> pres * 100f / 9.80665f
            TextUtils.equals(presUnit, "kPa") -> pres * 0.1f
            TextUtils.equals(presUnit, "Torr") -> pres * 0.75006f
            else -> pres.times(1)
        }
        val keepOnePoint = keepOnePoint(value.toDouble())
        return keepOnePoint
    }

    override fun parseTemp(temp: Int): Int {
        val tempUnit = currentTempUnit()
        return (if (TextUtils.equals(tempUnit, "\u2109")) {
            temp * 1.8 + 32
        } else if (TextUtils.equals(tempUnit, "\u2103")) {
            temp.toDouble()
        } else temp.toDouble()).roundToInt()
    }

    override fun parseWindSpeed(speed: Float): String {
        val speedUnit = currentWindSpeedUnit()
        var value = speed.toDouble()
        // "mps" passes the value through; "kph" multiplies by 3.6, e.g. 9.0 gives 32.4; "mph" and "kt"
        // divide by 0.44704 and 0.51444, e.g. 5.1444 gives 10.0 kt. Unknown units yield 0.0.
        when (speedUnit) {
            "mps" -> value = 1.0 * speed
            "kph" -> value = 1.0 * speed * 3.6
            "mph" -> value = 1.0 * speed / 0.44704
            "kt" -> value = 1.0 * speed / 0.51444
            "BFT" -> {
                // Beaufort scale level
                value = when {
                    speed <= 0.2 -> 0.0
                    speed <= 1.5 -> 1.0
                    speed <= 3.3 -> 2.0
                    speed <= 5.4 -> 3.0
                    speed <= 7.9 -> 4.0
                    speed <= 10.7 -> 5.0
                    speed <= 13.8 -> 6.0
                    speed <= 17.1 -> 7.0
                    speed <= 20.7 -> 8.0
                    speed <= 24.4 -> 9.0
                    speed <= 28.4 -> 10.0
                    speed <= 32.6 -> 11.0
                    speed <= 36.9 -> 12.0
                    speed <= 41.4 -> 13.0
                    speed <= 46.1 -> 14.0
                    speed <= 50.9 -> 15.0
                    speed <= 56.0 -> 16.0
                    // Each bound is inclusive, so 5.4 maps to 3 and 5.5 to 4; the else branch is
                    // reached only by NaN.
                    speed > 56.0 -> 17.0
                    else -> 0.0
                }
            }
            else -> value = 0.0
        }
        return keepOnePoint(value)
    }

    /**
     * A third stored option defers to DateFormat.is24HourFormat with GlobalConfig's context, so a
     * device clock change is seen on the next call. Any unmatched value gives 12-hour output.
     */
    private fun isClock24Unit(): Boolean{
        val clockUnit = currentClockUnit()
        if (TextUtils.equals(clockUnit, "12 hour")){
            return false
        }
        if (TextUtils.equals(clockUnit, "24 hour")){
            return true
        }
        if (TextUtils.equals(clockUnit, "\u8ddf\u968f\u7cfb\u7edf")){
            return DateFormat.is24HourFormat(GlobalConfig.getInstance().globalContext)
        }
        return false
    }

    /**
     * Each setup* method rejects a value absent from its allowed array with
     * IllegalArgumentException before changing state, then updates currentUnit, persists to
     * WeatherSP and publishes. Updating the map first lets an observer calling a current* getter
     * read the new value.
     */
    override fun setupClock(@UnitClock unit: String) {
        val all = CLOCK_UNITS
        if (!all.contains(unit)) {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupClock")
        }
        currentUnit[CLOCK_UNIT] = unit
        WeatherSP.setString(CLOCK_UNIT, unit)
        // Each publish replaces the whole value with a one-entry map, so observers see only the
        // latest change.
        weatherUnitState.value = mapOf("CLOCK_UNIT" to unit)
    }
    override fun setupDateFormat(dateFormat: String) {
        val allDateFormats = DATE_FORMATS
        if (!allDateFormats.contains(dateFormat)) {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupPrec")
        }
        currentUnit[DATE_FORMAT] = dateFormat
        WeatherSP.setString(DATE_FORMAT, dateFormat)
        weatherUnitState.value = mapOf("DATE_FORMAT" to dateFormat)
    }

    override fun setupDistanceUnit(@UnitDistance unit: String) {
        val all = DISTANCE_UNITS
        if (!all.contains(unit)) {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupDistanceUnit")
        }
        currentUnit[DISTANCE_UNIT] = unit
        WeatherSP.setString(DISTANCE_UNIT, unit)
        weatherUnitState.value = mapOf("DISTANCE_UNIT" to unit)
    }

    override fun setupPrec(@UnitPrec unit: String) {
        val all = PREC_UNITS
        if (!all.contains(unit)) {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupPrec")
        }
        currentUnit[PREC_UNIT] = unit
        WeatherSP.setString(PREC_UNIT, unit)
        weatherUnitState.value = mapOf("PREC_UNIT" to unit)
    }

    override fun setupPres(@UnitPres unit: String) {
        val all = PRES_UNITS
        if (!all.contains(unit)) {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupPres")
        }
        currentUnit[PRES_UNIT] = unit
        WeatherSP.setString(PRES_UNIT, unit)
        weatherUnitState.value = mapOf("PRES_UNIT" to unit)
    }

    override fun setupTempUnit(@UnitTemp unit: String) {
        val all = TEMP_UNITS
        if (!all.contains(unit)) {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupTempUnit")
        }
        currentUnit[TEMP_UNIT] = unit
        WeatherSP.setString(TEMP_UNIT, unit)
        weatherUnitState.value = mapOf("TEMP_UNITS" to unit)
    }

    override fun setupWindSpeedUnit(@UnitSpeed unit: String) {
        val all = SPEED_UNITS
        if (!all.contains(unit)) {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupWindSpeedUnit")
        }
        currentUnit[SPEED_UNIT] = unit
        WeatherSP.setString(SPEED_UNIT, unit)
        weatherUnitState.value = mapOf("SPEED_UNITS" to unit)
    }

    companion object {
        /**
         * Computed once, when the companion object first loads, from BidLogger's region checks;
         * US, and for speed and distance also ES, get mph and mile.
         */
        private val SPEED_UNIT_DEFAULT =
            if (BidLogger.isUs() || BidLogger.countryCode() == "ES") "mph" else "kph"
        private val TEMP_UNIT_DEFAULT =
            if (BidLogger.isUs()) "\u2109" else "\u2103"
        private val DISTANCE_UNIT_DEFAULT = if (BidLogger.isUs() || BidLogger.countryCode() == "ES") "mile" else "km"
        private val PRES_UNIT_DEFAULT =
            if (BidLogger.isUs()) "inHg" else "hPa"
        private val PREC_UNIT_DEFAULT =
            if (BidLogger.isUs()) "in" else "mm"
        private val CLOCK_UNIT_DEFAULT = if (BidLogger.isUs()) "12 hour" else "24 hour"
        /**
         * US, CA or an "en" language code yields month-first "MM/dd"; all others get day-first.
         */
        private val DATE_FORMAT_DEFAULT = if (BidLogger.isUs() || BidLogger.countryCode() == "CA" || BidLogger.languageCode() == "en")  "MM/dd" else "dd/MM"
        /**
         * Built once on first access under a lock; getInstance3 instead returns a fresh object,
         * whose init rereads WeatherSP.
         */
        val instance: WeatherUnitManagerImpl by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            getInstance3()
        }

        fun getInstance3() = WeatherUnitManagerImpl()

        /**
         * These keys serve both WeatherSP and currentUnit, so renaming one loses stored choices.
         */
        private const val SPEED_UNIT = "speed_unit"
        private const val TEMP_UNIT = "temp_unit"
        private const val PRES_UNIT = "pres_unit"
        private const val PREC_UNIT = "prec_unit"
        private const val DISTANCE_UNIT = "distance_unit"
        private const val CLOCK_UNIT = "clock_unit"
        private const val DATE_FORMAT = "date_format" // month day
    }

    /**
     * For each setting a blank stored value selects the default without writing it back to
     * WeatherSP.
     */
    init {
        var unit = cachedWindSpeedUnit()
        if (unit.isEmpty()) {
            unit = SPEED_UNIT_DEFAULT
        }
        currentUnit[SPEED_UNIT] = unit
        unit = cachedTempUnit()
        if (unit.isEmpty()) {
            unit = TEMP_UNIT_DEFAULT
        }
        currentUnit[TEMP_UNIT] = unit
        // legacy stored values are migrated to the current unit names
        unit = if (cachedDistanceUnit().isEmpty()) {
            DISTANCE_UNIT_DEFAULT
        } else {
            val cachedDistance = cachedDistanceUnit()
            if (cachedDistance == "Km") {
                // setupDistanceUnit persists and publishes the new spelling during construction;
                // the map write below repeats it.
                setupDistanceUnit("km")
                "km"
            } else {
                cachedDistance
            }
        }
        currentUnit[DISTANCE_UNIT] = unit
        unit = cachedPresUnit()
        if (unit.isEmpty()) {
            unit = PRES_UNIT_DEFAULT
        }
        currentUnit[PRES_UNIT] = unit
        unit = cachedPrecUnit()
        if (unit.isEmpty()) {
            unit = PREC_UNIT_DEFAULT
        }
        currentUnit[PREC_UNIT] = unit
        unit = if (cachedClockUnit().isEmpty()) {
            CLOCK_UNIT_DEFAULT
        } else {
            val cachedClock = cachedClockUnit()
            if (cachedClock == "12Hour") {
                // "12Hour" and "24Hour" are rewritten the same way through setupClock; other
                // non-empty values are kept as stored.
                setupClock("12 hour")
                "12 hour"
            } else if (cachedClock == "24Hour") {
                setupClock("24 hour")
                "24 hour"
            } else {
                cachedClock
            }
        }
        currentUnit[CLOCK_UNIT] = unit
        unit = cachedDateFormat()
        if (unit.isEmpty()) {
            unit = DATE_FORMAT_DEFAULT
        }
        currentUnit[DATE_FORMAT] = unit
    }
}
