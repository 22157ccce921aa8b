/*
 * Groups unrelated helpers for argument checks, reflection, ad platform lookups and one cached
 * device probe. isMiui stores its answer in miuiCache, and setMarginByType applies a margin only
 * when that probe is true. The check methods throw with a message naming the offending value
 * instead of returning a status. parseEventMapping turns one JSON object into an EventMapping and
 * keeps its path nodes and parameters in array order.
 */
package app.core

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.appevents.codeless.internal.EventBinding.ActionType
import com.facebook.appevents.codeless.internal.EventBinding.MappingMethod
import com.lanbelor.ads.AmberAdSdk
import com.weather.forecast.news.ext.MarginType
import java.util.Locale
import java.util.SortedSet
import org.json.JSONObject

object AppUtils3 {
    val closedEmpty = CompletionState("CLOSED_EMPTY", 2)
    val removedTask = CompletionState("REMOVED_TASK", 2)

    /**
     * The key is checked first, so when both are null the message reports the key and shows the
     * value as null=null.
     */
    fun requireNonNullEntry(key: Any?, value: Any?) {
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        } else if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }

    fun getAdPlatformName(platformType: Int): String {
        // A creator registered in the SDK for this platform type takes priority. The fixed names
        // below are used only when none is registered, and any other type yields "none".
        val creator = AmberAdSdk.getInstance().getAdPlatformCreators()[platformType] as AdPlatformCreator?

        return if (creator != null) {
            creator.getPlatformName()
        } else {
            when(platformType) {
                50010 -> "flow"
                50017 -> "avazu"
                else -> "none"
            }
        }
    }

    /**
     * Maps a primitive class to its boxed class, e.g. int becomes java.lang.Integer and void
     * becomes java.lang.Void. Any other class, including one that is already boxed, is returned
     * unchanged.
     */
    fun Class<*>.toWrapperClass(): Class<*> {
        return when (this) {
            Int::class.javaPrimitiveType -> Int::class.javaObjectType
            Float::class.javaPrimitiveType -> Float::class.javaObjectType
            Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
            Double::class.javaPrimitiveType -> Double::class.javaObjectType
            Long::class.javaPrimitiveType -> Long::class.javaObjectType
            Char::class.javaPrimitiveType -> Char::class.javaObjectType
            Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
            Short::class.javaPrimitiveType -> Short::class.javaObjectType
            Void.TYPE -> Void::class.java
            else -> this
        }
    }

    /**
     * Does nothing unless isMiui is true, so on other devices and below Android 12 the margin is
     * left as laid out. The enum is mapped to the integer attribute that
     * RemoteViewsMargin.setMargin takes.
     */
    fun RemoteViews.setMarginByType(viewId: Int, type: MarginType) {
        if(isMiui()) {
            val attribute = when(type) {
                MarginType.START -> 4
                MarginType.END -> 5
                MarginType.TOP -> 1
                MarginType.BOTTOM -> 3
            }
            RemoteViewsMargin.setMargin(this, viewId, attribute)
        }
    }

    /**
     * Null means not yet determined; isMiui sets it.
     */
    var miuiCache: Boolean? = null

    var cachedFlag: Boolean? = null

    @SuppressLint("PrivateApi")
    fun isMiui(): Boolean {
        // Below Android 12 the answer is false and nothing is cached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return false

        // The first call that gets a definite answer caches it, and later calls return miuiCache
        // without reflection. If reflection fails on a brand matching neither xiaomi nor redmi,
        // the cache stays null and the probe runs again on the next call.
        return miuiCache ?: run {
            try {
                val c = Class.forName("android.os.SystemProperties")
                val m = c.getMethod("get", String::class.java, String::class.java)
                // With this empty default, a missing property reads as an empty string and counts
                // as not MIUI.
                val s = m.invoke(c, "ro.miui.ui.version.name", "") as? String
                miuiCache = s?.isNotEmpty() == true
            } catch (e: Exception) {
                if (Build.BRAND.contains("xiaomi", true) || Build.BRAND.contains("redmi", true)) {
                    miuiCache = true
                }
            }
            miuiCache == true
        }
    }

    /**
     * A SortedSet without its own comparator is treated as using NaturalComparator.INSTANCE, so it
     * matches a caller passing that instance. Any iterable that is neither a SortedSet nor a
     * SortedCollection gives false, and comparators are compared with equals.
     */
    fun hasSameComparator(comparator: Comparator<*>, elements: Iterable<*>): Boolean {
        val otherComparator = when (elements) {
            is SortedSet<*> -> elements.comparator() ?: NaturalComparator.INSTANCE
            is SortedCollection<*> -> elements.comparator()
            else -> return false
        }

        return comparator == otherComparator
    }

    fun Uri?.isMediaStoreUri(): Boolean {
        // For a null Uri the scheme is null, and the nullable String equals returns false for it,
        // so null is never a MediaStore Uri. Both the content scheme and the MediaStore authority
        // must match exactly.
        return this?.scheme.equals(ContentResolver.SCHEME_CONTENT)
                && this?.authority.equals(MediaStore.AUTHORITY)
    }

    /**
     * Zero passes here, while checkPositive rejects it.
     */
    fun checkNotNegative(value: Int, name: String) {
        if (value < 0) {
            throw IllegalArgumentException("$name cannot be negative but was: $value")
        }
    }

    fun checkNonNegativeDistance(distance: Long) {
        if (distance < 0) {
            throw IllegalArgumentException("distance cannot be negative but was: $distance")
        }
    }

    fun checkPositive(value: Int, name: String) {
        if (value <= 0) {
            throw IllegalArgumentException("$name must be positive but was: $value")
        }
    }

    fun checkedAdd2(a: Int, b: Int): Int {
        // The sum is taken in Long so it cannot wrap, and it is accepted only if narrowing it back
        // to Int keeps the value. For example, Int.MAX_VALUE + 1 gives 2147483648, which narrows
        // to -2147483648 and so throws.
        val result = a.toLong() + b
        if (result.toInt().toLong() != result) {
            throw ArithmeticException("overflow: checkedAdd($a, $b)")
        }
        return result.toInt()
    }

    fun checkCanRemove(canRemove: Boolean) {
        Checks.checkState(canRemove, "no calls to next() since the last call to remove()")
    }

    fun parseEventMapping(root: JSONObject): EventMapping {
        // The keys event_name, method, event_type, app_version and path are required, and
        // getString or getJSONArray throws JSONException when one is missing. method and
        // event_type are uppercased with Locale.ENGLISH to match enum constant names, so valueOf
        // throws IllegalArgumentException for an unknown value.
        val eventName = root.getString("event_name")
        val methodValue = root.getString("method")
        val method = MappingMethod.valueOf(methodValue.uppercase(Locale.ENGLISH))
        val typeValue = root.getString("event_type")
        val type = ActionType.valueOf(typeValue.uppercase(Locale.ENGLISH))
        val appVersion = root.getString("app_version")
        val pathArray = root.getJSONArray("path")
        val path = ArrayList<PathNode>()
        var i = 0
        val pathCount = pathArray.length()

        // The count check keeps the do-while from reading index 0 of an empty array.
        if (pathCount > 0) {
            do {
                val current = i

                i++
                val info = pathArray.getJSONObject(current)
                path.add(PathNode(info))
            } while (i < pathCount)
        }

        // The remaining keys are optional: path_type defaults to absolute, a missing parameters
        // array gives an empty list, and a missing component_id or activity_name becomes an empty
        // string.
        val pathType = root.optString("path_type", "absolute")
        val parameterArray = root.optJSONArray("parameters")
        val params = ArrayList<MappingParameter>()
        var k = 0

        if (parameterArray != null) {
            val parameterCount = parameterArray.length()
            if (parameterCount > 0) {
                do {
                    val current = k

                    k++
                    val info = parameterArray.getJSONObject(current)
                    params.add(MappingParameter(info))
                } while (k < parameterCount)
            }
        }

        val componentId = root.optString("component_id")
        val activityName = root.optString("activity_name")

        return EventMapping(
            eventName,
            method,
            type,
            appVersion,
            path,
            params,
            componentId,
            pathType,
            activityName
        )
    }
}
