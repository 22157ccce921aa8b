package app.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * What the uncaught-exception handler needs to write a crash log: the app context, whether logs are
 * written, and the scope the write runs in.
 */
class CrashLogger(appContext: Context, enabled: Boolean) {
    val primary: Context = appContext
    val flag: Boolean = enabled
    val secondary: CoroutineScope = AnalyticsProvider.appScope()
}
