/*
 * Awaits the deferred held in the analytics settings and wraps the outcome. The awaited value goes
 * into LocationSuccess, and any other Throwable goes into LocationFailure. CancellationException
 * and InterruptedException are rethrown, so cancellation and interruption still propagate to the
 * caller.
 */
package app.core

import java.util.concurrent.CancellationException

internal class SafeAwaitFunction() {
    suspend operator fun invoke(): Any {
        return try {
            val deferred =
                AnalyticsProvider
                    .getInstance().settings
                    .deferred
            val list = AdEcpmUtil.await(deferred)
            LocationSuccess(list)
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: InterruptedException) {
            throw cause
        } catch (error: Throwable) {
            LocationFailure(error)
        }
    }
}
