package com.lanbelor.ads.data

/** One placement (unit) of the ad config: the ads to load for it and how to load them. */
class ControllerData : Cloneable {
    var unitId: String = ""
    var adList: MutableList<AdData> = ArrayList()
    var loadMethod: Int = 1
    var originLoadMethod: Int = 1
    var configId: String? = null

    public override fun clone(): ControllerData {
        val copy = super.clone() as ControllerData
        copy.adList = ArrayList(adList)
        return copy
    }
}
