/*
 * Times one platform's SDK start and logs its success or failure with the cost, then counts it off
 * the shared InitRequest. Whichever callback brings remaining to zero completes the request with
 * the collected platform ids.
 */
package app.core

/** Logs one platform's start and counts it off [request]. */
class InitCallback(
    @JvmField val initializer: AdSdkInitializer2,
    @JvmField val mode: Int,
    @JvmField val platformName: String,
    @JvmField val request: InitRequest,
) {
    /**
     * InitListener.onInitStart sets this; if it is still 0, cost is the whole epoch time.
     */
    @JvmField
    var startTime = 0L

    fun onResult(platformId: Int, error: InitError?) {
        val cost = System.currentTimeMillis() - startTime
        if (error == null) {
            AdSdkInitializer2.logInitStep(initializer, mode, "$platformName init success, ${cost}ms.")
            synchronized(request) { request.platformIds.add(platformId) }
        } else {
            AdSdkInitializer2.logInitStep(initializer, mode, "$platformName init failure: $error, ${cost}ms.")
        }
        // Success and failure both count down, and the lock keeps concurrent callbacks from losing
        // a decrement.
        synchronized(request) {
            request.remaining--
            if (request.remaining == 0) {
                request.complete(request.resultCode, request.resultStatus, request.platformIds)
            }
        }
    }
}
