/*
 * Runs one ad request in which every unit of the chain loads at once and the best-ranked loaded ad
 * goes to loadListener. The constructor picks which platform 50002 units join the chain: all of
 * them when there are at most three, otherwise the indexes IndexPlanner gives for the cloud level
 * stored in preferences. It then builds one controller per chain entry, and the non-bidding ones
 * are ranked with SortAlgorithmCore. prepare() attaches unitListener to each controller and must
 * come before start(), which starts all loads. Each load or failure updates currentController,
 * sortedControllers and biddingSet, and deliver() ends the request once, with the top-ranked ad or
 * a no_fill error.
 */
package app.core

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.util.md5
import com.lanbelor.ads.ad.adapter.core.SortAlgorithmCore
import com.lanbelor.ads.ad.adapter.core.SortAlgorithmCore.SortTemplate
import com.lanbelor.ads.bidding.BiddingSupport
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData

/**
 * 同时竞价和请求: every unit of the request chain loads at once. Bidding platforms bid with their
 * ecpm as they load; the others rank by ecpm. The top-ranked loaded unit is delivered once no
 * bidder is pending.
 */
open class DynamicBidding(
    private val adManager: AdManager2,
    private val loadListener: AdLoadListener,
    interactionListener: AdLoadListener,
    private val controllerData: ControllerData
) : AdLoadable {

    private val adList = controllerData.adList
    val conf: AdChainConfig
    private val adLoadStrategy: NoopStrategy
    private val loaders = mutableListOf<AdController2>()

    /**
     * Computed on first use, which happens in init below; getChainFromConf is open, so a subclass
     * can change which entries are requested.
     */
    val lazyChains = lazy(LazyThreadSafetyMode.NONE) { getChainFromConf(conf) }

    init {
        // Only the platform 50002 entries take part in the cloud level selection
        val originChains = adList
        val tianmuChains = originChains.filter { it.platform == 50002 }
        val placementIds = tianmuChains.map { it.placementId }
        // The key is the md5 of the ordered placement id list, so a saved level belongs to this
        // exact list; a changed list reads a different key.
        val chainKey = placementIds.toString().md5()
        val size = tianmuChains.size
        // With three or fewer 50002 units, all of them are requested and the level is -1.
        conf = if (size <= 3) {
            AdChainConfig(originChains, tianmuChains, tianmuChains, originChains, chainKey, -1)
        } else {
            val level = GlobalConfig.getInstance().globalContext
                .getSharedPreferences("lib_ad_cloud_smith_v2", 0)
                .getInt("cs_level_$chainKey", -1)
            // For five units, plan(5) gives the default indexes [1, 2, 4] and the levels
            // [[0,1,2],[1,2,3],[2,3,4]], so level -1 keeps units 1, 2 and 4, and level 1 keeps
            // units 1, 2 and 3.
            val plan = IndexPlanner.plan(size)
            val selectedChains = if (level == -1) {
                tianmuChains.filterIndexed { index, _ -> plan.first.contains(index) }
            } else {
                // The stored level indexes the level lists directly.
                tianmuChains.filterIndexed { index, _ -> plan.second[level].contains(index) }
            }
            // Only the unselected 50002 units are dropped; entries of other platforms stay in
            // their original order.
            val requestChains = originChains - (tianmuChains - selectedChains)
            AdChainConfig(originChains, tianmuChains, selectedChains, requestChains, chainKey, level)
        }
        // With no selected units the NONE strategy is used; otherwise ChainLoadStrategy gets the
        // placement id and the config.
        adLoadStrategy = if (conf.selectedAdMobChains.isEmpty()) {
            NoopStrategy.NONE
        } else {
            ChainLoadStrategy(adManager.amberPlacementId, conf)
        }

        adLoadStrategy.setSelectedChains(conf.selectedAdMobChains)
        adLoadStrategy.prepare()

        // The controller data is narrowed to the chain actually requested before any controller is
        // built from it.
        controllerData.adList = lazyChains.value.toMutableList()
        Logger3.log(
            "CS_Short==> 最终请求链: \n${
                lazyChains.value.joinToString(",\n")
            }"
        )
        var adIndex = 0
        lazyChains.value.forEach {
            val adLoader = try {
                // Passing loaders.size as the index keeps indexes contiguous when a controller
                // cannot be created; a creation that throws or returns null skips its entry.
                adManager.createInstance(adManager, loaders.size, controllerData, it)
            } catch (e: Exception) {
                null
            } ?: return@forEach
            loaders.add(adLoader)
            // Every controller holds this same list, so controllers added later are visible to the
            // earlier ones.
            adLoader.controllers = loaders
            if (it.platform == 50002 && BiddingSupport.getInstance()
                    .isBiddingLoadMethod(
                        controllerData.loadMethod
                    )
            ) {
                // adIndex counts only 50002 units under a bidding load method, so the first such
                // unit gets the weight for index 0, the next the weight for index 1, and so on.
                adLoader.weight =
                    AdCacheConfig.getWeight(adManager.adCacheConfig, adIndex++)
            }
        }
    }

    // 竞价中的平台: toMutableSet yields a LinkedHashSet and keeps the original controller order.
    val biddingSet = loaders.filter { isBiddingPlatform(it.platform) }.toMutableSet() as LinkedHashSet<AdController2>
    /**
     * Properties are initialized after init in declaration order, so these see the filled loaders;
     * bidding platforms are left out of the ranking.
     */
    val sortedControllers = sortControllers(loaders)
    val pendingSources = ArrayList<AdController2>()

    // 非竞价且有 ecpm 的渠道
    val fallbackControllers = loaders.filter {
        !isBiddingPlatform(it.platform) && AdEcpmUtil.getEcpm(it) > 0.0
    }.toMutableSet()
    /**
     * Records whether the last load replaced currentController.
     */
    var ready = true
    /**
     * The best-ranked loaded controller so far; deliver hands over its ad from loadedAds.
     */
    var currentController: AdController2? = null
    private val loadedAds = HashMap<AdController2, AdDispatcher>()
    /**
     * Set once a result has been sent, so later callbacks send nothing.
     */
    private var finished = false

    private val unitListener = object : AdLoadListener {
        override fun onAdRequest(ad: AdDispatcher) = loadListener.onAdRequest(ad)

        override fun onAdLoaded(ad: AdDispatcher) {
            adLoadStrategy.onAdLoaded(ad)
            val controller = ad.ownerController
            // Keyed by the owning controller, so deliver can find the ad of whichever controller
            // ends up current.
            loadedAds[controller] = ad
            // A bidding platform bids with its ecpm when its ad is in.
            if (biddingSet.contains(controller)) {
                BiddingManager(this@DynamicBidding).onControllerBid(controller)
            }
            onAdLoaded(controller)
            deliver()
        }

        override fun onAdLoadFailed(source: Any?, error: AdErrorResult) {
            // A failure may name a dispatcher or the controller itself; any other source is
            // ignored.
            val controller = (source as? AdDispatcher)?.ownerController ?: source as? AdController2 ?: return
            Logger3.info("DynamicBidding ==> ${controllerData.unitId} ${controller.placementId} failed: $error")
            notifyAdLoadFailure(controller)
            deliver()
        }
    }

    /**
     * Must run before start, so every load reports back through unitListener.
     */
    override fun prepare() {
        for (controller in loaders) {
            controller.adListener = unitListener
        }
    }

    override fun start() {
        // With no controllers, deliver finds both sets empty and fails with no_fill at once.
        if (loaders.isEmpty()) {
            deliver()
            return
        }
        // Loads a copy of the list, so the loop is not disturbed if loaders changes during a load
        // call.
        loaders.toList().forEach { it.loadAd() }
    }

    /** Delivers the top-ranked loaded ad once no bidder is pending, or fails when none is left. */
    private fun deliver() {
        if (finished) return
        // Example: with ranking [A, B] and no bidder left, B loads first and becomes current, but
        // it is not sorted[0], so nothing is sent; when A fails it leaves the ranking, B becomes
        // sorted[0], and B's ad is delivered.
        if (isLoading()) {
            finished = true
            loadListener.onAdLoaded(loadedAds[currentController]!!)
        } else if (biddingSet.isEmpty() && sortedControllers.isEmpty()) {
            // Fails only when no bidder is left and every ranked controller has failed out of the
            // ranking.
            finished = true
            loadListener.onAdLoadFailed(adManager, AdErrorResult.createError(adManager, "no_fill"))
        }
    }

    fun isBiddingPlatform(platformId: Int): Boolean {
        // Controllers of these platforms are kept out of sortedControllers and tracked in
        // biddingSet instead.
        return platformId in listOf(50001, 50025, 50027, 50035, 50036, 50030, 50043, 50041)
    }

    fun sortControllers(controllers: List<AdController2>): ArrayList<AdController2> {

        // filter : filter bidding
        val filterControllers = controllers.filter { !isBiddingPlatform(it.platform) }

        val templates = filterControllers.map { SortTemplate(it) }
        // The returned ids parse as steps, and each one is mapped back to the first non-bidding
        // controller with that step.
        val sortedIds = SortAlgorithmCore.sortSteps(templates)
        val sorted = sortedIds.map { id ->
            val step = id.toInt()
            filterControllers.first { it.step == step }
        }
        return ArrayList(sorted)
    }

    fun onAdLoaded(controller: AdController2) {
        logStep(controller, "notifyAdLoadSuccess=>")
        val current = this.currentController
        val sorted = sortedControllers
        val index = sorted.indexOf(current)
        val compareIndex = sorted.indexOf(controller)
        // Example: with ranking [A, B, C] and B current, C loading gives 2 < 1, which is false, so
        // B stays; A loading gives 0 < 1 and replaces B. A controller outside the ranking has
        // index -1, so it always replaces the current one.
        ready = index == -1 || compareIndex < index
        if (ready) this.currentController = controller

        this.notifyBiddingResult()
    }

    fun notifyAdLoadFailure(controller: AdController2) {
        logStep(controller, "notifyAdLoadFailure=>")
        // Removing a failed unit can move the next one up to sorted[0], which deliver then checks.
        sortedControllers.remove(controller)
        if (biddingSet.remove(controller)) {
            logStep(controller, "Bidding failure=>")
        }
        notifyBiddingResult()
    }

    fun isLoading(): Boolean {
        // 只有当竞价平台都成功或失败的时候,该平台才认为是可以开始请求
        val sorted = sortedControllers
        // Delivery waits for the top-ranked unit itself, not just for any loaded one.
        return biddingSet.size <= 0 &&
                sorted.isNotEmpty() && currentController == sorted[0]
    }

    fun logStep(adController: AdController2?, string: String) {
        // The logged index is -1 for bidding controllers and for failed ones, since neither is in
        // the ranking.
        adController?.let {
            val controller = it
            StringBuilder("BiddingAdMatcher==>")
                    .append(string)
                    .append(" index:")
                    .append(sortedControllers.indexOf(it))
                    .append(",step:")
                    .append(controller.step)
                    .append(",platform:")
                    .append(controller.platform)
                    .append(",ecpm:")
                    .append(AdEcpmUtil.getEcpm(it))
                    .toString()
                    .also {
                        Logger3.info(it)
                    }
        }
    }

    /**
     * 通知竞价平台胜出或失败
     */
    fun notifyBiddingResult() {
        val pending = pendingSources
        if (pending.isEmpty()) return
        val sorted = sortedControllers
        // No results are sent until every bidding controller has left the bidding set.
        if (biddingSet.isEmpty()) {
            currentController?.also { current ->
                val channels = pending.toMutableList()
                // Only AppLovin controllers are told: the current one wins if it is also
                // top-ranked, and those ranked below the current one lose.
                for (channel in channels) {
                    if (channel is AppLovinAdController) {
                        if (current == channel &&
                                sorted[0] == channel) {
                            channel.notifyWin()
                        } else {
                            if (sorted.indexOf(current)
                                    < sorted.indexOf(channel)) {
                                channel.notifyLoss()
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Called from init through lazyChains, so an override runs before the subclass's own
     * properties are set.
     */
    open fun getChainFromConf(conf: AdChainConfig): List<AdData> = conf.requestChains

}
