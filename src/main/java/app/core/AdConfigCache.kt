/*
 * Holds one shared map of placement configs. cacheConfig replaces the whole map, and @Volatile
 * lets other threads see the new map.
 */
package app.core

import com.lanbelor.ads.data.ControllerData

/** The placements' configs as last loaded by [AdConfigManager]. */
class AdConfigCache {
    @Volatile
    var controllerDataMap: Map<String, ControllerData>? = null

    fun cacheConfig(configMap: Map<String, ControllerData>?) {
        controllerDataMap = configMap
    }

    companion object {
        @JvmField
        val instance = AdConfigCache()

        @JvmStatic
        fun getInstance() = instance
    }
}
