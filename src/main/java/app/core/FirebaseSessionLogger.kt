/*
 * Sends one session event at default priority through the transport from the provider, under the
 * FIREBASE_APPQUALITY_SESSION name with json encoding.
 */
package app.core

import com.google.android.datatransport.Priority

class FirebaseSessionLogger(val transportFactoryProvider: PushTransportProvider) {
    /**
     * get() must return a SessionTransportFactory, or the cast throws.
     */
    fun log(sessionEvent: SessionEventData) {
        (transportFactoryProvider.get() as SessionTransportFactory).send(
            "FIREBASE_APPQUALITY_SESSION",
            EventEncoding("json"),
            EventTransformer(this, 19)
        ).schedule(
            EventData(
                sessionEvent,
                Priority.DEFAULT,
                null
            ),
            ErrorCallback(25)
        )
    }
}
