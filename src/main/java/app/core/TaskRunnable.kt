/*
 * A Runnable that chooses one of several jobs by an integer kind, with a payload and three loosely
 * typed arguments that each branch casts. Kind 0 requests remote bids on a thread pool with a
 * timeout, sends a bid report, inserts the bids into a copy of a waterfall and passes that copy to
 * a completion listener. Kind 1 checks a Unity bid, stores it on the auction state and starts an
 * interstitial load. Kinds 2 to 5 queue Google measurement work on a service client; kind 2 either
 * answers its receiver with an empty array or queues a kind 5 runnable. Any other kind builds an
 * event from a name and a Bundle and passes it on.
 */
package app.core

import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils

import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.internal.measurement.zzcy
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.measurement.internal.zzbh
import com.google.android.gms.measurement.internal.zzio
import com.google.android.gms.measurement.internal.zzlw
import com.google.android.gms.measurement.internal.zzny
import com.google.android.gms.measurement.internal.zzpv
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions

import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

internal class TaskRunnable : java.lang.Runnable {

    /**
     * Shortcut for kind 1. auctionId becomes the payload, the bid becomes first, the callback
     * second and the bidder map third, which is the order that branch 1 casts them in.
     */
    constructor(
        bid: AuctionBid?,
        multiCallback: MultiCallback,
        unityBidder: AuctionMap,
        auctionId: String
    ) : this(1, auctionId, bid, multiCallback, unityBidder)

    /**
     * Chooses the branch in run. The types of payload, first, second and third depend entirely on
     * it, and a wrong type shows up only as a ClassCastException when run executes.
     */
    private val kind: Int
    private val payload: Any?
    private val first: Any?
    private val second: Any?
    private val third: Any?

    constructor(
        kind: Int,
        payload: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
    ) {
        this.kind = kind
        this.payload = payload
        this.first = first
        this.second = second
        this.third = third
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Start time for the total auction duration logged just before the listener is
                // notified.
                val startTimeMillis = System.currentTimeMillis()
                val request = payload as AuctionRequest
                val auctionId = request.auctionId
                val lineAuctionBidders = request.auctionBidders
                // The remote request runs on the shared executor so that this thread can wait for
                // it with the bounded get below.
                val task: Future<*> = ThreadPools.executor.submit(
                    BackgroundTask(
                        first as BidRequestArgs,
                        auctionId
                    )
                )
                val bidReport = BidReport()
                val lineBids = try {
                    lineAuctionBidders.javaClass
                    // Waits at most AppUtils6.getTimeoutMillis() milliseconds. Each catch below
                    // yields null, so the flow always goes on to send a report and notify the
                    // listener.
                    task[AppUtils6.getTimeoutMillis(), TimeUnit.MILLISECONDS] as RemoteBidResult?
                } catch (executionException: ExecutionException) {
                    BidLogger.error(
                        "RemoteAuctionRunner",
                        "An exception occurred when requesting remote bids for auction $auctionId",
                        executionException
                    )
                    // An execution failure and an interruption are recorded the same way: the
                    // exception message and an error status under the REMOTE_BIDDER key, plus the
                    // auction id.
                    bidReport.putError("REMOTE_BIDDER", executionException.message)
                    bidReport.auctionId = auctionId
                    bidReport.putStatus("REMOTE_BIDDER", "error")
                    BidLogger.error(
                        "AuctionRunner",
                        "REMOTE_BIDDER failed to get bid. Got exception",
                        executionException
                    )
                    null
                } catch (interruptedException: InterruptedException) {
                    BidLogger.error(
                        "RemoteAuctionRunner",
                        "An exception occurred when requesting remote bids for auction $auctionId",
                        interruptedException
                    )
                    bidReport.putError("REMOTE_BIDDER", interruptedException.message)
                    bidReport.auctionId = auctionId
                    bidReport.putStatus("REMOTE_BIDDER", "error")
                    BidLogger.error(
                        "AuctionRunner",
                        "REMOTE_BIDDER failed to get bid. Got exception",
                        interruptedException
                    )
                    null
                } catch (timeoutException: TimeoutException) {
                    // On timeout the request still running is cancelled with interruption allowed.
                    // The status is timeout rather than error, and no error message is stored.
                    task.cancel(true)
                    bidReport.auctionId = auctionId
                    bidReport.putStatus("REMOTE_BIDDER", "timeout")
                    BidLogger.info("REMOTE_BIDDER timed out while getting a bid.")
                    lineAuctionBidders.javaClass
                    BidLogger.info("Auction ID: $auctionId timed out after ${AppUtils6.getTimeoutMillis()}ms")
                    null
                }
                // With no result the report holds only the REMOTE_BIDDER entries and an empty list
                // is used. Otherwise each bid adds its price, elapsed time and success status
                // under its own bidder name.
                val bids: List<BidItem> = if (lineBids == null) {
                    BidReportTask().execute(bidReport)
                    LinkedList<BidItem>()
                } else {
                    val bidItems = lineBids.bids
                    bidItems.forEach {
                        val bidderName = it.getBidderName()
                        val price = it.getPrice()
                        bidReport.putPrice(bidderName, price.toString())
                        // Every bidder gets the same elapsed value, taken from the remote result
                        // as a whole rather than from the bid.
                        bidReport.putElapsed(bidderName, lineBids.elapsed.toString())
                        bidReport.auctionId = auctionId
                        bidReport.putStatus(bidderName, "success")
                        BidLogger.info("$bidderName succeeded to get a bid. CPM cents: $price")
                    }
                    // Both paths send the report exactly once, after all entries are filled in.
                    BidReportTask().execute(bidReport)
                    bidItems
                }
                val waterfall = second as Waterfall
                // Bids are inserted into the object returned by createWaterfallCopy, not into
                // waterfall, and that object is what the listener receives.
                val waterfallCopyWithPriorities = waterfall.createWaterfallCopy()
                // Only the first bid's valueType is checked, and the cast expects it to be a
                // RemoteBid. The warning is only logged; the bids are still inserted below.
                if (bids.isNotEmpty() && (bids.first() as RemoteBid).valueType == "priorityInList" && waterfall.entries()
                        .iterator().hasNext()
                ) {
                    BidLogger.warn(
                        "Auction",
                        "Got non-empty waterfall and bids with priorityInList instead of a monetary value. Inserting them into the waterfall might cause issues.",
                    )
                }
                bids.forEach {
                    waterfallCopyWithPriorities.insert(it)
                }
                // The elapsed time covers the whole run, including the wait for remote bids.
                BidLogger.info("Auction finished after " + (System.currentTimeMillis() - startTimeMillis) + "ms")
                (third as AuctionCompletionListener).onAuctionCompleted(waterfallCopyWithPriorities)
            }
            1 -> {
                val multiCallback = second as MultiCallback
                val bid = first as AuctionBid?
                //判断响应是有效的
                if (bid != null && bid.price > 0 && !TextUtils.isEmpty(bid.payload)) {
                    val unityBidder = third as AuctionMap
                    val auctionId = payload as String
                    // The winning bid is stored on the AdAuctionState behind the callback, and
                    // every bidding manager is told, before the activity is checked. A missing
                    // activity therefore fails the load only after the managers have already seen
                    // the bid.
                    with(multiCallback.target as AdAuctionState) {
                        this.auctionMap = unityBidder
                        this.auctionId = auctionId
                        this.bid = bid
                        this.price = (bid.price / 100)
                        this.biddingManagers.forEach {
                            it.onControllerBid(this)
                        }
                        val adMarkup = bid.payload
                        // If the activity reference is empty, the load stops and the failure is
                        // reported through callbacks with the message activity is null.
                        if (this.activityProvider.get() == null) {
                            this.callbacks.fail(
                                this,
                                AdErrorResult.create(this, "activity is null")
                            )
                        } else {
                            // Only adTypeId 3 is loaded here. Any other id fails through callbacks
                            // with the id in the message.
                            when (val typeId = this.config.adTypeId) {
                                //UnityInterstitialAd
                                3 -> {
                                    val controller = AdController(this)
                                    //初始化/加载插页广告
                                    val objectId = UUID.randomUUID().toString()
                                    controller.objectId = objectId
                                    controller.isLoaded = false
                                    Logger3.debug("UnityInterstitialAdinitAd")
                                    val placementId = controller.placementId
                                    Logger3.info("UnityInterstitialAdplacementId = $placementId")
                                    // The order is: timestamp, request tracking, loader start,
                                    // load tracking, and only then the UnityAds call.
                                    controller.timestamp = currentTime()
                                    controller.adResult?.trackRequest(config.adId, null, null)
                                    Logger3.debug("UnityInterstitialAdloadAd")
                                    controller.loader.start(controller)
                                    controller.adResult.trackLoad(controller)
                                    // The bid payload is passed as ad markup together with the
                                    // objectId. The load outcome is delivered to a
                                    // UnityLoadListener that wraps the controller.
                                    val unityAdsLoadOptions = UnityAdsLoadOptions()
                                    unityAdsLoadOptions.setAdMarkup(adMarkup)
                                    unityAdsLoadOptions.setObjectId(objectId)
                                    UnityAds.load(
                                        placementId, unityAdsLoadOptions,
                                        UnityLoadListener(controller)
                                    )
                                }
                                else -> {
                                    this.callbacks.fail(
                                        this,
                                        AdErrorResult.create(this, "Don't support AdTypeId:$typeId.")
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Picks the message for the first failed check, in the same order as the
                    // condition above. For example, a bid with price 0 and an empty payload
                    // reports the price message. The generic text stays only if none of the three
                    // checks matches.
                    var msg = "unity bid is invalid"
                    if (bid == null) {
                        msg = "unity bid is null"
                    } else if (bid.price <= 0) {
                        msg = "unity bid price is not greater than 0"
                    } else if (TextUtils.isEmpty(bid.payload)) {
                        msg = "unity bid payload is null"
                    }
                    multiCallback.reportError(msg)
                }
            }
            2 -> {
                val serviceClient = (payload as AppMeasurementDynamiteService).n.r()
                serviceClient.u()
                serviceClient.v()
                val measurement = serviceClient.n as zzio
                val utils = measurement.E
                zzio.i(utils)
                // The availability check uses the minimum version 12451000, and only a result of 0
                // takes the bundling path.
                val isGooglePlayServicesAvailable = GoogleApiAvailabilityLight.b.c((utils.n as zzio).n, 12451000)
                val receiver = first as zzcy
                // On a nonzero result the receiver still gets an answer: an empty byte array,
                // after the log line.
                if (isGooglePlayServicesAvailable != 0) {
                    val log = measurement.B
                    zzio.k(log)
                    log.B.a("Not bundling data. Service unavailable or out of date")
                    val bundleUtils = measurement.E
                    zzio.i(bundleUtils)
                    bundleUtils.S(receiver, ByteArray(0))
                } else {
                    // Otherwise bundling is queued as a kind 5 runnable. The client is the
                    // payload, then come the zzbh event, the string and the receiver, in the order
                    // that branch 5 casts them.
                    serviceClient.L(
                        TaskRunnable(
                            5, serviceClient,
                            second as zzbh,
                            third as String, receiver
                        )
                    )
                }
            }
            3 -> {
                val component = payload as zzlw
                val serviceClient = (component.n as zzio).r()
                serviceClient.u()
                serviceClient.v()
                // serviceClient.I(false) is evaluated on this thread before the
                // ServiceCallRunnable is queued, together with the AtomicReference and the two
                // strings.
                serviceClient.L(
                    ServiceCallRunnable(
                        serviceClient,
                        first as AtomicReference<*>,
                        second as String,
                        third as String,
                        serviceClient.I(false)
                    )
                )
            }
            4 -> {
                val serviceClient = (payload as AppMeasurementDynamiteService).n.r()
                serviceClient.u()
                serviceClient.v()
                // Like kind 3, but it passes the zzcy receiver and the extra argument 2 to
                // ServiceCallRunnable instead of an AtomicReference.
                serviceClient.L(
                    ServiceCallRunnable(
                        serviceClient,
                        second as String,
                        third as String,
                        serviceClient.I(false),
                        first as zzcy,
                        2
                    )
                )
            }
            5 -> {
                val receiver = third as zzcy
                val serviceClient = payload as zzny
                val measurement = serviceClient.n as zzio
                // Stays null unless K1 returns. The finally block then sends null to the receiver
                // when the listener is missing or the call throws.
                var bundledData: ByteArray? = null
                try {
                    try {
                        val appMeasurementEventListener = serviceClient.w
                        if (appMeasurementEventListener == null) {
                            val log = measurement.B
                            zzio.k(log)
                            log.y.a("Discarding data. Failed to send event to service to bundle")
                        } else {
                            bundledData = appMeasurementEventListener.K1(
                                first as zzbh,
                                second as String
                            )
                            // serviceClient.K() runs only after K1 returned without throwing.
                            serviceClient.K()
                        }
                    } catch (e: RemoteException) {
                        val log = measurement.B
                        zzio.k(log)
                        log.y.b(e, "Failed to send event to the service to bundle")
                    }
                } finally {
                    // The receiver always gets exactly one answer, also when sending failed
                    val utils = measurement.E
                    zzio.i(utils)
                    utils.S(receiver, bundledData)
                }
            }
            else -> {
                // Builds an event from the name in second and the Bundle in third, with origin
                // auto and the current wall-clock time, then passes it together with the string in
                // first.
                val holder = payload as MeasurementServiceHolder
                val manager = holder.service as zzpv
                val utils = manager.c()
                (manager.f() as DefaultClock).javaClass
                val event =
                    utils.z(second as String, third as Bundle, "auto", System.currentTimeMillis(), false)
                Preconditions.h(event)
                manager.r(event, first as String)
            }
        }
    }
}
