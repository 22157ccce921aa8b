/*
 * Orders ads for ranking. The first key is the ad's index among its owner's controllers whose
 * adType is in a fixed set. Ties go to the higher owner price, then to the earlier load time.
 */
package app.core

class AdRanking(val ad: Ad) : Comparable<AdRanking> {

    val sortKey: Long = (ad as AbstractAd).loadInfo.time

    companion object {
        @JvmStatic
        fun positionOf(ad: AdInstance): Int {
            // Throws when the owner has no controller list. An ad whose unit id is not among the
            // filtered controllers gets -1, so it sorts ahead of every ad that is found.
            val controllers = (AbstractAd.getOwnerController(ad) as OwnerController).ownerControllers
                ?: throw RuntimeException("Can not get OwnerControllers.")
            val types = listOf(50002, 50044, 50001)
            val filtered = controllers.filter { types.contains((it as AdControllerBase).adType) }
            return filtered.map { (it as AdControllerBase).unitId }.indexOf((ad as AbstractAd).getUnitId())
        }
    }

    override fun compareTo(other: AdRanking): Int {
        val otherPosition = positionOf(other.ad)
        val position = positionOf(ad)
        if (otherPosition < position) return 1
        if (otherPosition > position) return -1

        val otherPrice = (AbstractAd.getOwnerController(other.ad) as OwnerController).getPrice()
        val price = (AbstractAd.getOwnerController(ad) as OwnerController).getPrice()
        if (otherPrice > price) return 1
        if (otherPrice < price) return -1

        val otherKey = other.sortKey
        val key = sortKey
        if (otherKey < key) return 1
        if (otherKey > key) return -1

        return 0
    }
}
