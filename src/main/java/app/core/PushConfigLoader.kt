/*
 * Reads the push configuration list from a Firebase Remote Config key and parses it as JSON.
 * Parsing uses Gson with a list type token. When the key has no remote value, or reading or
 * parsing fails, it falls back to PushConfig.defaultConfigs. As the update listener, it activates
 * fetched values so that later loads see them.
 */
package app.core

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.gson.Gson
import com.weather.forecast.news.push.base.PushConfig
import java.lang.reflect.Type
import timber.log.Timber

object PushConfigLoader : ConfigUpdateListener {

    private const val TAG = "AppRemoteConfig"

    /**
     * Load push configs from Firebase Remote Config.
     *
     * Parses JSON array into List<PushConfig>.
     * Returns default configs if remote value is empty or cannot be parsed.
     */
    @JvmStatic
    fun loadConfigs(): List<PushConfig> {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The key is looked up on each call; nothing is cached here.
        val result = remoteConfig.getValue("wn_push_config_new")
        var configJson = ""

        // Source 0 is Firebase's static source, meaning no remote or default value is set.
        // configJson then stays empty and the defaults are returned.
        if (result.source == 0) {
            Timber.tag(TAG).d("getValue: value_source_static default=")
        } else {
            try {
                // If reading fails, the exception is recorded and configJson stays empty, which
                // also leads to the defaults.
                configJson = result.asString()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
            Timber.tag(TAG).d("getValue: key=wn_push_config_new, value=$configJson")
        }

        if (configJson.isEmpty()) return PushConfig.defaultConfigs

        return try {
            // The type token keeps the generic element type, which Gson needs to build PushConfig
            // objects rather than maps.
            val type: Type = PushConfigListType().type
            val configs: List<PushConfig> = Gson().fromJson<List<PushConfig>>(configJson, type)
            configs.also {
                Timber.tag(TAG).d("configs=$it")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            PushConfig.defaultConfigs
        }
    }

    override fun onUpdate(configUpdate: ConfigUpdate) {
        Timber.tag(TAG).d("remote config update " + configUpdate.updatedKeys)
        // Activate the fetched values
        FirebaseRemoteConfig.getInstance().activate()
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
