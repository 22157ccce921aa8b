/*
 * Debounces an upstream flow with a timeout chosen per value: each value is held until its delay
 * passes with no newer value arriving, and only then is it emitted downstream. A producer
 * coroutine started in the given scope feeds a rendezvous channel. The loop selects between the
 * pending value's timeout and the next received value. When the upstream completes, the last
 * pending value is flushed; when it fails, the failure is rethrown.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select
import kotlin.coroutines.EmptyCoroutineContext

@OptIn(ExperimentalCoroutinesApi::class)
internal class DebounceCollector<T>(
    private val timeoutSelector: (T) -> Long,
    private val source: Flow<T>
) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope, downstream: FlowCollector<T>) {
        // Upstream values pass through a rendezvous channel, null is boxed as NULL_VALUE
        val values = scope.produce<Any>(EmptyCoroutineContext, 0) {
            source.collect { send(it ?: NULL_VALUE) }
        }
        // Latest value not emitted yet, or DONE once the upstream has finished
        var lastValue: Any? = null
        while (lastValue !== DONE) {
            var timeoutMillis = 0L
            // A null here means nothing is pending. The NULL_VALUE sentinel keeps an upstream null
            // distinct from that case.
            if (lastValue != null) {
                // Every pending value waits the timeout that the selector gives for it.
                timeoutMillis = timeoutSelector((if (lastValue === NULL_VALUE) null else lastValue) as T)
                require(timeoutMillis >= 0L) { "Debounce timeout should not be negative" }
                // A zero timeout emits at once. The select below then waits only for the next
                // value.
                if (timeoutMillis == 0L) {
                    downstream.emit((if (lastValue === NULL_VALUE) null else lastValue) as T)
                    lastValue = null
                }
            }
            select<Unit> {
                // The timeout clause is registered only while a value is pending. With nothing
                // pending, the select just waits on the channel.
                if (lastValue != null) {
                    onTimeout(timeoutMillis) {
                        downstream.emit((if (lastValue === NULL_VALUE) null else lastValue) as T)
                        lastValue = null
                    }
                }
                values.onReceiveCatching { result ->
                    val received = result.getOrNull()
                    if (received != null) {
                        // A newer value overwrites the pending one, which is dropped without being
                        // emitted. The next loop pass recomputes the timeout for the new value.
                        lastValue = received
                    } else {
                        // A channel closed with a cause rethrows it. A normal close flushes the
                        // pending value and ends the loop.
                        result.exceptionOrNull()?.let { throw it }
                        if (lastValue != null) {
                            downstream.emit((if (lastValue === NULL_VALUE) null else lastValue) as T)
                        }
                        lastValue = DONE
                    }
                }
            }
        }
    }
}
