package com.lanbelor.ads.data

import com.google.gson.JsonElement

/** The ad config the config server sends (also the bundled asset amber_ad_sdk.json). */
class AdRequestData {
    var configure: Configure? = null

    class Configure {
        var config: JsonElement? = null
        var configGlobal: JsonElement? = null
        var controller: List<ControllerData>? = null
        var ipCountry: String? = null
    }
}
