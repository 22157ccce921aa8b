/*
 * Renders one-dimensional barcodes. A subclass turns text into a row of module flags through
 * encodeContent, and encode widens that row into a BitMatrix of fixed height, with the margin
 * split between both sides. The companion object carries static helpers that share no state with
 * encode: a Parcel null-marker read/write pair, run filling, share-content feature lookup, a
 * bid-request JSON builder, coroutine start wrappers and java.lang.reflect Type utilities. Among
 * the Type utilities, getMapSupertype asks getGenericSupertype for the generic Map supertype and
 * then hands it to resolveTypeVariable. resolveTypeVariable in turn calls getGenericSupertype for
 * each type variable it meets, to find that variable's actual argument in the context type.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Parcel
import android.os.Parcelable
import com.facebook.LoggingBehavior
import com.facebook.appevents.cloudbridge.SettingsAPIFields
import com.facebook.share.internal.CameraEffectFeature
import com.facebook.share.internal.ShareDialogFeature
import com.facebook.share.internal.ShareStoryFeature
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideoContent
import com.google.android.gms.measurement.internal.zzaf
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Arrays
import java.util.EnumMap
import kotlin.jvm.functions.Function2
import org.json.JSONArray
import org.json.JSONObject

abstract class OneDimensionalCodeWriter : Writer {
    /**
     * Empty contents throw IllegalArgumentException before any work is done. The width is at least
     * 200 and the height is fixed at 200. Example: 95 modules with margin 10 give fullWidth 105,
     * outputWidth 200, multiple 200/105 = 1 and leftPadding (200 − 95)/2 = 52, so the bars occupy
     * columns 52 to 146.
     */
    override fun encode(
        contents: String,
        format: BarcodeFormat,
        hints: EnumMap<*, *>
    ): BitMatrix {
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }

        // The MARGIN hint is read through toString and parseInt, so a non-numeric value throws
        // NumberFormatException; without the hint, defaultMargin applies.
        val margin =
            if (hints.containsKey(EncodeHintType.MARGIN)) Integer.parseInt(
                hints[EncodeHintType.MARGIN].toString()
            ) else defaultMargin
        val code = encodeContent(contents)
        val fullWidth = code.size + margin
        val outputWidth = fullWidth.coerceAtLeast(200)
        val outputHeight = 200.coerceAtLeast(1)
        // Integer division gives the widest whole-pixel module that still fits, and it is at least
        // 1 because outputWidth is never below fullWidth. Example: 60 modules with margin 10 give
        // fullWidth 70, outputWidth 200, multiple 2 and leftPadding (200 − 120)/2 = 40.
        val multiple = outputWidth / fullWidth
        // Centres the scaled code: the leftover width, margin included, is halved, and an odd
        // remainder pixel goes to the right side.
        val leftPadding = (outputWidth - (code.size * multiple)) / 2
        val output = BitMatrix(outputWidth, outputHeight)
        var inputX = 0
        var outputX = leftPadding
        // Input modules and output columns advance in step; a false module only moves outputX on,
        // so its columns are left untouched.
        while (inputX < code.size) {
            if (code[inputX]) {
                output.setRegion(outputX, 0, multiple, outputHeight)
            }
            inputX += 1
            outputX += multiple
        }
        return output
    }


    /**
     * Must return one entry per module of the symbol. encode draws each true entry as a bar
     * multiple pixels wide, and the array length sets the symbol width.
     */
    abstract fun encodeContent(contents: String): BooleanArray

    /**
     * Margin in modules, used by encode only when the hints carry no MARGIN entry; subclasses may
     * override it.
     */
    open val defaultMargin: Int
        get() = 10

    companion object {
        var measurementLogger: zzaf? = null

        /**
         * Reads the marker int written by writeParcelableOrNull. Any non-zero value means an
         * object follows and creator builds it; zero yields null after reading only the marker.
         */
        fun readParcelableOrNull(input: Parcel, creator: Parcelable.Creator<*>): Any? {
            if (input.readInt() != 0) return creator.createFromParcel(input)
            return null
        }

        /**
         * @param startColor if true, then draw `true`s and start with `true`
         * @return the number of entries written
         */
        fun fillRuns(bits: BooleanArray, start: Int, runs: IntArray, startColor: Boolean): Int {
            // Writes each run as a contiguous block and flips the colour after every run, so false
            // runs are written too rather than skipped. Example: runs [2, 1, 3] from start 0 with
            // startColor true set indices 0–1 true, 2 false and 3–5 true, and return 6. The caller
            // must make sure start plus the run total fits in bits, or fill throws.
            var end = start
            var numPixels = 0
            var color = startColor
            for (run in runs) {
                bits.fill(color, end, end + run)
                end += run
                numPixels += run
                color = !color
            }
            return numPixels
        }

        /**
         * True only when the class maps to a feature and the value read from H.g(feature).n is
         * neither null nor -1; unmapped classes give false.
         */
        fun isShareFeatureEnabled(contentClazz: Class<*>): Boolean {
            val feature = featureForContent(contentClazz)
            val minupdated = feature?.let { com.facebook.internal.H.g(it).n }

            return minupdated != null && minupdated != -1
        }

        /**
         * Tests the class against each share model in the listed order and returns the first
         * match, so a class assignable to several models gets the earliest one. Subclasses match
         * through isAssignableFrom, and any other class gives null.
         */
        fun featureForContent(contentClazz: Class<*>): com.facebook.internal.k? {
            return  when {
                ShareLinkContent::class.java.isAssignableFrom(contentClazz) -> {
                    ShareDialogFeature.SHARE_DIALOG
                }

                SharePhotoContent::class.java.isAssignableFrom(contentClazz) -> {
                    ShareDialogFeature.PHOTOS
                }

                ShareVideoContent::class.java.isAssignableFrom(contentClazz) -> {
                    ShareDialogFeature.VIDEO
                }

                ShareMediaContent::class.java.isAssignableFrom(contentClazz) -> {
                    ShareDialogFeature.MULTIMEDIA
                }
                ShareCameraEffectContent::class.java.isAssignableFrom(contentClazz) -> {
                    CameraEffectFeature.SHARE_CAMERA_EFFECT
                }
                ShareStoryContent::class.java.isAssignableFrom(contentClazz) -> {
                    ShareStoryFeature.SHARE_STORY_ASSET
                }
                else -> {
                    null
                }
            }
        }

        /**
         * Throws NullPointerException carrying message when value is null; getRawType2 calls it
         * before its type checks.
         */
        fun checkNotNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Assembles a big-endian long: b1 becomes the most significant byte and b8 the least.
         * Masking with 0xFF stops sign extension, so a byte of -1 contributes 0xFF rather than all
         * ones.
         */
        fun bytesToLong(
            b1: Byte,
            b2: Byte,
            b3: Byte,
            b4: Byte,
            b5: Byte,
            b6: Byte,
            b7: Byte,
            b8: Byte
        ): Long {
            return (b2.toLong() and 0xFF) shl 48 or
                    ((b1.toLong() and 0xFF) shl 56) or
                    ((b3.toLong() and 0xFF) shl 40) or
                    ((b4.toLong() and 0xFF) shl 32) or
                    ((b5.toLong() and 0xFF) shl 24) or
                    ((b6.toLong() and 0xFF) shl 16) or
                    ((b7.toLong() and 0xFF) shl 8) or
                    ((b8.toLong() and 0xFF))
        }

        /**
         * Shared empty array, used as the lower bounds when resolveTypeVariable rebuilds a
         * wildcard that has only an upper bound.
         */
        val NO_TYPES: Array<Type> = emptyArray()
        val cache: LruCache<Any, Any> = LruCache(5)

        var cloudBridgeEnabled = false

        /**
         * Increments data.requestCount before using it, so every call mutates the state and the
         * impression id is the old count plus one. The returned array holds exactly one
         * impression, with instl 1 and the placement id as tagid and under ext.networkids. A cast
         * failure throws ClassCastException when adUnit is not a CompletionState.
         */
        fun buildBidRequest(data: AdRequestState2): JSONArray {
            val value = data.adUnit as CompletionState


            val imp = JSONObject()

            data.requestCount += 1
            imp.put("id", data.requestCount.toString() + "")
                .put("instl", 1)
                .put("tagid", value.placementId)

               // The video size follows the current orientation. Landscape gives w 480 by h 320;
               // anything else, including a missing context, gives w 320 by h 480.
               val video =JSONObject()
                   .put(
                       "h",
                       if (AppContextHolder.context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) 320 else 480
                   )
                   .put(
                       "w",
                       if (AppContextHolder.context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) 480 else 320
                   )
                   .put("linearity", 1)
                   .put("sequence", 1)
            imp.put("video",video)
            imp .put(
                "ext",
                JSONObject().put("networkids", JSONObject().put("placementid", value.placementId))
            )
            val array = JSONArray().put(imp)

            return array
        }
/**
 * A null type throws NullPointerException through checkNotNull. Generic arrays are resolved by
 * creating a zero-length array of the component's raw class, so List<String>[] yields the List[]
 * class. Type variables give Object, and wildcards give their first upper bound, so ? super
 * Integer gives Object.
 */
fun getRawType2(type: Type?): Class<*> {
            checkNotNull(type, "type == null")

            if (type is Class<*>) {
                // Type is a normal class.
                return type
            }
            if (type is ParameterizedType) {
                val rawType = type.rawType

                // Assert that the rawType is a Class because that's all we support.
                if (rawType !is Class<*>) {
                    throw IllegalArgumentException()
                }

                return rawType
            }
            if (type is GenericArrayType) {
                val componentType = type.genericComponentType
                return java.lang.reflect.Array.newInstance(getRawType2(componentType), 0).javaClass
            }

            if (type is TypeVariable<*>) {
                // Type variables map to Object.
                return Any::class.java
            }
            if (type is WildcardType) {
                return getRawType2(type.upperBounds[0])
            }
            // Reached only for Type implementations outside the five kinds handled above; type
            // cannot be null here, because checkNotNull has already thrown.
            throw IllegalArgumentException(
                "Expected a Class, ParameterizedType, or "
                        + "GenericArrayType, but <"
                        + type
                        + "> is of type "
                        + type!!.javaClass.name
            )
        }

        /**
         * Rejects raw types that are not Maps. Example: for a class Foo extending HashMap<String,
         * Integer>, getGenericSupertype walks Foo to HashMap<String, Integer> to Map<K, V>.
         * resolveTypeVariable then maps K and V through Foo's superclass, giving Map<String,
         * Integer>.
         */
        fun getMapSupertype(context: Type, contextRawType: Class<*>): Type? {
            if (!Map::class.java.isAssignableFrom(contextRawType)) {
                throw IllegalArgumentException()
            }

            return resolveTypeVariable(
                context, contextRawType, getGenericSupertype(
                    context, contextRawType, Map::class.java
                )
            )
        }

        /**
         * Resumes the intercepted continuation with Unit. Any throwable raised while intercepting
         * or resuming is first delivered to fatalCompletion as a failure and then rethrown, so
         * both the completion and the caller see it.
         */
        fun startCoroutineCancellable(
            continuation: Continuation<Any>,
            fatalCompletion: CoroutineCompletion
        ) {
            try {
                val intercepted = CoroutineUtils.intercepted(continuation)
                ResumeUtils.resumeCancellableWith(intercepted, Result.success(Unit))
            } catch (e: Throwable) {
                fatalCompletion.resumeWith(Result.failure(e))
                throw e
            }
        }

        /**
         * Builds a coroutine from block, receiver and completion, intercepts it and resumes it
         * with Unit. A throwable from any of these steps fails completion and is then rethrown to
         * the caller.
         */
        fun startCoroutineUnintercepted(
            block: Function2<Any?, Continuation<Any>, Any>,
            receiver: Any?,
            completion: Continuation<Any>
        ) {
            try {
                val intercepted = CoroutineUtils.intercepted(
                    CoroutineUtils.createCoroutine(
                        block,
                        receiver,
                        completion
                    )
                )
                ResumeUtils.resumeCancellableWith(intercepted, Result.success(Unit))
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }
        /**
         * Classes use getName, so arrays print in JVM form such as [I; other Type kinds rely on
         * their toString.
         */
        fun typeName(type: Type): String {
            return if (type is Class<*>) {
                type.name
            } else {
                type.toString()
            }
        }
        /**
         * Recurses through parameterized arguments and generic array components. Wildcards count
         * as variables whatever their bounds, so List<? extends Number> gives true while
         * List<String> gives false; owner types are not inspected. Null or an unknown Type kind
         * throws IllegalArgumentException.
         */
        fun containsTypeVariable(type: Type?): Boolean {
            if (type is Class<*>) {
                return false
            }
            if (type is ParameterizedType) {
                for (typeArgument in type.actualTypeArguments) {
                    if (containsTypeVariable(typeArgument)) {
                        return true
                    }
                }
                return false
            }
            if (type is GenericArrayType) {
                return containsTypeVariable(type.genericComponentType)
            }
            if (type is TypeVariable<*>) {
                return true
            }
            if (type is WildcardType) {
                return true
            }

            val className = if (type == null) "null" else type.javaClass.name
            throw IllegalArgumentException("Expected a Class, ParameterizedType, or "
                    + "GenericArrayType, but <"
                    + type
                    + "> is of type "
                    + className)
        }

        /**
         * Writes 1 and then the object, or only 0 for null. readParcelableOrNull expects exactly
         * this layout, so the two methods must change together.
         */
        fun writeParcelableOrNull(dest: Parcel, value: Parcelable?, parcelableFlags: Int) {
            if (value != null) {
                dest.writeInt(1)
                value.writeToParcel(dest, parcelableFlags)
            } else {
                dest.writeInt(0)
            }
        }

        /**
         * Throws IllegalArgumentException for an index outside the argument list. A wildcard is
         * replaced by its first upper bound: for Map<String, ? extends Number>, index 1 gives
         * Number, and a ? super argument gives Object.
         */
        fun getParameterUpperBound(index: Int, type: ParameterizedType): Type {
            val types = type.actualTypeArguments
            require(index >= 0 && index < types.size) {
                ("Index "
                        + index
                        + " not in range [0,"
                        + types.size
                        + ") for "
                        + type)
            }
            val paramType = types[index]
            return if ((paramType is WildcardType)) paramType.upperBounds[0] else paramType
        }

        /**
         * Only primitive Class objects such as int are rejected; boxed classes and every other
         * Type kind pass.
         */
        fun checkNotPrimitive(type: Type) {
            if ((type is Class<*>) && type.isPrimitive) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Compares through the Type interfaces rather than by implementation class, so a JVM
         * ParameterizedType and one built by resolveTypeVariable can be equal at the top level.
         * Arguments and wildcard bounds are compared with Arrays.equals, which uses each element's
         * own equals and not this method.
         */
        fun typeEquals(a: Type?, b: Type?): Boolean {
            if (a === b) {
                return true // Also handles (a == null && b == null).
            }

            if (a is Class<*>) {
                return a == b // Class already specifies equals().
            }

            if ((a) is ParameterizedType) {
                if (b !is ParameterizedType) return false
                // Check ownerType first.
                val ownerType = a.ownerType
                val otherType: Type? = b.ownerType
                // Owner types match when they are the same reference, which covers both being
                // null, or when they are equal; raw types and argument arrays must match as well.
                return ((ownerType === otherType) || (ownerType != null && (ownerType == otherType))) && (a.rawType == b.rawType) && (Arrays.equals(
                    a.actualTypeArguments, b.actualTypeArguments
                ))
            }

            if ((a) is GenericArrayType) {
                if (b !is GenericArrayType) return false
                return typeEquals(
                    a.genericComponentType,
                    b.genericComponentType
                )
            }

            if ((a) is WildcardType) {
                if (!(b is WildcardType)) return false
                return (Arrays.equals(a.upperBounds, b.upperBounds) && (Arrays.equals(
                    a.lowerBounds, b.lowerBounds
                )))
            }

            if ((a) is TypeVariable<*>) {
                if (b !is TypeVariable<*>) return false
                return (a.genericDeclaration === b.genericDeclaration) && (a.name == b.name)
            }

            // Reached when a is null and b is not, and for Type kinds not handled above.
            return false
        }
        /**
         * Finds the generic form under which rawType extends toResolve, with context standing for
         * rawType itself. Direct interfaces are searched in declaration order, and only when the
         * target is an interface. Otherwise the superclass chain is climbed up to Object,
         * recursing into the first supertype that leads to toResolve. When nothing matches, the
         * raw toResolve class is returned rather than null.
         */
        fun getGenericSupertype(context: Type?, rawType: Class<*>, toResolve: Class<*>): Type? {
            if (toResolve == rawType) {
                return context
            }

            // Interfaces are searched only when toResolve is an interface.
            if (toResolve.isInterface) {
                val interfaces = rawType.interfaces
                var i = 0
                val length = interfaces.size
                while (i < length) {
                    if (interfaces[i] == toResolve) {
                        return rawType.genericInterfaces[i]
                    } else if (toResolve.isAssignableFrom(interfaces[i])) {
                        return getGenericSupertype(
                            rawType.genericInterfaces[i], interfaces[i], toResolve
                        )
                    }
                    i++
                }
            }

            // Check our supertypes.
            if (!rawType.isInterface) {
                var rawType: Class<*> = rawType
                while (rawType != Any::class.java) {
                    val rawSupertype = rawType.superclass
                    if (rawSupertype == toResolve) {
                        return rawType.genericSuperclass
                    } else if (toResolve.isAssignableFrom(rawSupertype)) {
                        return getGenericSupertype(
                            rawType.genericSuperclass, rawSupertype, toResolve
                        )
                    }
                    rawType = rawSupertype
                }
            }

            // We can't resolve this further.
            return toResolve
        }
        /**
         * Returns the very same object when nothing changed. Callers in this method compare with
         * === to decide whether to rebuild, so that identity must be kept. An unresolvable
         * variable, such as one declared by a method or reached through a raw supertype, comes
         * back unchanged.
         */
        fun resolveTypeVariable(
            context: Type?,
            contextRawType: Class<*>,
            unknown: Type?
        ): Type? {
            var unknown = unknown
            // Loops because an actual argument can itself be a variable of another class, for
            // example K resolving to T, which then resolves to String.
            while (unknown is TypeVariable<*>) {
                val typeVariable = unknown
                // Look the variable up in the class that declares it.
                val declaredByRaw = typeVariable.genericDeclaration as? Class<*>
                var resolved: Type = typeVariable
                if (declaredByRaw != null) {
                    val declaredBy = getGenericSupertype(context, contextRawType, declaredByRaw)
                    if (declaredBy is ParameterizedType) {
                        val typeParameters = declaredByRaw.typeParameters
                        // The variable's position among its declarer's parameters selects the
                        // matching actual argument; if the variable is not found,
                        // NoSuchElementException is thrown.
                        var index = -1
                        for (i in typeParameters.indices) {
                            if (typeVariable == typeParameters[i]) {
                                index = i
                                break
                            }
                        }
                        if (index == -1) {
                            throw NoSuchElementException()
                        }
                        resolved = declaredBy.actualTypeArguments[index]
                    }
                }
                // No substitution was found, so the variable itself is returned.
                if (resolved === typeVariable) {
                    return resolved
                }
                unknown = resolved
            }
            if (unknown is Class<*> && (unknown as Class<*>?)!!.isArray) {
                val original = unknown
                val componentType = original.componentType
                val newComponentType =
                    resolveTypeVariable(context, contextRawType, componentType)
                return if (componentType === newComponentType) original else GenericArrayTypeImpl(
                    newComponentType
                )
            }
            // The generic array is rebuilt only when its component resolved to a new object.
            if (unknown is GenericArrayType) {
                val original: GenericArrayType = unknown
                val componentType = original.genericComponentType
                val newComponentType =
                    resolveTypeVariable(context, contextRawType, componentType)
                return if (componentType === newComponentType) original else GenericArrayTypeImpl(
                    newComponentType
                )
            }

            if (unknown is ParameterizedType) {
                val original: ParameterizedType = unknown
                val ownerType = original.ownerType
                val newOwnerType =
                    resolveTypeVariable(context, contextRawType, ownerType)
                // Resolves the owner and then each argument; a new ParameterizedTypeImpl is built
                // if either changed, and otherwise original is returned.
                var changed = newOwnerType !== ownerType

                var otherTypeArgument: Type?
                var args = original.actualTypeArguments
                var t = 0
                val length = args.size
                while (t < length) {
                    otherTypeArgument =
                        resolveTypeVariable(context, contextRawType, args[t])
                    if (otherTypeArgument !== args[t]) {
                        if (!changed) {
                            args = args.clone()
                            changed = true
                        }
                        args[t] = otherTypeArgument
                    }
                    t++
                }

                return if (changed) ParameterizedTypeImpl(newOwnerType, original.rawType, args) else original
            }
            if (unknown is WildcardType) {
                val original: WildcardType = unknown
                val originalLowerBound = original.lowerBounds
                val originalUpperBound = original.upperBounds
                // A single lower bound marks ? super X and is rebuilt with the upper bound Object.
                // Otherwise a single upper bound is resolved and rebuilt with no lower bounds.
                // Example: ? super T, with T bound to String, becomes ? super String.
                if (originalLowerBound.size == 1) {
                    val lowerBound =
                        resolveTypeVariable(context, contextRawType, originalLowerBound[0])
                    if (lowerBound !== originalLowerBound[0]) {
                        return WildcardTypeImpl(arrayOf(Any::class.java), arrayOf(lowerBound))
                    }
                } else if (originalUpperBound.size == 1) {
                    val upperBound =
                        resolveTypeVariable(context, contextRawType, originalUpperBound[0])
                    if (upperBound !== originalUpperBound[0]) {
                        return WildcardTypeImpl(arrayOf(upperBound), NO_TYPES)
                    }
                }
                return original
            }

            return unknown
        }

        /**
         * Stores each value's toString under the same key name in the private
         * CloudBridgeSavedCredentials preferences, and does nothing when those preferences come
         * back null. apply updates memory at once and writes to disk asynchronously.
         */
        fun saveCloudBridgeCredentials(credentials: HashMap<*, *>) {
            val sharedPrefs: SharedPreferences? =
                com.facebook.o.a().getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", Context.MODE_PRIVATE)

            if (sharedPrefs != null) {
                val datasetID = credentials[SettingsAPIFields.DATASETID.rawValue]
                val cloudBridgeURL = credentials[SettingsAPIFields.URL.rawValue]
                val accessKey = credentials[SettingsAPIFields.ACCESSKEY.rawValue]

                /* don't save any partial credentials */
                if (datasetID == null || cloudBridgeURL == null || accessKey == null) {
                    return
                }

                val prefsEditor: SharedPreferences.Editor = sharedPrefs.edit()
                prefsEditor.putString(SettingsAPIFields.DATASETID.rawValue, datasetID.toString())
                prefsEditor.putString(SettingsAPIFields.URL.rawValue, cloudBridgeURL.toString())
                prefsEditor.putString(SettingsAPIFields.ACCESSKEY.rawValue, accessKey.toString())
                prefsEditor.apply()
                val info = " \n\nSaving Cloudbridge settings from saved Prefs: \n================\n DATASETID: %s\n URL: %s \n ACCESSKEY: %s \n\n "
                com.facebook.internal.F.d.let { com.facebook.c.u(LoggingBehavior.APP_EVENTS, "a.C4", info, datasetID, cloudBridgeURL, accessKey) }
            }
        }

        // True for finite values.
        fun isNormalExponent( d: Double): Boolean {
            // Math.getExponent returns 1024 only for NaN and infinities; zero and subnormals give
            // -1023, so they pass this check as well.
            return Math.getExponent(d) <= 1023
        }

    }
}
