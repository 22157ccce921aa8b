/*
 * Immutable session event that combines its type, its session data and the app info; toString
 * names it SessionEvent.
 */
package app.core

import com.google.firebase.sessions.EventType

internal data class SessionEventData(
    val eventType: EventType,
    val sessionData: SessionData,
    val applicationInfo: SessionAppInfo
) {
    override fun toString(): String =
        "SessionEvent(eventType=$eventType, sessionData=$sessionData, applicationInfo=$applicationInfo)"
}
