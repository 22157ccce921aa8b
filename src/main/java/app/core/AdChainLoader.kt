/*
 * Starts ad loads across an ordered list of controllers and records each claimed index in a shared
 * set, so loadAds and loadNextAvailable never load the same index twice. Construction picks a load
 * method from the manager's ad type and builds a DispatchHolder, whose first entry gates
 * loadNextAvailable. loadAds runs three passes in a fixed order, and loadNextAvailable later walks
 * forward from a given position.
 */
package app.core

import com.lanbelor.ads.data.ControllerData

class AdChainLoader(
    adManager: AdManager2,
    loadListener: AdListener,
    interactionListener: AdListener,
    controllerData: ControllerData,
    private val controllers: List<AdController2>
) : BaseAdLoader(adManager, loadListener, interactionListener, controllers) {
    private val loadedIndexes = LinkedHashSet<Int>()
    private val loadedAds = mutableListOf<AdController2>()
    private val loader: DispatchHolder

    init {
        val type = adManager.adType
        // Ad type 3 maps to method 4, types 1, 2 and 5 map to 3, and any other type maps to 2. The
        // value is stored on controllerData before the holder is built from it.
        val b = when {
            type == 3 -> 4
            !CollectionUtils.listOf(1, 2, 5).contains(type) -> 2
            else -> 3
        }
        controllerData.loadMethod = b
        loader = DispatchHolder(adManager, loadListener, interactionListener, controllerData, controllers)
        val ls = loader.first
        ls?.attach(ControllerList(ls, controllers))
    }

    private val eventProxy = AdEventProxy(this, 16)

    fun loadNextAvailable(i: Int) {
        val isLoading = loader.first!!.isLoading()
        if (isLoading) return

        // Example with five controllers and index 2 already claimed: from i = 1 the scan rejects 2
        // and takes 3. From i = 4 it reaches 5, which is out of range, so it stops without
        // loading.
        var offset = 1
        var nextIndex: Int

        // Find the next index after i that has not been loaded yet
        while (true) {
            nextIndex = i + offset
            if (nextIndex in 0 until controllerCount && !loadedIndexes.contains(nextIndex)) break
            if (nextIndex < 0 || nextIndex >= controllerCount) {
                nextIndex = -1
                break
            }
            offset++
        }

        if (nextIndex == -1) return

        // The index is marked before loadAd, so a re-entrant call can't pick it again.
        loadedIndexes.add(nextIndex)
        val nextAd = controllers[nextIndex] ?: return
        nextAd.loadAd()

        // A controller on platform 50003 doesn't end the walk, and the next free index after it is
        // loaded too.
        if ((nextAd as CachedAd).platform == 50003) {
            loadNextAvailable(nextIndex)
        }
    }

    /**
     * Pass one goes in list order and stops after it loads a controller that isn't on platform
     * 50003. Pass two, over controllers.I(), skips platform 50010 for ad types 1, 2 and 5, and
     * keeps going past it for type 3. Pass three loads every remaining platform 50025 controller.
     */
    override fun loadAds() {
        for (ctrl in controllers) {
            val a = ctrl as CachedAd
            if (loadedIndexes.contains(a.index)) continue
            loadedIndexes.add(a.index)
            ctrl.loadAd()
            if (a.platform != 50003) break
        }

        for (ctrl in controllers.I()) {
            val a = ctrl as CachedAd
            val idx = a.index
            if (loadedIndexes.contains(idx)) continue
            val code = a.platform
            val w = a.adType
            val shouldSkip = when {
                w == 3 -> false
                CollectionUtils.listOf(1, 2, 5).contains(w) -> code == 50010
                else -> false
            }
            if (shouldSkip) continue
            loadedIndexes.add(idx)
            ctrl.loadAd()
            if (w == 3 && code == 50010) continue
            break
        }

        for (ctrl in controllers) {
            val a = ctrl as CachedAd
            if (!loadedIndexes.contains(a.index) && a.platform == 50025) {
                loadedIndexes.add(a.index)
                ctrl.loadAd()
                loadedAds.add(ctrl)
            }
        }
    }

    override fun eventListener(): AdEventListener = eventProxy
}
