/*
 * Combines six unrelated roles, chosen by the constructor and recorded in kind: a singleton
 * holding a context-backed CacheEditor (0), a reflective object-creator factory (1), a win-rate
 * check over ad controllers (2), a tracker of requests (3), a result callback that passes URIs to
 * a signal-generation callback (4), and a once-only error and load reporter for an adapter (5).
 * All state sits in target, holder and flag, whose meaning changes with kind. Each method casts
 * those fields to the types its own constructor stored, so calling it on an instance built by
 * another constructor throws ClassCastException.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.os.RemoteException
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.nonagon.signalgeneration.zzau
import com.google.android.gms.internal.ads.zzbbm
import com.google.android.gms.internal.ads.zzbss
import com.google.android.gms.internal.ads.zzbyu
import com.google.android.gms.internal.ads.zzcvo
import com.google.android.gms.internal.ads.zzebj
import com.google.android.gms.internal.ads.zzebk
import com.google.android.gms.internal.ads.zzgal
import com.google.gson.ReflectionAccessFilter
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.HashSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap

public class BiddingDelegate : zzgal<Any?>, zzcvo {
    // Selects which of the roles below this instance plays; each constructor sets its own value.
    val kind: Int
    /**
     * Role payload: the CacheEditor (0), the instance-creator map (1), the controller list (2), a
     * weak-keyed request set (3), the zzbss callback (4) or the zzebj adapter (5).
     */
    val target: Any?
    val holder: Any?
    var flag: Boolean = false

    /**
     * Used by getInstance with the application context, so the singleton does not keep an Activity
     * alive.
     */
    constructor(context: Context) {
        kind = 0
        holder = HashSet<Any>()
        target = ContextSource(context, 5).let { bp ->
            CacheEditor(SourceWrapper(bp), OwnerRef(this))
        }
    }

    constructor(signalGenerator: zzau, callback: zzbss, enabled: Boolean) {
        kind = 4
        target = callback
        flag = enabled
        holder = signalGenerator
    }

    constructor(adapter: zzebj, listener: zzbyu) {
        kind = 5
        target = adapter
        holder = listener
        flag = false
    }

    /**
     * flag is true when any FacebookBiddingController in the list reports isWinRateOptimized; only
     * then is a WinRateOptimizer built over all controllers. For example, [banner controller,
     * optimized bidding controller] gives flag true. The log reads controllers[0], so the list
     * must be non-empty and its first element a BaseAdController.
     */
    constructor(controllers: List<AdController2>) {
        kind = 2
        target = controllers
        val biddingControllers = controllers
            .filter { it is FacebookBiddingController }
            .map { it as FacebookBiddingController }
        flag = biddingControllers.any { it.isWinRateOptimized() }
        holder = if (flag) WinRateOptimizer(controllers) else null
        if (flag) {
            AdLogger.d("FBBiddingWinRateOptimizationDelegate=>" + "${(controllers[0] as BaseAdController).tag} WinRate \u4f18\u5316")
        } else {
            AdLogger.d("FBBiddingWinRateOptimizationDelegate=>" + "${(controllers[0] as BaseAdController).tag} WinRate \u4e0d\u4f18\u5316")
        }
    }

    /**
     * Requests that are only in the weak-keyed target set can be garbage collected, while the ones
     * in holder stay strongly reachable.
     */
    constructor() {
        kind = 3
        target = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
        holder = HashSet<Any>()
    }

    constructor(instanceCreators: Map<Type, *>?, useUnsafe: Boolean, filters: List<*>?) {
        kind = 1
        target = instanceCreators
        flag = useUnsafe
        holder = filters
    }

    companion object{
        @JvmField
        @Volatile
        public var instance: BiddingDelegate? = null

        /**
         * Interfaces are checked first because their modifiers also carry the abstract bit;
         * without that order they would get the abstract-class message.
         */
        @JvmStatic
        fun checkInstantiable(c: Class<*>): String? {
            val modifiers = c.modifiers
            return when {
                Modifier.isInterface(modifiers) -> "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + c.name
                Modifier.isAbstract(modifiers) -> "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: " + c.name
                else -> null
            }
        }

        @JvmStatic
        fun getInstance(context: Context): BiddingDelegate? {
            if (instance == null){
                synchronized(BiddingDelegate::class.java){
                    if(instance == null) instance = BiddingDelegate(context.applicationContext)
                }
            }
            return instance
        }

    }

    /**
     * Null counts as success. Removal from target is done before the || so that both sets are
     * always tried; clear runs only when the request was in either set.
     */
    fun removeAndClear(request: TrackedRequest?): Boolean {
        if(request == null) return true
        val removedFromTarget = (target as MutableSet<Any>).remove(request)
        val removed = (holder as HashSet<Any>).remove(request) || removedFromTarget
        if(removed) request.clear()
        return removed
    }

    /**
     * Success path for kind 4. The URI list always goes to the callback first. URIs are sent
     * through E only when F or flag is set: those matching j2 are rewritten by l2 with "1", and
     * the rest are sent unchanged only while the p7 setting is true.
     */
    override fun c(o: Any?){
        val signalGenerator = holder as zzau
        val list: MutableList<Uri> = o as ArrayList<Uri>
        try {
            (target as zzbss).O(list)
            if(signalGenerator.F || flag){
                for (uri in list){
                    if(zzau.j2(uri, signalGenerator.R, signalGenerator.S)){
                        signalGenerator.E.a(zzau.l2(uri, signalGenerator.O, "1").toString(), null, null)
                    }
                    else if(zzbd.zzc().a(zzbbm.p7) as Boolean){
                        signalGenerator.E.a(uri.toString(), null, null)
                    }
                }
            }
        } catch (e: RemoteException) {
            zzo.zzh("", e)
        }
    }

    /**
     * Tries the options in a fixed order: enum-specific creators, then a no-args constructor
     * allowed by the filters, then default collection and map creators, then an instantiability
     * check, and last Unsafe.
     */
    public fun createConstructor(token: Adapter2): ObjectCreator {
        val type = token.type
        val rawType = token.rawType
        val creators = target as Map<Any?, Any?>
        if(creators[type] != null) throw ClassCastException()
        if(creators[rawType] != null) throw ClassCastException()

        // EnumSet and EnumMap need their element or key type, so they get creators that take the
        // full type before the no-args path is tried.
        val instance: ObjectCreator? = if (EnumSet::class.java.isAssignableFrom(rawType)) ReflectiveCreator(type, 18)
        else if (rawType == EnumMap::class.java) EnumMapCreator(type) else null
        if(instance != null) return instance

        val filterResult = FilterHelper.getFilterResult(this.holder as List<*>)
        var constructorCreator: ObjectCreator? = null
        if (!Modifier.isAbstract(rawType.modifiers)) {
            val declaredConstructor: Constructor<*>? = try {
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                null
            }
            if (declaredConstructor != null) {
                // With a filter result other than ALLOW, the constructor is refused if it is not
                // already accessible, or if BLOCK_ALL applies and it is not public. The refusal is
                // returned as a FailingCreator carrying the message, rather than thrown here.
                if (filterResult != ReflectionAccessFilter.FilterResult.ALLOW && (!AccessibilityChecker.instance.isAccessible(null, declaredConstructor) || filterResult == ReflectionAccessFilter.FilterResult.BLOCK_ALL && !Modifier.isPublic(declaredConstructor.modifiers))) {
                    val exceptionMessage =
                        ("Unable to invoke no-args constructor of " + rawType + "; constructor is not accessible and ReflectionAccessFilter does not permit making it accessible. Register an InstanceCreator or a TypeAdapter for this type, change the visibility of the constructor or adjust the access filter.")
                    constructorCreator = FailingCreator(exceptionMessage, 1)
                } else {
                    var exceptionMessage: String? = null
                    // Only ALLOW permits setAccessible; if that call fails, the exception text is
                    // kept in an ErrorCreator.
                    if (filterResult == ReflectionAccessFilter.FilterResult.ALLOW) {
                        exceptionMessage = try {
                            declaredConstructor.isAccessible = true
                            null
                        } catch (e: Exception) {
                            ("Failed making constructor '" + ReflectionHelper.constructorToString(declaredConstructor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + e.message)
                        }
                    }
                    constructorCreator = if (exceptionMessage != null) ErrorCreator(exceptionMessage, 2, false)
                    else ReflectiveCreator(declaredConstructor, 19)
                }
            }
        }
        if (constructorCreator != null) return constructorCreator

        // Subtypes are tested before their supertypes: SortedSet before Set, and
        // ConcurrentNavigableMap before ConcurrentMap and SortedMap. A
        // ConcurrentNavigableMap<String, X> therefore gets NavigableMapCreator.
        val collectionCreator: ObjectCreator? = if (Collection::class.java.isAssignableFrom(rawType)) {
            if (SortedSet::class.java.isAssignableFrom(rawType)) {
                SortedSetCreator(7)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                SetCreator(7)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                QueueCreator(7)
            } else ListCreator(7)
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                NavigableMapCreator(7)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                ConcurrentMapCreator(7)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                SortedMapCreator(8)
            } else if (type is ParameterizedType && !String::class.java.isAssignableFrom(
                    Adapter2.get(
                        type.actualTypeArguments[0]
                    ).rawType
                )
            ) {
                ComplexKeyMapCreator(8)
            } else {
                MapCreator(8)
            }
        } else null
        if (collectionCreator != null) return collectionCreator

        val exception = checkInstantiable(rawType)
        if (exception != null) {
            return FailingCreator(exception, 0)
        }
        // Unsafe allocation is offered only when the filters give ALLOW and flag was set by the
        // constructor.
        if (filterResult == ReflectionAccessFilter.FilterResult.ALLOW) {
            return if (flag) {
                ReflectiveCreator(rawType, 17)
            } else {
                ErrorCreator(("Unable to create instance of " + rawType + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem."), 0, false)
            }
        }
        return ErrorCreator(("Unable to create instance of " + rawType + "; ReflectionAccessFilter does not permit using reflection or Unsafe. Register an InstanceCreator or a TypeAdapter for this type or adjust the access filter to allow using reflection."), 1, false)
    }

    /**
     * Kind 5 reports only the first error: flag is set under the lock, so later or concurrent
     * calls return without sending anything.
     */
    @Synchronized
    fun onError(i: Int){
        if (this.flag) return
        this.flag = true
        val message = "Error from: " + (target as zzebj).a + ", code: " + i
        this.sendError(com.google.android.gms.ads.internal.client.zze(i, message, "undefined", null, null))
    }

    @Synchronized
    fun onErrorMessage(errorCode: Int, errorMessage: String?) {
        // A non-null errorMessage is used as given; otherwise the message is built from the
        // adapter's a and the code, the same way onError builds it.
        val message: String = if (flag) return else {
            flag = true
            errorMessage ?: ("Error from: " + (target as zzebj).a + ", code: " + errorCode)
        }
        sendError(com.google.android.gms.ads.internal.client.zze(errorCode, message, "undefined", null, null))
    }

    @Synchronized
    fun notifyLoaded() {
        (holder as zzbyu).a(null)
    }

    @Synchronized
    fun sendError(zze1: com.google.android.gms.ads.internal.client.zze) {
        // The first zzebk argument is 3 or 1, depending on the v5 setting read through zzbd.
        val i = if (zzbd.zzc().a(zzbbm.v5) as Boolean) 3 else 1
        val zzebk = zzebk(i, zze1)
        (holder as zzbyu).b(zzebk)
    }

    /**
     * Failure path for kind 4: the throwable's message, prefixed with "Internal error: ", goes to
     * the callback, and a RemoteException is only logged.
     */
    override fun s(e: Throwable) {
        try {
            (target as zzbss).zze("Internal error: " + e.message)
        } catch (e2: RemoteException) {
            zzo.zzh("", e2)
        }
    }

    override fun toString(): String {
        return when(kind){
            1 -> (this.target as Map<*, *>).toString()
            // numRequests counts only the weak target set, not holder. For example, two tracked
            // requests with flag false give "{numRequests=2, isPaused=false}".
            3 -> super.toString() + "{numRequests=" + (target as Set<*>).size + ", isPaused=" + flag + "}"
            else -> super.toString()
        }
    }


}
