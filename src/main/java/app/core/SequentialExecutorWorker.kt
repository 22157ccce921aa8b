/*
 * Runs one of many small jobs picked by the integer kind. The payload and target fields carry that
 * job's inputs. The jobs include draining a serial task queue, running batches for a
 * coroutine-style dispatcher, checking view impressions, sending bid requests and win notices,
 * syncing ad limits to a Room database, and forwarding ad, HTTP and sign-in results to callbacks.
 * run() switches on kind and casts payload and target to the types that branch expects, so a
 * mismatched constructor call fails with a ClassCastException at run time. Kinds 4, 14 and 26
 * schedule this same instance to run again, and kinds 14 and 20 overwrite payload with the task
 * that is currently running.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.media.MediaFormat
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.StrictMode
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.room.RoomDatabase
import com.facebook.biddingkit.http.util.HttpStatusCode
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.ads.internal.overlay.zzn
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.api.internal.zact
import com.google.android.gms.common.internal.IAccountAccessor
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.zzw
import com.google.android.gms.internal.ads.zzaob
import com.google.android.gms.internal.ads.zzaop
import com.google.android.gms.internal.ads.zzaya
import com.google.android.gms.internal.ads.zzayk
import com.google.android.gms.internal.ads.zzbbm
import com.google.android.gms.internal.ads.zzbqv
import com.google.android.gms.internal.ads.zzbzp
import com.google.android.gms.internal.ads.zzfsp
import com.google.android.gms.internal.ads.zzgal
import com.google.android.gms.internal.ads.zzgap
import com.google.android.gms.internal.ads.zzgbt
import com.google.android.gms.measurement.internal.zzaf
import com.google.android.gms.measurement.internal.zzio
import com.google.android.gms.measurement.internal.zzlw
import com.google.android.gms.measurement.internal.zzov
import com.google.android.gms.signin.internal.zak
import com.lanbelor.ads.avazusdk.base.AdError
import com.lanbelor.ads.avazusdk.data.SimpleAdData
import com.lanbelor.ads.avazusdk.interstitial.InterstitialAd
import com.lanbelor.ads.config.db.AdsDatabase_Impl
import com.lanbelor.ads.config.limit.AdLimitConfig
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.logging.Level
import kotlin.coroutines.EmptyCoroutineContext
import org.json.JSONException
import org.json.JSONObject

class SequentialExecutorWorker : Runnable {
    /**
     * Selects the branch in run() and toString(). In run(), any kind with no branch of its own,
     * including negative values, falls through to the media-metadata branch at the end.
     */
    val kind: Int
    /**
     * Mutable because kinds 14 and 20 store the task currently being run here. Kind 20 resets it
     * to null after each task, and toString() reports it while it is set.
     */
    var payload: Any?
    val target: Any?

    constructor(kind: Int, payload: Any?, target: Any?) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    /**
     * The boolean is ignored, and the arguments are only reordered before being passed to the
     * primary constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(target: Any?, marker: Boolean, payload: Any?, kind: Int) : this(kind, payload, target)

    /**
     * Kind 21. When run, it reports a load timeout for the ad unless the loader has already
     * finished or been destroyed.
     */
    constructor(target: AdLoader, ad: LoadableAd) : this(21, ad, target)

    /**
     * Kind 20 starts with a null payload, so toString() reports the executor state until a task is
     * taken from the queue.
     */
    constructor(target: SequentialExecutor) : this(20, null as Any?, target)

    /**
     * Kind 4. The empty list is reused on every run as a scratch batch of views whose impressions
     * were just recorded.
     */
    constructor(target: ImpressionTracker) : this(4, ArrayList<View>(), target)

    /**
     * Builds a description for kinds 0, 10 and 20. For kinds 0 and 10, target is linked as the
     * newest entry of the helper's chain before the helper's text is produced. Every other kind
     * uses Any.toString().
     */
    override fun toString(): String {
        when (kind) {
            0 -> {
                return zzfsp(SequentialExecutorWorker::class.java.simpleName).apply {
                    val holder = CallbackPair()
                    c.second = holder
                    c = holder
                    holder.first = target as zzgal<*>
                }.toString()
            }
            10 -> {
                return ToStrings.helperFor(this).apply {
                    val wrapper = DispatchHolder(13)
                    (tail as DispatchHolder).next = wrapper
                    tail = wrapper
                    wrapper.value = target as CallbackPair
                }.toString()
            }
            20 -> {
                return if (payload != null) {
                    "SequentialExecutorWorker{running=${payload}}"
                } else {
                    // Maps the executor's state code to a label. Any code outside 1 to 4 prints as
                    // "null".
                    val stateName = when ((target as SequentialExecutor).state) {
                        2 -> "QUEUING"
                        3 -> "QUEUED"
                        4 -> "RUNNING"
                        1 -> "IDLE"
                        else -> "null"
                    }
                    "SequentialExecutorWorker{state=$stateName}"
                }
            }

            else -> return super.toString()
        }
    }

    /**
     * Runs queued tasks one at a time until the queue is empty. The executor's queue object is the
     * lock for state changes and polling, while each task runs outside that lock so other threads
     * can keep adding tasks.
     */
    private fun drainQueue() {
        var interrupted = false

        try {
            var executedExternalTask = false
            while (true) {
                val executor = target as SequentialExecutor
                synchronized(executor.queue) {
                    // Only the first pass claims the executor. Later passes just poll the next
                    // task.
                    if (!executedExternalTask) {
                        // If another worker already set state 4 (RUNNING), this worker returns at
                        // once, so only one worker drains a given queue at a time.
                        if (executor.state == 4) {
                            return
                        }
                        // Counts each successful claim of the executor by a worker.
                        executor.workerRunCount++
                        executor.state = 4
                        executedExternalTask = true
                    }
                    // The poll happens under the same lock as the state change, so a task added
                    // concurrently is either taken here or sees a state other than RUNNING.
                    payload = executor.queue.poll() as Runnable?

                    if (payload == null) {
                        // The queue is empty, so the executor goes back to state 1 (IDLE) before
                        // the lock is released. The next enqueue then finds it idle.
                        executor.state = 1
                        return
                    }
                }
                // Thread.interrupted() clears the flag, so a task does not see an interrupt left
                // over from an earlier one. The OR keeps track of whether any interrupt happened
                // at all.
                interrupted = interrupted or Thread.interrupted()
                try {
                    (payload as Runnable).run()
                } catch (e: RuntimeException) {
                    // A RuntimeException from a task is logged and the loop goes on with the next
                    // task. An Error leaves this method and is handled by the kind 20 branch of
                    // run().
                    SequentialExecutor.log.log(Level.SEVERE, "Exception while executing runnable $payload", e)
                } finally {
                    // Cleared even when the task throws, so toString() never reports a task that
                    // has already finished.
                    payload = null
                }
            }
        } finally {
            // Restore the interrupt flag that was cleared while running tasks.
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Kind 27 work. It builds a config object from eight fields of the parent and hands the view
     * and config to parent.a(). Depending on the two counts that call returns, the config may then
     * be passed on to parent.w.a(). Any exception is logged through two separate reporters and not
     * rethrown.
     */
    private fun fetchContent() {
        val parent = target as zzayk
        val webView = payload as View

        try {
            val config = zzaya(
                parent.y,
                parent.z,
                parent.A,
                parent.B,
                parent.C,
                parent.D,
                parent.E,
                parent.H
            )
            val fetchState = zzv.zzb()
            // The context is read while holding fetchState.a.
            val ctx: Context? = synchronized(fetchState.a) {
                fetchState.b?.context
            }
            // The tag check runs only when a context exists and parent.F is non-empty.
            if (ctx != null && !TextUtils.isEmpty(parent.F)) {
                // The view id is looked up by resource name, taken from a flag value, in the app's
                // own package.
                val viewId = ctx.resources.getIdentifier(
                    zzbd.zzc().a(zzbbm.h0) as String,
                    "id",
                    ctx.packageName
                )
                val cachedHash = webView.getTag(viewId) as String?
                if (cachedHash != null && cachedHash == parent.F) {
                    return
                }
            }

            val viewParams = parent.a(webView, config)
            config.b()

            // When both counts are zero, nothing is passed on.
            if (viewParams.firstCount != 0 || viewParams.secondCount != 0) {
                if (viewParams.secondCount == 0) {
                    // When only the first count is non-zero, a config whose k is 0 is dropped.
                    if (config.k == 0) return
                } else {
                    // A non-zero second count sends the config on at once, without the duplicate
                    // check below.
                    parent.w.a(config)
                    return
                }
                val pending = parent.w
                synchronized(pending.a) {
                    // Before config is passed on, pending.c is checked for an equal config while
                    // holding pending.a, so the same config is not handed over twice.
                    if (pending.c.contains(config))
                        return
                }
                parent.w.a(config)
                return
            }
        } catch (error: Exception) {
            zzo.zzh("Exception in fetchContentOnUIThread", error)
            zzv.zzp().h("ContentFetchTask.fetchContent", error)
        }
    }

    /**
     * Dispatches on kind. Each branch casts payload and target to the types it needs, and returns
     * normally unless noted.
     */
    override fun run() {
        // Holds 0, which kind 26 uses as the starting value of its local flag.
        val flag = 0
        when (kind) {
            28 -> {
                // The zzv.zzj() call comes first, then the overlay parcel in payload is passed on
                // together with the value read from the target.
                zzv.zzj()
                zzn.zza(
                    (target as zzbqv).a,
                    payload as AdOverlayInfoParcel,
                    true,
                    null
                )
            }
            0 -> {
                // Kind 0 copies the outcome of the source future into the destination.
                val source = payload as ResultFuture
                val destination = target as zzgal<Any?>
                // Fast path. If the source already holds an error value, that value is forwarded
                // without waiting on the future.
                if (source is zzgbt) {
                    val knownError = source.a()
                    if (knownError != null) {
                        destination.s(knownError)
                        return
                    }
                }
                val result = try {
                    zzgap.i(source)
                } catch (error: ExecutionException) {
                    destination.s(error.cause)
                    return
                } catch (thrown: Throwable) {
                    destination.s(thrown)
                    return
                }
                // Reached only when the source completed without throwing.
                destination.c(result)
            }
            1 -> {
                // Kind 1. It first stores any new limit entries, then deletes every limit whose
                // time window has ended, and finally clears the saving flag.
                val realContext = target as AdLimitConfig
                val entries = payload as ArrayList<PlatformLimit>?
                if (entries != null && !entries.isEmpty()) {
                    (realContext.dao as DatabaseHolder).let { holder ->
                        val database: RoomDatabase = holder.database as AdsDatabase_Impl
                        // Each transaction is marked successful only after the adapter call
                        // returns, and endTransaction() in the finally block commits or rolls back
                        // accordingly.
                        database.assertNotSuspendingTransaction()
                        database.beginTransaction()
                        try {
                            (holder.insertAdapter as EntityInsertAdapter).insert(entries)
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    }
                }
                // A limit qualifies once startTime + duration is not later than now. For example,
                // startTime 1000 and duration 500 qualifies at now = 1500 or later. Null entries
                // in the list are skipped.
                val eligibleConfigs = ArrayList<PlatformLimit>().apply {
                    (realContext.limits as CopyOnWriteArrayList<PlatformLimit?>).forEach {
                        if (it != null) {
                            if (it.startTime + it.duration <= System.currentTimeMillis()) {
                                this.add(it)
                            }
                        }
                    }
                }
                // The delete transaction runs only when at least one limit has expired.
                if (eligibleConfigs.isNotEmpty()) {
                    AdLogger.debug("unLimit platforms:${eligibleConfigs}", null)
                    (realContext.dao as DatabaseHolder).let { holder ->
                        val database: RoomDatabase = holder.database as AdsDatabase_Impl
                        database.assertNotSuspendingTransaction()
                        database.beginTransaction()
                        try {
                            (holder.deleteAdapter as DeleteAdapter).handleMultiple(eligibleConfigs)
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    }
                }
                realContext.saving.set(false)
            }
            2 -> {
                // Kind 2 passes the AdError in payload to the listener. Nothing happens when no
                // listener is set.
                val wrapper = target as AvazuAdRequest
                wrapper.listener?.apply {
                    onAdLoadFailure(wrapper.ad, payload as AdError)
                }
            }
            3 -> {
                // Kind 3 makes the root fill its parent's width and sizes its height to the spacer
                // plus the root's vertical padding. For example, a spacer measured at 150 with top
                // and bottom padding of 8 gives 166. A root with no layout params is left
                // unchanged.
                val root = payload as ViewGroup
                val params = root.layoutParams
                if (params != null) {
                    params.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = with(target as SpaceBannerAd) {
                            spacerView.measuredHeight + root.paddingBottom + root.paddingTop
                        }
                        // The params object is assigned back so the new size takes effect.
                        root.layoutParams = this
                    }
                }
            }
            4 -> {
                // Kind 4 records the impression of every tracked view that has been tracked for at
                // least 1000 ms of uptime. It then untracks those views and checks again after 250
                // ms if any views remain.
                val tracker = target as ImpressionTracker
                val batchList = payload as ArrayList<View>
                val mapIter = (tracker.trackedViews as WeakHashMap<View, TrackedView>).entries.iterator()
                while (mapIter.hasNext()) {
                    val entry = mapIter.next()
                    val view = entry.key
                    val trackingData = entry.value
                    val firstTrack = trackingData.startTime
                    val state = trackingData.impression
                    // For example, a view first seen at uptime 10000 and checked at 10800 (800 ms)
                    // stays tracked. At the next check, 11050 (1050 ms), it is recorded.
                    if (SystemClock.uptimeMillis() - firstTrack >= 1000) {
                        state.recordImpression(view)
                        state.setImpressionRecorded()
                        batchList.add(view)
                    }
                }
                // Views are untracked only after the loop, so the map's iterator is not disturbed
                // if untrack() changes the map.
                for (viewItem in batchList) {
                    tracker.untrack(viewItem)
                }
                // Cleared so the same list starts empty on the next scheduled run.
                batchList.clear()
                if (!(tracker.trackedViews as WeakHashMap<View, TrackedView>).isEmpty()) {
                    (tracker.handler as Handler).let {
                        // Reposts this same worker only when the handler holds no message with
                        // what 0.
                        if (!it.hasMessages(0)) {
                            it.postDelayed(tracker.checkTask as SequentialExecutorWorker, 250L)
                        }
                    }
                }
            }
            5 -> {
                // Kind 5 sends the win notice for the winning entry. Without a remote notifier,
                // each RemoteBidder is told directly. With one, the pending entry for this bid id
                // is taken and posted as JSON.
                val requestObj = target as AuctionState
                val notifierRegistry = requestObj.remoteNotifier
                if (notifierRegistry == null) {
                    val winner = payload as WinningEntry
                    var hasFacebookBidder = false
                    (requestObj.bidders as LinkedList<BidderAdapter>).forEach {
                        if (it is RemoteBidder) {
                            it.notifyWinner(
                                requestObj.auctionContext,
                                winner,
                                requestObj.bidId
                            )
                        }
                        if (it is FacebookBidRequester) {
                            hasFacebookBidder = true
                        }
                    }
                    // When no such requester took part, a standalone notifier is built with blank
                    // request fields except the auction id, and sends the notice itself.
                    if (!hasFacebookBidder) {
                        val bidId = requestObj.bidId
                        val endpoint = BidEndpoint(BiddingConfig.appId)
                        BidRequestParams("", "", null, "").apply {
                            auctionId = bidId
                            BidNotifier(
                                this,
                                endpoint
                            ).apply {
                                standalone = true
                                notifyWinner(
                                    requestObj.auctionContext,
                                    winner.getEntryName(),
                                    winner.getCPMCents()
                                )
                            }
                        }
                    }
                } else {
                    val winner = payload as WinningEntry
                    // remove() takes the entry out of the map, so a second notice for the same bid
                    // id finds nothing and only logs an error.
                    val cacheEntry = notifierRegistry.pending.remove(requestObj.bidId) as NotifierEntry?
                    if (cacheEntry == null) {
                        BidLogger.error("RemoteBidder", "Remote Bidder did not get to initialize notifier", Throwable())
                    } else {
                        val requestUrl = TextConcat.join(StringBuilder(), cacheEntry.baseUrl, "/bks/notifyDisplay")
                        val postBody = JSONObject().apply {
                            // If a put fails, the keys after it are left out and the partly filled
                            // object is still sent.
                            try {
                                put("auction_id", cacheEntry.auctionId)
                                put("notification_data", cacheEntry.notificationData)
                                put("clearing_price_cents", winner.getCPMCents())
                                put("name", winner.getEntryName())
                            } catch (ex: JSONException) {
                                BidLogger.error("RemoteNotifier", "Unable to build notification payload", ex)
                            }
                        }
                        BidLogger.debug("Notifying payload: $postBody")
                        AdHelper.postJson(2000, requestUrl, postBody.toString())
                    }
                }
            }
            6 -> {
                // Kind 6. It looks up the advertising id, stores it, sets up timed log flushing,
                // creates the callback adapter singleton and wraps the default uncaught-exception
                // handler.
                val setupContext = payload as Context
                // Every lookup failure is logged and yields null, so the fallback on the next line
                // is stored instead of an id.
                val adIdInfo = try {
                    AdvertisingIdClient.getAdvertisingIdInfo(setupContext)
                } catch (ex: GooglePlayServicesNotAvailableException) {
                    BidLogger.error("Utils", "Failed to get AdvertisingIdClient: ", ex)
                    null
                } catch (ex: GooglePlayServicesRepairableException) {
                    BidLogger.error("Utils", "Failed to get AdvertisingIdClient: ", ex)
                    null
                } catch (ex: Exception) {
                    BidLogger.error("Utils", "Failed to get AdvertisingIdClient: ", ex)
                    null
                }

                val advertisingId = if (adIdInfo != null) adIdInfo.id else ""
                val configValue = target as String
                try {
                    AdvertisingIdStore.save(setupContext, advertisingId)
                    // The interval from the parsed config becomes the delay before the flush task
                    // is first posted.
                    val logger = LogConfig(configValue)
                    LogScheduler.getInstance().apply {
                        config = logger
                        delayMillis = logger.intervalMs
                    }
                    with(LogScheduler.getInstance()) {
                        (handler as Handler).postDelayed(flushTask as LogFlushTask, delayMillis)
                    }
                    // Double-checked creation, so concurrent runs build at most one adapter.
                    if (AdCallbackAdapter.instance == null) {
                        synchronized(AdCallbackAdapter::class.java) {
                            if (AdCallbackAdapter.instance == null) {
                                AdCallbackAdapter.instance = AdCallbackAdapter(setupContext)
                            }
                        }
                    }
                    // The new handler is given the previous one to hold on to. Each run of this
                    // kind adds one more layer to the chain.
                    val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                    Thread.setDefaultUncaughtExceptionHandler(ChainedExceptionHandler(previousHandler))
                } catch (ex: Exception) {
                    BidLogger.error("Logging", "Failed to initialize", ex)
                }
            }
            7 -> {
                // Kind 7. If the call was canceled, the callback receives an
                // IOException("Canceled") instead of the result in payload.
                val helper = target as MultiTypeHelper
                val canceled = (helper.second as HttpCall).rawCall.isCanceled()
                val callback = helper.first as ResponseCallback
                if (canceled) {
                    callback.onFailure(IOException("Canceled"))
                } else {
                    callback.onResponse(payload as HttpResult)
                }
            }
            8 -> {
                ((target as MultiTypeHelper).first as ResponseCallback).also { callback ->
                    callback.onFailure(payload as Throwable)
                }
            }
            9 -> {
                // Kind 9 sends a bid request, logs and parses the response, and then posts the
                // outcome to the main-thread handler.
                val localReq = target as FacebookBidRequester
                // A UUID without dashes has 32 hex characters, and the first 20 of them become the
                // auction id.
                localReq.request.auctionId =
                    UUID.randomUUID().toString().replace("-", "").substring(0, 20)

                val bidRequestTime = System.currentTimeMillis()
                val request = localReq.request
                val endpoint = localReq.endpoint
                val endpointUrl = endpoint.url
                val bidReq = localReq.buildRequestBody(bidRequestTime).toString()
                val remoteResult = AdHelper.postJson(request.timeoutMs, endpointUrl, bidReq)
                var tempResp: BidResponse? = null

                // A null result means no response at all. tempResp stays null and a failure is
                // posted below.
                if (remoteResult == null) {
                    BidLogger.debug("Got empty http response")
                } else {
                    val status = remoteResult.statusCode
                    // The log line is built from the status, the request id header if present, and
                    // the time elapsed since the request was built.
                    val statusLine = TextConcat.joinInt(
                        StringBuilder("Bid request for facebook finished. HTTP status: "),
                        ". ",
                        status
                    )
                    val logMsg = StringBuilder(statusLine)

                    val headerList = remoteResult.headers
                    if (headerList != null && headerList.containsKey("x-fb-an-request-id")) {
                        logMsg.append("Request ID: " + headerList["x-fb-an-request-id"])
                    }
                    BidLogger.debug(
                        logMsg.append("Time taken: " + (System.currentTimeMillis() - bidRequestTime) + "ms")
                            .toString()
                    )

                    val responseBodyString = remoteResult.body?.let { String(it) }

                    if (responseBodyString != null && responseBodyString.isNotEmpty()) {
                        BidLogger.debug("Bid response from Facebook: $responseBodyString")
                        // Defaults are set first, so a parse that fails part way leaves empty
                        // strings and UNKNOWN in the fields it did not reach.
                        val response = BidResponse().apply {
                            payload = ""
                            placementId = ""
                            lossUrl = ""
                            statusCode = HttpStatusCode.UNKNOWN
                        }
                        tempResp = response

                        try {
                            // The status is set before parsing, so it survives a parse failure and
                            // decides below between success and failure.
                            response.statusCode = HttpStatusCode.getValue(status)

                            val innerPayload = remoteResult.body?.let { String(it) }
                            val rawJson = JSONObject(innerPayload)

                            // Only the first bid of the first seat is read. A missing or empty
                            // array throws, and the exception lands in the catch below.
                            val firstBid = rawJson.getJSONArray("seatbid")
                                .getJSONObject(0)
                                .getJSONArray("bid")
                                .getJSONObject(0)

                            response.lossUrl = firstBid.getString("lurl")
                            val adm = firstBid.getString("adm")
                            response.payload = adm
                            // The price is converted to cents. For example, 1.25 becomes 125.0.
                            response.priceCents = firstBid.getDouble("price") * 100.0
                            // The adm value is itself JSON, and the placement id is read from
                            // inside it.
                            response.placementId =
                                JSONObject(adm).getString("resolved_placement_id")

                            // The value is not stored, but a response without "cur" throws here,
                            // after the other fields are already set.
                            rawJson.getString("cur")
                        } catch (e: Exception) {
                            BidLogger.error("FacebookBid", "Failed to parse response body", e)
                        }
                    } else {
                        // With an empty body, the message comes from the status code, or from the
                        // error header list when that list is present and prints non-empty. No
                        // response object is kept.
                        var statusMsg = HttpStatusCode.getValue(status).errorMessage
                        if (headerList != null && headerList.containsKey("x-fb-an-errors")) {
                            val errors = (headerList["x-fb-an-errors"] as List<*>).toString()
                            if (!TextUtils.isEmpty(errors)) {
                                statusMsg = errors
                            }
                        }
                        BidLogger.warn("FacebookBidBuilder", statusMsg)
                        tempResp = null
                    }
                }

                // The response and its notifier refer to each other, so a later win notice can
                // reach the same request and endpoint.
                tempResp?.let { resp ->
                    val activeRequest = BidNotifier(request, endpoint)
                    activeRequest.bidResponse = resp
                    resp.notifier = activeRequest
                }

                val localHolder = payload as MultiEventAdapter
                val runningController = localHolder.target as FacebookBiddingController

                // Both failure cases post a kind 3 result with a message. Only a SUCCESS status
                // posts a kind 4 result that carries the response.
                if (tempResp == null) {
                    MainThread.handler.post(BidResultTask(3, runningController, "Failed to get a bid"))
                } else {
                    if (tempResp.statusCode != HttpStatusCode.SUCCESS) {
                        MainThread.handler.post(
                            BidResultTask(
                                3,
                                runningController,
                                "Failed to get a bid with ${tempResp.statusCode} http status code"
                            )
                        )
                    } else {
                        MainThread.handler.post(
                            BidResultTask(
                                4,
                                tempResp,
                                runningController
                            )
                        )
                    }
                }
            }
            10 -> {
                // Kind 10 waits on the finished future. Any ExecutionException cause,
                // RuntimeException or Error goes to mediator.onFailure and stops there.
                val mediator = target as CallbackPair
                val pendingFuture = payload as ResultFuture
                try {
                    FutureUtils.getDone(pendingFuture)
                } catch (error: ExecutionException) {
                    mediator.onFailure(error.cause)
                    return
                } catch (error: RuntimeException) {
                    mediator.onFailure(error)
                    return
                } catch (error: Error) {
                    mediator.onFailure(error)
                    return
                }
                (mediator.second as zzlw).let { executor ->
                    executor.u()
                    mediator.zza()
                    executor.B = false
                    executor.C = 1
                    (executor.n as zzio).B.let { helper ->
                        zzio.k(helper)
                        (mediator.first as zzov).let { info ->
                            helper.F.b(info.n, "Successfully registered trigger URI")
                            executor.I()
                        }
                    }
                }
            }
            11 -> {
                // Kind 11 runs the task in payload on the current thread, optionally under a
                // strict-mode policy.
                val wrapper = target as BackgroundThreadFactory
                if (wrapper.strictMode) {
                    // With strict mode on, any network access on this thread kills the process
                    // (penaltyDeath).
                    val policy = StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build()
                    StrictMode.setThreadPolicy(policy)
                }
                try {
                    (payload as Runnable).run()
                } catch (error: Throwable) {
                    // Failures of the task are dropped.
                }
            }
            12 -> {
                (payload as CancellableResult).resumeOn(
                    target as HandlerWrapper,
                    Unit
                )
            }
            13 -> {
                (target as InterstitialAd).let {
                    it.mAdListener?.onAdLoadFailure(it, payload as AdError)
                }
            }
            14 -> {
                // Kind 14 runs tasks from the dispatcher's queue on this thread. After 16 tasks,
                // it checks whether it should give the thread back.
                val holder = target as BoundedDispatcher
                var executed = 0
                while (true) {
                    try {
                        (payload as Runnable).run()
                    } catch (ex: Throwable) {
                        // A failing task is reported to the coroutine exception handler, and the
                        // loop goes on with the next task.
                        FutureUtils.handleCoroutineException(EmptyCoroutineContext, ex)
                    }
                    // An empty queue ends the branch without dispatching again.
                    payload = holder.nextTask() ?: return
                    // The first 16 tasks run without any check. From then on, the check below runs
                    // after every task, because the counter keeps growing.
                    if (++executed < 16) {
                        continue
                    }
                    // Yield the thread back to the dispatcher after a batch of tasks.
                    if (holder.dispatcher.isDispatchNeeded(holder)) {
                        // When the dispatcher reports that dispatch is needed, the loop stops and
                        // this worker is handed back to the dispatcher with the next task still in
                        // payload. Otherwise it keeps running on this thread.
                        break
                    }
                }
                holder.dispatcher.dispatch(holder, this)
            }
            15 -> {
                // Kind 15 fills the native ad's content from the ad data. For the image it uses
                // the large picture, then the icon, and an empty string when both are empty.
                val result = target as NativeAdLoader
                val adInstance = result.nativeAd
                (payload as SimpleAdData).let { dataSource ->
                    val imageUrl = when {
                        !TextUtils.isEmpty(dataSource.adLargePic) -> dataSource.adLargePic
                        !TextUtils.isEmpty(dataSource.adIcon) -> dataSource.adIcon
                        else -> ""
                    }
                    adInstance.content.apply {
                        this.imageUrl = imageUrl
                        this.iconUrl = dataSource.adIcon
                        this.title = dataSource.adTitle
                        this.description = dataSource.adDesc
                        this.actionText = dataSource.actionText
                        this.clickUrl = dataSource.clickUrl
                    }
                    // The state is updated only after all content fields are set.
                    result.nativeAd.updateState(2)
                }
            }
            16 -> {
                // Kind 16 passes the AdError to the native ad's listener, if one is set.
                val ad = target as AvazuNativeAd
                ad.adListener?.apply {
                    onAdLoadFailure(ad.ad, payload as AdError)
                }
            }
            17 -> {
                // Kind 17 completes the select clause with this registration and Unit.
                val wrapper = target as SelectRegistration
                (payload as SelectState).select(wrapper, Unit)
            }
            18 -> {
                // Kind 18 resumes the wrapped result on the handler in payload with Unit.
                val handlerObj = payload as ExecutorToDispatcher
                val wrapped = target as CancellableResult
                wrapped.resumeOn(handlerObj, Unit)
            }
            19 -> {
                ((target as HttpRequest).activityCallback as ActivityListener).onActivity(payload as Activity)
            }
            20 -> try {
                // An Error escaping the drain would leave state at RUNNING and block every later
                // drain, so the catch resets it to 1 (IDLE) under the queue lock and rethrows.
                drainQueue()
            } catch (thrown: Error) {
                synchronized((target as SequentialExecutor).queue) {
                    target.state = 1
                }
                throw thrown
            }
            21 -> {
                // Kind 21 is a load timeout. It does nothing if the loader has already loaded or
                // been destroyed. Otherwise it may send a timeout analytics event and then reports
                // an error with code -1.
                val loader = target as AdLoader
                if (!loader.loaded) {
                    if (!loader.destroyed) {
                        val impressionEvent = payload as LoadableAd
                        // The analytics event is sent only for impression events that have an
                        // analytics request.
                        if (impressionEvent is ImpressionEvent) {
                            impressionEvent.analytics()?.let { req ->
                                req.params.apply {
                                    // The params are rebuilt from scratch, so values from an
                                    // earlier event are not carried over.
                                    clear()
                                    putAll(MapUtils.toMap(req.baseParams))
                                    req.appendParams(this)
                                    // "error_timeout" contains no spaces, so the value stored
                                    // under "ad_err_msg" is unchanged.
                                    if (!TextUtils.isEmpty("error_timeout")) {
                                        put("ad_err_msg", "error_timeout".replace(" ", "_"))
                                    }
                                    // Ad types 1 to 5 each get their own prefix. Any other type
                                    // keeps the prefix already set on the request.
                                    when (req.adType) {
                                        1 -> {
                                            req.eventPrefix = "n_error"
                                        }
                                        2 -> {
                                            req.eventPrefix = "i_ad_error"
                                        }
                                        3 -> {
                                            req.eventPrefix = "b_ad_error"
                                        }
                                        4 -> {
                                            req.eventPrefix = "r_ad_error"
                                        }
                                        5 -> {
                                            req.eventPrefix = "f_ad_error"
                                        }
                                    }
                                    // For example, ad type 2 tracks the event
                                    // "i_ad_error_timeout".
                                    req.track(TextConcat.join(StringBuilder(), req.eventPrefix, "_timeout"), this, false)
                                    AdLogger.info("send_timeout_error_${this.toString()}", null)
                                }
                            }
                        }
                        // The error is reported even when no analytics event was sent.
                        val loadError = AdLoadError(
                            impressionEvent,
                            -1,
                            "error_timeout"
                        )
                        loader.onLoadError(impressionEvent, loadError)
                    }
                }
            }
            22 -> with(target as AuctionMap) {
                // Kind 22. Non-empty signals are sent as a JSON string. Otherwise the stored
                // failure message is reported, or an empty result is sent when there is no
                // message.
                val collected = signals as HashMap<*, *>
                val callback = payload as SignalsCallback
                if (collected.size > 0) {
                    callback.onSignalsCollected(JSONObject(collected).toString())
                    return@with
                }
                val failure = failureMessage as String?
                if (failure != null) {
                    callback.onSignalsCollectionFailed(failure)
                } else {
                    callback.onSignalsCollected("")
                }
            }
            23 -> {
                // Kind 23 holds both the action and the list node weakly. A cleared reference just
                // skips its step.
                val states = payload as WeakReference<*>
                val action = states.get() as Runnable?
                val signal = (target as WeakReference<*>).get() as WeakRunnableNode?
                signal?.let { node ->
                    val lockObj = node.lock
                    lockObj.lock()
                    try {
                        // The node is taken out of the doubly linked list while holding its lock.
                        // Its neighbours are joined to each other, and its own links are cleared.
                        val previous = node.prev
                        previous?.apply { next = node.next }

                        node.next?.let { following -> following.prev = previous }

                        node.prev = null
                        node.next = null
                    } finally {
                        lockObj.unlock()
                    }
                }
                // The action runs after the lock is released, so it never runs while holding the
                // lock.
                action?.let { task ->
                    task.run()
                }
            }
            24 -> {
                // Kind 24 handles a sign-in result. When both results pass the J() check, it hands
                // an account accessor and scopes to the handler. Otherwise it reports whichever
                // result did not pass. The client is disconnected on every path.
                val payloadData = payload as zak
                val googleResult = payloadData.u
                val coordinator = target as zact
                if (googleResult.J()) {
                    val identityResult = payloadData.v
                    Preconditions.h(identityResult)

                    val identityConnectionResult = identityResult.v
                    if (identityConnectionResult.J()) {
                        val mHandler = coordinator.z
                        val accountManager = identityResult.u
                        var accountAccessor: IAccountAccessor? = null
                        if (accountManager != null) {
                            // The local interface is used when the binder provides one. Otherwise
                            // the binder is wrapped in zzw together with the interface name.
                            val localInterface = accountManager.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor")
                            accountAccessor = when {
                                localInterface is IAccountAccessor -> localInterface
                                else -> zzw(accountManager, "com.google.android.gms.common.internal.IAccountAccessor")
                            }
                        }
                        val service = coordinator.w
                        when {
                            // A missing accessor or service is reported as a failure with
                            // ConnectionResult(4).
                            accountAccessor == null || service == null -> {
                                Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", Exception())
                                mHandler.reportFailure(ConnectionResult(4))
                            }
                            else -> {
                                mHandler.accountAccessor = accountAccessor
                                mHandler.scopes = service
                                // The remote service is requested only when the handler is already
                                // connected.
                                if (mHandler.connected) {
                                    mHandler.client.getRemoteService(accountAccessor, service)
                                }
                            }
                        }
                        coordinator.y.disconnect()
                        // The return after disconnecting keeps the client from being disconnected
                        // a second time below.
                        return
                    }
                    val resultMsg = "$identityConnectionResult"
                    Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: $resultMsg", Exception())
                    // The check on the inner result did not pass, so that result is logged and
                    // reported.
                    coordinator.z.reportFailure(identityConnectionResult)
                } else {
                    coordinator.z.reportFailure(googleResult)
                }
                coordinator.y.disconnect()
            }
            25 -> {
                try {
                    // Kind 25 puts the operation into the target's queue. If put() is interrupted,
                    // the operation is dropped and the interrupt flag is restored.
                    val operation = payload as zzaop
                    (target as zzaob).u.put(operation)
                } catch (ex: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
            26 -> {
                // Kind 26. After prepare(), this worker is either handed to the scheduler's
                // worker, or it runs the delayed task once if one is pending.
                val event = payload as ServiceOwner
                var dispatchCalled = flag
                event.prepare()
                // When zzaf.a() is true, this same worker is queued on the worker and nothing else
                // happens in this call.
                if (zzaf.a()) {
                    event.scheduler().runOnWorker(this)
                    return
                }
                with(target as DelayedTask) {
                    // A non-zero scheduledAt marks the task as pending. It is reset to 0 before
                    // execute(), so each scheduling leads to at most one execute().
                    dispatchCalled = if (scheduledAt != 0L) 1 else 0
                    scheduledAt = 0L
                    if (dispatchCalled == 1) {
                        execute()
                    }
                }
            }
            27 -> {
                // Kind 27 runs fetchContent().
                this.fetchContent()
            }
            else -> {
                // Default branch, used by every kind without a case above. When flag Y1 is on and
                // both playback.v and the player are present, it reports the player's video and
                // audio track details as an "onMetadataEvent". playback.I?.h() is then called
                // either way.
                val playback = target as zzbzp
                if (zzbd.zzc().a(zzbbm.Y1) as Boolean) {
                    playback.v?.let { thisProducer ->
                        (payload as MediaPlayer?)?.let { mediaPlayer ->
                            val trackInfoArray = try {
                                mediaPlayer.trackInfo
                            } catch (ex: RuntimeException) {
                                zzv.zzp().h("AdMediaPlayerView.reportMetadata", ex)
                                null
                            } ?: return@let
                            val detailMap = HashMap<String, String>()

                            trackInfoArray.forEach {
                                when (it?.trackType) {
                                    MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO -> {
                                        it.format?.let { videoChannels ->
                                            if (videoChannels.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                                                try {
                                                    // The frame rate is read as a float first, and as an
                                                    // integer when the format stores it as one.
                                                    detailMap["frameRate"] = videoChannels.getFloat(
                                                        MediaFormat.KEY_FRAME_RATE).toString()
                                                } catch (e: ClassCastException) {
                                                    detailMap["frameRate"] = videoChannels.getInteger(
                                                        MediaFormat.KEY_FRAME_RATE).toString()
                                                }
                                            }
                                            if (videoChannels.containsKey(MediaFormat.KEY_BIT_RATE)) {
                                                // The bit rate is stored on playback.K as well as in
                                                // the map.
                                                playback.K = videoChannels.getInteger(MediaFormat.KEY_BIT_RATE)
                                                detailMap["bitRate"] = playback.K.toString()
                                            }
                                            if (videoChannels.containsKey(MediaFormat.KEY_WIDTH) &&
                                                    videoChannels.containsKey(MediaFormat.KEY_HEIGHT)
                                            ) {
                                                // For example, width 1920 and height 1080 give
                                                // "1920x1080". The entry is set only when both keys
                                                // exist.
                                                val res = """${videoChannels.getInteger(MediaFormat.KEY_WIDTH)}x${videoChannels.getInteger(
                                                    MediaFormat.KEY_HEIGHT)}"""
                                                detailMap["resolution"] = res
                                            }
                                            if (videoChannels.containsKey(MediaFormat.KEY_MIME)) {
                                                detailMap["videoMime"] = videoChannels.getString(MediaFormat.KEY_MIME)
                                            }
                                            // Codec strings are read only on API 30 or later.
                                            if (Build.VERSION.SDK_INT >= 30 &&
                                                videoChannels.containsKey(MediaFormat.KEY_CODECS_STRING)
                                            ) {
                                                detailMap["videoCodec"] = videoChannels.getString(MediaFormat.KEY_CODECS_STRING)
                                            }
                                        }
                                    }
                                    MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO -> {
                                        it.format?.let { audioChannels ->
                                            if (audioChannels.containsKey(MediaFormat.KEY_MIME)) {
                                                detailMap["audioMime"] = audioChannels.getString(MediaFormat.KEY_MIME)
                                            }
                                            if (Build.VERSION.SDK_INT >= 30 &&
                                                audioChannels.containsKey(MediaFormat.KEY_CODECS_STRING)
                                            ) {
                                                detailMap["audioCodec"] = audioChannels.getString(MediaFormat.KEY_CODECS_STRING)
                                            }
                                        }
                                    }
                                }
                            }

                            // An empty map means no usable track details, and no event is sent.
                            if (detailMap.isNotEmpty()) {
                                thisProducer.t("onMetadataEvent", detailMap)
                            }
                        }
                    }
                }
                playback.I?.h()
            }

        }
    }
}
