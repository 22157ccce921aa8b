/*
 * Decides whether a session is sampled. Collection must be allowed by the local override, or else
 * by the remote setting, or else by default. Then the process-wide random draw is compared against
 * the sampling ratio.
 */
package app.core

import kotlin.coroutines.CoroutineContext

class CrashlyticsSessionSampler(
    val firebaseApp: PerformanceInstance,
    val firebaseInstallations: RemoteConfigService,
    val sessionSettings: RatioResolver,
    val eventGDTLogger: FirebaseSessionLogger,
    val backgroundDispatcher: CoroutineContext
) : SessionSampler {
    suspend fun isSessionSampled(): Boolean {
        this.sessionSettings.resolveRatioSuspend()
        val local = this.sessionSettings.localOverrideSettings.resolveRatio()
        val chain = local ?: (this.sessionSettings.remoteSettings.resolveRatio() ?: true)
        if (!chain) {
            return false
        }
        val disable = this.sessionSettings.resolveRatio()
        // randomSample is drawn once per process, so a given ratio always gets the same answer
        // within that process. A ratio of 1.0 always samples.
        return randomSample <= disable
    }

    companion object {
        const val ZERO: Int = 0

        @JvmField
        val randomSample: Double = Math.random()
    }
}
