package app.core

import com.weather.forecast.news.push.base.PushConfig
import kotlinx.coroutines.delay

abstract class DelayedPushHandler(
    val types: Array<String>
) {
    /**
     * A config whose type this handler claims is dispatched after the scene delay.
     */
    suspend fun onConfig(config: PushConfig) {
        if (config.type in types) delayThenDispatch(config)
    }

    /**
     * Waits three seconds when the scene is below 2, then dispatches [config].
     */
    suspend fun delayThenDispatch(config: PushConfig): Any? {
        val current = config.scene
        // Scenes below 2 wait three seconds before dispatching; scene 2 and above dispatch at
        // once.
        if (current < 2) {
            delay(3000)
        }
        return dispatch(config)
    }

    abstract suspend fun dispatch(config: PushConfig): Any?

    open suspend fun dispatchWithType(config: PushConfig, type: PushConfigItem): Any? {
        // By default the type is ignored and the untyped dispatch runs.
        return dispatch(config)
    }

    suspend fun delayThenDispatchWithType(config: PushConfig, type: PushConfigItem): Any? {
        val current = config.scene
        if (current < 2) {
            delay(3000)
        }
        return dispatchWithType(config, type)
    }
}
