/*
 * Holds a nullable session id; toString prints it as FirebaseSessionsData.
 */
package app.core

data class FirebaseSession(val sessionId: String?) {
    override fun toString(): String = "FirebaseSessionsData(sessionId=$sessionId)"
}
