package app.core

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class FileLogger(appContext: Context) : AbstractLogTree() {
    val logDir = File(appContext.filesDir, "logs")
    val scope = AnalyticsProvider.newScope()
    /**
     * Timestamps follow the device's default locale.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    override fun log(priority: Int, tag: String?, message: String) {
        // VERBOSE and anything lower are dropped, so only DEBUG and above get written.
        if (priority <= Log.VERBOSE) return
        val owner = scope
        val dispatcher = AppDispatchers.io
        GsonObjectAdapterFactory.launch(owner, dispatcher, null, CamelCasePolicy3(this, message, null), 2)
    }
}
