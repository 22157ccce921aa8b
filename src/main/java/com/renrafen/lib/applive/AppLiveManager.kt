package com.renrafen.lib.applive

import android.app.Service

/**
 * The app's services that are kept alive; a service adds itself once it runs.
 */
class AppLiveManager private constructor() {
    private val services = LinkedHashSet<Class<out Service>>()

    fun addService(service: Class<out Service>) {
        synchronized(services) { services.add(service) }
    }

    companion object {
        private val instance = AppLiveManager()

        @JvmStatic
        fun getInstance(): AppLiveManager = instance
    }
}
