package app.core

/**
 * Per-placement bid factors of the dynamic loads ("default_native", "default_banner" and
 * "default_inter" for the formats). They come from remote config, for which this build has no
 * client, so none is set.
 */
object DynamicBidConfig {
    @JvmField
    val factors = HashMap<String, Any?>()

    fun load() {
    }
}
