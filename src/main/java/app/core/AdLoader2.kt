package app.core

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.tools.MD5Util
import com.lanbelor.ads.bidding.BiddingSupport
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData

open class AdLoader2(
    private val adManager: AdManager,
    private val loadListener: AdEventListener,
    private val interactionListener: AdInteractionListener,
    private val controllerData: ControllerData
) : AdLoadable {

    private val adList = controllerData.adList
    private val conf: AdChainConfig
    private val adLoadStrategy: LoadStrategy2
    private val loaders = mutableListOf<OwnerController>()
    private lateinit var mStrategy: ChainStrategy

    /**
     * Not thread-safe; it is first read during init, so an override of getChainFromConf runs
     * before any subclass property is set.
     */
    val lazyChains = lazy(LazyThreadSafetyMode.NONE) { getChainFromConf(conf) }

    init {
        // Only the platform 50002 entries take part in the cloud level selection
        val originChains = adList
        val tianmuChains = originChains.filter { it.platform == 50002 }
        val placementIds = tianmuChains.map { it.placementId }
        // The key hashes the ordered placement id list, so reordering or changing ids reads a
        // different stored level.
        val chainKey = MD5Util.MD5(placementIds.toString())
        val size = tianmuChains.size
        // Three or fewer entries skip selection: all are used and the level is -1.
        conf = if (size <= 3) {
            AdChainConfig(originChains, tianmuChains, tianmuChains, originChains, chainKey!!, -1)
        } else {
            val level = GlobalConfig.getInstance().globalContext
                .getSharedPreferences("lib_ad_cloud_smith_v2", 0)
                .getInt("cs_level_$chainKey", -1)
            val plan = IndexPlanner.plan(size)
            val selectedChains = if (level == -1) {
                tianmuChains.filterIndexed { index, _ -> plan.defaultIndices.contains(index) }
            } else {
                // The stored level indexes plan.levelIndices directly.
                tianmuChains.filterIndexed { index, _ -> (plan.levelIndices[level] as List<*>).contains(index) }
            }
            // Drops only the unselected 50002 entries and keeps the original order. For example,
            // [A, t1, B, t2, t3] with t1 and t3 selected gives [A, t1, B, t3].
            val requestChains = originChains - (tianmuChains - selectedChains)
            AdChainConfig(originChains, tianmuChains, selectedChains, requestChains, chainKey!!, level)
        }
        adLoadStrategy = if (conf.selectedAdMobChains.isEmpty()) {
            NoopStrategy.NONE
        } else {
            ChainLoadStrategy(adManager.amberPlacementId, conf)
        }

        val chainsString = "\n" +
                conf.toString()
        adLoadStrategy.setSelectedChains(conf.selectedAdMobChains)
        adLoadStrategy.prepare()

        // The request chain replaces adList before any loader is created from it.
        controllerData.adList = lazyChains.value
        Logger3.log(
            "CS_Short==> 最终请求链: \n${
                lazyChains.value.joinToString(",\n")
            }"
        )
        var adIndex = 0
        lazyChains.value.forEach {
            val adLoader = try {
                // A loader whose creation throws or returns null is skipped. Using loaders.size as
                // the index keeps the indices contiguous.
                adManager.createLoader(adManager, loaders.size, controllerData, it)
            } catch (e: Exception) {
                null
            } ?: return@forEach
            loaders.add(adLoader)
            // Every loader shares this same mutable list, so it also sees siblings added later.
            adLoader.siblingLoaders = loaders
            if (it.platform == 50002 && BiddingSupport.getInstance()
                    .isBiddingLoadMethod(
                        controllerData.loadMethod
                    )
            ) {
                // Weights are indexed by bidding 50002 loaders only, starting at 0.
                adLoader.weight =
                    AdCacheConfig.getWeight(adManager.cacheConfig, adIndex++)
            }
        }
    }

    /**
     * Must run before stop, which reads the lateinit mStrategy.
     */
    override fun start() {
        mStrategy = ChainStrategy(adManager, loadListener, interactionListener, controllerData, loaders)
        loaders.forEach {
            it.adLoadListener = AdManager.toLoadListener(
                MultiTypeHelper(adManager.noopStrategy, false, LoaderCallback(this, 16), 4)
            )
            it.chainStrategy = mStrategy.strategyCallback
        }
    }

    override fun stop() {
        mStrategy.stop()
    }

    override fun getLoadListener(): AdEventListener {
        throw NullPointerException()
    }

    open fun getChainFromConf(conf: AdChainConfig): List<AdData> = conf.requestChains

}
