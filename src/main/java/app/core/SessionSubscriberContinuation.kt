/*
 * Suspend wrapper that has sessionRepository load its subscribers.
 */
package app.core

class SessionSubscriberContinuation(val sessionRepository:SessionRepository){
    suspend fun resume()=sessionRepository.loadSubscribers()
}
