/*
 * Holds one ad-chain snapshot: the original chains, the AdMob chains as loaded and as selected,
 * the chains to request, a level key and the current level. Equality and hashing cover all six
 * fields, so two configs match only when every list and both level values are equal. toString
 * writes a multi-line debug dump, and its index tables come from IndexPlanner, sized by the number
 * of original AdMob chains.
 */
package app.core

import com.lanbelor.ads.data.AdData

class AdChainConfig(
    val originChains: List<AdData>,
    val originAdMobChains: List<AdData>,
    val selectedAdMobChains: List<AdData>,
    val requestChains: List<AdData>,
    val levelKey: String,
    val currentLevel: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdChainConfig) return false
        val yc = other
        return originChains == yc.originChains &&
                originAdMobChains == yc.originAdMobChains &&
                selectedAdMobChains == yc.selectedAdMobChains &&
                requestChains == yc.requestChains &&
                levelKey == yc.levelKey &&
                currentLevel == yc.currentLevel
    }

    /**
     * Fields are folded in the same order that equals compares them, multiplying by 31 between
     * steps, so equal configs always get equal hashes.
     */
    override fun hashCode(): Int {
        var h = originChains.hashCode()
        h = h * 31 + originAdMobChains.hashCode()
        h = h * 31 + selectedAdMobChains.hashCode()
        h = h * 31 + requestChains.hashCode()
        h = h * 31 + levelKey.hashCode()
        h = h * 31 + currentLevel.hashCode()
        return h
    }

    override fun toString(): String {
        val builder = StringBuilder()
        val indexes = IndexPlanner.plan(originAdMobChains.size + 0)
        builder.append(
            "defaultLevelIndexes →→→↓↓↓\n" +
                    indexes.first.joinToString(",")
        ).append('\n')
        builder.append(
            "allLevelIndexes →→→↓↓↓\n" +
                    indexes.second.joinToString("\n") { level ->
                        level.joinToString(",")
                    }
        ).append('\n')
        // A level of -1 shows the default indexes. Any other value indexes the per-level list
        // directly, so it must lie within that list's range.
        val currentLevelIndexes = if (currentLevel == -1) {
            indexes.first.joinToString(",")
        } else {
            indexes.second[currentLevel].joinToString(",")
        }
        builder.append("Current level: $currentLevel,info: $currentLevelIndexes").append('\n')
        builder.append("requestChains: $requestChains").append('\n')
        builder.append("selectedAdMobChains: $selectedAdMobChains")
        return builder.toString()
    }
}
