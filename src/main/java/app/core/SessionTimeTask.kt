/*
 * Runs one of two deferred jobs chosen by kind. Kind 1 forwards its owner, thread and timestamp to
 * w4.a. Every other kind updates the shared session in LifecycleTracker for an activity event at
 * the timestamp. The first constructor builds kind 0, storing the activity name in the first slot
 * and the context in the second.
 */
package app.core

import android.content.Context

import com.applovin.impl.w4

class SessionTimeTask private constructor(
    val kind: Int,
    val timestamp: Long,
    val first: Any?,
    val second: Any?,
) : Runnable {
    constructor(appContext: Context?, activityName: String?, timestamp: Long) : this(0, timestamp, activityName, appContext)

    constructor(owner: w4?, thread: Thread?, timestamp: Long) : this(1, timestamp, owner, thread)

    override fun run() {
        when (kind) {
            1 -> {
                w4.a(first as w4?, second as Thread?, timestamp)
            }

            else -> {
                val activityName = first as String
                val appContext = second as Context
                // The previous event time is read before any new session replaces the current one;
                // a session with no event time only gets the stamp below.
                val lastEventTime: Long? = LifecycleTracker.currentSession?.lastEventTime
                /// Check if we need to create a new session
                if (LifecycleTracker.currentSession == null) {
                    LifecycleTracker.currentSession = SessionState(timestamp, null)
                    SessionEvents.logActivation(appContext, activityName, LifecycleTracker.appId)
                } else if (lastEventTime != null) {
                    // When no settings are available the limit is 60 000 ms, so a gap of 61 000 ms
                    // ends the old session and starts a new one.
                    val timeSinceLastUpdate = timestamp - lastEventTime
                    val settings = com.facebook.internal.C.b(com.facebook.o.b())
                    /// Timeout in seconds, 60 when no settings are available
                    if (timeSinceLastUpdate > (settings?.b ?: 60) * 1000) {
                        /// End current session and start a new one
                        SessionEvents.logDeactivation(activityName, LifecycleTracker.currentSession, LifecycleTracker.appId)
                        SessionEvents.logActivation(appContext, activityName, LifecycleTracker.appId)

                        LifecycleTracker.currentSession = SessionState(timestamp, null)
                    } else if (timeSinceLastUpdate > 1000L) {
                        LifecycleTracker.currentSession?.let {
                            it.eventCount++
                        }
                    }
                }

                // Every path stamps and saves whichever session is current at this point.
                LifecycleTracker.currentSession?.lastEventTime = timestamp

                LifecycleTracker.currentSession?.save()
            }
        }
    }
}
