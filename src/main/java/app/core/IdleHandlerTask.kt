package app.core

import android.content.Context
import android.os.MessageQueue

class IdleHandlerTask(val context: Context) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        return false
    }
}
