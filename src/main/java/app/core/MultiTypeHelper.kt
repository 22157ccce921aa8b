/*
 * Packs many small, unrelated helpers into one class. An integer type picks a role, and two
 * untyped slots, first and second, hold that role's state. Each constructor fills the slots for
 * one role, and each member casts them back to the types it expects, so calling a member on an
 * object built for another role breaks at the cast. Roles include a grouped LRU map (get, put,
 * removeLast, toString), per-key lock release, ad config and network callbacks, and message intent
 * routing. Others are a lazily built backend registry and a file lock, plus companion helpers for
 * decoding, cache rules and service dispatch.
 */
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.widget.Toast

import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.load.EncodeStrategy
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.ads.AdValue
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.data.AdRequestData
import com.lanbelor.ads.facebook.R
import com.weather.forecast.news.R as AppR
import com.weather.forecast.news.data.db.AppDatabase_Impl
import com.weather.forecast.news.data.news.model.NewsArticle

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Two general-purpose slots whose meaning depends on [type]; every constructor
 * sets up the slots for one role and the members read them for that role.
 */
@Suppress("UNCHECKED_CAST")
class MultiTypeHelper : ResourceWriter, AdEventListener, ResponseCallback, ValueProvider,
    SuccessContinuation<Any?, Any?>, TypeSource, LoaderFactory, StackTraceTrimmer {

    /**
     * Selects the role: onResponse and onFailure treat 3 as the ad config path, toString treats 24
     * as the grouped map, and the fixed constructors use 0, 1, 2, 21 or 28.
     */
    @JvmField
    val type: Int

    /**
     * Primary role state; after construction, none of the shown members assign it again.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary role state; instantiateBackend and resolveName may replace it later, caching a
     * backend map or a resolved name in it.
     */
    @JvmField
    var second: Any? = null

    /**
     * Note the argument order: second comes before first, unlike the four-argument constructor.
     */
    constructor(type: Int, second: Any?, first: Any?) {
        this.type = type
        this.second = second
        this.first = first
    }

    /**
     * Leaves both slots null; the flag is not stored.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Keeps second null so instantiateBackend can tell that the backend map has not been built
     * yet.
     */
    constructor(context: Context?, type: Int) {
        this.type = type
        this.first = context
        this.second = null
    }

    /**
     * lockFidFile uses this with the channel as first and the lock as second, the slots
     * releaseLock reads.
     */
    constructor(first: Any?, flag: Boolean, second: Any?, type: Int) {
        this.type = type
        this.first = first
        this.second = second
    }

    constructor(interactionListener: InteractionListener) {
        this.type = 21
        this.first = interactionListener
        // Sets the view ids for the flow banner layout, then stores in second a spec built from
        // this configured one.
        val builder = NativeLayoutSpec(R.layout._default_flow_banner_ad_layout_50)
        builder.titleId = R.id.mFlowBannerTitleTv
        builder.descriptionId = R.id.mFlowBannerDescTv
        builder.mainImageId = R.id.mFlowBannerMainIv
        builder.iconId = R.id.mFlowBannerIconIv
        builder.callToActionId = R.id.mFlowBannerCtaTv
        builder.adChoicesId = R.id._ad_options_view
        this.second = NativeLayoutSpec(builder)
    }

    constructor(trimmers: Array<StackTraceTrimmer>?) {
        this.type = 28
        this.first = trimmers
        // The fallback that trimStackTrace applies when the trimmers leave more than 1024 frames.
        this.second = FallbackTrimmer(13)
    }

    constructor(database: AppDatabase_Impl?) {
        this.type = 0
        this.first = database
        // The open callback is built from the same database held in first.
        this.second = DatabaseOpenCallback(database, 5)
    }

    constructor(fileStore: FileStore?) {
        this.type = 2
        this.first = fileStore
        // The shared companion sPool, so every object built from a FileStore refers to the same
        // instance.
        this.second = sPool
    }

    constructor(context: Context?) {
        this.type = 1
        this.first = context
        // The executor that handleMessageIntent runs the service start and its continuation on.
        this.second = TaskExecutor(0)
    }

    constructor(type: Int) {
        this.type = type
        // Type 18 serves release, 24 the grouped map, and 29 an atomic reference with an ArrayMap;
        // any other value gets two fresh Rects.
        when (type) {
            18 -> {
                this.first = HashMap<Any?, Any?>()
                this.second = LockPool(0)
            }
            24 -> {
                this.first = LruNode(null)
                this.second = HashMap<Any?, Any?>()
            }
            29 -> {
                this.first = AtomicReference<Any?>()
                this.second = ArrayMap<Any?, Any?>()
            }
            else -> {
                this.first = Rect()
                this.second = Rect()
            }
        }
    }

    /** Walks the entries from the back and removes the last value found, dropping emptied entries. */
    fun removeLast(): Any? {
        val head = this.first as LruNode
        // Starts at the back, where put adds new keys and where entries that get has not moved
        // forward collect.
        var last = head.prev
        while (true) {
            var removed: Any? = null
            // Reaching the head node again means every entry was checked and none had a value.
            if (last == head) {
                return null
            }
            val values = last.values
            var size = values?.size ?: 0
            // Values leave from the end of the list, so the value added most recently for a key
            // comes out first.
            if (size > 0) {
                size--
                removed = last.values.removeAt(size)
            }
            if (removed != null) {
                return removed
            }
            // An entry without values is unlinked, dropped from the map and its key handed to
            // offer(). last.prev still points to the previous node, so the walk goes on. Example:
            // front A[x], back B[] unlinks B, then returns x.
            val previous = last.prev
            previous.next = last.next
            last.next.prev = previous
            val map = this.second as HashMap<PoolableKey, LruNode>
            val key = last.key
            map.remove(key)
            key.offer()
            last = last.prev
        }
    }

    override fun getType(): Type = this.first as Type

    override fun buildLoader(pr: PathResolver?): Any {
        // Each call builds a new DataLoader around the callback executor held by second.
        return DataLoader((this.second as CallbackExecutorHolder).callbackExecutor, pr)
    }

    override fun onResponse(response: RetrofitResponse) {
        // Any type other than 3 hands the response to the DataLoader's callback executor;
        // onFailure takes the same route with a different code.
        when (this.type) {
            3 -> {
                (this.second as AdConfigManager).isLoading = false
                val statistics = this.first as AdLoadStatistics
                // The request counts as succeeded here, while onResult below carries whether a
                // usable config came out.
                statistics.succeeded = true
                // elapsedRealtime is monotonic, so wall clock changes do not skew the cost;
                // example: start 1000, now 1350 gives 350 ms.
                statistics.costTime = SystemClock.elapsedRealtime() - statistics.startTime
                if (AmberAdSdk.getInstance().isTestAd()) {
                    AdLogger.debug("AdConfig ==> onResponse : $response", null)
                }
                val context = (this.second as AdConfigManager).context
                val currentTimeMillis = System.currentTimeMillis()
                // The update time is stored before parsing, so it advances even when the parsed
                // config is null.
                AdPreferences.edit(context).putLong("update_ad_data_time", currentTimeMillis).apply()
                val requestData = response.body as AdRequestData?
                val json = JsonConverter().toJson(requestData)
                AdLogger.log("获取的线上配置为：$json")
                AdPreferences.edit((this.second as AdConfigManager).context).putString("ad_data_json", json).apply()
                val manager = this.second as AdConfigManager
                // A null parse result takes the failure branch below with the reason
                // ad_config_is_null.
                manager.adConfig = manager.parseConfig(requestData)
                if ((this.second as AdConfigManager).adConfig != null) {
                    val loadStatistics = this.first as AdLoadStatistics
                    loadStatistics.onResult(true, requestData, "")
                } else {
                    (this.first as AdLoadStatistics).onResult(false, null, "ad_config_is_null")
                }
                val dispatcher = AdEventDispatcher.instance
                // On the main thread the event is dispatched inline; from any other thread it is
                // posted to the dispatcher's handler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    dispatcher.dispatch(4097, null)
                } else {
                    dispatcher.handler.post(PostRunnable(dispatcher, 4097, null, 4))
                }
                val analytics = AdAnalytics.instance
                synchronized(analytics) {
                    // Removing any pending message 2 before sending one keeps at most one queued,
                    // so back-to-back responses collapse into a single run.
                    analytics.handler.removeMessages(2)
                    analytics.handler.sendEmptyMessage(2)
                }
            }
            else -> (this.second as DataLoader).callbackExecutor.execute(CallbackRunnable(this, false, response, 7))
        }
    }

    /**
     * The optional listener in first hears of a load before the one in second; clicks and errors
     * go only to second.
     */
    override fun onAdLoaded(ad: BaseAd) {
        (this.first as NoopStrategy?)?.onAdLoaded(ad)
        (this.second as AdEventListener).onAdLoaded(ad)
    }

    override fun onAdClicked(ad: BaseAd) {
        (this.second as AdEventListener).onAdClicked(ad)
    }

    override fun get(): Any {
        // Each call builds a new ResourceBuilder from the context target of first and a config
        // fetched fresh from second's provider.
        val context = (this.first as MultiCallback).target as Context
        val dependency = (this.second as InstanceProvider).get()
        return ResourceBuilder(context, dependency as ResourceConfig)
    }

    override fun encode(data: Any, file: File, options: LoadOptions): Boolean {
        // Unwraps the bitmap from the held drawable and wraps it with the cache from first; the
        // result is whatever the encoder in second reports.
        val bitmap = ((data as ResourceHolder).get() as BitmapDrawable).bitmap
        val cache = this.first as BitmapCache
        val resource = PooledBitmap(cache, bitmap)
        return (this.second as BitmapFileEncoder).encode(resource, file, options)
    }

    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of up to 1024 frames pass through untouched.
        if (elements.size <= 1024) {
            return elements
        }
        val trimmers = this.first as Array<StackTraceTrimmer>
        var trimmed = elements
        for (i in 0 until 1) {
            val trimmer = trimmers[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = trimmer.trimStackTrace(elements)
        }
        // Anything still above 1024 frames goes to the fallback in second; example: 3000 frames
        // cut to 1500 still reach the fallback.
        if (trimmed.size > 1024) {
            return (this.second as FallbackTrimmer).trimStackTrace(trimmed)
        }
        return trimmed
    }

    fun instantiateBackend(str: String): CctBackendFactory? {
        // If the map is null, lazy initialize the map and then use it to look up
        // the correct backend factory.
        if (second == null) {
            val context = first as Context
            var metadata: Bundle? = null
            try {
                // Metadata comes from the service entry for TransportBackendDiscovery; a missing
                // entry or package manager leaves it null, which gives an empty map.
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val applicationInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )
                    if (applicationInfo != null) {
                        metadata = applicationInfo.metaData
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                metadata = null
            }

            val map: Map<String, String>
            if (metadata == null) {
                map = Collections.emptyMap()
            } else {
                val backends = HashMap<String, String>()
                for (str2 in metadata.keySet()) {
                    val obj = metadata.get(str2)
                    // Only String values under keys starting with backend: count, and each
                    // comma-separated name maps to the key minus that 8-character prefix. Example:
                    // backend:a.B = "cct, ,x" maps cct and x to a.B and skips the blank.
                    if (obj is String && str2.startsWith("backend:")) {
                        val split = obj.split(",")
                        for (str3 in split) {
                            val strTrim = str3.trim { it <= ' ' }
                            if (strTrim.isNotEmpty()) {
                                // A name listed under several keys keeps the class from whichever
                                // key is read last.
                                backends.put(strTrim, str2.substring(8))
                            }
                        }
                    }
                }
                map = backends
            }
            // Caching the map in second means the metadata is read once per object.
            second = map
        }
        // Unknown names return null without any reflection.
        val str4: String? = (second as Map<*, *>)[str] as String?
        if (str4 == null) {
            return null
        }
        try {
            // Needs a no-argument constructor; each of the caught reflection failures ends in the
            // null below.
            return Class.forName(str4).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor().newInstance()
        } catch (e2: ClassNotFoundException) {
            StringBuilder("Class ").append(str4).append(" is not found.")
        } catch (e3: IllegalAccessException) {
            StringBuilder("Could not instantiate ").append(str4).append(".")
        } catch (e4: InstantiationException) {
            StringBuilder("Could not instantiate ").append(str4).append(".")
        } catch (e5: NoSuchMethodException) {
            "Could not instantiate " + str4
        } catch (e6: InvocationTargetException) {
            "Could not instantiate " + str4
        }
        return null
    }

    /** Returns a value for [key] and moves its entry to the front. */
    fun get(key: PoolableKey): Any? {
        val map = this.second as HashMap<PoolableKey, LruNode>
        var entry = map[key]
        // A miss creates and registers an entry, so the key stays mapped even when no value comes
        // back; removeLast drops it later.
        if (entry == null) {
            entry = LruNode(key)
            map[key] = entry
        } else {
            // On a hit the passed key goes to offer(), since the map already holds an equal key.
            key.offer()
        }
        // Unlinks the entry and relinks it right after head, making it the front, which removeLast
        // reaches last.
        val previous = entry.prev
        previous.next = entry.next
        entry.next.prev = previous
        val head = this.first as LruNode
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        var size = values?.size ?: 0
        if (size > 0) {
            size--
            return entry.values.removeAt(size)
        }
        return null
    }

    override fun getEncodeStrategy(options: LoadOptions): EncodeStrategy {
        // Fixed for every input; options are ignored.
        return EncodeStrategy.TRANSFORMED
    }

    override fun onFailure(e: Throwable?) {
        when (this.type) {
            // The failure path records timing and the reason but writes nothing to preferences and
            // leaves adConfig unchanged.
            3 -> {
                (this.second as AdConfigManager).isLoading = false
                // A null throwable is reported as retrofit_is_null.
                val retrofitExceptionString = e?.toString() ?: "retrofit_is_null"
                val statistics = this.first as AdLoadStatistics
                statistics.succeeded = false
                statistics.costTime = SystemClock.elapsedRealtime() - statistics.startTime
                statistics.onResult(false, null, retrofitExceptionString)
                if (AmberAdSdk.getInstance().isTestAd()) {
                    AdLogger.debug("AdConfig ==> onFailure : $e", null)
                }
            }
            else -> (this.second as DataLoader).callbackExecutor.execute(CallbackRunnable(this, false, e, 8))
        }
    }

    fun resolveName(): String {
        // Caches the resolved name in second: empty or null falls back to the manager's default,
        // then to UNKNOWN. Example: null with an empty default yields UNKNOWN, and later calls
        // return it directly.
        if (TextUtils.isEmpty(this.second as String?)) {
            this.second = (this.first as AdManager).defaultName
        }
        if (TextUtils.isEmpty(this.second as String?)) {
            this.second = "UNKNOWN"
        }
        return this.second as String
    }

    override fun then(result: Any?): Task<Any?> {
        val enabled = result as Boolean
        val controller = this.second as CrashController
        // false deletes the session files matching the filter and every file in the three report
        // directories, marks unsent reports handled and returns an already finished task.
        if (!enabled) {
            val filter = CrashController.SESSION_FILTER
            for (file in FileStore.toList((controller.fileStore.sessionsDir as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val files = (controller.reportManager.reportStore as ReportStore).files
            ReportStore.deleteAll(FileStore.toList((files.reportsDir as File).listFiles()))
            ReportStore.deleteAll(FileStore.toList((files.priorityReportsDir as File).listFiles()))
            ReportStore.deleteAll(FileStore.toList((files.nativeReportsDir as File).listFiles()))
            // trySetResult does not throw if the source is already complete.
            controller.unsentReportsHandled.trySetResult(null)
            return Tasks.forResult(null)
        }
        val dataCollection = controller.dataCollection
        if (!enabled) {
            throw IllegalStateException("An invalid data collection token was used.")
        }
        (dataCollection.tokenSource as TaskCompletionSource<Any?>).trySetResult(null)
        // After completing the token, the task in first continues on the background worker's
        // executor with the unsent reports step.
        val executor = controller.backgroundWorker.executor as WorkerExecutor
        val continuation = UnsentReportsContinuation(this, 20)
        return (this.first as Task<Any?>).onSuccessTask(executor, continuation)
    }

    override fun toString(): String {
        // Type 24 lists entries front to back; example: GroupedLinkedMap( {a:2}, {b:0} ), or
        // GroupedLinkedMap(  ) when empty.
        when (this.type) {
            24 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = this.first as LruNode
                var current = head.next
                var hasEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next
                    hasEntries = true
                }
                if (hasEntries) {
                    // Drops the trailing comma and space after the last entry.
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    override fun onAdError(ad: BaseAd, error: AdLoadError) {
        (this.second as AdEventListener).onAdError(ad, error)
    }

    fun logEvent(id: Int, bundle: Bundle) {
        val format = Locale.US
        bundle.toString()
        // Events without a name string are dropped, and missing params become an empty bundle.
        val eventStr = bundle.getString("name")

        if (eventStr != null) {

            var b: Bundle? = bundle.getBundle("params")
            if (b == null) {
                b = Bundle()
            }

            // The _o param picks the listener: clx goes to first, anything else to second, and a
            // null listener drops the event.
            val logger: AnalyticsEventListener? =
                if ("clx" == b.getString("_o")) first as DispatchHolder? else second as AdCallbackAdapter?
            logger?.onEvent(eventStr, b)
        }
    }

    fun handleMessageIntent(intent: Intent): Task<*> {
        // A base64 gcm.rawData64 extra becomes a byte array under rawData before routing, and the
        // encoded extra is removed.
        val stringExtra = intent.getStringExtra("gcm.rawData64")
        if (stringExtra != null) {
            intent.putExtra("rawData", Base64.decode(stringExtra, 0))
            intent.removeExtra("gcm.rawData64")
        }
        val context = this.first as Context
        val targetsOreo = context.getApplicationInfo().targetSdkVersion >= 26
        // FLAG_RECEIVER_FOREGROUND
        val isForeground = intent.getFlags() and 268435456 != 0

        // Apps targeting 26 or higher whose intent lacks the foreground flag go through
        // dispatchViaService with wakeful false; all others start the service on second's executor
        // and continue there.
        if (targetsOreo && !isForeground) {
            return dispatchViaService(context, intent, isForeground)
        }
        val executor = this.second as TaskExecutor
        return Tasks.call(executor, StartServiceCallable(1, context, intent))
            .continueWithTask(executor, ServiceResultContinuation(context, intent, isForeground))
    }

    /** Adds [value] under [key], creating a new entry at the back when the key is new. */
    fun put(key: PoolableKey, value: Any?) {
        val map = this.second as HashMap<PoolableKey, LruNode>
        var entry = map[key]
        // New keys get an entry linked just before head, at the back, which makes them the first
        // entries removeLast inspects.
        if (entry == null) {
            entry = LruNode(key)
            entry.prev = entry
            val head = this.first as LruNode
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            map[key] = entry
        } else {
            key.offer()
        }
        // The value list is created on first use, and values append to its end, so get and
        // removeLast return the newest value first.
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values.add(value)
    }

    fun release(safeKey: String) {
        // Lookup, count update and removal happen under this object's monitor; the unlock below
        // runs only after the monitor is left.
        val entry = synchronized(this) {
            val found = (this.first as HashMap<String, LockEntry>)[safeKey]
            Checks.checkNotNull(found, "Argument must not be null")
            val lockEntry = found as LockEntry
            val count = lockEntry.interestedThreads
            // A count below 1 means no thread registered interest, so releasing throws.
            if (count < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + lockEntry.interestedThreads)
            }
            lockEntry.interestedThreads = count - 1
            // At zero the entry leaves the map and is offered back to the pool, which keeps at
            // most 10; extra entries are simply not kept.
            if (lockEntry.interestedThreads == 0) {
                val remove = (this.first as HashMap<String, LockEntry>).remove(safeKey) as LockEntry
                if (remove != lockEntry) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: " + lockEntry + ", but actually removed: " + remove + ", safeKey: " + safeKey)
                }
                val pool = this.second as LockPool
                synchronized(pool.pool) {
                    if (pool.pool.size < 10) {
                        pool.pool.offer(remove)
                    }
                }
            }
            lockEntry
        }
        entry.lock.unlock()
    }

    fun releaseLock() {
        // The lock is released before its channel is closed; any IOException is ignored.
        try {
            (this.second as FileLock).release()
            (this.first as FileChannel).close()
        } catch (e: IOException) {
        }
    }

    companion object {
        /**
         * Created once, under sLock, with the context from the first dispatchViaService call, then
         * shared by all later calls.
         */
        @JvmField
        var sRegistrar: ServiceBinder? = null

        @JvmField
        val sLock = Any()

        @JvmField
        val sPool = AppHelper(13)

        /** Takes an exclusive lock on the "generatefid.lock" file, or returns null when that fails. */
        @JvmStatic
        fun lockFidFile(context: Context): MultiTypeHelper? {
            var lock: FileLock? = null
            var channel: FileChannel? = null
            try {
                val file = File(context.getFilesDir(), "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // channel.lock() blocks until the exclusive lock is granted; on success, type 15
                // puts the channel in first and the lock in second for releaseLock.
                lock = channel.lock()
                return MultiTypeHelper(channel, false, lock, 15)
            } catch (e: IOException) {
            } catch (e: Error) {
            } catch (e: OverlappingFileLockException) {
            }
            // After any caught failure, whatever was acquired is released and closed before
            // returning null.
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) {
                }
            }
            return null
        }

        @JvmStatic
        fun dispatchViaService(context: Context, intent: Intent, wakeful: Boolean): Task<*> {
            // The lock keeps concurrent callers from creating two registrars.
            val registrar = synchronized(sLock) {
                var current = sRegistrar
                if (current == null) {
                    current = ServiceBinder(context)
                    sRegistrar = current
                }
                current
            }
            // Wakeful sends answer at once with -1 and do not wait for delivery.
            if (wakeful) {
                if (WakeLockChecker.getInstance().hasWakeLockPermission(context)) {
                    synchronized(WakeLockHolder.syncObject) {
                        WakeLockHolder.initWakeLock(context)
                        // The marker extra shows a wake lock was already taken for this intent, so
                        // it is acquired only once per intent.
                        val alreadyWakeful = intent.getBooleanExtra(
                            "com.google.firebase.iid.WakeLockHolder.wakefulintent", false
                        )
                        intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true)
                        if (!alreadyWakeful) {
                            WakeLockHolder.wakeLock.acquire(WakeLockHolder.acquireTimeout)
                        }
                        registrar.sendIntent(intent).addOnCompleteListener(IntentTaskListener(intent, 10))
                    }
                } else {
                    // Without wake lock permission the intent is sent without a wake lock.
                    registrar.sendIntent(intent)
                }
                return Tasks.forResult(-1)
            }
            // Other sends return the registrar's result, mapped on a new executor.
            return registrar.sendIntent(intent).continueWith(TaskExecutor(0), TaskResultMapper(18))
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: LoadOptions
        ): AnimatedDrawableResource {
            // The listener receives the requested size and options; any drawable that is not
            // animated is rejected with IOException even though decoding succeeded.
            val drawable: Drawable = ImageDecoder.decodeDrawable(source, DecodeSizeListener(width, height, options))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return AnimatedDrawableResource(drawable, 0)
        }

        /** Whether [response] to [request] may be stored in the cache. */
        @JvmStatic
        fun isCacheable(response: HttpResponse, request: HttpRequest): Boolean {
            // The listed codes are cacheable by default; 302 and 307 need an Expires header, a
            // max-age, public or private; every other code is refused. Example: 307 with
            // max-age=60 passes, 500 fails.
            when (response.code) {
                200, 410, 414, 501, 203, 204, 300, 301, 308, 404, 405 -> {
                }
                302, 307 -> {
                    if (response.header("Expires") == null && response.cacheControl().maxAgeSeconds == -1 &&
                        !response.cacheControl().isPublic && !response.cacheControl().isPrivate
                    ) {
                        return false
                    }
                }
                else -> return false
            }
            // Neither the response nor the request may say no-store; the request's parsed
            // directives are kept in lazyCacheControl, so its headers are parsed only once.
            if (!response.cacheControl().noStore) {
                var cacheControl = request.lazyCacheControl
                if (cacheControl == null) {
                    cacheControl = CacheDirectives.parse(request.headers)
                    request.lazyCacheControl = cacheControl
                }
                if (!cacheControl.noStore) {
                    return true
                }
            }
            return false
        }
    }
}
