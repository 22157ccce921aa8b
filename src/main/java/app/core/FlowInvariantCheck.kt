/*
 * Checks an emission's coroutine context against the collector's stored context, one element at a
 * time, and keeps a running count of elements that match.
 */
package app.core

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.CoroutineContext

class FlowInvariantCheck(private val collector: SafeCollector<*>) {

    operator fun invoke(count: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val currentContextKey: CoroutineContext.Element? = collector.collectContext.get(key)
        if (key !== Job.Key) {
            // Any element other than a job must be the very same instance the collector holds; a
            // mismatch returns Int.MIN_VALUE instead of throwing.
            return if (element === currentContextKey) count + 1 else Int.MIN_VALUE
        }

        val job = currentContextKey as Job?
        var rootJob: Job? = element as Job
        // Walk up through scoped jobs until the collector's job or a foreign job is reached
        while (true) {
            if (rootJob == null) {
                rootJob = null
                break
            }
            // ScopedJob parents are skipped, so an emission from a scoped child still reaches the
            // collector's job; any other job ends the walk.
            if (rootJob === job || rootJob !is ScopedJob) {
                break
            }
            rootJob = rootJob.parent
        }

        // The check fails when the walk stops at a different job, for example when the emission
        // comes from another coroutine.
        if (rootJob !== job) {
            throw IllegalStateException(
                ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $rootJob, expected child of $job.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString()
            )
        }

        // A matching job adds one only when the collector has a job; if both are null, the count
        // stays the same.
        return job?.let { count + 1 } ?: count
    }
}
