/*
 * Narrows an ad request chain. Entries for platforms 50002 and 50044 (named AdMob and AdManager in
 * the comments) with positive eCPM are sorted, and each AdManager entry is kept only if an
 * unpaired AdMob entry with lower or equal eCPM precedes it. The returned list is the full request
 * chain, in its original order, minus every AdManager entry that was not selected; entries for
 * other platforms pass through unchanged.
 */
package app.core

import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData

class DynamicBidding2(
    adManager: AdManager2,
    loadListener: AdLoadListener,
    interactionListener: AdLoadListener,
    controllerData: ControllerData
) : DynamicBidding(adManager, loadListener, interactionListener, controllerData) {

    override fun getChainFromConf(conf: AdChainConfig): List<AdData> {

        // --- 从请求链中筛选出 AdMob 和 AdManager ---
        val reqChains: List<AdData> =
            conf.requestChains.filter { it.platform == 50002 || it.platform == 50044 }

        val expectedShows = mutableListOf<AdData>()          // 筛选后的结果

        // --- 筛选出 eCPM 大于 0 的 AdMob & AdManager ---
        val validEcpmChains = reqChains.filter { it.ecpm > 0 }

        processNormalEcpmChains(validEcpmChains, expectedShows)

        // --- 请求链中全部的 AdManager ---
        val adManagerChains: List<AdData> = conf.requestChains.filter { it.platform == 50044 }

        // --- 去掉未被选中的 AdManager ---
        val allChains = conf.requestChains - (adManagerChains - expectedShows.toSet()).toSet()
        return allChains
    }

    private fun processNormalEcpmChains(chains: List<AdData>, expectedShows: MutableList<AdData>) {
        /**
         * 倒序遍历排序结果: 每个 AdManager 需要之前出现过一个未配对的 AdMob 才会被选中
         */
        chains.filter {
            it.platform == 50002 || it.platform == 50044 // AdMob, AdManager
        }.run {
            // Highest ecpm first.
            val sorted = this.sortedWith { first, second -> second.ecpm.compareTo(first.ecpm) }
            val tempDebugString = sorted.mapIndexed { index, adData ->
                "#${index}: $adData"
            }.joinToString("\n")
            Logger3.debug("CSv21==> 排序后的 AdMob & AdManager \n$tempDebugString")
            // Reversal puts the lowest eCPM first, so each AdMob adds one credit and each
            // AdManager spends one. For example, sorted AdMob 5, AdManager 4, AdManager 3, AdMob 2
            // reverses to AdMob 2 (credit 1), AdManager 3 (selected, credit 0), AdManager 4 (no
            // credit, dropped) and AdMob 5.
            val original = sorted.reversed()

            var emptyAdNumber = 0
            for (chain in original) {
                if (chain.platform == 50002) {
                    emptyAdNumber++
                } else {
                    if (emptyAdNumber > 0) {
                        expectedShows.add(chain)
                        emptyAdNumber--
                    }
                }
            }

            Logger3.info("CSv21==> 已选择 AdManager: \n${expectedShows.joinToString(separator = "\n")}", null)
        }
    }
}
