/*
 * Keeps process-wide ANR reporting state in a companion object. reportAnr scans the
 * ActivityManager's error-state list for a not-responding entry with this process's uid and
 * captures the main thread's current stack as a JSON array string. It passes the stack on only
 * when it differs from the last one sent. lastStack is shared mutable state with no locking, and a
 * CrashReporter check can turn reporting off entirely.
 */
package app.core

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray

abstract class AnrDetector {
    companion object {
        val uid = Process.myUid()
        val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        var lastStack = ""

        val stackLogger = AnrCheckTask(0)

        /**
         * 捕获到 ANR
         */
        fun reportAnr(manager: ActivityManager) {
            // All work is skipped when CrashReporter.isReported returns true for this class.
            if (CrashReporter.isReported(AnrDetector::class.java)) {
                return
            }

            try {
                manager.processesInErrorState?.forEach {
                    if (it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && it.uid == uid) {
                        val thread = Looper.getMainLooper().getThread()
                        val element = thread.stackTrace
                        val stack = JSONArray()
                        element.forEach { stackElement ->
                            stack.put(stackElement.toString())
                        }
                        val stackAsStr = stack.toString()
                        // Comparing against lastStack suppresses repeat reports while the main
                        // thread stays stuck at the same place; lastStack changes only when the
                        // thread passes isRelevantThread.
                        if (stackAsStr != lastStack) {
                            if (EventSender.isRelevantThread(thread)) {
                                lastStack = stackAsStr
                                AdTypeUtil.buildAnrData(it.shortMsg, stackAsStr).b()
                            }
                        }
                    }
                }
            } catch (e : Throwable) {
                CrashReporter.report(AnrDetector::class.java, e)
            }
        }
    }

}
