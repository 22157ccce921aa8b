/*
 * Packs many unrelated jobs into one class: the integer kind chosen by each constructor decides
 * what the three untyped slots first, second and third hold and which branch each method takes.
 * Methods cast the slots back to the types their kind expects, so a method reached on an instance
 * built for another kind can throw a ClassCastException or a null error. The jobs cover reading
 * image headers and bitmaps from a byte buffer or a file descriptor, mediation ad load callbacks,
 * ad event fan-out with eCPM recording, handling of upload results for a measurement queue, a
 * blocking event logger, type-variable equality, and several small builders.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Pair

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.facebook.FacebookException
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhotoContent
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.client.zzt
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationInterscrollerAd
import com.google.android.gms.internal.ads.zzbdf
import com.google.android.gms.internal.ads.zzblm
import com.google.android.gms.internal.ads.zzbmq
import com.google.android.gms.internal.ads.zzbmr
import com.google.android.gms.internal.ads.zzboj
import com.google.android.gms.internal.ads.zzbou
import com.google.android.gms.internal.ads.zzbpe
import com.google.android.gms.internal.ads.zzbpn
import com.google.android.gms.internal.ads.zzbqp
import com.google.android.gms.internal.ads.zzbyy
import com.google.android.gms.internal.ads.zzezn
import com.google.android.gms.internal.ads.zzffc
import com.google.android.gms.internal.ads.zzffn
import com.google.android.gms.internal.ads.zzfhp
import com.google.android.gms.internal.ads.zzgal
import com.google.android.gms.internal.ads.zzhds
import com.google.android.gms.internal.ads.zzqf
import com.google.android.gms.measurement.internal.zzgi
import com.google.android.gms.measurement.internal.zzpv
import com.google.android.gms.measurement.internal.zzpz
import com.google.common.collect.ImmutableList
import com.google.firebase.installations.remote.TokenResult
import com.lanbelor.ads.config.db.AdsDatabase_Impl
import com.lanbelor.ads.data.ControllerData
import com.weather.forecast.news.data.news.model.NewsArticle

import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import kotlin.jvm.internal.Ref

import okio.ByteString.Companion.encodeUtf8

/**
 * Multi-purpose holder; the meaning of [first], [second] and [third] depends on [kind].
 */
class DispatchHolder(@JvmField val kind: Int) : UploadCallback, EventReceiver, EventLogger, ImageSource,
    AdEventListener, ResultHandler, zzbyy<Any?>, MediationAdLoadCallback<Any?, Any?>, zzezn, zzgal<Any?>,
    InstanceProvider {

    /**
     * Untyped slot whose content depends on kind: for example the parser list for image sources,
     * the type variable name for kind 0, the lock object for kind 4 or the chosen loader for kind
     * 15.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second untyped slot: for example the descriptor rewinder for kind 10, the immutable bounds
     * list for kind 0, or the latch that exists only while a kind 4 logEvent call is waiting.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third untyped slot, often the main collaborator, such as a callback, the parent component,
     * the byte pool, the database or a listener list.
     */
    @JvmField
    var third: Any? = null

    /**
     * Kind 22 logs the adapter's class name with the error's code, message and domain, then passes
     * the error to the zzboj callback through three calls; any other kind passes only the
     * converted error to the zzbpn callback. A RemoteException from either callback is logged and
     * swallowed, so it never reaches the caller.
     */
    override fun onFailure(error: AdError) {
        when (this.kind) {
            22 -> {
                val callback = this.third as zzboj
                try {
                    zzo.zze(
                        (this.first as Adapter).javaClass.canonicalName +
                                "failed to load mediation ad: ErrorCode = " + error.code + ". ErrorMessage = " + error.message + ". ErrorDomain = " + error.domain
                    )
                    callback.M(error.zza())
                    callback.F(error.code, error.message)
                    callback.d(error.code)
                } catch (e: RemoteException) {
                    zzo.zzh("", e)
                }
            }
            else -> try {
                (this.third as zzbpn).zzf(error.zza())
            } catch (e: RemoteException) {
                zzo.zzh("", e)
            }
        }
    }

    /**
     * Kind 24 builder: only the parent is stored here; setContext fills second, and buildComponent
     * reads the tag from first.
     */
    constructor(parent: ParentComponent) : this(24) {
        this.third = parent
    }

    /**
     * Stores o in second, o1 in first and o2 in third, so the argument order differs from the slot
     * order.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, i: Int) : this(i) {
        this.second = o
        this.first = o1
        this.third = o2
    }

    /**
     * The trailing Byte only tells this overload apart; it maps o to second, o1 to third and o2 to
     * first.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, i: Int, b: Byte) : this(i) {
        this.third = o1
        this.first = o2
        this.second = o
    }

    /**
     * The Boolean only tells this overload apart; it maps o to third, o1 to first and o2 to
     * second.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, z: Boolean, i: Int) : this(i) {
        this.third = o
        this.first = o1
        this.second = o2
    }

    /**
     * Kind 27: the Handler is bound to the calling thread's looper, so this constructor throws
     * NullPointerException on a thread without a prepared looper; first gets a PlayerCallback that
     * holds this holder.
     */
    constructor(player: zzqf) : this(27) {
        this.second = player
        this.third = Handler(Looper.myLooper()!!)
        this.first = PlayerCallback(this)
    }

    /**
     * Kind 12: context in third, api in first and dispatcher in second.
     */
    constructor(context: Context, api: RemoteApi, ioDispatcher: IoDispatcher) : this(12) {
        this.third = context
        this.first = api
        this.second = ioDispatcher
    }

    /**
     * Wraps a bare message in an AdError with code 0 and domain "undefined", then routes it
     * through onFailure(AdError), so both failure paths share the same logging and callback
     * handling.
     */
    override fun onFailure(errorMessage: String) {
        when (this.kind) {
            22 -> onFailure(AdError(0, errorMessage, "undefined"))
            else -> onFailure(AdError(0, errorMessage, "undefined"))
        }
    }

    /**
     * Kind 2: the insert statement in first and the clear statement in second are both built on
     * the database kept in third.
     */
    constructor(database: AdsDatabase_Impl) : this(2) {
        this.third = database
        this.first = InsertStatement(database, 0)
        this.second = ClearStatement(database, 0)
    }

    /**
     * Kind 15 picks a loader from the controller's load method: a controller loader, a direct
     * loader, or otherwise a timed loader with a timeout task posted to the main looper. The
     * loader is wrapped when hasWrapper accepts the load method, and second gets a HolderTask that
     * refers back to this holder.
     */
    constructor(
        session: AdSession,
        listener: AdEventListener,
        requestInfo: AdRequestInfo,
        data: ControllerData,
        listeners: List<Any?>
    ) : this(15) {
        this.third = listeners
        val loadMethod = data.loadMethod
        // The checks run in order, so a load method that passes both the controller and the direct
        // check gets the controller loader.
        if (Util.isControllerLoad(loadMethod)) {
            this.first = ControllerLoader(session, listener, requestInfo, data, listeners)
        } else if (Util.isDirectLoad(loadMethod)) {
            this.first = DirectLoader(session, listener, requestInfo, listeners)
        } else {
            val loader = TimedLoader(session, listener, requestInfo, listeners)
            // Gives up on the load once the controller's maximum load time has passed.
            Handler(Looper.getMainLooper()).postDelayed(TimeoutTask(loader, 7), data.loadMaxTime)
            this.first = loader
        }
        // The cast to LoaderBase assumes that every loader built above extends it; attach gets a
        // wrapper sharing the same listener list.
        if ((this.first as AdLoader?) != null && LoadMethods.hasWrapper(loadMethod)) {
            val loader = this.first as AdLoader
            (loader as LoaderBase).attach(LoaderWrapper(loader, listeners))
        }
        this.second = HolderTask(this, 8)
    }

    /**
     * Kind 4: first is a fresh plain object used only as the monitor in logEvent, so concurrent
     * logEvent calls on one holder run one at a time.
     */
    constructor(logger: RemoteEventLogger) : this(4) {
        val unit = TimeUnit.MILLISECONDS
        this.first = Any()
        this.third = logger
    }

    /**
     * Kind 1: only the provider in third is set; first and second start out null.
     */
    constructor(provider: ValueProvider) : this(1) {
        this.first = null
        this.second = null
        this.third = provider
    }

    /**
     * Kind 5: the same listener set instance goes into third and into the RealtimeClient in first,
     * so flush() checks the very set the client was given.
     */
    constructor(
        app: AppHandle,
        installations: InstallationsHandle,
        fetcher: ConfigFetcher,
        store: ConfigStore,
        context: Context,
        name: String,
        metadata: ConfigMetadata,
        executor: ScheduledExecutorService
    ) : this(5) {
        val listeners = LinkedHashSet<Any?>()
        this.third = listeners
        this.first = RealtimeClient(app, installations, fetcher, store, context, name, listeners, metadata, executor)
        this.second = executor
    }

    /**
     * Kind 19: the ReentrantLock in first is also handed to the CallbackNode in second, so both
     * guard with one lock; third is a handler on the given looper.
     */
    constructor(looper: Looper) : this(19) {
        val lock = ReentrantLock()
        this.first = lock
        this.second = CallbackNode(lock, null)
        this.third = LooperHandler(looper)
    }

    /**
     * Kind 17: coordinator in third, current step in first and next step in second.
     */
    constructor(coordinator: TaskCoordinator, step: TaskStep, nextStep: TaskStep, options: TaskOptions) : this(17) {
        this.third = coordinator
        this.first = step
        this.second = nextStep
    }

    /**
     * Kind 10 is the file-descriptor image source. The pool and the parser list are checked for
     * null before they are stored, and second wraps the descriptor in the object whose a()
     * supplies the descriptor in decodeBitmap, getOrientation and getImageType.
     */
    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<*>, pool: BytePool) : this(10) {
        Util.requireNonNull(pool, "Argument must not be null")
        this.third = pool
        Util.requireNonNull(parsers, "Argument must not be null")
        this.first = parsers
        this.second = com.bumptech.glide.load.data.a_2(descriptor)
    }

    /**
     * Kind 14 starts a multipart body: the mixed type in first, an empty part list in second, and
     * a random UUID encoded as UTF-8 bytes as the boundary in third, so each instance gets its own
     * boundary.
     */
    constructor() : this(14) {
        val boundary = UUID.randomUUID().toString()
        this.first = MultipartTypes.MIXED
        this.second = ArrayList<Any?>()
        this.third = boundary.encodeUtf8()
    }

    /**
     * Kind 0 stands for a type variable. Bounds are checked not to be primitive and copied into an
     * ImmutableList, so later changes to the caller's array do not affect equals.
     */
    constructor(declaration: GenericDeclaration, name: String, bounds: Array<Type>) : this(0) {
        TypeChecks.checkNotPrimitive(bounds, "bound for type variable")
        this.third = declaration
        this.first = name
        this.second = ImmutableList.copyOf(bounds)
    }

    companion object {
        @JvmField
        val sharedFactory: SharedFactory = SharedFactory(0)

        @JvmField
        val sharedMapper: SharedMapper = SharedMapper(3)

        /**
         * Joins all values with no separator, appends a fixed string, and returns the MD5 of the
         * UTF-8 bytes as hex. Each of the 16 digest bytes gives two uppercase digits, and negative
         * bytes print as their unsigned value (-1 becomes "FF"), so the result always has 32
         * characters.
         */
        @JvmStatic
        fun md5Hex(d: DispatchHolder?, vararg values: Any?): String {
            val md = MessageDigest.getInstance("MD5")
            val bytes = StringUtils.append(
                StringBuilder(),
                ArrayUtils.join(values, "", null, 62),
                "e6)[.E\"Pflx@6!J[ApmjwX\$Sj`q=FAd?"
            ).toByteArray(Charsets.UTF_8)
            md.update(bytes)
            val digest = md.digest()
            val sb = StringBuilder()
            for (b in digest) {
                sb.append(String.format("%02X", b))
            }
            return sb.toString().uppercase(Locale.ROOT)
        }
    }

    /**
     * Handles the result of one uploaded queue batch. On success it deletes the row, then calls
     * Z(appId) when h0().H(null, zzgi.M0) and u.z() are true and the app still has pending rows;
     * otherwise it calls F(). Any other outcome logs the status with either the error or the start
     * of the body, marks the row failed, and calls F(). The finally block always sets N to false
     * and calls C(), even when handling throws.
     */
    @Throws(IOException::class)
    override fun onUploadComplete(
        event: String?,
        status: Int,
        error: IOException?,
        responseBody: ByteArray?,
        headers: Map<*, *>?
    ) {
        val service = this.second as zzpv
        Checks.checkNotNull(service)
        var body = responseBody
        try {
            // A null body becomes empty, so the failure branch can always decode it.
            if (body == null) {
                body = ByteArray(0)
            }
            val rowId = (this.third as zzpz).a
            val appId = this.first as String
            // Only 200 and 204 with no error count as success: for example a 201, or a 200 that
            // carries an IOException, marks the row failed.
            if ((status == 200 || status == 204) && error == null) {
                val store = service.v
                zzpv.L(store)
                store.deleteEntry(rowId)
                service.d().G.c("Successfully uploaded batch from upload queue. appId, status", appId, status)
                var uploadedNext = false
                if (service.h0().H(null, zzgi.M0)) {
                    val network = service.u
                    zzpv.L(network)
                    if (network.z()) {
                        val pending = service.v
                        zzpv.L(pending)
                        if (pending.hasPending(appId)) {
                            service.Z(appId)
                            uploadedNext = true
                        }
                    }
                }
                if (!uploadedNext) {
                    service.F()
                }
            } else {
                val text = String(body, StandardCharsets.UTF_8)
                // Example: a 100-character body logs only its first 32 characters, while a
                // 10-character body is logged whole.
                val preview = text.substring(0, Math.min(32, text.length))
                service.d().D.d(
                    "Network upload failed. Will retry later. appId, status, error",
                    appId,
                    status,
                    error ?: preview
                )
                val store = service.v
                zzpv.L(store)
                store.markFailed(rowId)
                service.F()
            }
        } finally {
            service.N = false
            service.C()
        }
    }

    /**
     * Marks the tracker as succeeded only when the result equals zzt.SUCCESS. With a reporter in
     * first the tracker goes to its a() and then h() is called; with no reporter, the tracker's
     * zzm() value goes to second's f.b instead.
     */
    override fun c(result: Any?) {
        val success = (result as zzt?) == zzt.SUCCESS
        val tracker = this.third as zzffc
        tracker.o(success)
        val reporter = this.first as zzffn?
        if (reporter == null) {
            (this.second as zzfhp).f.b(tracker.zzm())
            return
        }
        reporter.a(tracker)
        reporter.h()
    }

    /**
     * Notifies in a fixed order: the observers in first, then the handler in third, then the
     * observers in second; eCPM bookkeeping runs only after all of them. For ad types 1, 2 and 3
     * with a positive eCPM, it keeps the highest value per unit id and per type bucket.
     */
    override fun onRecordEvent(ad: Ad?) {
        for (observer in this.first as ArrayList<*>) {
            (observer as AdEventObserver).onRecordEvent(ad)
        }
        (this.third as AdEventHandler).onRecordEvent(ad)
        for (observer in this.second as ArrayList<*>) {
            (observer as AdEventObserver).onRecordEvent(ad)
        }
        val recorder = EcpmRecorder.INSTANCE
        // A wrapped ad is judged by its inner ad's type and eCPM.
        val target: Ad? = if (ad is AdWrapper) {
            ad.unwrap()
        } else {
            ad
        }
        if (target != null) {
            val types = Arrays.asList(1, 2, 3)
            val adType = (target as BaseAd).adType
            if (types.contains(adType)) {
                val ecpm: Double = if (target is BaseAd) target.currentEcpm() else -1.0
                // A non-positive eCPM, including the -1.0 default, records nothing.
                if (!(ecpm <= 0.0)) {
                    val baseAd = ad as BaseAd
                    val unitId = baseAd.unitId
                    val ecpmMap = recorder.ecpmByKey
                    val oldEcpm = ecpmMap[unitId] as Double?
                    var needRecordShare: Boolean
                    // An existing equal or higher value wins: with 2.5 stored, a new 2.5 leaves
                    // needRecordShare false, while a new 3.0 replaces it.
                    if (oldEcpm != null && !(ecpm > oldEcpm)) {
                        needRecordShare = false
                    } else {
                        val id = baseAd.unitId
                        EcpmRecorder.log("record ecpm , unitId = " + id + ", oldEcpm = " + oldEcpm + " , newEcpm = " + ecpm)
                        ecpmMap[id] = ecpm
                        needRecordShare = true
                    }
                    // Type 3 is compared with ecpm_interstitial, and types 1 and 2 share
                    // ecpm_other; raising either the unit record or the type record is enough to
                    // schedule a write.
                    val key: String = if (adType == 3) "ecpm_interstitial" else "ecpm_other"
                    val oldTypeEcpm = ecpmMap[key] as Double?
                    if (oldTypeEcpm == null || ecpm > oldTypeEcpm) {
                        EcpmRecorder.log(
                            "record ecpm , " + AdTypes.name(adType) + " , oldEcpm = " + oldTypeEcpm + " , newEcpm = " + ecpm
                        )
                        ecpmMap[key] = ecpm
                        needRecordShare = true
                    }
                    if (needRecordShare) {
                        // Coalesces pending writes into one delayed message.
                        val handler = recorder.handler
                        // Any queued write is removed before a new one is posted 15 s out, so a
                        // burst of raises gives one write 15 s after the last raise.
                        if (handler.hasMessages(1)) {
                            EcpmRecorder.log("record ecpm , remove WRITE_SHARE_MESSAGE")
                            handler.removeMessages(1)
                        }
                        EcpmRecorder.log("record ecpm , send WRITE_SHARE_MESSAGE")
                        val message = handler.obtainMessage()
                        message.what = 1
                        handler.sendMessageDelayed(message, 15000L)
                    }
                }
            }
        }
    }

    /**
     * For kind 0, TypeVariableSettings.useProxy picks the mode. In proxy mode only proxies whose
     * handler is a TypeVariableHandler can match, and the name, declaration and bounds are
     * compared. Otherwise any TypeVariable with the same name and declaration matches, whatever
     * its bounds. Other kinds compare by identity.
     */
    override fun equals(other: Any?): Boolean {
        when (this.kind) {
            0 -> {
                val useProxy = TypeVariableSettings.useProxy
                val declaration = this.third as GenericDeclaration
                val name = this.first as String
                if (useProxy) {
                    if (other != null && Proxy.isProxyClass(other.javaClass) &&
                        Proxy.getInvocationHandler(other) is TypeVariableHandler
                    ) {
                        val variable = (Proxy.getInvocationHandler(other) as TypeVariableHandler).variable
                        if (name == variable.first as String? && declaration == variable.third as GenericDeclaration? &&
                            (this.second as ImmutableList<*>) == variable.second as ImmutableList<*>?
                        ) {
                            return true
                        }
                    }
                } else if (other is TypeVariable<*>) {
                    if (name == other.name && declaration == other.genericDeclaration) {
                        return true
                    }
                }
                return false
            }
            else -> return super.equals(other)
        }
    }

    /**
     * Same three-stage fan-out as onRecordEvent, with no eCPM bookkeeping.
     */
    override fun onFlushEvent(ad: Ad?) {
        for (observer in this.first as ArrayList<*>) {
            (observer as AdEventObserver).onFlushEvent(ad)
        }
        (this.third as AdEventHandler).onFlushEvent(ad)
        for (observer in this.second as ArrayList<*>) {
            (observer as AdEventObserver).onFlushEvent(ad)
        }
    }

    /**
     * Kind 9 rewinds the byte buffer and decodes through a stream view of it; other kinds decode
     * straight from the file descriptor that the rewinder's a() returns.
     */
    override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        when (this.kind) {
            9 -> {
                val buffer = ByteBuffers.rewind(this.third as ByteBuffer)
                return BitmapFactory.decodeStream(ByteBufferStream(buffer), null, options)
            }
            else -> return BitmapFactory.decodeFileDescriptor(
                (this.second as com.bumptech.glide.load.data.a_2).a().fileDescriptor,
                null,
                options
            )
        }
    }

    /**
     * Builds a new EventRuntime on every call from two newly created clocks plus whatever the
     * providers in third, first and second return at that moment, so all three slots must already
     * be filled.
     */
    override fun get(): Any {
        val clock = WallClock(17)
        val uptimeClock = UptimeClock(16)
        val scheduler = (this.third as CachedProvider).get() as WorkScheduler
        val uploader = (this.first as ValueProvider).get() as EventUploader
        val initializer = (this.second as LazyProvider).get() as StartupTask
        return EventRuntime(clock, uptimeClock, scheduler, uploader, initializer)
    }

    override fun releaseBuffers() {
        // Nothing to release for either source.
    }

    /**
     * Kind 0 hashes only the declaration and the name, which stays consistent with both equals
     * modes because the bounds never enter the hash.
     */
    override fun hashCode(): Int {
        return when (this.kind) {
            0 -> (this.third as GenericDeclaration).hashCode() xor (this.first as String).hashCode()
            else -> super.hashCode()
        }
    }

    /**
     * Asks the header parsers in list order and returns the first result other than -1, or -1 when
     * none gives one. For example, parsers that return -1 and then 6 stop at the second one with
     * 6.
     */
    @Throws(IOException::class)
    override fun getOrientation(): Int {
        when (this.kind) {
            9 -> {
                val buffer = ByteBuffers.rewind(this.third as ByteBuffer)
                val pool = this.second as BytePool
                // A null buffer from rewind gives -1 without asking any parser.
                if (buffer != null) {
                    val parsers = this.first as ArrayList<*>
                    for (i in 0 until parsers.size) {
                        val parser = parsers[i] as HeaderParser
                        val orientation = try {
                            // The finally block resets the shared buffer to position 0 even when a
                            // parser throws, so the next parser reads from the start.
                            parser.bufferOrientation(buffer, pool)
                        } finally {
                            (buffer as Buffer).position(0)
                        }
                        if (orientation != -1) {
                            return orientation
                        }
                    }
                    return -1
                }
                return -1
            }
            else -> {
                val rewinder = this.second as com.bumptech.glide.load.data.a_2
                val pool = this.third as BytePool
                val parsers = this.first as ArrayList<*>
                for (i in 0 until parsers.size) {
                    val parser = parsers[i] as HeaderParser
                    var stream: PooledStream? = null
                    val orientation = try {
                        // A new stream is opened for every parser; release and the extra a() call
                        // run in finally, so they happen even when the parser throws.
                        stream = PooledStream(FileInputStream(rewinder.a().fileDescriptor), pool)
                        parser.streamOrientation(stream, pool)
                    } finally {
                        stream?.release()
                        rewinder.a()
                    }
                    if (orientation != -1) {
                        return orientation
                    }
                }
                return -1
            }
        }
    }

    @Throws(IOException::class)
    override fun getImageType(): ImageType {
        when (this.kind) {
            9 -> {
                val buffer = ByteBuffers.rewind(this.third as ByteBuffer)
                return HeaderParsers.typeOf(this.first as ArrayList<HeaderParser>, buffer)
            }
            else -> {
                val rewinder = this.second as com.bumptech.glide.load.data.a_2
                val pool = this.third as BytePool
                val parsers = this.first as ArrayList<*>
                for (i in 0 until parsers.size) {
                    val parser = parsers[i] as HeaderParser
                    var stream: PooledStream? = null
                    val type = try {
                        stream = PooledStream(FileInputStream(rewinder.a().fileDescriptor), pool)
                        parser.streamType(stream)
                    } finally {
                        stream?.release()
                        rewinder.a()
                    }
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                }
                return ImageType.UNKNOWN
            }
        }
    }

    /**
     * Synchronized on the holder; it connects the realtime client with argument 0 only while the
     * shared listener set is non-empty, and does nothing otherwise.
     */
    @Synchronized
    fun flush() {
        if (!(this.third as LinkedHashSet<*>).isEmpty()) {
            (this.first as RealtimeClient).connect(0L)
        }
    }

    /**
     * Builds the value from the String in first, the Long in third and the response code in
     * second; any of them may be null.
     */
    fun buildTokenResult(): TokenResultValue {
        if ("".isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + "")
        }
        return TokenResultValue(this.first as String?, this.third as Long?, this.second as TokenResult.ResponseCode?)
    }

    /**
     * Releases a waiting logEvent call only for the event named "_ae"; outside logEvent there is
     * no latch, so every event is ignored.
     */
    override fun onEvent(name: String?, params: Bundle?) {
        val latch = this.second as CountDownLatch?
        if (latch != null && "_ae" == name) {
            latch.countDown()
        }
    }

    /**
     * Kind 22 stores the interscroller ad in second's C, notifies the callback, and returns a
     * zzbou built on that callback. Other kinds treat a null app-open ad as a failure: they log
     * it, report it through zze and return null. A non-null ad is stored in second's x, zzg() is
     * called, and a MediationAdapterWrapper around the zzboj in first is returned. A
     * RemoteException in these steps is only logged, and the return value is still produced.
     */
    override fun onSuccess(result: Any?): Any? {
        return when (this.kind) {
            22 -> {
                val callback = this.third as zzboj
                val ad = result as MediationInterscrollerAd?
                try {
                    (this.second as zzbpe).C = ad
                    callback.zzo()
                } catch (e: RemoteException) {
                    zzo.zzh("", e)
                }
                zzbou(callback)
            }
            else -> {
                val ad = result as MediationAppOpenAd?
                val callback = this.third as zzbpn
                val wrapper: MediationAdapterWrapper?
                if (ad == null) {
                    zzo.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.")
                    wrapper = null
                    try {
                        callback.zze("Adapter returned null.")
                    } catch (e: RemoteException) {
                        zzo.zzh("", e)
                    }
                } else {
                    try {
                        (this.second as zzbqp).x = ad
                        callback.zzg()
                    } catch (e: RemoteException) {
                        zzo.zzh("", e)
                    }
                    wrapper = MediationAdapterWrapper(this.first as zzboj)
                }
                wrapper
            }
        }
    }

    /**
     * Kind 24 builder step: stores the context and returns this for chaining; it must run before
     * buildComponent.
     */
    fun setContext(context: Context): DispatchHolder {
        this.second = context
        return this
    }

    fun buildComponent(): ContextComponent {
        // If setContext was never called, second is null and at the latest the non-null cast on
        // the next line throws.
        zzhds.b(Context::class.java, this.second as Context?)
        val context = this.second as Context
        val tag = this.first as String?
        val parent = this.third as ParentComponent
        return ContextComponent(parent, context, tag)
    }

    /**
     * Callers are serialized on the kind 4 monitor in first. The latch is installed before the
     * bundle is forwarded, so an "_ae" event delivered during the forward still counts it down,
     * and the await then returns at once. An interrupt just ends the wait early.
     */
    override fun logEvent(bundle: Bundle?) {
        synchronized(this.first!!) {
            Objects.toString(bundle)
            this.second = CountDownLatch(1)
            (this.third as RemoteEventLogger).logEvent(bundle)
            try {
                // Waits at most 500 ms for the "_ae" event to arrive through onEvent.
                (this.second as CountDownLatch).await(500, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
            }
            // Cleared so that onEvent calls made between logEvent calls find no latch.
            this.second = null
        }
    }

    /**
     * Failure counterpart of c(): it marks the tracker false and reports it the same way.
     */
    override fun s(error: Throwable) {
        val tracker = this.third as zzffc
        tracker.o(false)
        val reporter = this.first as zzffn?
        if (reporter == null) {
            (this.second as zzfhp).f.b(tracker.zzm())
            return
        }
        reporter.a(tracker)
        reporter.h()
    }

    /**
     * Kind 0 prints only the type variable name.
     */
    override fun toString(): String {
        return when (this.kind) {
            0 -> this.first as String
            else -> super.toString()
        }
    }

    /**
     * Same three-stage fan-out as onRecordEvent, passing the failure along, with no eCPM
     * bookkeeping.
     */
    override fun onSendEvent(ad: Ad?, failure: AdFailure?) {
        for (observer in this.first as ArrayList<*>) {
            (observer as AdEventObserver).onSendEvent(ad, failure)
        }
        (this.third as AdEventHandler).onSendEvent(ad, failure)
        for (observer in this.second as ArrayList<*>) {
            (observer as AdEventObserver).onSendEvent(ad, failure)
        }
    }

    /**
     * Runs once a new JS engine has loaded. Under the lock held in second's a, it sets h to 0,
     * calls e() on the previous engine in g, stores the new engine from third in g, and, when
     * zzbdf.d.c() is true and a reporter exists in e, marks the tracker in first as succeeded and
     * passes on its zzm() value.
     */
    override fun zza(result: Any?) {
        val engine = result as zzblm
        zze.zza("loadNewJavascriptEngine (success): Trying to acquire lock")
        synchronized((this.second as zzbmr).a) {
            zze.zza("loadNewJavascriptEngine (success): Lock acquired")
            val loader = this.second as zzbmr
            loader.h = 0
            val previous = loader.g
            // The comparison is by identity, so loading the same engine instance again does not
            // call e() on it.
            if (previous != null && (this.third as zzbmq) !== previous) {
                zze.zza("New JS engine is loaded, marking previous one as destroyable.")
                (this.second as zzbmr).g.e()
            }
            (this.second as zzbmr).g = this.third as zzbmq
            if (zzbdf.d.c() as Boolean) {
                val reporter = (this.second as zzbmr).e
                if (reporter != null) {
                    val tracker = this.first as zzffc
                    tracker.o(true)
                    reporter.b(tracker.zzm())
                }
            }
        }
        zze.zza("loadNewJavascriptEngine (success): Lock released")
    }
}
