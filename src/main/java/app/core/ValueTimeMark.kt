/*
 * A TimeMark holding a raw monotonic reading in nanoseconds, ordered against other marks and equal
 * only by reading. elapsedNow and compareTo both use SaturatedTime, so differences clamp to
 * infinite durations instead of overflowing.
 */
package app.core

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.TimeMark

class ValueTimeMark(private val reading: Long) : TimeMark, Comparable<ValueTimeMark> {
    override fun elapsedNow(): Duration = elapsedSince(reading)

    override fun compareTo(other: ValueTimeMark): Int {
        val otherReading = other.reading
        // Saturated readings (Long.MIN_VALUE / Long.MAX_VALUE) stand for infinite marks
        val difference: Duration = if ((otherReading - 1L or 1L) == Long.MAX_VALUE) {
            // Two marks with the same infinite reading compare equal; a finite mark against other
            // = Long.MAX_VALUE gives negative infinity, so this sorts first.
            if (reading == otherReading) Duration.ZERO else -SaturatedTime.infinityOfSign(otherReading)
        } else if ((reading - 1L or 1L) == Long.MAX_VALUE) {
            SaturatedTime.infinityOfSign(reading)
        } else {
            SaturatedTime.saturatingDiff(reading, otherReading, DurationUnit.NANOSECONDS)
        }
        // Only the sign of the difference matters: readings 500 and 200 give 300 ns, hence a
        // positive result.
        return difference.compareTo(Duration.ZERO)
    }

    override fun equals(other: Any?): Boolean = other is ValueTimeMark && this.reading == other.reading

    override fun hashCode(): Int = reading.hashCode()

    override fun toString(): String = "ValueTimeMark(reading=$reading)"

    companion object {
        @JvmStatic
        fun elapsedSince(reading: Long): Duration {
            val now = MonotonicClock.read()
            // An infinite mark yields the opposite infinite duration
            if ((reading - 1L or 1L) == Long.MAX_VALUE) {
                return -SaturatedTime.infinityOfSign(reading)
            }
            // The result is now minus reading: a mark at 1000 read when the clock shows 4000 gives
            // 3 µs elapsed.
            return SaturatedTime.saturatingDiff(now, reading, DurationUnit.NANOSECONDS)
        }
    }
}
