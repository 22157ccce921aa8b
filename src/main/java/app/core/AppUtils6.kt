/*
 * Static helpers grouped in one object: a one-time init that records the application context and
 * key and queues a worker, tinting and clickability rules for TextInputLayout icon buttons,
 * drawable loading with fallbacks, unsigned 64-bit arithmetic and formatting, signature hashing,
 * byte escaping and reflective module construction. The unsigned helpers stack:
 * toUnsignedStringRadix relies on divideUnsigned, which relies on compareUnsigned. loadDrawable
 * tries getThemedDrawable first and shares the volatile vectorCompatEnabled flag across calls.
 * appContext and appKey stay null until init has run.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import com.renrafen.lib.config.GlobalConfig
import com.google.android.gms.internal.ads.zzgvc
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays

object AppUtils6 {
    @JvmStatic
    @Synchronized
    fun init(context: Context?, str: String?) {
        // Only the first call with a non-null context takes effect; later calls return without
        // touching appContext or appKey, even with a different key, and a null context throws only
        // while still uninitialized.
        if (!initialized) {
            if (context != null) {
                // Keeps the application context rather than the caller's context.
                appContext = context.applicationContext
                initialized = true
                appKey = str
                // Queued after the fields are set and while the lock is still held; the caller
                // does not wait for the worker.
                ThreadPools.executor.execute(SequentialExecutorWorker(6, context, str))
                return
            }
            throw IllegalArgumentException("Missing Context")
        }
    }

    @JvmStatic
    fun applyTint(inputLayout: TextInputLayout, checkableImageButton: CheckableImageButton, iconColor: ColorStateList?, mode: PorterDuff.Mode?) {
        var asDrawable: Drawable? = checkableImageButton.getDrawable()
        if (asDrawable != null) {
            // mutate() gives the wrapper its own state, so the tint does not reach other drawables
            // sharing the same constant state.
            val wrapped = DrawableCompat.wrap(asDrawable).mutate()
            if (iconColor != null && iconColor.isStateful()) {
                val drawableState = inputLayout.getDrawableState()
                val buttonState = checkableImageButton.getDrawableState()
                val length = drawableState.size
                // Layout states come first and button states are appended; e.g. layout [focused]
                // plus button [pressed] gives [focused, pressed], and the list's color for that
                // set (or its default) becomes a fixed single-color tint.
                val mergedState = Arrays.copyOf(drawableState, drawableState.size + buttonState.size)
                System.arraycopy(buttonState, 0, mergedState, length, buttonState.size)
                DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(iconColor.getColorForState(mergedState, iconColor.getDefaultColor())))
            } else {
                // A non-stateful list is applied as is; a null list clears the tint.
                DrawableCompat.setTintList(wrapped, iconColor)
            }
            if (mode != null) {
                DrawableCompat.setTintMode(wrapped, mode)
            }
            asDrawable = wrapped
        }
        // Drawable does not override equals, so this is an identity check and the image is reset
        // only when wrapping produced a new object.
        if (checkableImageButton.getDrawable() != asDrawable) {
            checkableImageButton.setImageDrawable(asDrawable)
        }
    }

    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    // Compares two longs as unsigned values.
    @JvmStatic
    fun compareUnsigned(value: Long, other: Long): Int {
        // Flipping the sign bit maps unsigned order onto signed order: for -1 (all bits set)
        // against 1 the operands become Long.MAX_VALUE and Long.MIN_VALUE + 1, so -1 ranks higher.
        return java.lang.Long.compare(value xor Long.MIN_VALUE, other xor Long.MIN_VALUE)
    }

    @JvmStatic
    fun toScaleType(value: Int): ImageView.ScaleType {
        // Codes outside 0..6 keep this CENTER default, the same result as code 4.
        var scaleType = ImageView.ScaleType.CENTER;
        when (value) {
            0 -> scaleType = ImageView.ScaleType.FIT_XY;
            1 -> scaleType = ImageView.ScaleType.FIT_START;
            2 -> scaleType = ImageView.ScaleType.FIT_CENTER;
            3 -> scaleType = ImageView.ScaleType.FIT_END;
            4 -> scaleType = ImageView.ScaleType.CENTER;
            5 -> scaleType = ImageView.ScaleType.CENTER_CROP;
            6 -> scaleType = ImageView.ScaleType.CENTER_INSIDE;
        }
        return scaleType
    }

    // Divides two longs treated as unsigned values.
    @JvmStatic
    fun divideUnsigned(dividend: Long, divisor: Long): Long {
        // A divisor with the top bit clear is below 2^63 unsigned; a zero divisor throws
        // ArithmeticException from the division.
        if (divisor >= 0) {
            if (dividend >= 0) {
                return dividend / divisor;
            }
            // Halving makes the dividend positive; the doubled quotient is short by at most one,
            // which the next line adds back. E.g. -2 (2^64 - 2) divided by 3: (2^63 - 1) / 3 * 2 =
            // 6148914691236517204, remainder 2 < 3, so no correction.
            val quotient = ((dividend ushr 1) / divisor) shl 1;
            return quotient + if (compareUnsigned(dividend - quotient * divisor, divisor) < 0) 0L else 1L;
        }
        // A divisor with the top bit set is at least 2^63, so the unsigned quotient can only be 0
        // or 1.
        return if (compareUnsigned(dividend, divisor) < 0) 0L else 1L;
    }

    @JvmStatic
    fun getSignatureHash(ctx: Context): String {
        return try {
            val signatureArr: Array<Signature>? = ctx.packageManager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures
            val sb = StringBuilder()
            val md = MessageDigest.getInstance("SHA1")
            for (signature in signatureArr!!) {
                // digest() resets md, so each entry hashes only its own signature; Base64.DEFAULT
                // ends each entry with a newline before the ':' separator.
                md.update(signature.toByteArray())
                sb.append(Base64.encodeToString(md.digest(), Base64.DEFAULT)).append(":")
            }
            // Drops the trailing ':'; with no signatures the result is empty.
            if (sb.isNotEmpty()) sb.setLength(sb.length - 1)
            sb.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }

    @JvmStatic
    fun loadDrawable(context: Context, ctx: Context, resId: Int, theme: Resources.Theme?): Drawable? {
        try {
            if (vectorCompatEnabled) return getThemedDrawable(ctx, resId, theme)
        } catch(ignored: NoClassDefFoundError) {
            // Clears the shared flag, so this and all later calls go straight to ResourcesCompat.
            vectorCompatEnabled = false
        } catch(e: Resources.NotFoundException) {
            // falls through to ResourcesCompat below
        } catch(e: IllegalStateException) {
            // Rethrown when both contexts share a package; for another package the drawable is
            // loaded from ctx without the theme.
            if (context.packageName == ctx.packageName) throw e
            return ContextCompat.getDrawable(ctx, resId)
        }

        // Also reached after NotFoundException; without a theme, ctx's own theme is used.
        return ResourcesCompat.getDrawable(ctx.resources, resId, theme ?: ctx.theme)
    }

    @JvmStatic
    @Synchronized
    fun readTimeoutMillis(): Int {
        return timeoutMillis
    }

    @JvmStatic
    fun getThemedDrawable(ctx: Context, resId: Int, theme: Resources.Theme?): Drawable? {
        var ctx = ctx
        // Wrap the context so the given theme is used when resolving the drawable.
        if (theme != null) {
            ctx = ContextThemeWrapper(ctx, theme)
            // applyOverrideConfiguration must run before the wrapper's resources are first read,
            // so it directly follows construction; it takes the theme's configuration so resource
            // qualifiers match it.
            ctx.applyOverrideConfiguration(theme.resources.configuration)
        }
        return AppCompatResources.getDrawable(ctx, resId)
    }

    @JvmStatic
    fun instantiateGlideModule(className: String) {
        val clazz: Class<*>
        try {
            // A missing class surfaces as IllegalArgumentException; reflective failures below
            // become RuntimeException via throwModuleError.
            clazz = Class.forName(className)
        } catch (e: ClassNotFoundException) {
            throw IllegalArgumentException("Unable to find GlideModule implementation", e)
        }
        // throwModuleError returns Nothing, so each catch branch type-checks as this try
        // expression's value.
        val module: Any? = try {
            clazz.getDeclaredConstructor().newInstance()
        } catch (e: InstantiationException) {
            throwModuleError(clazz, e)
        } catch (e: IllegalAccessException) {
            throwModuleError(clazz, e)
        } catch (e: NoSuchMethodException) {
            throwModuleError(clazz, e)
        } catch (e: InvocationTargetException) {
            throwModuleError(clazz, e)
        }
        throw RuntimeException("Expected instanceof GlideModule, but found: $module")
    }

    @JvmStatic
    fun applyStatefulTint(inputLayout: TextInputLayout, checkableImageButton: CheckableImageButton, iconColor: ColorStateList?) {
        val drawable = checkableImageButton.getDrawable()
        // Acts only with a drawable and a stateful list; unlike applyTint it never applies plain
        // lists or a tint mode and leaves the drawable untouched otherwise.
        if (checkableImageButton.getDrawable() != null && iconColor != null && iconColor.isStateful()) {
            val layoutState = inputLayout.getDrawableState()
            val buttonState = checkableImageButton.getDrawableState()
            val mergedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
            System.arraycopy(buttonState, 0, mergedState, layoutState.size, buttonState.size)
            val colorForState = iconColor.getColorForState(mergedState, iconColor.getDefaultColor())
            val wrapped = DrawableCompat.wrap(drawable).mutate()
            DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(colorForState))
            checkableImageButton.setImageDrawable(wrapped)
        }
    }

    // Remainder of two longs treated as unsigned values.
    @JvmStatic
    fun remainderUnsigned(dividend: Long, divisor: Long): Long {
        // A divisor of 2^63 or more fits at most once, so the remainder is dividend or dividend -
        // divisor.
        if (divisor < 0) {
            return if (compareUnsigned(dividend, divisor) < 0) dividend else dividend - divisor;
        } else if (dividend >= 0) {
            return dividend % divisor;
        }
        // Same halve-divide-double estimate as divideUnsigned, short by at most one divisor; e.g.
        // -2 (2^64 - 2) with divisor 3 leaves 2, already below 3.
        val remainder = dividend - ((dividend ushr 1) / divisor shl 1) * divisor;
        return remainder - if (compareUnsigned(remainder, divisor) < 0) 0L else divisor;
    }

    @JvmStatic
    fun updateClickableState(checkableImageButton: CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
        val hasClickListeners = ViewCompat.hasOnClickListeners(checkableImageButton)
        val hasLongClickListener = onLongClickListener != null
        // Focusable with either kind of listener, but clickable and pressable only with click
        // listeners and long-clickable only when a long-click listener is passed in.
        val focusable = hasClickListeners || hasLongClickListener
        checkableImageButton.setFocusable(focusable)
        checkableImageButton.setClickable(hasClickListeners)
        checkableImageButton.setPressable(hasClickListeners)
        checkableImageButton.setLongClickable(hasLongClickListener)
        var importance: Int
        // 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and _NO, so a button without listeners
        // is hidden from accessibility services.
        importance = if (!focusable) 2 else 1
        ViewCompat.setImportantForAccessibility(checkableImageButton, importance)
    }

    @JvmStatic
    fun throwModuleError(clazz: Class<*>?, e: ReflectiveOperationException): Nothing {
        throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
    }

    // Formats a long as an unsigned value in the given radix.
    @JvmStatic
    fun toUnsignedStringRadix(radix: Int, value: Long): String {
        var remaining = value
        // Accepts radix 2 through Character.MAX_RADIX (36).
        ArgumentChecks.checkArgument(
            radix,
            "radix (%s) must be between Character.MIN_RADIX and Character.MAX_RADIX",
            radix >= 2 && radix <= Character.MAX_RADIX
        )
        if (remaining == 0L) {
            return "0"
        }
        // Non-negative values read the same signed or unsigned, so Long.toString handles them.
        if (remaining > 0) {
            return java.lang.Long.toString(remaining, radix)
        }
        // Only values with the top bit set reach here; 64 chars fit the longest case, radix 2,
        // digits fill from the end and length ends as the first used index.
        var length = 64;
        val buffer = CharArray(length)
        val mask = radix - 1;
        // Power-of-two radix: each digit takes log2(radix) low bits, then shifts them off; radix
        // 16 on -1 writes sixteen 'f' characters.
        if ((radix and mask) == 0) {
            val shift = Integer.numberOfTrailingZeros(radix)
            do {
                buffer[--length] = Character.forDigit(remaining.toInt() and mask, radix)
                remaining = remaining ushr shift
            } while (remaining != 0L)
        } else {
            // Even radixes avoid divideUnsigned because floor(floor(v/2)/(r/2)) equals floor(v/r);
            // for radix 10 and -1 this gives (2^63 - 1) / 5 = 1844674407370955161 and low digit
            // 2^64 - 1 - 18446744073709551610 = 5.
            var quotient = if ((radix and 1) == 0) ((remaining ushr 1) / (radix ushr 1)) else divideUnsigned(remaining, radix.toLong());
            val radixLong = radix.toLong()
            buffer[63] = Character.forDigit((remaining - (quotient * radixLong)).toInt(), radix)

            var pos = 63;
            // The quotient is now below 2^63, so signed division finishes; the example yields
            // 18446744073709551615.
            while (quotient > 0L) {
                buffer[--pos] = Character.forDigit((quotient % radixLong).toInt(), radix);
                quotient /= radixLong
            }
            length = pos
        }
        return String(buffer, length, 64 - length)
    }

    @JvmStatic
    fun escapeBytes(bytes: zzgvc): String {
        // bytes.zzd() serves as both capacity and loop bound, and zza(i) supplies the byte at each
        // index.
        val sb = StringBuilder(bytes.zzd())

        for (i in 0 until bytes.zzd()) {
            val c = bytes.zza(i)
            when (c) {
                7.toByte() -> sb.append("\\a")
                8.toByte() -> sb.append("\\b")
                9.toByte() -> sb.append("\\t")
                10.toByte() -> sb.append("\\n")
                11.toByte() -> sb.append("\\v")
                12.toByte() -> sb.append("\\f")
                13.toByte() -> sb.append("\\r")
                34.toByte() -> sb.append("\\\"")
                39.toByte() -> sb.append("\\\'")
                92.toByte() -> sb.append("\\\\")
                else -> if (c.toInt() >= 32 && c.toInt() <= 126) {
                    sb.append(c.toChar())
                } else {
                    sb.append('\\')
                    // Three octal digits from the low eight bits: byte -1 (0xFF) gives \377 and
                    // byte 0 gives \000.
                    sb.append(((c.toInt() ushr 6 and 3) + '0'.code).toChar())
                    sb.append(((c.toInt() ushr 3 and 7) + '0'.code).toChar())
                    sb.append(((c.toInt() and 7) + '0'.code).toChar())
                }
            }
        }
        return sb.toString()
    }

    @JvmField
    val rehashMarker = NamedMarker("REHASH", 2)
    @JvmField
    val nullOption = BooleanOption(null)
    @JvmField
    val trueOption = BooleanOption(true)
    /**
     * Default 10 * 1000 = 10000 ms, read through readTimeoutMillis.
     */
    @JvmField
    var timeoutMillis = 10 * 1000
    @Volatile
    @JvmField
    var appContext: Context? = null
    @Volatile
    @JvmField
    var vectorCompatEnabled = true
    /**
     * Read and written only inside the synchronized init.
     */
    @JvmField
    var initialized = false
    @Volatile
    @JvmField
    var appKey: String? = null
}
