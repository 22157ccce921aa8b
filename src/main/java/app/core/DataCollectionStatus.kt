package app.core

import com.google.firebase.sessions.DataCollectionState

/**
 * Data collection states of performance monitoring and crashlytics, with the session sampling rate.
 */
internal data class DataCollectionStatus(
    val performance: DataCollectionState,
    val crashlytics: DataCollectionState,
    val sessionSamplingRate: Double
)
