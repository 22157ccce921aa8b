package app.core

/** Settings shared by every ad placement. */
class AdsGlobalConfig {
    /** Weights applied to the ecpm of bidding ads, in load order. */
    @JvmField
    var biddingEcpmFactors: DoubleArray? = null
}
