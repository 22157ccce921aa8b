package app.core

import com.applovin.sdk.AppLovinBidTokenCollectionListener
import com.applovin.sdk.AppLovinSdk
import com.renrafen.lib.config.GlobalConfig

/**
 * Collects the bidder token of a started SDK and keeps the latest one for its bids; [name] tags
 * its log lines.
 */
class BidderTokenFetcher(private val name: String) {
    @Volatile
    var token: String? = null
        private set

    /** [listener], when given, hears the outcome too. */
    fun fetch(listener: AppLovinBidTokenCollectionListener?) {
        val context = GlobalConfig.getInstance().globalContext
        AppLovinSdk.getInstance(context).getAdService().collectBidToken(object : AppLovinBidTokenCollectionListener {
            override fun onBidTokenCollected(bidToken: String) {
                token = bidToken
                Logger3.log("$name: token collected")
                listener?.onBidTokenCollected(bidToken)
            }

            override fun onBidTokenCollectionFailed(errorMessage: String) {
                Logger3.log("$name: $errorMessage")
                listener?.onBidTokenCollectionFailed(errorMessage)
            }
        })
    }
}
