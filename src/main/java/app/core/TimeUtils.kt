/*
 * Formats timestamps for display and measures elapsed time. formatRelativeTime takes epoch seconds
 * and produces Android relative-span text. elapsedSeconds turns a millisecond difference into
 * seconds with one decimal place, and currentDateStamp renders today as yyyyMMdd through the
 * shared formatter.
 */
package app.core

import android.text.format.DateUtils
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {
    /**
     * SimpleDateFormat is not thread-safe, and this single instance is shared by every caller.
     */
    @JvmField
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    @JvmStatic
    fun formatRelativeTime(seconds: Long): String {
        val nowCal = Calendar.getInstance()
        val msgCal = Calendar.getInstance()
        val ts = seconds * 1000
        msgCal.time = Date(ts)
        // In the same calendar year, the span is measured against now at minute resolution with an
        // abbreviated-month date; other years use the default span call.
        return if (msgCal[Calendar.YEAR] == nowCal[Calendar.YEAR]) {
            DateUtils.getRelativeTimeSpanString(
                ts,
                nowCal.timeInMillis,
                DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE
            ).toString()
        } else {
            DateUtils.getRelativeTimeSpanString(ts).toString()
        }
    }

    @JvmStatic
    fun elapsedSeconds(now: Long, start: Long): Float {
        // A zero start returns 0 rather than treating the whole of now as elapsed time.
        if (start == 0L) return 0.0f
        val elapsed = now - start
        return if (elapsed > 0) {
            // Rounding mode 1 is ROUND_DOWN, so 1,599 ms gives 1.5 and not 1.6.
            BigDecimal(elapsed).divide(BigDecimal(1000), 1, 1).toFloat()
        } else {
            0.0f
        }
    }

    @JvmStatic
    val currentDateStamp: String
        get() = dateFormat.format(System.currentTimeMillis())
}
