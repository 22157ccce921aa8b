/*
 * Collects unrelated static helpers: shared-flow and channel-flow construction, ring-buffer slot
 * access, nullable equality, date and date-range labels, base ad request parameters,
 * character-class tests and argument checks. The largest part chooses among six text modes by
 * cost. findBreakOpportunity reads characters from an offset and adds a cost per mode for each
 * one. computeLineCosts then rounds those costs up, finds the minimum and marks which modes reach
 * it. formatDateRange and formatDate build on formatMonthDay and formatYearMonthDay, so a year is
 * shown only when not all dates fall in the current year. The helpers keep no state apart from the
 * three public fields.
 */
package app.core

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.util.Pair
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.device.DeviceId
import com.lanbelor.ads.AmberAdSdk
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

object ContextMaps {

    @JvmField
    val NO_VALUE = CompletionState("NO_VALUE", 2)

    /**
     * Starts as null and is publicly writable, so every reader has to handle a missing table.
     */
    @JvmField
    var stringTable: Array<String>? = null

    @JvmField
    val initialSegment = SegmentToken(5)

    /**
     * Validates the buffer settings and passes replay, the combined capacity and the overflow
     * strategy to FlowHub; the defaults give replay 0, capacity 0 and SUSPEND.
     */
    @JvmStatic
    fun createSharedFlow(
        replay: Int = 0,
        extraBufferCapacity: Int = 0,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): FlowHub {
        require(replay >= 0) { "replay cannot be negative, but was $replay" }
        require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
        // A strategy other than SUSPEND needs buffer room, so replay 0 and extra 0 together with
        // DROP_OLDEST are rejected here.
        require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == BufferOverflow.SUSPEND) {
            "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
        }
        // Example: replay Int.MAX_VALUE plus extra 1 wraps to a negative Int, which the next line
        // turns back into Int.MAX_VALUE.
        val bufferCapacity0 = replay + extraBufferCapacity
        // Clamp to Int.MAX_VALUE when the sum overflows
        val bufferCapacity = if (bufferCapacity0 >= 0) bufferCapacity0 else Int.MAX_VALUE
        return FlowHub(
            replay,
            bufferCapacity,
            onBufferOverflow
        )
    }

    /**
     * Maps a running long index to a slot by keeping its low bits. This equals the index modulo
     * the size only when the array length is a power of two; for example, length 8 and index 13
     * give slot 5.
     */
    @JvmStatic
    fun getBufferAtomicBoolean(channelVar: Array<Any?>, baseLong: Long): Any? {
        return channelVar[(baseLong).toInt() and (channelVar.size - 1)]
    }

    /**
     * Writes to the same masked slot that getBufferAtomicBoolean reads, so the two agree for any
     * index.
     */
    @JvmStatic
    fun setBufferAtomicBoolean(channelVar: Array<Any?>, heldWrappedLong: Long, channelVar2: Any?) {
        channelVar[(heldWrappedLong).toInt() and (channelVar.size - 1)] = channelVar2
    }

    /**
     * The identity check comes first, so two nulls are equal; otherwise a null first argument
     * gives false and a non-null one defers to its equals.
     */
    @JvmStatic
    fun areEqualNullable(channelVar: Any?, channelVar2: Any?): Boolean {
        return channelVar === channelVar2 || (channelVar != null && channelVar.equals(channelVar2))
    }

    /**
     * Rounds each of the first six costs up into ints and returns the smallest. It leaves a 1 in
     * bytes for every mode whose rounded cost equals that minimum and 0 elsewhere; all three
     * arrays need at least six entries. Example: 2.5, 3.0, 2.1, 4.0, 5.0, 3.0 round to 3, 3, 3, 4,
     * 5, 3, so it returns 3 and bytes become 1, 1, 1, 0, 0, 1.
     */
    @JvmStatic
    fun computeLineCosts(floats: FloatArray, ints: IntArray, bytes: ByteArray): Int {
        Arrays.fill(bytes, 0.toByte())
        var result = kotlin.Int.MAX_VALUE
        var i = 0
        while (true) {
            if (i == 6) return result
            val ceiled = Math.ceil(floats[i].toDouble()).toInt()
            ints[i] = ceiled
            // A new lower minimum discards the marks of every earlier mode before this one is
            // marked below.
            if (result > ceiled) {
                Arrays.fill(bytes, 0.toByte())
                result = ceiled
            }
            if (result == ceiled) {
                bytes[i]++
            }
            i++
        }
    }

    /**
     * Returns the receiver unchanged, or wraps it in a FusedChannelFlow with the given context,
     * capacity and strategy.
     */
    @JvmStatic
    fun ChannelProducer.buildChannelFlow(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): FlowSource {
        // Capacities 0 and -3 with a suspending overflow need no extra channel
        return if ((capacity == 0 || capacity == -3) && onBufferOverflow == BufferOverflow.SUSPEND) this
        else FusedChannelFlow(capacity, this, context, onBufferOverflow)
    }

    /**
     * Returns the start and end labels. A missing bound stays null, and the other bound is
     * formatted alone with formatDate. With both bounds present, the year is left off both when
     * they share the current year. It is shown only on the end when they share another year, and
     * on both when the years differ.
     */
    @JvmStatic
    fun formatDateRange(start: Long?, end: Long?): Pair<String?, String?> {
        if (start == null && end == null) {
            return Pair.create<String?, String?>(null, null)
        }
        if (start == null) {
            // end is non-null here because the both-null case returned above.
            return Pair.create<String?, String?>(null, formatDate(end!!))
        }
        if (end == null) {
            return Pair.create<String?, String?>(formatDate(start), null)
        }
        val today = CalendarUtils.todayCalendar()
        // Both bounds are read through UTC calendars, so their year fields come from the UTC date
        // of the millisecond values.
        val startCalendar = CalendarUtils.utcCalendar(null)
        startCalendar.timeInMillis = start
        val endCalendar = CalendarUtils.utcCalendar(null)
        endCalendar.timeInMillis = end
        if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
            if (startCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                return Pair.create<String?, String?>(
                    formatMonthDay(start, Locale.getDefault()),
                    formatMonthDay(end, Locale.getDefault())
                )
            }
            return Pair.create<String?, String?>(
                formatMonthDay(start, Locale.getDefault()),
                formatYearMonthDay(end, Locale.getDefault())
            )
        }
        return Pair.create<String?, String?>(
            formatYearMonthDay(start, Locale.getDefault()),
            formatYearMonthDay(end, Locale.getDefault())
        )
    }

    /**
     * Drops the year only when the time falls in the same year as the calendar returned by
     * todayCalendar.
     */
    @JvmStatic
    fun formatDate(time: Long): String {
        val today = CalendarUtils.todayCalendar()
        val calendar = CalendarUtils.utcCalendar(null)
        calendar.timeInMillis = time
        if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            return formatMonthDay(time, Locale.getDefault())
        }
        return formatYearMonthDay(time, Locale.getDefault())
    }


    /**
     * Formats with a month-and-day skeleton, so the layout depends on the given locale.
     */
    @JvmStatic
    fun formatMonthDay(time: Long, locale: Locale): String {
        return CalendarUtils.skeletonFormat("MMMd", locale).format(Date(time))
    }

    /**
     * Unwraps a stored value: the CLOSED sentinel raises IllegalStateException, and any other
     * value that is not a ListSegment fails the cast.
     */
    @JvmStatic
    fun asSegment(value: Any?): ListSegment {
        if (value === SegmentSymbols.CLOSED) throw IllegalStateException("Does not contain segment")
        return value as ListSegment
    }

    /**
     * Builds a new map on each call, so callers can add entries without affecting other requests.
     * first_open_time is stored as text, while the other values keep the types their helpers
     * return.
     */
    @JvmStatic
    fun getBaseAdParams(): HashMap<String, Any?> {
        val globalContext = GlobalConfig.getInstance().getGlobalContext()
        val params = HashMap<String, Any?>()
        params["ad_app_code"] = AdConfigManager.getVersionCode(globalContext)
        params["ad_app_ver"] = AdConfigManager.getVersionName(globalContext)
        params["first_open_time"] = AmberAdSdk.getInstance().getFirstOpenTime().toString()
        params["ad_app_new_uid"] = DeviceId.getDeviceId(globalContext)
        params["ad_app_net_status"] = NetworkStatusHelper.getStatus(globalContext)
        params["ad_app_firebase_device_id"] = DeviceIdentifiers.firebaseDeviceId()
        params["lib_ad_id"] = DeviceIdentifiers.adId(globalContext)
        return params
    }

    /**
     * Works like formatMonthDay, but the skeleton adds the year.
     */
    @JvmStatic
    fun formatYearMonthDay(time: Long, locale: Locale): String {
        return CalendarUtils.skeletonFormat("yMMMd", locale).format(Date(time))
    }

    /**
     * Never returns normally; it always throws and pads the code to four hex digits, so a char
     * with code 0xE9 is reported as 0x00e9.
     */
    @JvmStatic
    fun illegalCharacter(c: Char) {
        val hex = Integer.toHexString(c.code)
        val padded = "0000".substring(0, 4 - hex.length) + hex
        throw IllegalArgumentException("Illegal character: $c (0x$padded)")
    }

    /**
     * Compares by reference, so only the sentinel object itself matches.
     */
    @JvmStatic
    fun isClosedSentinel(channelVar: Any?): Boolean {
        return channelVar === SegmentSymbols.CLOSED
    }

    @JvmStatic
    fun isDigit(c: Char): Boolean {
        return c in '0'..'9'
    }

    /**
     * Covers codes 0x80 to 0xFF inclusive; every mode except mode 5 charges extra for these
     * characters.
     */
    @JvmStatic
    fun isLatin1Supplement(c: Char): Boolean {
        return c in '\u0080'..'\u00ff'
    }

    /**
     * The characters that mode 3 prices cheapest: space, carriage return, '*', '>', digits and
     * uppercase ASCII letters.
     */
    @JvmStatic
    fun isWordChar(c: Char): Boolean {
        return c == ' '
                || c == '\r'
                || c == '*'
                || c == '>'
                || c in '0'..'9'
                || c in 'A'..'Z'
    }

    // Estimates the cost of the text ahead in each of the six modes and returns the cheapest one
    @JvmStatic
    fun findBreakOpportunity(sequence: CharSequence, offset: Int, lineWidth: Int): Int {

        val length = sequence.length

        // lineWidth is the index of the mode already in use, so it must be 0 to 5; when no text is
        // left, that mode is kept.
        if (offset >= length) return lineWidth

        // The starting costs price a switch. From mode 0, the other modes start 1 or 1.25 higher.
        // From any other mode, that mode starts at 0 and the rest start at 1, 2 or 2.25.
        val costs = if (lineWidth == 0) {
            kotlin.floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
        } else {
            kotlin.floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f).also { it[lineWidth] = 0.0f }
        }
        var offsetCache = 0
        while (true) {
            val admissibleChar = offset + offsetCache
            // All text was consumed without an early decision. Mode 0 wins any tie for the
            // minimum, and a unique winner among modes 5, 4, 2 and 3 is returned. Every other case
            // falls back to mode 1.
            if (admissibleChar == length) {
                val lineCostWriteCount = kotlin.IntArray(6)
                val lineCostReadCount = kotlin.ByteArray(6)
                val minimumCost = computeLineCosts(costs, lineCostWriteCount, lineCostReadCount)
                val totalTargetLineCounts = lineCostReadCount.sum()
                return when {
                    lineCostWriteCount[0] != minimumCost -> {
                        when {
                            totalTargetLineCounts == 1 && lineCostReadCount[5] > 0 -> {
                                5
                            }
                            totalTargetLineCounts == 1 && lineCostReadCount[4] > 0 -> {
                                4
                            }
                            totalTargetLineCounts == 1 && lineCostReadCount[2] > 0 -> {
                                2
                            }
                            totalTargetLineCounts == 1 && lineCostReadCount[3] > 0 -> {
                                3
                            }
                            else -> {
                                1
                            }
                        }
                    }
                    else -> {
                        0
                    }
                }
            }
            val sequenceTop = sequence[admissibleChar]
            val offsetCache2 = offsetCache.plus(1)
            // Mode 0 charges half a unit per digit and rounds any pending half up before a
            // non-digit; for example, 1.5 after one digit becomes 3.0 after a following letter.
            if (isDigit(sequenceTop)) {
                costs[0] = costs[0] + 0.5f
            } else if (isLatin1Supplement(sequenceTop)) {
                costs[0] = (costs[0].toDouble().let { Math.ceil(it) }.toFloat() + 2.0f)
            } else {
                costs[0] = (costs[0].toDouble().let { Math.ceil(it) }.toFloat() + 1.0f)
            }
            // Modes 1 and 2 charge two thirds for a space, a digit or a letter of their own case
            // (upper for mode 1, lower for mode 2). They charge four thirds for other characters
            // and eight thirds for the 0x80 to 0xFF range.
            if (!(sequenceTop == ' ')) {
                if (!isDigit(sequenceTop)) {
                    if (sequenceTop !in 'A'..'Z') {
                        when {
                            isLatin1Supplement(sequenceTop) -> costs[1] = costs[1] + 2.6666667f
                            else -> costs[1] = costs[1] + 1.3333334f
                        }
                    }
                    else {
                        costs[1] = costs[1] + 0.6666667f
                    }
                }
                else {
                    costs[1] = costs[1] + 0.6666667f
                }
            }
            else {
                costs[1] = costs[1] + 0.6666667f
            }
            if (!(sequenceTop == ' ')) {
                if (!isDigit(sequenceTop)) {
                    if (sequenceTop !in 'a'..'z') {
                        when {
                            isLatin1Supplement(sequenceTop) -> costs[2] = costs[2] + 2.6666667f
                            else -> costs[2] = costs[2] + 1.3333334f
                        }
                    }
                    else {
                        costs[2] = costs[2] + 0.6666667f
                    }
                }
                else {
                    costs[2] = costs[2] + 0.6666667f
                }
            }
            else {
                costs[2] = costs[2] + 0.6666667f
            }
            when {
                // Mode 3 charges two thirds for isWordChar characters, ten thirds for others and
                // thirteen thirds for the 0x80 to 0xFF range. Mode 4 charges three quarters for '
                // ' through '^', 3.25 for others and 4.25 for that range. Mode 5 charges one unit
                // for every character.
                isWordChar(sequenceTop) -> costs[3] = costs[3] + 0.6666667f
                isLatin1Supplement(sequenceTop) -> costs[3] = costs[3] + 4.3333335f
                else -> costs[3] = costs[3] + 3.3333333f
            }
            if (sequenceTop in ' '..'^') costs[4] = costs[4] + 0.75f
            else {
                if (isLatin1Supplement(sequenceTop)) costs[4] = costs[4] + 4.25f
                else costs[4] = costs[4] + 3.25f
            }
            costs[5] = costs[5] + 1.0f

            // An early answer is only tried after at least four characters; before that, the loop
            // just moves on.
            if (offsetCache2 >= 4) {
                val lineCostWriteCount = kotlin.IntArray(6)
                val lineCostReadCount = kotlin.ByteArray(6)
                computeLineCosts(costs, lineCostWriteCount, lineCostReadCount)
                val totalTargetLineCounts = lineCostReadCount.sum()
                // If mode 0 is strictly cheaper than all five others, the search ends with 0
                // through the else branch.
                if (!(lineCostWriteCount[0] < lineCostWriteCount[5] && lineCostWriteCount[0] < lineCostWriteCount[1] && lineCostWriteCount[0] < lineCostWriteCount[2] && lineCostWriteCount[0] < lineCostWriteCount[3] && lineCostWriteCount[0] < lineCostWriteCount[4])) {
                    if (lineCostWriteCount[5] < lineCostWriteCount[0]) {
                        return 5
                    } else {
                        val lineCostReadCount2 = lineCostReadCount[1]
                        val lineCostReadCount3 = lineCostReadCount[2]
                        val lineCostReadCount4 = lineCostReadCount[3]
                        val lineCostReadCount5 = lineCostReadCount[4]
                        // If none of modes 1 to 4 reaches the minimum, then modes 0 and 5 are tied
                        // at it, and mode 5 is chosen.
                        if (lineCostReadCount2 + lineCostReadCount3 + lineCostReadCount4 + lineCostReadCount5 == 0) {
                            return 5
                        }
                        if (totalTargetLineCounts == 1 && lineCostReadCount[4] > 0) {
                            return 4
                        }
                        if (totalTargetLineCounts == 1 && lineCostReadCount[2] > 0) {
                            return 2
                        }
                        if (totalTargetLineCounts == 1 && lineCostReadCount[3] > 0) {
                            return 3
                        }
                        // Mode 1 must beat modes 0, 5, 4 and 2 by more than one whole unit before
                        // it can be chosen.
                        val lineCostWriteCount1 = lineCostWriteCount[1].plus(1)
                        if (lineCostWriteCount1 < lineCostWriteCount[0] && lineCostWriteCount1 < lineCostWriteCount[5] && lineCostWriteCount1 < lineCostWriteCount[4] && lineCostWriteCount1 < lineCostWriteCount[2]) {
                            if (lineCostWriteCount[1] < lineCostWriteCount[3]) {
                                return 1
                            }
                            // On a tie with mode 3, the characters ahead decide. A carriage
                            // return, '*' or '>' within the following run of isWordChar characters
                            // picks 3; anything else picks 1.
                            if (lineCostWriteCount[1] == lineCostWriteCount[3]) {
                                var i = offset + offsetCache2 + 1
                                while (true) {
                                    if (i >= length) {
                                        break
                                    } else {
                                        val nextSequenceTop = sequence[i]
                                        if (nextSequenceTop == '\r' || nextSequenceTop == '*' || nextSequenceTop == '>') return 3
                                        if (!isWordChar(nextSequenceTop)) {
                                            break
                                        }
                                        i++
                                    }
                                }
                                return 1
                            }
                        }
                    }
                } else {
                    return 0
                }
                // No rule settled the choice, so the next character is read with the costs carried
                // forward.
                offsetCache = offsetCache2
            } else {
                offsetCache = offsetCache2
            }
        }
    }

    /**
     * Returns a new list holding whatever MiscUtils.addAll puts into it from the iterator.
     */
    @JvmStatic
    fun toList(iterator: Iterator<*>): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        MiscUtils.addAll(list, iterator)
        return list
    }

    /**
     * Zero passes; only negative values throw, with the name and the value in the message.
     */
    @JvmStatic
    fun checkNonNegative(value: Long, name: String) {
        if (value < 0L) {
            throw IllegalArgumentException("$name ($value) must be >= 0")
        }
    }

    /**
     * The flag tells whether the result was exact; false throws ArithmeticException.
     */
    @JvmStatic
    fun checkUnnecessaryRounding(unnecessary: Boolean) {
        if (!unnecessary) {
            throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
        }
    }
}
