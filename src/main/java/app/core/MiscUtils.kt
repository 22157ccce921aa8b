/*
 * Groups standalone helpers: iterator-based collection operations, a Base64 encoder and decoder
 * built on one alphabet with '=' at index 64, and theme attribute resolution for integers and
 * motion easing interpolators. It also covers proxy notification setup from manifest metadata,
 * JSON tree parsing that maps reader failures to Gson exceptions, and ad placement id selection.
 * toWrappedBase64 builds on encodeBase64, and resolveThemeInterpolator relies on isFunctionOf and
 * parseControlPoint.
 */
package app.core

import android.animation.TimeInterpolator
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.animation.AnimationUtils
import androidx.core.graphics.PathParser
import androidx.core.view.animation.PathInterpolatorCompat
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.lanbelor.ads.AmberAdSdk
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.util.regex.Pattern

val sharedConverter: ValueConverter = ValueConverter(11)

/**
 * Uses non-short-circuit or, so every element is still added after the first successful add; the
 * result is true if any add changed the collection, and adding only duplicates to a set gives
 * false.
 */
fun <T> addAll(collection: MutableCollection<in T>, iterator: Iterator<T>): Boolean {
    var changed = false
    while (iterator.hasNext()) {
        changed = changed or collection.add(iterator.next())
    }
    return changed
}

/**
 * Empties the backing collection through the iterator itself, calling next before each remove as
 * the iterator contract requires, so the iterator must support remove.
 */
fun clear(iterator: MutableIterator<*>) {
    while (iterator.hasNext()) {
        iterator.next()
        iterator.remove()
    }
}

/**
 * Null is matched with == null and anything else with element.equals(next); the iterator is
 * consumed only up to the first match, and an empty one gives false.
 */
fun contains(element: Any?, iterator: Iterator<*>): Boolean {
    if (element == null) {
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                return true
            }
        }
    } else {
        while (iterator.hasNext()) {
            if (element == iterator.next()) {
                return true
            }
        }
    }
    return false
}

fun Any.logWarning(message: String) {
    getSimpleClassName()
    ApsLogger.logDebug()
}

fun Any.logError(message: String) {
    getSimpleClassName()
    ApsLogger.logDebug()
}

// 按 64 字符一行输出 Base64，每行以制表符开头；appendClosing 为 true 时在末尾追加 " )"
fun toWrappedBase64(bytes: ByteArray, appendClosing: Boolean): String {
    // Empty input gives an empty string with no closing; the last chunk never gets a newline, so
    // 100 bytes (136 characters) become two 64-character lines and a third line of 8.
    val base64String = encodeBase64(bytes)
    val builder = StringBuilder()
    var start = 0
    while (start < base64String.length) {
        builder.append("\t")
        val end = start + 64
        if (end >= base64String.length) {
            builder.append(base64String.substring(start))
            if (appendClosing) {
                builder.append(" )")
            }
        } else {
            builder.append(base64String, start, end)
            builder.append("\n")
        }
        start = end
    }
    return builder.toString()
}

// 忽略空白字符；长度不是 4 的倍数或填充位不为 0 时返回 null
fun decodeBase64(base64String: String): ByteArray? {
    // Whitespace is stripped first, then each 4-character group is looked up in the same alphabet
    // as encodeBase64; a character outside it returns null, and '=' maps to 64 to mark padding.
    val stream = ByteArrayOutputStream()
    for (b in base64String.toByteArray(Charset.defaultCharset())) {
        if (!Character.isWhitespace(b.toInt().toChar())) {
            stream.write(b.toInt())
        }
    }
    val filtered = stream.toByteArray()
    if (filtered.size % 4 != 0) {
        return null
    }
    stream.reset()
    val dataStream = DataOutputStream(stream)
    for (i in 0 until (filtered.size + 3) / 4) {
        val digits = ShortArray(4)
        val decoded = ShortArray(3)
        for (j in 0 until 4) {
            digits[j] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
                .indexOf(filtered[i * 4 + j].toInt().toChar()).toShort()
            if (digits[j] < 0) {
                return null
            }
        }
        // Example: "TWE=" gives digits 19, 22, 4, 64; decoded[0] = 76 + 1 = 77, decoded[1] = (352
        // + 1) and 0xff = 97, and decoded[2] stays -1, so two bytes are written.
        val first = digits[0].toInt() shl 2
        val second = digits[1].toInt()
        decoded[0] = (first + (second shr 4)).toShort()
        val third = digits[2].toInt()
        // Padding in the third slot leaves one output byte, so the low four bits of the second
        // digit must be zero; any other bits make the group invalid and null is returned.
        if (third == 64) {
            decoded[2] = -1
            decoded[1] = -1
            if ((digits[1].toInt() and 0xf) != 0) {
                return null
            }
        } else {
            val fourth = digits[3].toInt()
            if (fourth == 64) {
                decoded[1] = (((second shl 4) + (third shr 2)) and 0xff).toShort()
                decoded[2] = -1
                if ((digits[2].toInt() and 3) != 0) {
                    return null
                }
            } else {
                decoded[1] = (((second shl 4) + (third shr 2)) and 0xff).toShort()
                decoded[2] = (((third shl 6) + fourth) and 0xff).toShort()
            }
        }
        // -1 marks a slot with no byte, so only values of zero or more are written.
        try {
            for (k in 0 until 3) {
                val value = decoded[k]
                if (value >= 0) {
                    dataStream.writeByte(value.toInt())
                }
            }
        } catch (e: IOException) {
            // 写入内存流，实际不会发生
        }
    }
    return stream.toByteArray()
}

/**
 * Accepts 0 to 1 inclusive; a non-numeric entry throws NumberFormatException from toFloat before
 * the range check is reached.
 */
fun parseControlPoint(values: Array<String>, index: Int): Float {
    val parseFloat = values[index].toFloat()
    if (parseFloat < 0.0f || parseFloat > 1.0f) {
        throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $parseFloat")
    }
    return parseFloat
}

fun Any.getSimpleClassName(): String = this::class.java.simpleName

fun initializeProxyNotification(context: Context) {
    // Runs only while the proxy_notification_initialized preference is false; delegation defaults
    // to enabled when the package manager, application info or metadata key is missing, or the
    // package name is not found.
    if (!ProxyNotificationPrefs.of(context).getBoolean("proxy_notification_initialized", false)) {
        val enabled: Boolean = try {
            val applicationContext = context.applicationContext
            val packageManager = applicationContext.packageManager
            if (packageManager != null) {
                // 128 = PackageManager.GET_META_DATA
                val applicationInfo = packageManager.getApplicationInfo(applicationContext.packageName, 128)
                if (applicationInfo != null) {
                    val metaData = applicationInfo.metaData
                    if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                        applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                    } else {
                        true
                    }
                } else {
                    true
                }
            } else {
                true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            true
        }
        // On API 29 and above a ProxyNotificationTask runs synchronously on this thread with a
        // completion source; below that only an already completed task is created.
        if (Build.VERSION.SDK_INT >= 29) {
            val source = TaskCompletionSource<Void>()
            ProxyNotificationTask(context, enabled, source, 1).run()
            source.task
        } else {
            Tasks.forResult<Void>(null)
        }
    }
}

/**
 * Checks only prefix and suffix, so "path()" and "path(x)" both match and the text inside the
 * parentheses is not validated.
 */
fun isFunctionOf(value: String, name: String): Boolean =
    value.startsWith(name + "(") && value.endsWith(")")

// 空输入返回 JsonNullNode；读取到一半结束视为语法错误
fun parseJson(reader: JsonReaderLike): JsonTreeNode {
    // isEmpty turns false only after peek succeeds, which lets the EOFException handler tell an
    // empty stream from one cut off mid-value; malformed input and bad numbers become
    // JsonSyntaxException, other IO failures JsonIOException.
    var isEmpty = true
    try {
        reader.peek()
        isEmpty = false
        return JsonAdapters.JSON_TREE.read(reader) as JsonTreeNode
    } catch (e: EOFException) {
        if (!isEmpty) {
            throw JsonSyntaxException(e)
        }
        return JsonNullNode.INSTANCE
    } catch (e: MalformedJsonException) {
        throw JsonSyntaxException(e)
    } catch (e: IOException) {
        throw JsonIOException(e)
    } catch (e: NumberFormatException) {
        throw JsonSyntaxException(e)
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> lookahead(iterator: Iterator<T>): LookaheadIterator<T> {
    // An iterator that is already a LookaheadIterator is returned as is, not wrapped a second
    // time.
    if (iterator is LookaheadIterator<*>) {
        return iterator as LookaheadIterator<T>
    }
    return LookaheadIterator(iterator)
}

/**
 * Removes the element it returns; null means the iterator was empty, but a null element also
 * yields null, so callers cannot tell the two apart.
 */
fun <T> pollNext(iterator: MutableIterator<T>): T? {
    if (iterator.hasNext()) {
        val next = iterator.next()
        iterator.remove()
        return next
    }
    return null
}

fun toResult(state: Any?): Result<Any?> {
    // A FailedState becomes a failure carrying its cause; every other value, null included, is
    // wrapped as success.
    if (state is FailedState) {
        return Result.failure(state.cause)
    }
    return Result.success(state)
}

/**
 * Walks the whole iterator with one contains call per element and removes each match; the result
 * is true if at least one element was removed.
 */
fun removeAll(collection: Collection<*>, iterator: MutableIterator<*>): Boolean {
    var changed = false
    while (iterator.hasNext()) {
        if (collection.contains(iterator.next())) {
            iterator.remove()
            changed = true
        }
    }
    return changed
}

fun resolveInteger(context: Context, attr: Int, defaultValue: Int): Int {
    // Only a decimal integer is returned; a missing attribute or any other type, such as a
    // hexadecimal integer or a string, falls back to defaultValue.
    val value = AttrResolver.resolve(context, attr)
    // 16 = TypedValue.TYPE_INT_DEC
    if (value != null && value.type == 16) {
        return value.data
    }
    return defaultValue
}

fun resolveThemeInterpolator(context: Context, attr: Int, defaultInterpolator: TimeInterpolator): TimeInterpolator {
    val value = TypedValue()
    // The true argument makes resolution follow references; an attribute that cannot be resolved
    // returns defaultInterpolator.
    if (!context.theme.resolveAttribute(attr, value, true)) {
        return defaultInterpolator
    }
    // 3 = TypedValue.TYPE_STRING
    if (value.type != 3) {
        throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
    }
    val text = "${value.string}"
    // A string that is neither cubic-bezier(...) nor path(...) is treated as an interpolator
    // resource and loaded by its resourceId.
    if (!isFunctionOf(text, "cubic-bezier") && !isFunctionOf(text, "path")) {
        return AnimationUtils.loadInterpolator(context, value.resourceId)
    }
    if (isFunctionOf(text, "cubic-bezier")) {
        // 13 is the length of "cubic-bezier(", so "cubic-bezier(0.4,0,0.2,1)" leaves
        // "0.4,0,0.2,1", which splits into four control points.
        val points = Pattern.compile(",").split(text.substring(13, text.length - 1))
        if (points.size != 4) {
            throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + points.size)
        }
        return PathInterpolatorCompat.create(
            parseControlPoint(points, 0),
            parseControlPoint(points, 1),
            parseControlPoint(points, 2),
            parseControlPoint(points, 3)
        )
    }
    if (!isFunctionOf(text, "path")) {
        throw IllegalArgumentException("Invalid motion easing type: $text")
    }
    // 5 is the length of "path("; the remaining path data is parsed into a Path that shapes the
    // interpolator.
    return PathInterpolatorCompat.create(PathParser.createPathFromPathData(text.substring(5, text.length - 1)))
}

fun selectRequestSdkPlacementId(
    sdkPlacementId: String?,
    biddingResponsePlacementId: String?,
    sdkTestPlacementId: String?
): String? {
    // In test-ad mode a non-empty bidding id wins, then the test id; outside test mode, or when
    // both are empty, a non-empty bidding id is used, otherwise sdkPlacementId. Example: test mode
    // with empty bidding and test ids returns sdkPlacementId.
    val empty = TextUtils.isEmpty(biddingResponsePlacementId)
    var requestSdkPlacementId: String? = if (AmberAdSdk.getInstance().isTestAd) {
        if (!empty) biddingResponsePlacementId else sdkTestPlacementId
    } else {
        null
    }
    if (TextUtils.isEmpty(requestSdkPlacementId)) {
        requestSdkPlacementId = if (!empty) biddingResponsePlacementId else sdkPlacementId
    }
    AdLogger.debug(
        "FB=>selectRequestSdkPlacementId#sdkPlacementId:$sdkPlacementId,biddingResponsePlacementId:$biddingResponsePlacementId" +
            ",sdkTestPlacementId:$sdkTestPlacementId,requestSdkPlacementId:$requestSdkPlacementId"
    )
    return requestSdkPlacementId
}

fun size(iterator: Iterator<*>): Int {
    // Counts in a Long so very long iterators do not wrap while counting, then converts with
    // NumberCasts.saturatedToInt; the iterator is exhausted afterwards.
    var count = 0L
    while (iterator.hasNext()) {
        iterator.next()
        count += 1L
    }
    return NumberCasts.saturatedToInt(count)
}

fun encodeBase64(bytes: ByteArray): String {
    val encodeStream = ByteArrayOutputStream()
    // Works in 3-byte groups rounded up, so 4 bytes give 2 groups and 8 characters; bytes past the
    // end are marked -1 so their slots emit '=' at index 64.
    for (i in 0 until (bytes.size + 2) / 3) {
        val threeBytes = ShortArray(3)
        val base64 = ShortArray(4)
        for (j in 0 until 3) {
            val byteIndex = i * 3 + j
            if (byteIndex < bytes.size) {
                threeBytes[j] = (bytes[byteIndex].toInt() and 0xff).toShort()
            } else {
                threeBytes[j] = -1
            }
        }
        // Example: bytes 77 and 97 give 77 shr 2 = 19, ((77 and 3) shl 4) + (97 shr 4) = 22, (97
        // and 0xf) shl 2 = 4 and padding 64, which spells "TWE=".
        base64[0] = (threeBytes[0].toInt() shr 2).toShort()
        val second = threeBytes[1].toInt()
        if (second == -1) {
            base64[1] = ((threeBytes[0].toInt() and 3) shl 4).toShort()
        } else {
            base64[1] = (((threeBytes[0].toInt() and 3) shl 4) + (second shr 4)).toShort()
        }
        val secondByte = threeBytes[1].toInt()
        if (secondByte == -1) {
            base64[3] = 64
            base64[2] = 64
        } else {
            val thirdByte = threeBytes[2].toInt()
            if (thirdByte == -1) {
                base64[2] = ((secondByte and 0xf) shl 2).toShort()
                base64[3] = 64
            } else {
                base64[2] = (((secondByte and 0xf) shl 2) + (thirdByte shr 6)).toShort()
                base64[3] = (threeBytes[2].toInt() and 0x3f).toShort()
            }
        }
        for (j in 0 until 4) {
            encodeStream.write("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".get(base64[j].toInt()).code)
        }
    }
    return String(encodeStream.toByteArray(), Charset.defaultCharset())
}
