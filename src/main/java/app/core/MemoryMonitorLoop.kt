/*
 * Accumulates foreground-service uptime in the owner's foregroundServicePrefs. After a 10-second
 * start delay it wakes every 10 seconds and adds the time since the shared lastCheckTime to the
 * running total. Real live time is kept as the total minus detected sleep. It runs until its
 * coroutine is cancelled.
 */
package app.core

import android.os.Debug
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal class MemoryMonitorLoop(
    private val lastCheckTime: Ref.LongRef,
    private val owner: LiveSession
) {

    suspend fun run() {
        delay(10000)
        while (true) {

            val memory = Debug.MemoryInfo()
            Debug.getMemoryInfo(memory)
            memory.totalPrivateDirty

            val current = System.currentTimeMillis()
            val diff = current - lastCheckTime.element
            val prefs = owner.foregroundServicePrefs

            // A gap over 20 s means ticks were missed, and only the time beyond one 10 s tick
            // counts as sleep: a diff of 35000 adds 25000.
            if (diff > 20000) {
                val s = prefs.foregroundServiceSleepTime
                prefs.foregroundServiceSleepTime = s + (diff - 10000)
            }

            val live = prefs.foregroundServiceLiveWholeTime
            val totalLive = live + diff
            prefs.foregroundServiceLiveWholeTime = totalLive

            val realLive = totalLive - prefs.foregroundServiceSleepTime
            prefs.foregroundServiceRealLiveWholeTime = realLive

            prefs.foregroundServiceLiveLastTimeMillis = current

            val wholeTime = prefs.foregroundServiceRealLiveWholeTime
            val fg = prefs.foregroundServiceLiveWholeTime
            val sleep = prefs.foregroundServiceSleepTime
            val lastTime = prefs.foregroundServiceLiveLastTimeMillis

            // Updating the shared ref makes the next tick measure from now.
            lastCheckTime.element = current
            delay(10000)
        }
    }
}
