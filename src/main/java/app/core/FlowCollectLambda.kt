/*
 * Runs upstream collection for a shared flow according to its SharingStarted policy. Eagerly
 * pushes upstream values into the MutableSharedFlow at once, and Lazily first waits for a
 * subscriber. Any other policy is driven by commands derived from the subscriber count.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class FlowCollectLambda(
    private val starter: SharingStarted,
    private val wrappedFlow: Flow<Any?>,
    private val continuation: MutableSharedFlow<Any?>,
    private val function: Any?,
) {
    suspend fun launch() {
        when (starter) {
            SharingStarted.Eagerly -> {
                wrappedFlow.collect(continuation)
                return
            }
            SharingStarted.Lazily -> {
                continuation.subscriptionCount.first { it > 0 }
                wrappedFlow.collect(continuation)
                return
            }
        }

        val command = starter.command(continuation.subscriptionCount)
        // Repeated identical commands are dropped, and collectLatest cancels work for the previous
        // command when a new one arrives.
        command.distinctUntilChanged().collectLatest(createSharingAdFlow(wrappedFlow, continuation, function, null))
    }
}
