/*
 * Implements several unrelated helpers in one class, each selected by its constructor and recorded
 * in `kind`: a disk-cache editor over `DiskCache` or `FileDiskCache` entries, a Firebase Messaging
 * auto-init resolver, a placement ad-call handle, a batched key/value writer and a spatializer
 * capability check. Each constructor fills `owner`, `extra`, `entry` and `closed` with its own
 * types, and each method casts them back. Calling a method that belongs to a different `kind`
 * fails with a `ClassCastException`. Many methods lock on `owner` or on `this`, and `closed` makes
 * their one-shot actions happen at most once.
 */
package app.core

import android.app.Activity
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.Spatializer
import com.google.android.gms.internal.ads.zze
import com.google.android.gms.internal.ads.zzeh
import com.google.android.gms.internal.ads.zzz
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Objects
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import okio.Okio
import okio.Sink

// Shared holder class: `kind` tells which constructor built it and so which members apply.
class CacheEditor {
    /**
     * Set by each constructor to a value from 0 to 6, in declaration order from the bottom up: 0
     * `DiskCache`, 1 `FileDiskCache`, 2 messaging, 3 external call, 4 ad placement, 5 key/value
     * store, 6 spatializer. Only `abort` branches on it.
     */
    @JvmField
    val kind: Int

    @JvmField
    var owner: Any? = null

    /**
     * For cache editors this is a per-value "written" array, or null when the entry is already
     * readable. For messaging it is the cached auto-init flag, and for the key/value store it is
     * the pending scheduler slot.
     */
    @JvmField
    var extra: Any? = null

    @JvmField
    val entry: Any?

    @JvmField
    var closed: Boolean = false

    /**
     * `closed` here only records whether the immersive audio level was nonzero when the object was
     * built, and nothing later changes it.
     */
    constructor(spatializer: Spatializer) {
        this.kind = 6
        this.entry = spatializer
        this.closed = spatializer.immersiveAudioLevel != 0
    }

    constructor(e: CustomEventBuilder, placementCallback: PlacementCallback) {
        kind = 4
        owner = e
        entry = placementCallback
        // The callback is added to the loader's listener registry under the builder's lock, and
        // `cancel` removes that same instance.
        val callback = PlacementAdLoader9Callback(e, this)
        extra = callback
        synchronized(e) {
            val registry = (e.loader as PlacementAdLoader).getListeners()
            registry.listeners.add(callback)
        }
    }

    constructor(call: ExternalCall, target: CallTarget) {
        kind = 3
        // The adapter wraps this object itself, so the adapter and the object refer to each other.
        this.owner = CallbackAdapter(this, 1)
        this.extra = call
        this.entry = target
    }

    constructor(handler: UserCustomHandler, large: Boolean) {
        this.kind = 5
        this.owner = handler
        var i: Int
        this.extra = AtomicReference<Any?>(null)
        this.closed = large
        i = if (large) 8192 else 1024
        // The mark on the reference starts false and is set by `add` whenever the store changes,
        // so a reader can see unsaved edits. `large` chooses the store's size argument.
        this.entry = AtomicMarkableReference(KeyValueStore(i), false)
    }

    constructor(messaging: FirebaseMessaging, subscriber: EventSubscriber) {
        this.kind = 2
        this.owner = messaging
        this.entry = subscriber
    }

    constructor(cache: FileDiskCache, cacheEntry: FileDiskCacheEntry) {
        this.kind = 1
        this.owner = cache
        this.entry = cacheEntry
        // An entry that is not yet readable gets one flag per value, so the cache can check which
        // values this edit has written.
        this.extra = if (cacheEntry.readable) null else BooleanArray(cache.valueCount)
    }

    constructor(cache: DiskCache, cacheEntry: DiskCacheEntry) {
        this.kind = 0
        this.owner = cache
        this.entry = cacheEntry
        this.extra = if (cacheEntry.readable) null else BooleanArray(cache.valueCount)
    }

    /**
     * Resolves in priority order: a stored "auto_init" preference wins, then the manifest metadata
     * key, otherwise null. For example, with no preference and metadata set to false, the result
     * is false. A missing package is swallowed and also gives null.
     */
    fun readAutoInitFlag(): Boolean? {
        val app = (this.owner as FirebaseMessaging).a_5
        app.ensureActive()
        val context = app.applicationContext
        val sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0)
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false)
        }
        try {
            val packageManager = context.getPackageManager()
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128)
                if (applicationInfo != null) {
                    val bundle = applicationInfo.metaData
                    if (bundle != null && bundle.containsKey("firebase_messaging_auto_init_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled")
                    }
                }
            }
        } catch (unused: PackageManager.NameNotFoundException) {
        }
        return null
    }

    @Synchronized
    public final fun initialize() {
        // Runs at most once per object, because `closed` serves as the "already initialized" flag
        // for this kind.
        if (this.closed) {
            return
        }
        this.extra = readAutoInitFlag()
        // Only when no explicit flag exists is a callback subscribed on the bus's default
        // executor.
        if (this.extra == null) {
            val handler = EventCallback(28)
            val bus = this.entry as EventBus
            bus.subscribe(bus.defaultExecutor, handler)
        }
        this.closed = true
    }

    @Synchronized
    public final fun isEnabled(): Boolean {
        initialize()
        val autoInit = this.extra as Boolean?
        return if (autoInit != null) {
            autoInit
        } else (this.owner as FirebaseMessaging).a_5.isAutomaticDataCollectionEnabled()
    }

    @Suppress("UNCHECKED_CAST")
    public final fun add(str: String, str2: String): Boolean {
        synchronized(this) {
            // When `setValue` reports no change, nothing is marked and nothing is scheduled.
            if (!((this.entry as AtomicMarkableReference<*>).reference as KeyValueStore).setValue(str, str2)) {
                return false
            }
            val stateRef = this.entry as AtomicMarkableReference<KeyValueStore>
            stateRef.set(stateRef.reference, true)
        }
        val scheduler = Scheduler(this, 20)
        val pending = this.extra as AtomicReference<Any?>
        do {
            // Only one scheduler can occupy the slot at a time. If one is already pending, the new
            // edit is left for it, and the method still returns true because the store itself has
            // changed.
            if (pending.compareAndSet(null, scheduler)) {
                val eventBuilder = (this.owner as UserCustomHandler).eventBuilder as CustomEventBuilder
                (eventBuilder.executor as TaskExecutor).execute(scheduler)
                return true
            }
        } while (pending.get() == null)
        return true
    }

    fun cancel() {
        val builder = this.owner as CustomEventBuilder
        synchronized(builder) {
            // `cancel` and `show` share `closed` under the builder's lock, so whichever runs first
            // wins and the other does nothing.
            if (!this.closed) {
                this.closed = true
                val registry = (builder.loader as PlacementAdLoader).getListeners()
                val callback = this.extra as PlacementAdLoader9Callback
                registry.listeners.remove(callback)
                val placement = this.entry as PlacementCallback
                val placementId = (placement.loader as PlacementAdLoader).placementId
                (placement.logger as AdLogger).log(placementId, placement.name as String, null, "ad call cancel")
            }
        }
    }

    @Throws(IOException::class)
    fun commit() {
        // Both `commit` and `abort` throw `IllegalStateException` when called again after closing.
        // An editor that has been detached from its entry just closes without completing anything.
        val cache = this.owner as DiskCache
        synchronized(cache) {
            if (this.closed) {
                throw IllegalStateException()
            }
            if ((this.entry as DiskCacheEntry).currentEditor == this) {
                cache.completeEdit(this, true)
            }
            this.closed = true
        }
    }

    @Throws(IOException::class)
    fun abort() {
        when (this.kind) {
            0 -> {
                val cache = this.owner as DiskCache
                synchronized(cache) {
                    if (this.closed) {
                        throw IllegalStateException()
                    }
                    if ((this.entry as DiskCacheEntry).currentEditor == this) {
                        cache.completeEdit(this, false)
                    }
                    this.closed = true
                }
            }
            else -> FileDiskCache.completeEdit(this.owner as FileDiskCache, this, false)
        }
    }

    fun newFile(): File? {
        val cache = this.owner as FileDiskCache
        synchronized(cache) {
            val cacheEntry = this.entry as FileDiskCacheEntry
            // Only the entry's current editor may take the file, and a first write to a new entry
            // records value 0 as written.
            if (cacheEntry.currentEditor != this) {
                throw IllegalStateException()
            } else if (!cacheEntry.readable) {
                (this.extra as BooleanArray)[0] = true
            }
            val file = cacheEntry.files[0]
            // The cache directory is created first, so a caller can write the returned file
            // directly.
            cache.directory.mkdirs()
            return file
        }
    }

    fun newSink(i: Int): Sink? {
        val cache = this.owner as DiskCache
        synchronized(cache) {
            if (this.closed) {
                throw IllegalStateException()
            } else {
                val cacheEntry = this.entry as DiskCacheEntry
                if (cacheEntry.currentEditor != this) {
                    // A detached editor gets a sink that discards everything, so late writes
                    // cannot touch a newer edit's files.
                    return Okio.blackhole()
                } else {
                    if (!cacheEntry.readable) {
                        (this.extra as BooleanArray)[i] = true
                    }
                    val file = cacheEntry.files[i]
                    val sink: Sink
                    try {
                        sink = try {
                            Okio.sink(file)
                        } catch (e: FileNotFoundException) {
                            // Parent folder may be missing; create it and try once more.
                            file.parentFile.mkdirs()
                            Okio.sink(file)
                        }
                    } catch (ex: FileNotFoundException) {
                        // If creating the parent folder still does not make the file openable,
                        // writes are silently dropped rather than thrown.
                        return Okio.blackhole()
                    }
                    return EditorSink(this, sink, 1)
                }
            }
        }
    }

    /**
     * Runs without the cache lock. Deletion failures are ignored per file, and the editor is
     * detached even when some files remain.
     */
    fun delete() {
        val cacheEntry = this.entry as DiskCacheEntry
        if (cacheEntry.currentEditor == this) {
            var i = 0
            while (i < (this.owner as DiskCache).valueCount) {
                try {
                    (this.owner as DiskCache).fileSystem.delete(cacheEntry.files[i])
                } catch (e: IOException) {
                }
                i++
            }
            cacheEntry.currentEditor = null
        }
    }

    fun show(p: Ad2) {
        synchronized(this.owner as CustomEventBuilder) {
            if (!this.closed) {
                this.closed = true
                val placement = this.entry as PlacementCallback
                (placement.loader as PlacementAdLoader).show(
                    placement.activity as Activity,
                    placement.name as String,
                    p,
                    placement.logger as AdLogger
                )
            }
        }
    }

    public final fun isFormatSupported(zze1: zze, zzz1: zzz): Boolean {
        val equals = Objects.equals(zzz1.m, "audio/eac3-joc")
        // `zzz1.C` is remapped for three MIME types before conversion. For example,
        // "audio/eac3-joc" with 16 becomes 12, "audio/iamf" with -1 becomes 6, and "audio/ac4"
        // with 18 or 21 becomes 24.
        var i: Int = zzz1.C
        if (equals) {
            if (i == 16) {
                i = 12
            }
        } else {
            val str = zzz1.m
            if (Objects.equals(str, "audio/iamf")) {
                if (i == -1) {
                    i = 6
                }
            } else if (Objects.equals(str, "audio/ac4") && (i == 18 || i == 21)) {
                i = 24
            }
        }
        val n = zzeh.n(i)
        // A zero mask means no channel layout could be derived, so the format is treated as
        // unsupported without asking the spatializer.
        if (n == 0) {
            return false
        }
        val builder = AudioFormat.Builder().setEncoding(2).setChannelMask(n)
        val i2: Int = zzz1.D
        // -1 leaves the sample rate unset on the builder, so the platform default applies.
        if (i2 != -1) {
            builder.setSampleRate(i2)
        }
        return (this.entry as Spatializer).canBeSpatialized(zze1.a().a_5, builder.build())
    }
}
