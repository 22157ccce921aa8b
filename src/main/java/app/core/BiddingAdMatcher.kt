/*
 * Serves three roles, chosen by the constructor used: it launches a full-screen ad overlay from an
 * ad response, it keeps an ordered list of source holders with running offsets and per-holder
 * registrations, and it tracks ecpm of loaded ad controllers to report bidding wins and losses.
 * Every field is typed Any?, and each method casts fields back to the types one constructor
 * stored, so a method works only on an instance built by the matching constructor. In the bidding
 * role, onAdLoaded feeds recordEcpm, and onBiddingWinner sets the winner and calls
 * notifyBiddingResult, which prices each bidding controller through biddingEcpm before notifyWin
 * or notifyLoss. In the holder role, prepare sets ready, and each list change returns through
 * buildTimeline, which recomputes every holder's offset.
 */
package app.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.ads.internal.overlay.zzn
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zzs
import com.google.android.gms.ads.internal.zzl
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.internal.ads.zzap
import com.google.android.gms.internal.ads.zzbbm
import com.google.android.gms.internal.ads.zzbir
import com.google.android.gms.internal.ads.zzbjg
import com.google.android.gms.internal.ads.zzbn
import com.google.android.gms.internal.ads.zzbyu
import com.google.android.gms.internal.ads.zzcdq
import com.google.android.gms.internal.ads.zzcec
import com.google.android.gms.internal.ads.zzcus
import com.google.android.gms.internal.ads.zzcv
import com.google.android.gms.internal.ads.zzdeo
import com.google.android.gms.internal.ads.zzdg
import com.google.android.gms.internal.ads.zzdmk
import com.google.android.gms.internal.ads.zzdnf
import com.google.android.gms.internal.ads.zzdnj
import com.google.android.gms.internal.ads.zzdpz
import com.google.android.gms.internal.ads.zzdqf
import com.google.android.gms.internal.ads.zzeaf
import com.google.android.gms.internal.ads.zzefv
import com.google.android.gms.internal.ads.zzezu
import com.google.android.gms.internal.ads.zzfap
import com.google.android.gms.internal.ads.zzgap
import com.google.android.gms.internal.ads.zzgr
import com.google.android.gms.internal.ads.zzkh
import com.google.android.gms.internal.ads.zznq
import com.google.android.gms.internal.ads.zznz
import com.google.android.gms.internal.ads.zztq
import com.google.android.gms.internal.ads.zztw
import com.google.android.gms.internal.ads.zzua
import com.google.android.gms.internal.ads.zzvv
import com.lanbelor.ads.ad.adapter.core.SortAlgorithmCore.SortTemplate
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Random

/**
 * 同时竞价和请求
 */
class BiddingAdMatcher : AdLifecycleListener, zzdeo {

    /**
     * Holds a Context, a zznz or a LoadStrategy depending on the constructor; the other Any?
     * fields are reused the same way, so read each method's casts to know what a field holds
     * there.
     */
    val strategy: Any?
    val controllers: Any?
    val biddingSet: Any?
    val sortedControllers: Any?
    val pendingSources: Any?
    var ready = false
    /**
     * In the bidding role this is the BiddingDelegate; in the holder role prepare replaces it with
     * the transfer listener later given to each source.
     */
    var notifier: Any? = null
    /**
     * Bidding role: recorded ecpm per controller in insertion order. Holder role: the current zzvv
     * order, replaced by insertHolders, removeRange and applyShuffleOrder.
     */
    var ecpmMap: Any? = null
    /**
     * Holder role: the registration created for each prepared holder, looked up again when a
     * holder is disabled or released.
     */
    val fallbackControllers: Any?
    var currentController: Any? = null
    /**
     * Bidding role: the controller passed to onBiddingWinner; null means no winner has been
     * reported yet.
     */
    var winner: Any? = null
    var auxiliary: Any? = null

    /**
     * Overlay role: stores each argument for use by a; ready takes hasOverlayConfig, so isShowing
     * reports it.
     */
    constructor(
            context: Context,
            webViewFactory: zzdnf,
            adRequest: zzfap,
            versionInfo: VersionInfoParcel,
            adResponse: zzezu,
            adapterFuture: zzbyu,
            webView: zzcdq,
            overlayConfig: zzbir,
            hasOverlayConfig: Boolean,
            eventReporter: zzeaf?,
            renderConfig: zzdpz,
            signals: zzdqf
    ) {
        strategy = context
        controllers = webViewFactory
        sortedControllers = adRequest
        biddingSet = versionInfo
        fallbackControllers = adResponse
        pendingSources = adapterFuture
        currentController = webView
        winner = overlayConfig
        ready = hasOverlayConfig
        auxiliary = eventReporter
        notifier = renderConfig
        ecpmMap = signals
    }

    /**
     * Holder role: controllers maps active periods to holders by identity, sortedControllers maps
     * uid to holder, pendingSources keeps holder order, and currentController is the set of
     * enabled holders.
     */
    constructor(listener: com.google.android.gms.internal.ads.L, collector: zznq, clock: zzdg, playerId: zznz) {
        strategy = playerId
        biddingSet = listener
        ecpmMap = zzvv()
        controllers = IdentityHashMap<zztw, SourceHolder>()
        sortedControllers = HashMap<Any?, SourceHolder>()
        pendingSources = ArrayList<SourceHolder>()
        winner = collector
        auxiliary = clock
        fallbackControllers = HashMap<SourceHolder, SourceRegistration>()
        currentController = HashSet<SourceHolder>()
    }

    /**
     * Bidding role: biddingSet keeps only BiddingExt controllers in their original order, and
     * pendingSources copies them as the list notifyBiddingResult walks.
     */
    constructor(loadStrategy: LoadStrategy, controllers: List<AdController>) {
        strategy = loadStrategy
        this.controllers = controllers
        notifier = BiddingDelegate(controllers)
        ecpmMap = LinkedHashMap<AdController, Double>()
        biddingSet = LinkedHashSet<AdController>(controllers.filter { it is BiddingExt })
        sortedControllers = controllers
        pendingSources = ArrayList<AdController?>(biddingSet)
        fallbackControllers = ArrayList<AdController>()

        // 为竞价平台设置回调
        val bidding = (biddingSet as LinkedHashSet<AdController>).toList()
        // Each bidding controller gets its own BiddingManager wrapping this instance, so their
        // callbacks come back here.
        bidding.forEach {
            (it as BiddingExt).setBiddingCallback(BiddingManager(this))
        }
    }

    /**
     * If U throws zzcec, the error is logged and the method returns before anything is launched.
     */
    override fun a(immersive: Boolean, context: Context, callback: zzcus?) {
        var webView = currentController as zzcdq
        val adapter = zzgap.j(pendingSources as zzbyu) as zzdmk
        val preloaded = try {
            webView.U()
        } catch (e: zzcec) {
            zzo.zzh("", e)
            return
        }
        val adRequest = sortedControllers as zzfap
        val adResponse = fallbackControllers as zzezu
        val overlayConfig = winner as zzbir
        val hasOverlayConfig = ready
        val noReporter: zzeaf? = null
        // A fresh web view is created from the factory and wired to the adapter only when U
        // returned true and the X0 flag reads true; otherwise the constructor's web view is used
        // unchanged.
        if (preloaded) {
            try {
                val flag = zzbbm.X0
                if (zzbd.zzc().a(flag) as Boolean) {
                    webView = (controllers as zzdnf).a(adRequest.e, null, null)
                    val eventEmitter = adapter.d()
                    webView.M("/reward", zzbjg(eventEmitter))
                    val loadListener = zzdnj()
                    adapter.g().a(webView, true, if (hasOverlayConfig) overlayConfig else null, (notifier as zzdpz).c)
                    webView.zzN().z = zzefv(loadListener, webView)
                    val current = webView
                    // The lambda captures the val current, so it keeps pointing at this new web
                    // view even if webView is reassigned.
                    webView.zzN().A = { current.zzaa() }
                    val size = adResponse.s
                    webView.L(size.b, size.a)
                }
            } catch (e: zzcec) {
                zzo.zzh("", e)
                return
            }
        }
        webView.k0(true)
        var customClose = false
        // Without overlay config, clickEnabled and customClose stay false and closeDelay is 0.0f.
        val clickEnabled = if (hasOverlayConfig) overlayConfig.a(false) else false
        zzv.zzq()
        val isLandscape = zzs.zzJ(strategy as Context)
        if (hasOverlayConfig) {
            // Both overlay values are read while holding the overlayConfig monitor.
            synchronized(overlayConfig) {
                customClose = overlayConfig.b
            }
        }
        val closeDelay: Float = if (hasOverlayConfig) {
            synchronized(overlayConfig) {
                overlayConfig.c
            }
        } else {
            0.0f
        }
        val firstFlag = adResponse.O
        val secondFlag = adResponse.P
        val overlaySettings = zzl(clickEnabled, isLandscape, customClose, closeDelay, -1, immersive, firstFlag, secondFlag)
        callback?.zzf()
        zzv.zzj()
        val adListener = adapter.e()
        val orientation = adResponse.Q
        val size = adResponse.s
        val sizeB = size.b
        // The reporter from the constructor is passed on only when adResponse.b() is true;
        // otherwise null goes into the parcel.
        val reporter = if (adResponse.b()) auxiliary as zzeaf? else noReporter
        val requestId = adRequest.f
        val webViewInfo = webView.zzr()
        val versionInfo = biddingSet as VersionInfoParcel
        val responseInfo = adResponse.B
        val sizeA = size.a
        // Launches with the assembled parcel and the signals object stored in ecpmMap by the
        // overlay constructor.
        zzn.zza(
                context,
                AdOverlayInfoParcel(null, adListener, null, webView, orientation, versionInfo, responseInfo,
                        overlaySettings, sizeB, sizeA, requestId, callback, reporter, webViewInfo),
                true,
                ecpmMap as zzdqf
        )
    }

    override fun onAdLoaded(controller: AdController) {
        // Ecpm is recorded before the delegate checks, so it is kept even when tracking is
        // disabled or the ad is not a Google ad.
        recordEcpm(controller)

        val delegate = notifier as BiddingDelegate
        if (delegate.enabled) {
            val tracker = delegate.tracker
            if (tracker != null && GoogleAdUtils.isGoogleAd(controller)) {
                val adController = controller as AdController2
                GoogleAdUtils.log("GoogleAd notifyAdLoadSuccess " + adController.platformId + " " +
                        adController.placementId + "," + GoogleAdUtils.describe(controller))
                // Adds the controller to the tracker's loaded set and calls update only for
                // enabled tracking of Google ads.
                tracker.loadedControllers.add(controller)
                tracker.update()
            }
        }
    }

    override fun onAdShown(controller: AdController) {
        val delegate = notifier as BiddingDelegate
        if (delegate.enabled) {
            val tracker = delegate.tracker
            if (tracker != null && GoogleAdUtils.isGoogleAd(controller)) {
                val adController = controller as AdController2
                GoogleAdUtils.log("GoogleAd notifyAdLoadFailure " + adController.platformId + " " +
                        adController.placementId + "," + GoogleAdUtils.describe(controller))
                // Drops the controller from the tracker's requested set, then refreshes the
                // tracker through update.
                tracker.requestedControllers.remove(controller)
                tracker.update()
            }
        }
    }

    override fun onBiddingWinner(controller: AdController?) {
        // The winner is stored first because notifyBiddingResult compares every bidding controller
        // against it.
        winner = controller
        notifyBiddingResult()
    }

    override fun isShowing(): Boolean {
        // Overlay role: the constructor's hasOverlayConfig. Holder role: true once prepare has
        // finished.
        return ready
    }

    /**
     * 加载成功之后 记录
     */
    fun recordEcpm(controller: AdController?) {
        // A null controller records nothing.
        controller?.let {
            val platformId = (it as AdController2).platformId
            // && binds tighter than ||, so this reads (id != 50043 && id in list) || id == 50002:
            // 50043 is never recorded, 50025 is, and 50002 is although absent from the list.
            if (platformId != 50043 &&
                    platformId in listOf(50001, 50025, 50027, 50035, 50036, 50030, 50043, 50041)
                    || platformId == 50002
            ) {
                val map = ecpmMap as LinkedHashMap<AdController, Double>
                // Only the first ecpm per controller is kept; later loads of the same controller
                // do not overwrite it.
                if (!map.containsKey(controller)) {
                    // Platform 50001 uses getVirtualEcpm when the controller is an
                    // AdController2Ext; every other case goes through AdEcpmUtil.getEcpm.
                    if (platformId == 50001 && it is AdController2Ext) {
                        map[it] = it.getVirtualEcpm()
                        Logger3.debug("Pangle Bidding -> PlatformId = 50001 VirtualEcpm = ${map[it]}", null)
                    } else {
                        map[it] = AdEcpmUtil.getEcpm(it)
                        Logger3.debug("Pangle Bidding -> PlatformId = ${platformId} ecpm = ${map[it]}", null)
                    }

                }
            }
        }
    }

    /**
     * 仅对平台 50043 计算上报价格：默认返回已记录的最高 ecpm，
     * 与 50001 平台比价时按自身 ecpm 调整；其他平台返回 -1.0
     */
    fun biddingEcpm(channel: AdController, isWin: Boolean): Double {
        if ((channel as AdController2).platformId == 50043) {
            // Highest recorded value; on ties the earlier entry is kept, and an empty map gives
            // null, which ends in -1.0.
            val maxEcpmEntry = (ecpmMap as LinkedHashMap<AdController, Double>).maxWithOrNull(
                    Comparator<Map.Entry<AdController, Double>> { o1, o2 -> java.lang.Double.compare(o1.value, o2.value) })
            // Win: if the top entry is platform 50001 and beats this channel, the channel is
            // priced just below its own ecpm, e.g. top 12.0 and channel 10.0 give 9.9; otherwise
            // the top value is returned.
            if (isWin) {
                maxEcpmEntry?.apply {
                    if ((key as AdController2).platformId == 50001 &&
                            value > AdEcpmUtil.getEcpm(channel)
                    ) {
                        return AdEcpmUtil.getEcpm(channel) * 0.99
                    }
                }

            } else {
                val sorted = sortedControllers as List<AdController?>
                // Mode other than 2 compares against the reported winner; mode 2 uses
                // currentController only when no bidding controllers exist and it is the first
                // sorted controller.
                val maxChannel = if ((strategy as LoadStrategy).getMode() != 2) {
                    winner as AdController?
                } else if ((biddingSet as LinkedHashSet<AdController>).isEmpty() && currentController != null &&
                        sorted.isNotEmpty() &&
                        currentController == sorted[0]
                ) {
                    currentController as AdController?
                } else null
                maxChannel?.also {
                    maxEcpmEntry?.apply {
                        // Loss: checks the platform of maxChannel, not of the top entry; if it is
                        // 50001 and the top value is below this channel's ecpm, returns ecpm times
                        // 1.1, e.g. 10.0 gives 11.0.
                        if ((it as AdController2).platformId == 50001 &&
                                value < AdEcpmUtil.getEcpm(channel)) {
                            return AdEcpmUtil.getEcpm(channel) * 1.1
                        }
                    }
                }

            }
            return maxEcpmEntry?.value ?: -1.0
        }
        return -1.0
    }

    /**
     * 通知竞价平台胜出或失败
     */
    fun notifyBiddingResult() {
        val pending = pendingSources as ArrayList<AdController?>
        // Nothing to notify without bidding controllers; in mode 2, or with a null
        // currentController, nothing is notified either.
        if (pending.isEmpty()) return
        val sorted = sortedControllers as List<AdController?>
        if ((strategy as LoadStrategy).getMode() != 2) {
            (currentController as AdController?)?.also { current ->
                val channels = pending.toMutableList()
                for (channel in channels) {
                    if (channel is BiddingExt) {
                        (winner as AdController?)?.also {
                            // With a winner, the winner gets notifyWin and every other bidding
                            // controller gets notifyLoss.
                            if (it == channel) {
                                biddingEcpm(channel, true)
                                channel.notifyWin()
                            } else {
                                biddingEcpm(channel, false)
                                channel.notifyLoss()

                            }
                        } ?: run {
                            // With no winner, only controllers ranked after current lose; indexOf
                            // returns -1 for a missing controller, so current at 0 versus -1
                            // notifies nothing.
                            if (sorted.indexOf(current)
                                    < sorted.indexOf(channel)) {
                                biddingEcpm(channel, false)
                                channel.notifyLoss()
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 重新计算各来源的起始偏移并生成时间线。
     */
    fun buildTimeline(): zzbn {
        // Offsets are cumulative over holder order: counts 3, 2 and 4 from source.o.b.c() give
        // offsets 0, 3 and 5. An empty list returns zzbn.a.
        val adWaters = pendingSources as ArrayList<SourceHolder>
        if (!adWaters.isEmpty()) {
            var offsetSum = 0
            for (index in adWaters.indices) {
                adWaters[index].firstWindowIndex = offsetSum
                offsetSum += adWaters[index].source.o.b.c()
            }
            return HolderTimeline(adWaters, ecpmMap as zzvv)

        }
        val empty = zzbn.a
        return empty
    }

    /**
     * 用新的条目更新 [from, to) 范围内的来源。
     */
    fun updateItems(from: Int, to: Int, items: List<zzap>): zzbn {
        val adWaters = pendingSources as ArrayList<SourceHolder>
        // from equal to to is allowed and needs an empty items list.
        zzcv.c(from >= 0 && from <= to && to <= adWaters.size)
        zzcv.c(items.size == to - from)
        for (index in from until to) {
            // items[index - from] aligns the first item with position from.
            adWaters[index].source.g(items[index - from])
        }
        return buildTimeline()
    }

    /**
     * 准备所有来源。
     */
    fun prepare(transferListener: zzgr?) {
        zzcv.e(!ready)
        // The listener is stored before any holder is prepared, because prepareHolder passes it to
        // each source.
        notifier = transferListener
        var index = 0


        // Each existing holder is prepared and added to the enabled set; ready is set only
        // afterwards, and from then on insertHolders prepares new holders itself.
        while (index < (pendingSources as ArrayList<SourceHolder>).size) {
            val adWater = pendingSources[index]
            prepareHolder(adWater)
            (currentController as HashSet<SourceHolder>).add(adWater)
            index++
        }
        ready = true
    }

    /**
     * 释放一个媒体周期。
     */
    fun releasePeriod(period: zztw) {
        val adWaters = controllers as IdentityHashMap<zztw, SourceHolder>
        // !! throws NullPointerException if the period was not registered to a holder.
        val adWater = adWaters.remove(period)!!
        adWater.source.d(period)
        adWater.activePeriodIds.remove((period as zztq).n)
        // Other periods still active trigger disableIdleHolders; the holder itself is released
        // only if it was already removed and has no active periods left.
        if (!adWaters.isEmpty()) disableIdleHolders()
        releaseIfRemoved(adWater)
    }

    /**
     * 在 index 处插入多个来源。
     */
    fun insertHolders(index: Int, holders: List<SourceHolder>, shuffleOrder: zzvv): zzbn {
        // An empty insert leaves the stored order unchanged and only rebuilds the timeline.
        if (!holders.isEmpty()) {
            ecpmMap = shuffleOrder

            // Holders are inserted one at a time, so each later holder sees the ones just added
            // before it.
            for (position in index until holders.size + index) {
                val media = holders[position - index]
                val adWaters = pendingSources as ArrayList<SourceHolder>

                if (position > 0) {
                    val previousAdWater = adWaters[position - 1]
                    // Offset follows the previous holder: previous offset 3 and count 2 give 5.
                    media.firstWindowIndex = previousAdWater.source.o.b.c() + previousAdWater.firstWindowIndex
                    media.isRemoved = false
                    media.activePeriodIds.clear()
                } else {
                    media.firstWindowIndex = 0
                    media.isRemoved = false
                    media.activePeriodIds.clear()

                }
                val offsetDelta = media.source.o.b.c()

                // Before the add, holders from position onward shift by the new count: inserting
                // count 4 at position 1 moves offset 3 to 7.
                for (i in position until adWaters.size) {
                    adWaters[i].firstWindowIndex += offsetDelta
                }
                adWaters.add(position, media)
                (sortedControllers as HashMap<Any?, SourceHolder>)[media.uid] = media
                // Before prepare, holders are only listed; prepare handles them later.
                if (ready) {
                    prepareHolder(media)
                    // With no active periods the new holder joins the enabled set; otherwise it
                    // stays out, and l is called on its source with its caller.
                    if ((controllers as IdentityHashMap<*, *>).isEmpty()) {
                        (currentController as HashSet<SourceHolder>).add(media)
                    } else {
                        (fallbackControllers as HashMap<SourceHolder, SourceRegistration>)[media]?.also {
                            val caller = it.caller
                            it.source.l(caller)

                        }
                    }
                }
            }
        }
        return buildTimeline()
    }

    /**
     * 移除 [from, to) 范围内的来源。
     */
    fun removeRange(from: Int, to: Int, shuffleOrder: zzvv): zzbn {
        zzcv.c(from >= 0 && from <= to && to <= (pendingSources as ArrayList<SourceHolder>).size)
        // The new order is stored before removal so buildTimeline uses it.
        ecpmMap = shuffleOrder
        removeHolders(from, to)
        return buildTimeline()
    }

    /**
     * 用新的来源替换全部来源。
     */
    fun replaceAll(holders: List<SourceHolder>, shuffleOrder: zzvv): zzbn {
        val adWaters = pendingSources as ArrayList<SourceHolder>
        removeHolders(0, adWaters.size)
        // After removeHolders the list is empty, so the new holders go in at position 0.
        return insertHolders(adWaters.size, holders, shuffleOrder)
    }

    /**
     * 设置乱序规则；数量不匹配时按当前来源数量重新生成。
     */
    fun applyShuffleOrder(shuffleOrder: zzvv): zzbn {
        val size = (pendingSources as ArrayList<SourceHolder>).size
        // A size mismatch builds a new zzvv from a Random seeded by shuffleOrder.a.nextLong() and
        // passes the holder count to a; a matching size keeps the given order.
        val order = if (shuffleOrder.b.size != size) {
            zzvv(Random(shuffleOrder.a.nextLong())).a(size)
        } else {
            shuffleOrder
        }
        ecpmMap = order
        return buildTimeline()
    }

    /**
     * 停用没有活动周期的来源。
     */
    fun disableIdleHolders() {

        // The iterator's remove is used so holders can leave the set during the loop.
        val iterator = (currentController as HashSet<SourceHolder>).iterator()
        while (iterator.hasNext()) {
            val adWater = iterator.next()

            // Holders with active periods stay enabled; idle ones have l called on their source
            // and leave the set.
            if (adWater.activePeriodIds.isEmpty()) {
                (fallbackControllers as HashMap<SourceHolder, SourceRegistration>)[adWater]?.also {
                    val caller = it.caller
                    it.source.l(caller)
                }
                iterator.remove()
            }
        }
    }

    /**
     * 已移除且没有活动周期的来源在此释放。
     */
    fun releaseIfRemoved(adWater: SourceHolder) {
        // Release needs both conditions: removed holders with active periods wait until
        // releasePeriod frees their last one.
        if (adWater.isRemoved && adWater.activePeriodIds.isEmpty()) {
            // !! throws if no registration exists, which is the case for a holder never passed to
            // prepareHolder.
            val registration = (fallbackControllers as HashMap<SourceHolder, SourceRegistration>).remove(adWater)!!
            val caller = registration.caller
            val mediaSource: zzua = registration.source
            mediaSource.e(caller)
            val eventListener = registration.forwarder
            mediaSource.f(eventListener)
            mediaSource.c(eventListener)
            (currentController as HashSet<SourceHolder>).remove(adWater)

        }
    }

    /**
     * 注册监听并准备来源。
     */
    fun prepareHolder(adWater: SourceHolder) {
        // The registration is stored before the source calls below, so callbacks from the source
        // can already find it.
        val mediaSource = adWater.source
        val caller = zzkh(this)
        val eventListener = SourceEventForwarder(this, adWater)
        (fallbackControllers as HashMap<SourceHolder, SourceRegistration>)[adWater] =
                SourceRegistration(mediaSource, caller, eventListener)
        // Handlers use the calling thread's looper, falling back to the main looper on threads
        // without one.
        val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper(), null)
        mediaSource.k(handler, eventListener)
        val handler2 = Handler(Looper.myLooper() ?: Looper.getMainLooper(), null)
        mediaSource.b(handler2, eventListener)
        // Needs strategy to hold the zznz from the holder-role constructor and notifier to hold
        // the listener set in prepare.
        mediaSource.j(caller, notifier as zzgr?, strategy as zznz)
    }

    /**
     * 从后往前移除 [from, to) 范围内的来源。
     */
    fun removeHolders(from: Int, to: Int) {

        // Removal runs from the end so lower indices still to be removed do not shift.
        for (end in to - 1 downTo from) {
            val adWaters = pendingSources as ArrayList<SourceHolder>
            val adWater = adWaters.removeAt(end)
            (sortedControllers as HashMap<Any?, SourceHolder>).remove(adWater.uid)
            val delta = -adWater.source.o.b.c()

            // Later holders shift down by the removed count: offsets 0, 3 and 5 with counts 3, 2
            // and 4, after removing index 1, become 0 and 3.
            for (i in end until adWaters.size) {
                adWaters[i].firstWindowIndex += delta
            }
            adWater.isRemoved = true
            // Only prepared holders are released here; before prepare no registration exists.
            if (ready) {
                releaseIfRemoved(adWater)
            }
        }
    }
}
