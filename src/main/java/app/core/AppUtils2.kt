/*
 * Collects unrelated top-level helpers: argument and overflow checks, a null-tolerant close, ad
 * controller and request construction from config data, routines that read and write fixed-width
 * bit words, and small Android and list utilities. The functions share no state. The bit routines
 * read words most significant bit first, and each one writes into a grid it is given or a buffer
 * it creates.
 */
package app.core

import android.os.Handler
import android.os.Looper
import android.widget.EditText
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.data.FlowAdData
import java.io.Closeable
import java.util.ArrayList
import kotlin.coroutines.Continuation

val blockSizes = intArrayOf(4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12)

/**
 * Throws only when the caller reports that the product left the range, and the message always
 * names 64 as the second factor.
 */
fun checkMultiplyOverflow(longValue: Long, isInRange: Boolean) {
    if (!isInRange) throw ArithmeticException("overflow: checkedMultiply($longValue, 64)")
}

fun requireNonNullProvides(t: Any?) {
    if (t == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * Fails when either value is zero or below, and the message names both only when they differ: (0,
 * 0) gives "size 0 must be greater than zero." while (0, 2) gives "Both size 0 and step 2 must be
 * greater than zero."
 */
fun checkSizeAndStep(size: Int, step: Int) {
    if (size <= 0 || step <= 0) {
        throw IllegalArgumentException(
            if (size != step) {
                buildString {
                    append("Both size ")
                    append(size)
                    append(" and step ")
                    append(step)
                    append(" must be greater than zero.")
                }
            } else {
                "size $size must be greater than zero."
            })
    }
}

/**
 * A null receiver does nothing. With no cause, a failure in close propagates. With a cause, the
 * close failure is added to it as suppressed and swallowed, so the original error stays the one
 * the caller rethrows.
 */
fun Closeable?.closeFinally(cause: Throwable?) = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            ThrowableHelper.addSuppressed(cause, closeException)
        }
}

/**
 * Platforms 50010 and 50017 are built directly, and any other platform is looked up in the SDK's
 * creator map, giving null when none is registered. Formats 1, 2 and 3 cast the config to the
 * matching subtype, so a config of another class throws ClassCastException.
 */
fun createAdInstance(adManager2: AdManager2, adConfig: AdConfig): AdChainItem? =
    when (adConfig.platform) {
        50010 -> {
            val flowData = adConfig.flowData
            if (!FlowAdData.isValid(flowData)) null else when (adConfig.adFormat) {
                1 -> if (FlowAdData.isSourceSetAd(flowData)) {
                    FlowNativeAdController(adManager2, adConfig as AdConfigWrapper).apply { this.flowData = flowData }
                } else null
                2 -> FlowBannerAdController(adManager2, adConfig as BannerAd).apply { this.flowData = flowData }
                3 -> FlowInterstitialAdController(adManager2, adConfig as InterstitialAd2).apply { this.flowData = flowData }
                else -> null
            }
        }
        50017 -> when (adConfig.adFormat) {
            1 -> NativeAdController(adManager2, adConfig as AdConfigWrapper)
            2 -> BannerAdController(adManager2, adConfig as BannerAd)
            3 -> InterstitialAdController(adManager2, adConfig as InterstitialAd2)
            else -> null
        }
        else -> (AmberAdSdk.getInstance().adPlatformCreators[adConfig.platform] as AdPlatformCreator?)
            ?.create(adManager2, adConfig) as AdChainItem?
    }

fun createAdRequest(requestId: Int, type: String, controllerData: ControllerData, adData: AdData, cacheConfig: AdCacheConfig): AdConfigMarker {
    val builder = AdConfigRequest().apply {
        configId = controllerData.configId
        this.requestId = requestId
        originLoadMethod = controllerData.originLoadMethod
        loadMethod = controllerData.loadMethod
        platform = adData.platform
        this.type = type
        unitId = controllerData.unitId
        appId = adData.appId
        placementId = adData.placementId
        ecpm = adData.ecpm
        this.cacheConfig = cacheConfig
        flowData = adData.flowData
    }
    // The test config is enabled only when adData carries a forced test config; otherwise it keeps
    // its defaults.
    adData.testForceConfig?.let {
        builder.testConfig.apply {
            enabled = true
            forceLoadSuccessDelay = (it.forceLoadSuccessDelay)
            forceLoadSuccess2Failure = it.forceLoadSuccess2Failure
        }
    }
    return AdConfigMarker(builder)
}

/**
 * Draws square outlines centred on center at every even distance below size, then six single marks
 * near the corners at distance size. For size 5, outlines are drawn at distances 0, 2 and 4, and
 * the marks sit at center ± 5, so coordinates from center - size to center + size are written.
 */
fun fillPattern(bits: BitGrid, center: Int, size: Int) {
    for (d in 0 until size step 2) {
        for (i in center - d..center + d) {
            bits.set(i, center - d)
            bits.set(i, center + d)
            bits.set(center - d, i)
            bits.set(center + d, i)
        }
    }
    bits.set(center - size, center - size)
    bits.set(center - size + 1, center - size)
    bits.set(center - size, center - size + 1)
    bits.set(center + size, center - size)
    bits.set(center + size, center - size + 1)
    bits.set(center + size, center + size - 1)
}

/**
 * Reads wordSize bits at a time, most significant bit first, so with wordSize 4 the bits 1010
 * become the word 10. An unsupported size throws before any bit is read. After rs.encode, the
 * output holds numDataCodewords % wordSize zero bits and then only the first numDataCodewords /
 * wordSize words.
 */
fun repackWords(bits: BitBuffer, numDataCodewords: Int, wordSize: Int): BitBuffer {
    val startWordSize = wordSize

    val totalWords = bits.size / startWordSize
    val field = when (startWordSize) {
        4 -> GaloisField.FIELD_4
        6 -> GaloisField.FIELD_6
        8 -> GaloisField.FIELD_8
        10 -> GaloisField.FIELD_10
        12 -> GaloisField.FIELD_12
        else -> throw IllegalArgumentException("Unsupported word size $startWordSize")
    }

    val rs = AuctionMap(field)
    val words = IntArray(numDataCodewords / startWordSize)
    for (i in 0 until bits.size / startWordSize) {
        var value = 0
        for (j in 0 until startWordSize) {
            value = value or (if (bits.get(i * startWordSize + j)) 1 shl (startWordSize - j - 1) else 0)
        }
        words[i] = value
    }

    val startNumDataCodewords = numDataCodewords / startWordSize
    rs.encode(words.size - totalWords, words)

    val startNumECCodewords = totalWords - startNumDataCodewords
    val result = BitBuffer()
    result.appendBits(0, numDataCodewords % startWordSize)
    for (i in 0 until totalWords - startNumECCodewords) {
        result.appendBits(words[i], startWordSize)
    }

    return result
}

/**
 * Uses the identity hash, so an overridden hashCode does not change the text.
 */
fun identityHexString(obj: Any): String {
    return Integer.toHexString(System.identityHashCode(obj))
}

/**
 * An input type of 0 counts as not editable, and any other value counts as editable.
 */
fun isEditable(text: EditText): Boolean {
    return text.inputType != 0
}

// A single element is held as itself, two or more in an ArrayList.
fun addToInlineList(list: Any?, element: Any?): Any? {
    // The caller must keep the returned holder: the element itself when empty, the same list grown
    // in place, or a new list of the old and new values.
    if (list == null) {
        return element
    }
    if (list is ArrayList<*>) {
        @Suppress("UNCHECKED_CAST")
        (list as ArrayList<Any?>).add(element)
        return list
    }
    val result = ArrayList<Any?>(4)
    result.add(list)
    result.add(element)
    return result
}

/**
 * The zero-delay post queues the runnable, so it runs on a later pass of the main looper even when
 * called from the main thread.
 */
fun postToMainThread(runnable: Runnable) {
    Handler(Looper.getMainLooper()).postDelayed(runnable, 0L)
}

// Words whose upper bits are all ones or all zeros get a stuffed last bit and the input advances one bit less.
fun packBits(bits: BitBuffer, size: Int): BitBuffer {
    val output = BitBuffer()
    val length = bits.size
    var i = 0
    val step = size - 1
    // With size 4 the mask is 1110. Input 1111 is written as 1110 and input 0001 as 0001, each
    // advancing 3 bits, while 1010 is written unchanged and advances 4. Positions past the end
    // read as ones.
    val mask = (1 shl size) - 2
    while (i < length) {
        var nextValue = 0
        for (j in 0 until size) {
            if (i + j >= length || bits.get(i + j)) {
                nextValue = nextValue or (1 shl step - j)
            }
        }
        val next = nextValue and mask
        when (next) {
            mask -> {
                output.appendBits(next, size)
                i += step
            }
            0 -> {
                output.appendBits(nextValue or 0x1, size)
                i += step
            }
            else -> {
                output.appendBits(nextValue, size)
                i += size
            }
        }
    }
    return output
}

fun Continuation<*>.safeToString(): String {
    if (this is UndecoratedContinuation<*>) return toString() // its own toString is used as is
    return try {
        "$this@${identityHexString(this)}"
    } catch (e: Throwable) { // Any toString could throw
        "${this::class.java.name}@${identityHexString(this)}"
    }
}

// False for UTF-8 continuation bytes (0x80..0xBF).
fun isUtf8LeadByte(b: Byte): Boolean {
    // This is a signed comparison: -65 is 0xBF, so ASCII bytes and bytes 0xC0 to 0xFF return true.
    return b > -65
}
