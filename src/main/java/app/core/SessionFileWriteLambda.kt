/*
 * For each loaded session subscriber, records the new session id once and creates a marker file
 * named after that id in the subscriber's directory.
 */
package app.core

import com.google.firebase.sessions.api.SessionSubscriber.Name
import java.io.IOException

class SessionFileWriteLambda(private val sessionId: String) {

    suspend operator fun invoke() {
        val subscribers = SessionRepository.instance.loadSubscribers().values
        for (subscriber in subscribers) {
            val subscriptionDetails = SessionDetails(sessionId)
            subscriptionDetails.toString()
            // Holding the holder's lock keeps the id check, the file creation and the id update
            // together, so each holder handles a given session only once.
            synchronized(subscriber.holder) {
                if (subscriber.holder.second != sessionId) {
                    val directory = subscriber.holder.first
                    // With no directory, no file is written, but the id is still stored.
                    if (directory != null) {
                        try {
                            // An IOException is ignored, and the session id is still recorded
                            // below.
                            subscriber.holder.third.fileFor(directory, "aqs.$sessionId")
                                .createNewFile()
                        } catch (e: IOException) {
                        }
                    }
                    subscriber.holder.second = sessionId
                }
            }
            Name.CRASHLYTICS.toString()
        }
    }
}
