package com.lanbelor.ads.avazusdk

/** The in-house avazu ad source: keeps the ids its ad requests report. */
object AvazuSdk {
    var deviceId: String? = null
    var advertisingId: String? = null
    var trackingState = 0
    var firstOpenTime = 0L

    @JvmStatic
    fun initSdk(deviceId: String?, advertisingId: String?, trackingState: Int, firstOpenTime: Long) {
        this.deviceId = deviceId
        this.advertisingId = advertisingId
        this.trackingState = trackingState
        this.firstOpenTime = firstOpenTime
    }
}
