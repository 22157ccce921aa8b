/*
 * Reorders ad steps by eCPM while leaving entries with non-positive eCPM at their original
 * positions. sortSteps splits the input into locked and sortable entries, sorts the sortable ones
 * with SortTemplateComparator, then reinserts the locked ones at their old indexes.
 */
package com.lanbelor.ads.ad.adapter.core

import android.text.TextUtils
import androidx.annotation.Keep
import app.core.AdController2
import app.core.AdEcpmUtil

object SortAlgorithmCore {
    /**
     * Example: steps 0, 1, 2 with eCPM 2.0, -1.0, 5.0 lock index 1; steps 2 and 0 sort to [2, 0],
     * then step 1 goes back in at index 1, giving [2, 1, 0].
     */
    fun sortSteps(sortTemplate: List<SortTemplate>): List<Int> {
        // mutableMapOf keeps insertion order, so locked entries are reinserted in ascending index
        // order.
        val lockMap = mutableMapOf<Int, SortTemplate>()
        sortTemplate.forEachIndexed { index: Int, dataSet: SortTemplate ->
            if (dataSet.ecpm <= 0) {
                lockMap[index] = dataSet
            }
        }
        //数据排序
        val sortedList = sortTemplate.filter {
            // contains uses SortTemplate.equals, so an entry with the same step and placementId as
            // a locked one is also left out.
            !lockMap.values.contains(it)
        }.sortedWith(SortTemplateComparator()).toMutableList()
        //插入已锁定位置
        lockMap.forEach { (pos, model) ->
            sortedList.add(pos, model)
        }
        return sortedList.map { it ->
            it.step
        }
    }

    /**
     * Sorts by eCPM from high to low; equal eCPMs, or any non-positive one, fall back to ascending
     * step.
     */
    private class SortTemplateComparator : Comparator<SortTemplate> {
        override fun compare(o1: SortTemplate, o2: SortTemplate): Int {
            if (o1.ecpm <= 0 || o2.ecpm <= 0) {
                //若 ecpm 小于等于 0，
                //比较 step 大小
                return o1.step - o2.step
            } else if (o2.ecpm > o1.ecpm) {
                //若 o2 ecpm 大于 o1，则交换位置
                return 1
            } else if (o2.ecpm < o1.ecpm) {
                return -1
            } else {
                //若ecpm 一样
                //比较 step 大小
                return o1.step - o2.step
            }
        }
    }

    /**
     * 配置信息快照
     */
    @Keep
    class SortTemplate(
        val step: Int,
        val platform: Int,
        val placementId: String,
        val ecpm: Double
    ) {
        /**
         * The ecpm is the configured ecpm times the weight; a non-positive one is stored as -1.0,
         * which sortSteps treats as locked.
         */
        constructor(controller: AdController2) : this(
            controller.step,
            controller.platform,
            controller.placementId,
            AdEcpmUtil.getEcpm(controller).let { if (it <= 0.0) -1.0 else it }
        )

        /**
         * Only step and placementId are compared; platform and ecpm are ignored.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other is SortTemplate) {
                return step == other.step && TextUtils.equals(
                    placementId, other.placementId
                )
            }
            return false
        }
    }
}
