package app.core

import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.weather.forecast.news.push.base.PushConfig
import java.lang.reflect.Type

object PushConfigLoader : RemoteConfigListener {

    private const val TAG = "AppRemoteConfig"

    /**
     * Load push configs from Firebase Remote Config.
     *
     * Parses JSON array into List<PushConfig>.
     * Returns default configs if remote value is empty or cannot be parsed.
     */
    @JvmStatic
    fun loadConfigs(): List<PushConfig> {
        val remoteConfig = RemoteConfig.getInstance()
        val result = RemoteConfigUtils.getValue(remoteConfig, "wn_push_config_new")
        val logger = AdManager.builderInstance
        var configJson = ""

        // A source of 0 leaves configJson empty, so the method returns PushConfig.defaultConfigs
        // without reading the remote value.
        if (result.source == 0) {
            logger.putTag(TAG)
            logger.log("getValue: value_source_static default=")
        } else {
            // If asString throws, the error is recorded and configJson stays empty, which also
            // falls back to the defaults.
            try {
                configJson = result.asString()
            } catch (e: Exception) {
                CrashlyticsWrapper.get().recordException(e)
                e.printStackTrace()
            }
            logger.putTag(TAG)
            logger.log("getValue: key=wn_push_config_new, value=$configJson")
        }

        if (configJson.isEmpty()) return PushConfig.defaultConfigs

        return try {
            // The Type object carries the List<PushConfig> element type, which a plain List class
            // would lose to erasure.
            val type: Type = PushConfigListType().type
            val configs: List<PushConfig> = JsonConverter().fromJson<List<PushConfig>>(configJson, type)
            configs.also {
                logger.log("configs=$it")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CrashlyticsWrapper.get().recordException(e)
            PushConfig.defaultConfigs
        }
    }

    override fun onConfigUpdated(configUpdate: RemoteConfigUpdate) {
        val logger = AdManager.builderInstance
        logger.putTag(TAG)
        logger.log("remote config update " + configUpdate.updatedKeys)
        // Activate the fetched values once both cached config tasks have completed
        val remoteConfig = RemoteConfig.getInstance()
        val fetchedTask = remoteConfig.fetchedConfigsCache.get()
        val activatedTask = remoteConfig.activatedConfigsCache.get()
        // whenAllComplete finishes once both tasks finish, whether they succeed or fail, so the
        // continuation runs in either case on remoteConfig.executor.
        Tasks.whenAllComplete(fetchedTask, activatedTask)
            .continueWithTask(
                remoteConfig.executor,
                TaskContinuation(remoteConfig, fetchedTask, activatedTask, 4)
            )
            .addOnCompleteListener(CompletionListener(4))
    }

    /**
     * Update errors are only reported; nothing is retried here.
     */
    override fun onUpdateError(error: FirebaseRemoteConfigException) {
        CrashlyticsWrapper.get().recordException(error)
    }
}
