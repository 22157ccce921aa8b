package app.core

import android.content.Context

/**
 * The app's start-up modules, run in the order they were registered. A module registered as
 * main-process-only is told "disabled" in any other process.
 */
class ConfigInitializer(initialCapacity: Int) {
    private val modules = ArrayList<Pair<PrivacyUpdateCallback, Boolean>>(initialCapacity)

    fun register(module: PrivacyUpdateCallback, mainProcessOnly: Boolean): ConfigInitializer {
        modules.add(module to mainProcessOnly)
        return this
    }

    fun start(context: Context, isMainProcess: Boolean) {
        for ((module, mainProcessOnly) in modules) {
            module.onPrivacyChanged(context, isMainProcess || !mainProcessOnly)
        }
    }
}
