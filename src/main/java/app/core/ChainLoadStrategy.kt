package app.core

import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.data.AdData

/**
 * Learns the cloud level of a placement's AdMob (50002) units: which three of them a load asks
 * (IndexPlanner's levels over more than three units). The highest-placed asked unit that fills
 * centres the next load's level, stored under the chain's key in lib_ad_cloud_smith_v2: a fill
 * at index 3 stores level 2, the units 2, 3 and 4.
 */
class ChainLoadStrategy(private val placementId: String, private val conf: AdChainConfig) : NoopStrategy() {
    private var selectedChains: List<AdData> = emptyList()
    private var filledIndex = -1

    override fun setSelectedChains(chains: List<AdData>) {
        selectedChains = chains
    }

    override fun prepare() {
        Logger3.log("CS_Short==> $placementId level ${conf.currentLevel}, asks: $selectedChains")
    }

    override fun onAdLoaded(ad: AdDispatcher) {
        val config = ad.ownerController.adConfig
        val units = conf.originAdMobChains
        if (config.platformId != 50002 || units.size <= 3) return
        if (selectedChains.none { it.placementId == config.placementId }) return
        val index = units.indexOfFirst { it.placementId == config.placementId }
        if (filledIndex != -1 && filledIndex <= index) return
        filledIndex = index
        val level = (index - 1).coerceIn(0, units.size - 3)
        Logger3.log("CS_Short==> $placementId filled at $index, next level $level")
        GlobalConfig.getInstance().globalContext.getSharedPreferences("lib_ad_cloud_smith_v2", 0)
            .edit().putInt("cs_level_${conf.levelKey}", level).apply()
    }
}
