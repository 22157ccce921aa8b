package com.lanbelor.ads.test

import com.lanbelor.ads.data.ControllerData

/** Test-mode overrides of a placement's config. No override source is set, so the config stays. */
object TestManager {
    @JvmStatic
    fun tryOverrideControllerData(placementId: String?, controllerData: ControllerData?): ControllerData? = controllerData
}
