/*
 * Adapts many ad, loading, stream and tracing callbacks onto one object holding a kind and a
 * target. One constructor takes both directly; the others build the target from a stream, a
 * Context, a bare kind or a load listener. Callbacks cast target to the type they need and forward
 * to it, and kind chooses the branch where one method serves several roles. Helper methods turn a
 * Trace into a metric message, write JSON and resolve type variables from a map target.
 */
package app.core

import android.content.Context
import android.os.RemoteException
import android.util.Log
import androidx.core.content.ContextCompat
import com.anythink.core.api.ATSDKInitListener
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.ads.zzagi
import com.google.android.gms.internal.ads.zzbqf
import com.google.android.gms.internal.ads.zzczv
import com.google.android.gms.internal.ads.zzdcr
import com.google.android.gms.internal.ads.zzdcs
import com.google.android.gms.internal.ads.zzdct
import com.google.android.gms.internal.ads.zzflq
import com.google.android.gms.internal.ads.zzfmr
import com.google.android.gms.internal.ads.zzgal
import com.google.common.collect.ImmutableMap
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

open class MultiCallback : StreamRewinder, InstanceProvider, Transformer, LoadCallback, LoadCompleteCallback,
    ResultCallback, TimingCallback, OnUserEarnedRewardListener, ATSDKInitListener, ATNativeNetworkListener, zzagi,
    zzfmr, zzgal, SignalCallbacks {

    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * This method and the other two remote forwarders catch RemoteException and pass it to
     * zzo.zzh, so the failure is not rethrown to the caller.
     */
    override fun onFailure(e: AdError) {
        try {
            (target as zzbqf).B(e.zza())
        } catch (remote: RemoteException) {
            zzo.zzh("", remote)
        }
    }

    override fun onSuccess(signals: String) {
        try {
            (target as zzbqf).zze(signals)
        } catch (remote: RemoteException) {
            zzo.zzh("", remote)
        }
    }

    /**
     * Kind is 0 here. The wrapped stream's start is marked with a read limit of 5242880 so that
     * rewind() can reset to it, and cleanup() releases the wrapper.
     */
    constructor(stream: InputStream, pool: BufferPool) {
        kind = 0
        target = RewindableInputStream(stream, pool)
        (target as RewindableInputStream).mark(5242880)
    }

    override fun onFailure(reason: String) {
        try {
            (target as zzbqf).zzf(reason)
        } catch (remote: RemoteException) {
            zzo.zzh("", remote)
        }
    }

    override fun onSuccess() {
        (target as SdkInitCallback).onInitSuccess()
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 19 keeps the app-id preferences as target and creates a marker file in the
            // no-backup directory, which Android leaves out of backups. If the marker is missing
            // and gets created now while the preferences still hold data, the preferences are
            // cleared once. Later runs find the marker and skip this step.
            19 -> {
                val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
                target = sharedPreferences
                val noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context)
                val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
                if (!file.exists()) {
                    try {
                        if (file.createNewFile()) {
                            // The emptiness check and the clear each take the instance lock, but
                            // in separate blocks.
                            val empty = synchronized(this) {
                                sharedPreferences.all.isEmpty()
                            }
                            if (!empty) {
                                synchronized(this) {
                                    sharedPreferences.edit().clear().commit()
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // On an IOException, the preferences are left as they are.
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            e.message
                        }
                    }
                }
            }
            else -> {
                target = ContextTask(context, 3)
            }
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 12 gives the listener set used by remove, and kind 23 gives the empty map that
        // resolve reads. Any other kind gets an ExpiringCache built with 500L.
        when (kind) {
            12 -> target = LinkedHashSet<Any?>()
            23 -> target = ImmutableMap.of<Any?, Any?>()
            else -> target = ExpiringCache(500L)
        }
    }

    constructor(loadListenerImpl: LoadListenerImpl) {
        // Kind 9 matches the LoadListenerImpl branch of the load callbacks.
        kind = 9
        target = loadListenerImpl
    }

    override fun a(code: Int, startTimeMs: Long, response: String?) {
        // Elapsed time runs from startTimeMs to now; for example, a start of 1000 and a now of
        // 1250 give 250. That value is passed to d with nulls, and b below does the same through
        // c.
        val elapsed = System.currentTimeMillis() - startTimeMs
        (target as zzflq).d(code, elapsed, null, null, response)
    }

    override fun apply(obj: Any?): Any? {
        // Kind 4 wraps the entry together with the listener target. Kind 7 looks the argument up
        // in the keyed store's entries, and any other kind returns the parent table's column for
        // it.
        when (kind) {
            4 -> {
                val entry = obj as Map.Entry<*, *>
                val listener = target as LoadListenerImpl
                return TransformedEntry(entry, listener)
            }
            7 -> return ((target as KeyedView).source as KeyedStore).entries.get(obj)
            else -> return (target as ColumnView).parent.table.column(obj)
        }
    }

    override fun b(code: Int, startTimeMs: Long) {
        val elapsed = System.currentTimeMillis() - startTimeMs
        (target as zzflq).c(code, elapsed)
    }

    override fun c(result: Any?) {
        val listener: zzczv = target as zzdct
        val signals = result as zzbk
        // The call runs under the listener's monitor, so it cannot interleave with other code
        // locked on that listener; s does the same for errors.
        synchronized(listener) {
            listener.l0(zzdcr(signals))
        }
    }

    override fun onLoadSuccess(ad: AdItem) {
        // Kind 8 goes to the relay's delegate and kind 9 to the listener target. Any other kind
        // goes to the coordinator host's listener, which must itself be a MultiCallback and so
        // dispatches again by its own kind. onLoadStarted and onLoadFailure route the same way.
        when (kind) {
            8 -> (((target as ListenerRelay).delegate) as DelegateLoadListener).onLoadSuccess(ad)
            9 -> (target as LoadListenerImpl).onLoadSuccess(ad)
            else -> ((target as AdLoadCoordinator).host.listener as MultiCallback).onLoadSuccess(ad)
        }
    }

    override fun cleanup() {
        (target as RewindableInputStream).release()
    }

    override fun onLoadStarted(ad: AdItem) {
        when (kind) {
            8 -> (((target as ListenerRelay).delegate) as DelegateLoadListener).onLoadStarted(ad)
            9 -> (target as LoadListenerImpl).onLoadStarted(ad)
            else -> ((target as AdLoadCoordinator).host.listener as MultiCallback).onLoadStarted(ad)
        }
    }

    /**
     * Needs a Trace target; its counters, custom attributes and non-null sessions are copied into
     * the message.
     */
    fun toMetric(): TraceMetricMessage {
        val builder: TraceMetricBuilder = TraceMetricMessage.newBuilder()
        builder.setName((target as Trace).w)
        builder.setClientStartTime((target as Trace).D.n)
        val trace = target as Trace
        builder.setDuration(trace.D.b(trace.E))
        @Suppress("UNCHECKED_CAST")
        for (counter in (target as Trace).x.values as Collection<Counter>) {
            val name = counter.n
            builder.putCounter(counter.u.get(), name)
        }
        val subtraces = (target as Trace).A
        if (!subtraces.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            for (subtrace in subtraces as ArrayList<Trace>) {
                // Each nested Trace is converted recursively by a new MultiCallback; toMetric
                // never reads kind, so 22 does not affect the result.
                builder.addSubtrace(MultiCallback(subtrace, 22).toMetric())
            }
        }
        builder.putAllCustomAttributes((target as Trace).attributes)
        val sessionTrace = target as Trace
        // Non-null sessions are copied under the lock on z into an unmodifiable list. If b returns
        // null, no sessions are added.
        val sessions = synchronized(sessionTrace.z) {
            val nonNullSessions = ArrayList<PerfSession>()
            @Suppress("UNCHECKED_CAST")
            for (session in sessionTrace.z as List<PerfSession?>) {
                if (session != null) {
                    nonNullSessions.add(session)
                }
            }
            Collections.unmodifiableList(nonNullSessions)
        }
        val sessionMessages: Array<SessionMessage>? = PerfSession.b(sessions)
        if (sessionMessages != null) {
            builder.addAllPerfSessions(Arrays.asList(*sessionMessages))
        }
        return builder.build() as TraceMetricMessage
    }

    override fun get(): Any? {
        return target
    }

    override fun rewind(): Any? {
        val stream = target as RewindableInputStream
        stream.reset()
        return stream
    }

    /**
     * Runs under the instance lock; removing a listener that is not in the set changes nothing.
     */
    @Synchronized
    fun remove(listener: ChangeListener) {
        (target as LinkedHashSet<*>).remove(listener)
    }

    fun toJson(value: Any?): String {
        val writer = StringWriter()
        try {
            val settings = target as JsonSettings
            val serializer = JsonSerializer(writer, settings.registry, settings.indent, settings.htmlSafe, settings.serializeNulls)
            serializer.write(value)
            // The serializer is finished and flushed before the writer is read, so buffered output
            // is included.
            serializer.finish()
            serializer.out.flush()
        } catch (e: IOException) {
            // Whatever was written before the failure is returned.
        }
        return writer.toString()
    }

    fun notifyLoadFailed(errMsg: String) {
        val ad: FullscreenAdBase = target as FullscreenAd
        ad.loadObserver.onLoadFailure(ad, AdLoadError.withMessage(ad, errMsg))
    }

    /**
     * A mapped variable resolves to its mapped type within scope, and an unmapped one with no
     * bounds comes back as itself. Otherwise its bounds are resolved and a new variable is built,
     * unless NativeVariableCheck.nativeOnly is set and the bounds came back equal, in which case
     * the original is returned. For example, T extends List<U> with U mapped to String yields a
     * new T bounded by List<String>.
     */
    fun resolve(variable: TypeVariable<*>, scope: ResolutionScope): Type {
        val key = VariableKey(variable)
        @Suppress("UNCHECKED_CAST")
        val type = (target as ImmutableMap<Any?, Any?>).get(key) as Type?
        if (type == null) {
            val bounds = variable.bounds
            if (bounds.size != 0) {
                val types = TypeResolverImpl(scope).resolveTypes(bounds)
                if (!NativeVariableCheck.nativeOnly || !Arrays.equals(bounds, types)) {
                    return TypeVariableFactory.newTypeVariable(variable.genericDeclaration, variable.name, types)
                }
            }
            return variable
        }
        return TypeResolverImpl(scope).resolveType(type)
    }

    override fun onAdLoaded() {
        // Every kind stores the loaded ad in the registry map under the request key, replacing any
        // earlier ad stored for that key.
        when (kind) {
            13 -> {
                val pending = target as PendingLoad
                @Suppress("UNCHECKED_CAST")
                ((pending.registry as LoadedAdCache).ads as ConcurrentHashMap<Any?, Any?>)
                    .put((pending.request as LoadRequest).key, pending.ad as LoadedAd)
            }
            else -> {
                val pending = target as PendingLoad
                @Suppress("UNCHECKED_CAST")
                ((pending.registry as LoadedAdCache).ads as ConcurrentHashMap<Any?, Any?>)
                    .put((pending.request as LoadRequest).key, pending.ad as LoadedAd)
            }
        }
    }

    override fun onFail(s: String?) {
        // A null message becomes "fail", and the error code is always -1.
        val message = s ?: "fail"
        val error = InitError(-1, message)
        (target as SdkInitCallback).onInitFailure(error)
    }

    override fun onNativeAdLoadFail(e: com.anythink.core.api.AdError?) {
        // Only the first failure is reported; later calls return at once.
        if ((target as TopOnNativeAd).failureReported) {
            return
        }
        (target as TopOnNativeAd).failureReported = true
        // The code stays -1 for a null error, a null code or text that does not parse; for
        // example, "2001" gives 2001 and "abc" gives -1.
        var code = -1
        if (e != null) {
            try {
                val codeText = e.code
                if (codeText != null) {
                    code = Integer.parseInt(codeText)
                }
            } catch (ignored: Exception) {
            }
        }
        val ad = target as TopOnNativeAd
        val observer = ad.loadObserver
        val message = e?.desc
        observer.onLoadFailure(ad, AdLoadError(ad, code, message))
    }

    override fun onNativeAdLoaded() {
        val ad = target as TopOnNativeAd
        val atNative: ATNative? = ad.atNative
        val nativeAd: NativeAd?
        if (atNative != null) {
            nativeAd = atNative.nativeAd
        } else {
            nativeAd = null
        }
        ad.nativeAd = nativeAd
        if (nativeAd != null) {
            // Kind 1 selects the native-ad branch of DispatchingListener.onAdRevenuePaid. Success
            // is reported even when no native ad was obtained.
            nativeAd.setAdRevenueListener(DispatchingListener(ad, 1))
        }
        ad.loadObserver.onLoadSuccess(ad)
    }

    override fun onUserEarnedReward(item: RewardItem) {
        (target as RewardedAdBridge).rewardListener.onUserEarnedReward()
    }

    override fun s(e: Throwable) {
        val listener: zzczv = target as zzdct
        val message = e.message
        synchronized(listener) {
            listener.l0(zzdcs(message))
        }
    }

    override fun toString(): String {
        when (kind) {
            11 -> return super.toString() + "{fragment=" + (target as FragmentRecord) + "}"
            else -> return super.toString()
        }
    }

    override fun onLoadFailure(ad: AdItem, error: AdLoadError) {
        when (kind) {
            8 -> (((target as ListenerRelay).delegate) as DelegateLoadListener).onLoadFailure(ad, error)
            9 -> (target as LoadListenerImpl).onLoadFailure(ad, error)
            else -> {
                val coordinator = target as AdLoadCoordinator
                (coordinator.host.listener as MultiCallback).onLoadFailure(ad, error)
                val owner: AdController = AdBase.getOwnerController(ad)
                val controller = owner as PlatformAdController
                // After forwarding, the controller is marked failed unless its platformId is
                // 50003, or it is 50025 and the controller is already in retriedControllers. For
                // example, a 50025 controller not yet retried is marked, while one already retried
                // is not.
                if ((controller.platformId != 50025 || !coordinator.retriedControllers.contains(AdBase.getOwnerController(ad))) &&
                    controller.platformId != 50003
                ) {
                    coordinator.onControllerFailed(controller.unitId)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun buildKey(first: String?, second: String?): String {
            // Plain concatenation, so ("a", "b") gives "a|T|b|*", and a null part appears as
            // "null".
            return first + "|T|" + second + "|*"
        }
    }
}
