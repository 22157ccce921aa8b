/*
 * Utility helpers with no shared mutable state: marker and flag constants, a lenient "%s"
 * formatter, opening store links in a browser, inclusive-range random numbers, whole-document JSON
 * parsing and choosing an MP4 MIME type from a list of outputs. parseJson is the entry point for
 * JSON. It hands the reader to parseJsonReader, which switches the reader to lenient mode for the
 * parse and restores the caller's setting afterwards.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.internal.ads.zzaif
import com.google.android.gms.internal.ads.zzay
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import java.io.IOException
import java.io.StringReader
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.random.Random
import kotlin.ranges.IntRange

object  AppUtils4 {
    val COMPLETING_ALREADY = Marker("COMPLETING_ALREADY", 2)
    val COMPLETING_WAITING_CHILDREN = Marker("COMPLETING_WAITING_CHILDREN", 2)
    val COMPLETING_RETRY = Marker("COMPLETING_RETRY", 2)
    val TOO_LATE_TO_CANCEL = Marker("TOO_LATE_TO_CANCEL", 2)
    val SEALED = Marker("SEALED", 2)
    val EMPTY_FALSE = FlagState(false)
    val EMPTY_TRUE = FlagState(true)

    /**
     * The message uses half-open notation. For example, (5, 5) gives "Random range is empty: [5,
     * 5)."
     */
    fun emptyRangeMessage(from: Number, until: Number) = "Random range is empty: [${from}, ${until})."

    fun formatMessage(template: String, vararg args: Any?): String {
        // Every argument is turned into a string first. A null argument becomes "null". A toString
        // that throws is logged as a warning and replaced by "<Class@hexIdentityHash threw
        // ExceptionClass>", so one bad argument does not abort the whole message.
        val realArgs = args.map { arg ->
            try {
                arg?.toString() ?: "null"
            } catch (ex: Exception) {
                val id = arg!!.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $id", ex)
                "<$id threw ${ex.javaClass.name}>"
            }
        }.toTypedArray()

        // This is only an initial capacity: the template length plus 16 characters per argument.
        // The builder grows if the estimate is too small.
        val builderLength = template.length + (realArgs.size * 16)
        val builder = StringBuilder(builderLength)

        var templateStart = 0
        var i = 0
        // Arguments fill successive "%s" placeholders from left to right until either runs out.
        // Placeholders with no argument stay literal, so "a=%s b=%s" with (1) gives "a=1 b=%s".
        while (i < realArgs.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(realArgs[i])
            templateStart = placeholderStart + 2
            i++
        }
        builder.append(template, templateStart, template.length)

        // Arguments left over after all placeholders are used are appended in brackets. For
        // example, "x=%s" with (1, 2, 3) gives "x=1 [2, 3]".
        if (i < realArgs.size) {
            builder.append(" [")
            builder.append(realArgs[i++])
            while (i < realArgs.size) {
                builder.append(", ")
                builder.append(realArgs[i++])
            }
            builder.append(']')
        }

        return builder.toString()
    }

    fun openStoreUri(context: Context, uri: Uri) {
        val url = if ("amzn" == uri.scheme) {
            ApsLogger.logDebug()
            "https://www.amazon.com/gp/mas/dl/android?" + uri.query
        } else {
            ApsLogger.logDebug()
            "https://play.google.com/store/apps/" + uri.host + "?" + uri.query
        }

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    fun getPerformanceInstance(): PerformanceInstance {
        val instance = PerformanceInstance.getInstance()
        return instance
    }

    /**
     * Random.nextInt(from, until) excludes its upper bound, so the range's last value plus one is
     * used as the bound when that cannot overflow. If last is Int.MAX_VALUE, the range is shifted
     * down by one and 1 is added back: MAX-2..MAX uses nextInt(MAX-3, MAX) + 1. Only the full Int
     * range falls through to a plain nextInt(). For example, 1..6 calls nextInt(1, 7).
     */
    fun nextIntInRange(rIntRange: Random.Default, range: IntRange): Int {
        var mintInclusive = 0
        var maxIntInclusive = 0
        var inclusiveRange = range
        if (inclusiveRange.isEmpty()) {
            throw IllegalArgumentException("Cannot get random in empty range: $inclusiveRange")
        } else {
            mintInclusive = inclusiveRange.first
            maxIntInclusive = inclusiveRange.last
            return when {
                maxIntInclusive < Int.MAX_VALUE -> {
                    val minInt = mintInclusive
                    val maxInt = maxIntInclusive + 1
                    rIntRange.nextInt(minInt, maxInt)
                }
                mintInclusive > Int.MIN_VALUE -> {
                    val minInt = mintInclusive - 1
                    val maxInt = maxIntInclusive
                    rIntRange.nextInt(minInt, maxInt) + 1
                }
                else -> {
                    rIntRange.nextInt()
                }
            }
        }
    }



    /**
     * Parses one JSON value from the string and rejects trailing content, so "1 2" fails with "Did
     * not consume the entire document." Reader failures are rethrown as Gson exceptions: malformed
     * input and bad numbers become JsonSyntaxException, and I/O errors become JsonIOException.
     */
    fun parseJson(json: String?): JsonNode {
        val reader = StringReader(json)
        try {
            val jsonReader = JsonReaderLike(reader)
            val element = parseJsonReader(jsonReader)
            // When the parsed result is a JsonNullNode, the end-of-document check is skipped.
            if (element !is JsonNullNode) {
                val token = jsonReader.peek()
                if (token != JsonToken.END_DOCUMENT) {
                    throw JsonSyntaxException("Did not consume the entire document.")
                }
            }
            return element
        } catch (e: MalformedJsonException) {
            throw JsonSyntaxException(e)
        } catch (e: IOException) {
            throw JsonIOException(e)
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }

    /**
     * Lenient mode is forced only for this parse, and the finally block restores the caller's
     * setting even when parsing throws. Input that overflows the stack or exhausts memory surfaces
     * as JsonParseException rather than an Error.
     */
    fun parseJsonReader(reader: JsonReaderLike): JsonNode {
        val lenient = reader.lenient
        reader.lenient = true
        try {
            return MiscUtils.parseJson(reader)
        } catch (e: StackOverflowError) {
            throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
        } catch (e: OutOfMemoryError) {
            throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
        } finally {
            reader.lenient = lenient
        }
    }

    fun firebasePerformanceUrl(
    appName: String,
    packageName: String
    ): String {
        return "https://console.firebase.google.com/project/$appName/performance/app/android:$packageName"
    }

    /**
     * A LazyValue is unwrapped only when its incomplete field is non-null. Otherwise the argument
     * is returned as it is.
     */
    fun unwrapValue(value: Any?) =
        if (value is LazyValue && value.incomplete != null) value.incomplete else value

    /**
     * The argument must actually be a Lock2. Any other DeferredLike fails the cast with
     * ClassCastException before unlock(null) runs.
     */
    fun completeDeferred(
        continuationAndException: DeferredLike
    ) {
        (continuationAndException as  Lock2).unlock(null)
    }

    /**
     * The first output whose format.m passes zzay.j returns "video/mp4" at once. Otherwise, an
     * output passing zzay.h makes the result "audio/mp4", which outranks images. Among outputs
     * passing zzay.i, only "image/heic" (reported as "image/heif") and "image/avif" set the image
     * type, and later ones overwrite earlier ones. With none of these, the result is
     * "application/mp4".
     */
    fun pickMimeType(
        outputList: ArrayList<zzaif>
    ): String {
        var hasAudio = false
        var imageMime: String? = null
        for (output in outputList) {
            val format =
                output.a.g
            when {
                zzay.j(format.m) -> return "video/mp4"
                zzay.h(format.m) -> hasAudio = true
                zzay.i(format.m) -> {
                    if (format.m == "image/heic") {
                        imageMime = "image/heif"
                    } else if (format.m == "image/avif") {
                        imageMime = "image/avif"
                    }

                }
            }
        }

        return when {
            hasAudio -> "audio/mp4"
            imageMime != null -> imageMime
            else -> "application/mp4"
        }
    }



}
