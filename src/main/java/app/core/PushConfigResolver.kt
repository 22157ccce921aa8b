package app.core

import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene

/**
 * Push configuration lookup
 *
 * Function: Get the configuration of a type for a scene
 */
object PushConfigResolver {
    /**
     * A matching config is copied with the scene and fixed values for part of its fields;
     * otherwise a new config is created.
     *
     * @param type     Configuration type to look up
     */
    fun resolveConfig(type: String, scene: PushScene): PushConfig {
        val configs = PushConfigLoader.loadConfigs()
        // Only the first config with this type is used and it keeps its priority; a type with no
        // config gets priority 0.
        return configs.firstOrNull { it.type == type }
            ?.let { it.copy(it.type, scene.value, it.priority, 0, 1440, 0, 0, false, 0, dailyCount = 0) }
            ?: PushConfig(type, scene.value, 0, 0, 1440, 0, 0, false, 0, 0, 0, 0, 0, 0)
    }
}
