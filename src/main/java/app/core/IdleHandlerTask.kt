package app.core

import android.content.Context
import android.os.MessageQueue

/**
 * Queued by ForegroundLiveReporter on the main looper; returning false runs it once. What work it
 * did at idle is not in the code that came down.
 */
class IdleHandlerTask(val context: Context) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        return false
    }
}
