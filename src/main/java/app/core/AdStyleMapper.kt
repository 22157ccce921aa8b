package app.core

/** Names of the ad types used in logs and events. */
object AdStyleMapper {
    @JvmStatic
    fun getTypeName(adType: Int): String = when (adType) {
        1 -> "native"
        2 -> "banner"
        3 -> "interstitial"
        4 -> "reward"
        5 -> "multi"
        8 -> "float"
        else -> "unknown"
    }
}
