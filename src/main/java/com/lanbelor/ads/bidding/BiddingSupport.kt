package com.lanbelor.ads.bidding

import app.core.AdTypeUtil

/** Which load methods let the chain's units bid against each other. */
class BiddingSupport private constructor() {
    fun isBiddingLoadMethod(loadMethod: Int): Boolean = AdTypeUtil.isDynamicLoadMethod(loadMethod)

    companion object {
        private val instance = BiddingSupport()

        @JvmStatic
        fun getInstance() = instance
    }
}
