package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.config.GlobalConfig
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Pushes waiting for PushNotifier, the ids cancelled while queued, and the screen wake lock the
 * notifier holds.
 */
object PushQueue {
    val queue = ConcurrentLinkedQueue<PushWorkData>()
    val running = AtomicBoolean(false)
    val ids: MutableSet<Int> = CopyOnWriteArraySet()
    val wakeLock = lazy {
        val powerManager = GlobalConfig.getInstance().globalContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        @Suppress("DEPRECATION")
        powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "app:push")
    }
}
