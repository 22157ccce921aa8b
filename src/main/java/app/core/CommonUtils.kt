/*
 * Gathers stateless helpers for maps, strings, canvas and layout setup, small number formulas,
 * releasing resources and naming stage ids. getStageName and STAGE_IDS use the same ids 1 to 6, so
 * copyFirstStages returns a prefix of the ids that getStageName names. Several helpers throw on
 * bad input instead of returning a default: closeQuietly on unknown types, the zero checks with
 * NullPointerException, and the list and array helpers on out-of-range indexes.
 */
package app.core

import android.content.res.TypedArray
import android.graphics.Canvas
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.widget.RelativeLayout
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

object CommonUtils {
    fun restoreCanvas(canvas: Canvas, unused: Int, number: Int, unused2: Int) {
        // Only number is used, and restoreToCount pops saved states until the save count drops
        // back to it.
        canvas.restoreToCount(number)
    }

    fun closeQuietly(closable: AutoCloseable?) {
        // A null argument matches no branch and throws IllegalArgumentException, and exceptions
        // from close, release or shutdown are not caught here.
        when (closable) {
            is AutoCloseable -> closable.close()
            is ExecutorService -> {
                // The common pool is skipped because shutting it down has no effect, so the wait
                // below would not end; an executor that has already terminated needs no work.
                if (closable !== ForkJoinPool.commonPool() && !closable.isTerminated) {
                    closable.shutdown()
                    var interrupted = false
                    while (!closable.isTerminated) {
                        try {
                            closable.awaitTermination(1, TimeUnit.DAYS)
                        } catch (ignored: InterruptedException) {
                            // The first interrupt escalates to shutdownNow, and later ones are
                            // absorbed while the loop keeps waiting for termination.
                            if (!interrupted) {
                                closable.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    // Restores the interrupt flag that catching InterruptedException cleared, so
                    // callers can still see it.
                    if (interrupted) Thread.currentThread().interrupt()
                }
            }
            is TypedArray -> closable.recycle()
            is MediaMetadataRetriever -> closable.release()
            is MediaDrm -> closable.release()
            else -> throw (IllegalArgumentException())
        }
    }

    fun getStageName(stage: Int): String {
        // Ids 1 to 6 match STAGE_IDS, and any other id gives the four-letter text null, not a null
        // reference.
        return when (stage) {
            1 -> "INITIALIZE"
            2 -> "RESOURCE_CACHE"
            3 -> "DATA_CACHE"
            4 -> "SOURCE"
            5 -> "ENCODE"
            6 -> "FINISHED"
            else -> "null"
        }
    }

    fun proportionalOffset(value: Int, multiplier: Int, divisor: Int, offset: Int): Int {
        // Multiplies before dividing, and integer division truncates: 7, 3, 2, 1 gives 21 / 2 =
        // 10, plus 1 = 11. The product can overflow Int first.
        return value * multiplier / divisor + offset;
    }

    fun singletonMap(key: Class<*>, value: ClassBinding): HashMap<Class<*>, ClassBinding> {
        val map = HashMap<Class<*>, ClassBinding>()
        map[key] = value
        return map
    }

    fun singletonStringMap(key: String, value: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map[key] = value
        return map
    }

    fun pairMap(k1: String, v1: String, k2: String, v2: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map[k1] = v1
        map[k2] = v2
        return map
    }

    fun getFromEnd(list: ArrayList<*>, offsetFromEnd: Int): Any? {
        // An offsetFromEnd of 1 picks the last element, and size 5 with offset 2 gives index 3. An
        // offset of 0, or one above size, throws IndexOutOfBoundsException.
        val index = list.size - offsetFromEnd
        return list[index]
    }

    fun buildIntString(num: Int, num2: Int, prefix: String, suffix: String): String {
        // The value named suffix goes between the two numbers: 3, 4, "x=", ",y=" gives x=3,y=4.
        return StringBuilder(prefix).append(num).append(suffix).append(num2).toString()
    }

    fun buildLongString(num: Long, prefix: String, suffix: String): String {
        return StringBuilder(prefix).append(num).append(suffix).toString()
    }

    fun concat2(one: String, two: String): String {
        return StringBuilder(one).append(two).toString()
    }

    fun concat3(one: String, two: String, three: String): String {
        return StringBuilder(one).append(two).append(three).toString()
    }

    fun concat5(v0: String, v1: String, v2: String, v3: String, v4: String): String {
        return StringBuilder(v0).append(v1).append(v2).append(v3).append(v4).toString()
    }

    fun formatChecked(format: String, unused: String, count: Int, args: Array<out Any?>): String {
        // copyOf(count) trims or pads the arguments: with three args, count 2 passes only two and
        // count 4 adds a null fourth. The second parameter is ignored.
        return String.format(format, *args.copyOf(count))
    }

    fun appendStringChar(sb: StringBuilder, str: String, c: Char): String {
        // Mutates the given builder and returns its whole content, not only the part just
        // appended.
        sb.append(str).append(c)
        return sb.toString()
    }

    fun appendIntChar(sb: StringBuilder, num: Int, c: Char): String {
        sb.append(num).append(c)
        return sb.toString()
    }

    fun appendLongChar(sb: StringBuilder, num: Long, c: Char): String {
        sb.append(num).append(c)
        return sb.toString()
    }

    fun appendBuilder(str: String, builder: StringBuilder): String {
        val sb = StringBuilder(str).append(builder as Any?)
        return sb.toString()
    }

    fun newBuilderLong(num: Long, prefix: String, suffix: String): StringBuilder {
        val sb = StringBuilder(prefix).append(num).append(suffix)
        return sb
    }

    fun newBuilder(str: String): StringBuilder {
        return StringBuilder().append(str)
    }

    fun newBuilderTwo(v0: String, v1: String): StringBuilder {
        val sb = StringBuilder().append(v0).append(v1)
        return sb
    }

    fun newBuilderFive(v0: String, v1: String, v2: String, v3: String, v4: String): StringBuilder {
        val sb = StringBuilder(v0).append(v1).append(v2).append(v3).append(v4)
        return sb
    }

    fun newBuilderIntStr(v0: String, num: Int, v2: String, v3: Int, v4: String): StringBuilder {
        val sb = StringBuilder(v0).append(num).append(v2).append(v3).append(v4)
        return sb
    }

    // Zero stands for a missing value; other values are shifted to a zero-based index.
    fun decrementChecked(checked: Int): Int {
        if (checked == 0) throw NullPointerException()
        return checked - 1
    }

    fun checkedFloat(input: Int, paramName: String): Float {
        val it = input.toInt()
        val check = DensityUtils.toFloat(it)
        return check
    }

    fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
        // Computes (value - origin) * scale + offset, so 10, 4, 2, 1 gives 13.
        val fMultiplier = value - origin
        val test2 = fMultiplier * scale
        val test3 = test2 + offset
        return test3
    }

    fun intEquals(value: Int, other: Int): Boolean {
        // Zero throws before the comparison, so intEquals(0, 0) throws instead of returning true.
        if (value == 0) throw NullPointerException()
        return value == other
    }

    fun hashCombine(value: Float, addend: Int, multiplier: Int): Int {
        return (value.hashCode()+addend)*multiplier
    }

    fun createLayoutParams(width: Int, height: Int, rule: Int): RelativeLayout.LayoutParams {
        val params = RelativeLayout.LayoutParams(width, height)
        // The rule is added without an anchor view, so only verbs that need no sibling fit here.
        params.addRule(rule)
        return params
    }

    fun <K, V> unmodifiableCopy(map: HashMap<K, V>): Map<K, V> {
        // Copies first, so later changes to the argument don't show through; the wrapper throws
        // UnsupportedOperationException on writes.
        val hashMap = HashMap(map)
        return Collections.unmodifiableMap(hashMap)
    }

    val STAGE_IDS = intArrayOf(1, 2, 3, 4, 5, 6)

    fun copyFirstStages(count: Int): IntArray {
        val result = IntArray(count)
        // A count of 3 gives 1, 2, 3. A count above 6 makes arraycopy throw, and a negative count
        // fails when the array is created.
        System.arraycopy(STAGE_IDS, 0, result, 0, count)
        return result
    }

}
