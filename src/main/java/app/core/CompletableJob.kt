/*
 * Turns the job's state into a value: getResult throws IllegalStateException while incomplete, and
 * await suspends through awaitInternal.
 */
package app.core

class CompletableJob internal constructor(active: Boolean) : AbstractJob(active), Deferred {
    override fun getResult(): Any? {
        val state = getCurrentState()
        if (state is Incomplete) error("This job has not completed yet")
        // A failed job rethrows its stored cause.
        if (state is CompletedExceptionally) throw state.cause
        return AppUtils4.unwrapValue(state)
    }

    override suspend fun await(): Any? = awaitInternal()
}
