package app.core

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.renrafen.lib.config.GlobalConfig

/** The ad SDK's event log, sent to Firebase Analytics. */
object Analytics {
    /** [immediate] is kept for the callers; Firebase batches every event the same way. */
    @JvmStatic
    fun logEvent(name: String, params: Bundle, immediate: Boolean) {
        FirebaseAnalytics.getInstance(GlobalConfig.getInstance().globalContext).logEvent(name, params)
    }

    @JvmStatic
    fun logEvent(params: Bundle, name: String) = logEvent(name, params, false)

    @JvmStatic
    fun putString(key: String, bundle: Bundle, value: String?) = bundle.putString(key, value)
}
