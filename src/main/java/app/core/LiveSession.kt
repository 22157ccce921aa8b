package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * One run of the process: its live times go to ForegroundServicePrefs every ten seconds.
 */
class LiveSession {
    var started = false
    val foregroundServicePrefs = ForegroundServicePrefs()
    val scope = CoroutineScope(Dispatchers.Default)

    suspend fun trackLiveTime(startTime: Long) {
        MemoryMonitorLoop(Ref.LongRef().apply { element = startTime }, this).run()
    }
}
