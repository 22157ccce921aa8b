/*
 * Processes one winning bid against a shared DynamicBidding state. For platform 50001, the winner
 * joins fallbackControllers, that list is sorted by ecpm, and the placementId and ecpm of its
 * lower and higher neighbours are passed to a TrackingController. For any platform, the winner
 * then moves from biddingSet to pendingSources. If its platform is a bidding platform, it is also
 * inserted into sortedControllers at the rank SortAlgorithmCore gives it.
 */
package app.core

import com.lanbelor.ads.ad.adapter.core.SortAlgorithmCore

/**
 * Handles one controller's winning bid: records its ecpm neighbours, moves it into the sorted
 * queue of its [DynamicBidding].
 */
class BiddingManager(val biddingState: DynamicBidding) {

    /**
     * 竞价成功
     */
    fun onControllerBid(controller: AdController2) {
        val state = biddingState

        // 类型为 50001 的广告：统计其在排序中前后相邻的广告
        if (controller.platform == 50001) {
            // 竞价类广告的前后广告，用于统计
            state.fallbackControllers.add(controller)
            // The sort is ascending, and a non-positive ecpm maps to -1.0 so those controllers
            // come first. For example, ecpms 3.0, 0 and 1.5 sort as 0, 1.5, 3.0, so a 1.5 winner
            // gets a previous ecpm of -1.0 and a next ecpm of 3.0.
            val sortList = state.fallbackControllers.toMutableList().sortedBy {
                if (AdEcpmUtil.getEcpm(it) <= 0) {
                    return@sortedBy -1.0
                }
                AdEcpmUtil.getEcpm(it)
            }

            // 前一个广告的 ecpm
            var dropedEcpm = -1.0
            // 后一个广告的 placementId
            var currentPid: String? = null
            // 后一个广告的 ecpm
            var nextEcpm = -1.0

            // 前一个广告的 placementId
            var dropedPid: String? = null
            // indexOf returns the first equal entry; a neighbour that does not exist leaves its
            // pid null and its ecpm at -1.0.
            sortList.indexOf(controller).let { index ->
                // controller的前面一个
                if (index - 1 >= 0) {
                    sortList[index - 1].let {
                        dropedPid = it.placementId
                        dropedEcpm = AdEcpmUtil.getEcpm(it).let { ecpm ->
                            if (ecpm <= 0) {
                                -1.0
                            } else {
                                ecpm
                            }
                        }
                    }
                }
                // controller的后面一个
                if (index + 1 < sortList.size) {
                    sortList[index + 1].let {
                        currentPid = it.placementId
                        nextEcpm = AdEcpmUtil.getEcpm(it).let { ecpm ->
                            if (ecpm <= 0) {
                                -1.0
                            } else {
                                ecpm
                            }
                        }
                    }
                }
            }

            if (controller is TrackingController) {
                controller.setBiddingNeighbors(dropedPid, dropedEcpm, currentPid, nextEcpm)
            }
        }

        // 将竞价成功的广告从竞价中集合移到排序队列
        val builder = builder@{
            // The lambda returns without moving anything when the controller is not in biddingSet.
            val bidController = state.biddingSet.firstOrNull { controller == it } ?: return@builder
            state.logStep(bidController, "Bidding success=>")

            state.pendingSources.add(bidController)
            state.biddingSet.remove(bidController)

            if (!state.isBiddingPlatform(bidController.platform)) {
                return@builder
            }

            val controllers = state.sortedControllers

            // 计算竞价成功的广告在排序队列中的位置
            val traceList = controllers.map {
                SortAlgorithmCore.SortTemplate(it)
            }
            val bidSort = SortAlgorithmCore.SortTemplate(bidController)
            // When an equal template is already queued, the winner is inserted at that index,
            // ahead of the existing entry.
            var position = traceList.indexOf(bidSort)
            if (position < 0) {
                // 加入后按 step 重新排序，再取位置
                val insertList = ArrayList(traceList)
                insertList.add(bidSort)
                val sortPosition = mutableListOf<SortAlgorithmCore.SortTemplate>()
                // sortSteps yields step values in sorted order, and each is mapped back to the
                // first template with that step, so position becomes the winner's rank in the
                // re-sorted list.
                SortAlgorithmCore.sortSteps(insertList).forEach {
                    sortPosition.add(insertList.first { step -> step.step == it.toInt() })
                }
                position = sortPosition.indexOf(bidSort)
            }
            controllers.add(position, bidController)
        }
        builder.invoke()
        // No notice goes to the Facebook win-rate holder (BiddingDelegate kind 2, AdBidManager),
        // which acts only for Facebook bidding controllers.
    }
}
