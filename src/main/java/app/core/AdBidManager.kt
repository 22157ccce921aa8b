/*
 * Decides win or loss for pending bid notifications by comparing the value AppHelper.getWinRate
 * gives for each controller. The constructor splits controllers into biddingAds and requiredCount
 * and posts two delayed TimeSpanTask runs on a shared main-thread Handler. selectWinner keeps the
 * top pending bid and sends a loss to the rest. The current timeSpan then decides whether and how
 * evaluateBid runs, and it sets the timeout flag only in the third span.
 */
package app.core

import android.os.Handler
import android.os.Looper

class AdBidManager(val controllers: List<AdController>) {
    var timeSpan = BidTimeSpan.TIME_SPAN_0_3
    val pendingAds = arrayListOf<BiddingNotification>()
    val loadedAds = arrayListOf<AdController>()
    val biddingAds = ArrayList(controllers.filter(AppHelper::isRejectedCode))
    /**
     * In the first span, no decision is made until pendingAds holds exactly this many entries.
     */
    var requiredCount: Int = controllers.filter(AppHelper::isTargetController).size

    init {
        AppHelper.logBiddingMessage("TimeSpan:$timeSpan ↓↓↓ \n\b")
        AppHelper.logBiddingMessage(StringBuilder("GoogleAd ecpm如下：").append(biddingAds.map(AppHelper::getWinRate).joinToString(", ")).toString())
        // Both tasks go to the shared main-thread handler: index 0 after 3000 ms and index 1 after
        // 7000 ms.
        mainHandler.postDelayed(TimeSpanTask(this, 0), 3000L)
        mainHandler.postDelayed(TimeSpanTask(this, 1), 7000L)
    }

    fun selectWinner() {
        if (pendingAds.isNotEmpty()) {
            // The !! cannot fail because pendingAds was just checked as non-empty, and on a tie
            // the first maximal entry is kept.
            val bid = pendingAds.maxByOrNull { AppHelper.getWinRate(it.controller) }!!
            // This passes when bidder is null or returns true, so only an explicit false skips the
            // whole decision.
            if (bid.bidder?.isVirtualBiddingEligible() != false) {
                // minus builds a new list, so the losers are notified but pendingAds itself keeps
                // every entry.
                pendingAds.minus(bid).forEach { eachBid ->
                    val text = "because Max(fb_bidding) is bigger than current fb bidding."
                    eachBid.notifyLoss(text)
                }
                if (!bid.isFinal) {
                    when (timeSpan.ordinal) {
                        0 -> {
                            // For example, with requiredCount 3, two pending entries do nothing
                            // and the third one triggers the evaluation.
                            if (requiredCount == pendingAds.size) {
                                evaluateBid(bid, false)
                            }
                        }
                        1 -> {
                            evaluateBid(bid, false)
                            return
                        }
                        2 -> {
                            evaluateBid(bid, true)
                            return
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }

    /**
     * Each missing maximum counts as -1.0. Example: with a loaded max of 3.5 and a biddingAds max
     * of 5.0, a value of 3.0 loses, while 4.0 wins only when isTimeout is set and otherwise gets
     * no notification at all.
     */
    fun evaluateBid(bid: BiddingNotification, isTimeout: Boolean) {
        val value = AppHelper.getWinRate(bid.controller)
        if (value <= (loadedAds.map(AppHelper::getWinRate).maxOrNull() ?: -1.0).toDouble()) {
            bid.notifyLoss("because Max(loaded_google_ad) is bigger than fb bidding.")
        } else if (isTimeout) {
            bid.notifyWin("because timeout and ecpm is bigger than Max(loaded_google_ad) and the fb is current max(fb_bidding).")
        } else if (value > (biddingAds.map(AppHelper::getWinRate).maxOrNull() ?: -1.0).toDouble()) {
            bid.notifyWin("because ecpm is bigger than Max(loaded or loading Google Ad) and the fb is current max(fb_bidding).")
        }
    }

    companion object {
        /**
         * One handler on the main looper is shared by every instance.
         */
        val mainHandler: Handler = Handler(Looper.getMainLooper())
    }
}
