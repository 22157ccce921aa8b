package app.core

/** An ad whose impressions, clicks and failures are reported (AdEventTracker). */
interface ImpressionEvent {
    val trackingData: AdTrackingData
}
