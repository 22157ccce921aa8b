/*
 * Packs many unrelated background jobs into one Runnable. The constructor stores a target object
 * and an integer kind, and run() switches on kind, casts target to the type that branch expects
 * and does that job. The jobs include a reference-queue cleanup loop, a Room delete, banner view
 * building, visibility timing, bottom sheet settling, a connection-pool eviction loop and a
 * journal cache trim. If kind does not match the target's real type, the cast throws
 * ClassCastException. Kind 0 loops on the calling thread until it is interrupted, and kind 8 loops
 * until the pool holds nothing, so both need a thread of their own.
 */
package app.core

import android.os.Binder
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.android.gms.ads.internal.client.zzfh
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zzb
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.zabq
import com.google.android.gms.common.api.internal.zact
import com.google.android.gms.internal.ads.zzatu
import com.google.android.gms.internal.ads.zzatw
import com.google.android.gms.internal.ads.zzauj
import com.google.android.gms.internal.ads.zzavm
import com.google.android.gms.internal.ads.zzawr
import com.google.android.gms.internal.ads.zzaye
import com.google.android.gms.internal.ads.zzazs
import com.google.android.gms.internal.ads.zzbbm
import com.google.android.gms.internal.ads.zzbkl
import com.google.android.gms.internal.ads.zzcbp
import com.google.android.gms.internal.ads.zzfkk
import com.google.android.gms.internal.ads.zzfnq
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.perf.metrics.AppStartTrace
import com.lanbelor.ads.avazusdk.R
import com.lanbelor.ads.avazusdk.banner.AdSize
import com.lanbelor.ads.config.db.AdsDatabase_Impl
import com.lanbelor.ads.config.limit.AdLimitConfig
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.ref.ReferenceQueue
import java.util.ArrayDeque
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import okio.Okio

class ActionRunnable2 : Runnable {
    /**
     * Chooses the branch of run(). It is fixed at construction, and a value with no case of its
     * own falls to the else branch.
     */
    val kind: Int
    /**
     * The object the chosen branch works on. Each branch casts it to its own expected type.
     */
    val target: Any?

    constructor(source: zzfkk) {
        kind = 29
        target = source.e
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Keeps calls from overlapping. H is tested and set while holding G, so a call made while
     * another is in progress returns at once. H is cleared afterwards, also under G. An Exception
     * from zzatu.a is passed to y.b with code 2023 instead of being thrown, so the clearing step
     * is still reached.
     */
    private fun refreshLoad() {
        val loader = target as zzatu
        synchronized(loader.G) {
            if (loader.H) return
            loader.H = true
        }
        try {
            zzatu.a(loader)
        } catch (exception: Exception) {
            loader.y.b(2023, -1L, exception)
        }
        synchronized(loader.G) { loader.H = false }
    }

    /**
     * Does a one-time setup with a double check. b is tested without a lock and then again while
     * holding zzatw.c, so only the first caller does the work. If reading the F2 flag throws
     * IllegalStateException, the flag counts as false. If zzfnq.a throws, enabled stays false. b
     * is set to the result in every case before open() is called on c.
     */
    private fun initAdShield() {
        if ((target as zzatw).b == null) {
            synchronized(zzatw.c) {
                val shield = target as zzatw
                if (shield.b != null) return
                var enabled = false
                var flagEnabled = false
                try {
                    flagEnabled = zzbbm.F2.c() as Boolean
                } catch (illegalStateException: IllegalStateException) {
                }
                if (flagEnabled) {
                    try {
                        zzatw.d = zzfnq.a(shield.a.a_5, "ADSHIELD")
                        enabled = flagEnabled
                    } catch (throwable: Throwable) {
                    }
                } else {
                    enabled = flagEnabled
                }
                shield.b = enabled
                zzatw.c.open()
            }
        }
    }

    /**
     * Under the tracker lock, the switch to background happens only when foreground and
     * backgroundPending are both true. Each listener then gets false. A listener that throws is
     * logged, and the remaining listeners are still called.
     */
    private fun notifyBackground() {
        synchronized((this.target as ForegroundTracker).lock) {
            val tracker = this.target as ForegroundTracker
            if (tracker.foreground && tracker.backgroundPending) {
                tracker.foreground = false
                zze.zza
                zzo.zze("App went background")
                for (listener in (this.target as ForegroundTracker).listeners as ArrayList<zzaye>) {
                    try {
                        listener.zza(false)
                    } catch (exception: Exception) {
                        zzo.zzh("", exception)
                    }
                }
            } else {
                zze.zza
                zzo.zze("App is still foreground")
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Hands each reference taken from the queue to cleanUpReference. The only way out
                // of these loops is an interrupt.
                val holder = target as ObjectHolder
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until a reference is enqueued. After an interrupt
                            // the flag is restored and this branch returns, ending the thread.
                            holder.cleanUpReference((holder.referenceQueue as ReferenceQueue<*>).remove() as TrackedReference)
                        }
                    } catch (interruptedException: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            1 -> {
                // Runs the store's shared delete statement inside a transaction. The statement is
                // released in finally, after endTransaction, so it goes back to Room whether the
                // delete succeeds or throws. If setTransactionSuccessful is not reached, the
                // delete is rolled back.
                val store = (target as AdLimitConfig).store as ObjectHolder
                val database: RoomDatabase = store.database as AdsDatabase_Impl
                // This Room check throws if a suspending transaction is active on the current
                // thread, before any statement is acquired.
                database.assertNotSuspendingTransaction()
                val deleteStatement: SharedSQLiteStatement = store.deleteStatement as LimitDeleteStatement
                val statement: SupportSQLiteStatement = deleteStatement.acquire()
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                    deleteStatement.release(statement)
                }
            }
            2 -> {
                (target as AdController).loadAd()
            }
            3 -> {
                // Builds the banner content for the renderer's ad size and then attaches it to the
                // renderer's ad view.
                val task = target as BannerRenderTask
                val renderer = task.renderer
                val size = AdSize.BANNER_HEIGHT_50
                val context = renderer.context
                val adSize = renderer.adSize
                // For the 50-high size, an empty small-picture URL falls back to the renderer's
                // own content view. Otherwise the small-picture layout is inflated and the image
                // is loaded into bgView.
                val view: View? = if (adSize === size) {
                    val adSmallPic = renderer.adData.getAdSmallPic()
                    if (TextUtils.isEmpty(adSmallPic)) {
                        renderer.createContentView(true)
                    } else {
                        val smallPicView = LayoutInflater.from(context).inflate(R.layout.view_style_banner_small_pic, null)
                        val options = ImageOptions()
                        // A URL ending in .gif, compared in lower case using the default locale,
                        // sets bit 2 of the image flags.
                        if (adSmallPic.lowercase(Locale.getDefault()).endsWith(".gif")) {
                            options.flags = options.flags or 2
                        }
                        val bgView = smallPicView.findViewById<ImageView>(R.id.bgView)
                        Preconditions2.mEngine.loadImage(context, bgView, adSmallPic, options)
                        smallPicView
                    }
                } else if (adSize === AdSize.BANNER_HEIGHT_250) {
                    val adLargePic = renderer.adData.getAdLargePic()
                    if (TextUtils.isEmpty(adLargePic)) {
                        val largeTextView = LayoutInflater.from(context).inflate(R.layout.view_style_banner_large_text, null)
                        val contentView = largeTextView.findViewById<View>(R.id.contentView)
                        val iconView = largeTextView.findViewById<ImageView>(R.id.iconView)
                        val titleView = largeTextView.findViewById<TextView>(R.id.titleView)
                        val descView = largeTextView.findViewById<TextView>(R.id.descView)
                        val actionView = largeTextView.findViewById<TextView>(R.id.actionView)
                        titleView.text = renderer.adData.getAdTitle()
                        descView.text = renderer.adData.getAdDesc()
                        actionView.text = renderer.adData.getActionText()
                        actionView.setOnClickListener(renderer)
                        val layoutParams = contentView.layoutParams as ViewGroup.MarginLayoutParams
                        // 8 is View.GONE and 0 is View.VISIBLE. Without an icon, the content is
                        // pushed down by 41 dp. With an icon, its top margin is 0 so the content
                        // sits right under the icon.
                        if (TextUtils.isEmpty(renderer.adData.getAdIcon())) {
                            iconView.visibility = 8
                            layoutParams.topMargin = DensityUtils2.dpToPx(context, 41.0f)
                        } else {
                            iconView.visibility = 0
                            val adIcon = renderer.adData.getAdIcon()
                            Preconditions2.mEngine.loadImage(context, iconView, adIcon, null)
                            layoutParams.topMargin = 0
                        }
                        contentView.layoutParams = layoutParams
                        largeTextView
                    } else {
                        // The large picture is loaded twice: once as the background with the
                        // options below, and once as the cover through loadCover. The renderer's
                        // content view, without the flag used for the small size, is placed in
                        // bottomView.
                        val largePicView = LayoutInflater.from(context).inflate(R.layout.view_style_banner_large_pic, null)
                        val bgView = largePicView.findViewById<ImageView>(R.id.bgView)
                        val coverView = largePicView.findViewById<ImageView>(R.id.coverView)
                        val bottomView: ViewGroup = largePicView.findViewById<FrameLayout>(R.id.bottomView)
                        val options = ImageOptions()
                        options.radius = 25
                        options.sampling = 1
                        options.flags = options.flags or 8
                        Preconditions2.mEngine.loadImage(context, bgView, adLargePic, options)
                        adLargePic.lowercase(Locale.getDefault()).endsWith(".gif")
                        Preconditions2.loadCover(context, coverView, adLargePic)
                        bottomView.addView(renderer.createContentView(false))
                        largePicView
                    }
                } else {
                    // Any other size produces no view, so nothing is attached, but the state is
                    // still set to 2 below.
                    null
                }

                val adView = renderer.adView
                // The old content is replaced only when both the host view and a new view exist.
                // -1 is MATCH_PARENT for the width, and the height comes from the ad size in
                // pixels.
                if (adView != null && view != null) {
                    view.setOnClickListener(renderer)
                    adView.removeAllViews()
                    val heightInPixels = renderer.adSize.getHeightInPixels(renderer.context)
                    adView.addView(view, ViewGroup.LayoutParams(-1, heightInPixels))
                    // Gives the host view matching layout params only if it has none yet. Params
                    // it already has are kept.
                    if (adView.layoutParams == null) {
                        val heightInPixels1 = renderer.adSize.getHeightInPixels(renderer.context)
                        adView.layoutParams = ViewGroup.LayoutParams(-1, heightInPixels1)
                    }
                }

                // This step runs for every size, including the ones where no view was attached.
                task.renderer.updateState(2)
            }
            4 -> {
                val tracker = target as VisibilityTracker
                // Reports a visibility change only once it has held for at least a second.
                for (entry in (tracker.trackedViews as WeakHashMap<*, *>).entries) {
                    val state = entry.value as VisibilityState
                    val handler = state.handler
                    val lastChangeTime = state.lastChangeTime
                    if (SystemClock.uptimeMillis() - lastChangeTime >= 1000) {
                        val visible = state.visible
                        // Only changes not yet reported are handled. reportedVisible is updated
                        // before the wrapper check, so an entry whose handler's wrapper is a
                        // different view is skipped and not reported again.
                        if (visible != state.reportedVisible) {
                            state.reportedVisible = visible
                            val key = entry.key as View
                            val isVisible = state.visible
                            val wrapper = handler.wrapper
                            if (wrapper != key) {
                                continue
                            }
                            // A view that becomes visible starts its timer at the current
                            // elapsedRealtime.
                            if (isVisible) {
                                wrapper.visibleStartTime = SystemClock.elapsedRealtime()
                                continue
                            }
                            // A view that becomes hidden closes its timer. For example, a start of
                            // 5000 and a current time of 8200 give 3200 ms, which replaces
                            // maxVisibleDuration only if it is larger. A start of 0 means no timer
                            // was running, so the period is dropped.
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val startTime = wrapper.visibleStartTime
                            val duration = elapsedRealtime - startTime
                            if (startTime > 0L && duration > wrapper.maxVisibleDuration) {
                                wrapper.maxVisibleDuration = duration
                            }
                            wrapper.visibleStartTime = 0L
                        }
                    }
                }

                // Schedules the next check. Entries that are not yet a second old are handled on a
                // later pass.
                tracker.scheduleNextCheck()
            }
            5 -> {
                val appStartTrace = target as AppStartTrace
                // K is set only if B is still null when this runs. If B is already set, nothing
                // changes.
                if (appStartTrace.B == null) {
                    appStartTrace.K = true
                }
            }
            6 -> {
                val tracker = target as SettlingTracker
                // Clears the posted flag first, so the continueSettling call below can post again.
                tracker.settlingPosted = false
                val dragHelper = (tracker.behavior as BottomSheetBehavior<*>).f0
                // While the drag helper is still settling, the tracker continues toward the same
                // target state. Once the helper has stopped, or is null, t applies the target
                // state only if e0 still holds 2.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    tracker.continueSettling(tracker.targetState)
                } else {
                    val behavior = tracker.behavior as BottomSheetBehavior<*>
                    if (behavior.e0 == 2) behavior.t(tracker.targetState)
                }
            }
            7 -> {
                val client = target as RealtimeConnectionClient
                // The start check and setting connectionRunning happen under the same client lock,
                // so two concurrent runs cannot both start a connection. The inner synchronized on
                // the same object is reentrant.
                val canStart = synchronized(client) {
                    val result = client.canStartConnection()
                    if (result) {
                        synchronized(client) {
                            client.connectionRunning = true
                        }
                    }
                    result
                }
                if (canStart) {
                    val backoffMetadata = client.metadataStore.getBackoffMetadata()
                    val currentTimeMillis = System.currentTimeMillis()
                    // While the stored backoff end time lies in the future, no request is made and
                    // a retry is arranged for when the backoff ends.
                    if (Date(currentTimeMillis).before(backoffMetadata.backoffEndTime)) {
                        client.retryWhenBackoffEnds()
                    } else {
                        val installations = client.installations as com.google.firebase.installations.a_2
                        // Waits for both installation tasks to finish, whether each succeeds or
                        // fails. InstallationContinuation then builds the connection task on the
                        // client's executor, and TaskContinuation kind 5 handles that task's
                        // outcome once it completes.
                        val idTask = installations.d()
                        val tokenTask = installations.c()
                        val allComplete = Tasks.whenAllComplete(idTask, tokenTask)
                        val continuation = InstallationContinuation(client, idTask, tokenTask, 0)
                        val connectionTask = allComplete.continueWithTask(client.executor, continuation)
                        Tasks.whenAllComplete(connectionTask)
                            .continueWith(client.executor, TaskContinuation(5, client, connectionTask))
                    }
                }
            }
            8 -> {
                while (true) {
                    val pool = target as IdleConnectionPool
                    val nanoTime = System.nanoTime()
                    var evicted: PooledConnection? = null
                    // Evicts the longest idle connection, or returns how long to wait before the next check (-1 stops).
                    val waitNanos = synchronized(pool) {
                        var longestIdleDuration = Long.MIN_VALUE
                        var longestIdleConnection: PooledConnection? = null
                        var idleCount = 0
                        var inUseCount = 0
                        val connections = pool.connections as ArrayDeque<PooledConnection>
                        for (connection in connections) {
                            // A connection that still has allocations after pruning counts as in
                            // use. Every other connection counts as idle, and the one idle the
                            // longest is remembered.
                            if (pool.pruneAndGetAllocationCount(connection, nanoTime) > 0) {
                                inUseCount++
                                continue
                            }
                            idleCount++
                            val idleDuration = nanoTime - connection.idleAtNanos
                            if (idleDuration > longestIdleDuration) {
                                longestIdleDuration = idleDuration
                                longestIdleConnection = connection
                            }
                        }
                        val keepAlive = pool.keepAliveDurationNs
                        // For example, a keepAlive of 300 s with the longest idle at 120 s, and no
                        // more idle connections than allowed, gives a wait of 180 s. With only
                        // in-use connections the wait is the full keepAlive. With no connections
                        // at all the loop stops.
                        if (longestIdleDuration < keepAlive && idleCount <= pool.maxIdleConnections) {
                            if (idleCount > 0) {
                                keepAlive - longestIdleDuration
                            } else if (inUseCount > 0) {
                                keepAlive
                            } else {
                                // cleanupRunning is cleared while the pool lock is still held,
                                // before returning -1.
                                pool.cleanupRunning = false
                                -1L
                            }
                        } else {
                            // Reached when the longest idle time meets keepAlive or there are too
                            // many idle connections. When maxIdleConnections is not negative, both
                            // cases need at least one idle connection, so the !! holds.
                            val connection = longestIdleConnection!!
                            connections.remove(connection)
                            evicted = connection
                            // A wait of 0 makes the loop scan again at once after the eviction.
                            0L
                        }
                    }
                    val evictedConnection = evicted
                    if (evictedConnection != null) {
                        // The evicted socket is closed after the pool lock is released, so closing
                        // it does not block other users of the pool.
                        SocketUtils.closeQuietly(evictedConnection.socket)
                    }
                    if (waitNanos == -1L) {
                        return
                    }
                    if (waitNanos > 0L) {
                        // Splits the wait for Object.wait. For example, 2,500,000 ns becomes 2 ms
                        // and 500,000 ns.
                        val millis = waitNanos / 1000000L
                        val nanos = waitNanos - 1000000L * millis
                        // wait must run while holding the pool's monitor. Being notified, timing
                        // out or being interrupted all lead to a fresh scan.
                        synchronized(target as IdleConnectionPool) {
                            try {
                                (target as java.lang.Object).wait(millis, nanos.toInt())
                            } catch (interruptedException: InterruptedException) {
                            }
                        }
                    }
                }
            }
            9 -> {
                synchronized(target as JournalCache) {
                    val cache = target as JournalCache
                    // Runs only when the cache is initialized and not closed. In that case the
                    // negated OR is true.
                    if (!(!cache.initialized or cache.closed)) {
                        try {
                            // A failed trim is recorded in trimFailed instead of being thrown, and
                            // the journal check below still runs.
                            cache.trimToSize()
                        } catch (exception: IOException) {
                            (target as JournalCache).trimFailed = true
                        }

                        try {
                            // After a successful rebuild the redundant operation count starts
                            // again from 0.
                            if ((target as JournalCache).journalRebuildRequired()) {
                                (target as JournalCache).rebuildJournal()
                                (target as JournalCache).redundantOpCount = 0
                            }
                        } catch (exception: IOException) {
                            val failedCache = target as JournalCache
                            failedCache.rebuildFailed = true
                            // After a failed rebuild, the journal writer becomes a buffered
                            // blackhole sink, so later journal writes are thrown away instead of
                            // failing.
                            failedCache.journalWriter = Okio.buffer(Okio.blackhole())
                        }
                    }
                }
            }
            10 -> {
                // Resets the controller before clearing its text, so the text is cleared last.
                val controller = target as InputController
                controller.reset()
                controller.setText("")
            }
            11 -> {
                val task = target as QueuedTask
                task.scheduler.finish(task)
            }
            12 -> {
                (target as DeferredCallback).complete(null)
            }
            13 -> {
                (target as DeferredListener).complete(null)
            }
            14 -> {
                // Clicks the view reached through v.z. It then skips to the final drawable state,
                // so no state-change animation plays.
                val endIconView = (target as TextInputLayout).v.z
                endIconView.performClick()
                endIconView.jumpDrawablesToCurrentState()
            }
            15 -> {
                (target as zabq).e()
            }
            16 -> {
                (target as zact).z.b(ConnectionResult(4))
            }
            17 -> {
                Thread.currentThread()
                (target as zzb).zza()
            }
            18 -> {
                refreshLoad()
            }
            19 -> {
                initAdShield()
            }
            20 -> {
                zzavm.F
                (target as zzavm).c()
            }
            21 -> {
                // Looks up a Method by reflection. The names in b and c are each passed with key e
                // to d.b, the bytes that come back are read as UTF-8, the class is loaded through
                // c's class loader, and the method is found using the parameter types in e. Each
                // caught failure leaves d unset.
                val task = target as zzawr
                try {
                    val source = task.a
                    val classLoader = source.c
                    val key = source.e
                    val className = task.b
                    val classBytes = source.d.b(className, key)
                    val loadedClass = classLoader.loadClass(String(classBytes, Charsets.UTF_8))
                    if (loadedClass != null) {
                        val methodSource = task.a
                        val methodKey = methodSource.e
                        val methodName = task.c
                        val methodBytes = methodSource.d.b(methodName, methodKey)
                        task.d = loadedClass.getMethod(String(methodBytes, Charsets.UTF_8), *task.e)
                    }
                } catch (exception: zzauj) {
                } catch (exception: UnsupportedEncodingException) {
                } catch (exception: ClassNotFoundException) {
                } catch (exception: NoSuchMethodException) {
                } catch (exception: NullPointerException) {
                } finally {
                    // Counts down f in finally, so it happens after a success and after each
                    // caught failure.
                    task.f.countDown()
                }
            }
            22 -> {
                notifyBackground()
            }
            23 -> {
                zzazs.b(target as zzazs)
            }
            24 -> {
                val client = target as zzbkl
                // Does nothing when a is null. Otherwise it disconnects a and then flushes pending
                // Binder commands from this thread.
                if (client.a != null) {
                    client.a.disconnect()
                    Binder.flushPendingCommands()
                }
            }
            25 -> {
                // Removes the target from the n collection of the object returned by zzv.zzz().
                val registry = zzv.zzz()
                registry.n.remove(target as zzcbp)
            }
            26 -> {
                com.google.android.gms.internal.ads.w.t0(target as com.google.android.gms.internal.ads.w)
            }
            27 -> {
                // When a listener is set, it is notified with code 1. A RemoteException is logged
                // instead of being thrown.
                val listener = (target as LoadErrorNotifier).adLoader.n
                if (listener != null) {
                    try {
                        listener.zze(1)
                    } catch (exception: RemoteException) {
                        zzo.zzk("Could not notify onAdFailedToLoad event.", exception)
                    }
                }
            }
            28 -> {
                // Same notification as kind 27, but it reads the listener from a zzfh target.
                val listener = (target as zzfh).n
                if (listener != null) {
                    try {
                        listener.zze(1)
                    } catch (exception: RemoteException) {
                        zzo.zzk("Could not notify onAdFailedToLoad event.", exception)
                    }
                }
            }
            else -> {
                (target as WebView).destroy()
            }
        }
    }
}
