package app.core

import com.lanbelor.ads.loader.CacheStrategy

/**
 * The app's full-screen placements: first_insert_ad 27305 (its preload) and YOUR_AD_UNIT_ID (the wait after
 * quick start), news 27854, launch 27306/27546/27753/27392.
 */
object AdPlacementRegistry {
    @JvmField
    val placements: Map<String, PlacementAdLoader> =
        listOf("27305", "YOUR_AD_UNIT_ID", "27854", "27306", "27546", "27753", "27392").associateWith {
            PlacementAdLoader(it, AdCacheConfig(CacheStrategy.SamePlacement, false))
        }
}
