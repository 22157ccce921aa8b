package app.core

import com.lanbelor.ads.ad.adapter.core.SortAlgorithmCore

/**
 * Handles one controller's winning bid: moves it into the sorted queue of its [DynamicBidding].
 */
class BiddingManager(val biddingState: DynamicBidding) {

    /**
     * 竞价成功
     */
    fun onControllerBid(controller: AdController2) {
        val state = biddingState

        // The ecpm neighbours of a 50001 controller go to its TrackingController
        // (setBiddingNeighbors), written nowhere, so that branch is left out.

        // 将竞价成功的广告从竞价中集合移到排序队列
        val builder = builder@{
            // Acts only while the controller is still in biddingSet; it is removed below, so a
            // repeated call for the same controller does nothing here.
            val bidController = state.biddingSet.firstOrNull { controller == it } ?: return@builder
            state.logStep(bidController, "Bidding success=>")

            state.pendingSources.add(bidController)
            state.biddingSet.remove(bidController)

            // Non-bidding platform types stay in pendingSources but are not inserted into
            // sortedControllers.
            if (!state.isBiddingPlatform(bidController.platform)) {
                return@builder
            }

            val controllers = state.sortedControllers

            // 计算竞价成功的广告在排序队列中的位置
            val traceList = controllers.map {
                SortAlgorithmCore.SortTemplate(it)
            }
            val bidSort = SortAlgorithmCore.SortTemplate(bidController)
            var position = traceList.indexOf(bidSort)
            // Not already present by SortTemplate equality: add it, reorder by step, and use its
            // index in that order.
            if (position < 0) {
                // 加入后按 step 重新排序，再取位置
                val insertList = ArrayList(traceList)
                insertList.add(bidSort)
                val sortPosition = mutableListOf<SortAlgorithmCore.SortTemplate>()
                SortAlgorithmCore.sortSteps(insertList).forEach {
                    // first() throws if no template has a step equal to a returned value.
                    sortPosition.add(insertList.first { step -> step.step == it.toInt() })
                }
                position = sortPosition.indexOf(bidSort)
            }
            controllers.add(position, bidController)
        }
        builder.invoke()
        // The notice to the Facebook win-rate holder (BiddingDelegate kind 2, AdBidManager) is
        // left out: they stand on Facebook bidding controllers that are out of the build.
    }
}
