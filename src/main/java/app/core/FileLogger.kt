/*
 * Timber tree that hands each message above VERBOSE to a FileLogWriter on the IO dispatcher,
 * launched from a main scope; logs go under a "logs" folder in the app files directory.
 */
package app.core

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

class FileLogger(appContext: Context) : Timber.Tree() {
    val logDir = File(appContext.filesDir, "logs")
    val scope = MainScope()
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // VERBOSE is the lowest priority, so only verbose messages are dropped; the tag and
        // throwable are never passed on.
        if (priority <= Log.VERBOSE) return
        scope.launch(Dispatchers.IO) { FileLogWriter(this@FileLogger, message).write() }
    }
}
