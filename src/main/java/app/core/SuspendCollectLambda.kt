/*
 * Collects the counter flow through a FlaggedCollector that pairs the given collector with a fresh
 * BooleanRef flag.
 */
package app.core

import kotlin.jvm.internal.Ref

class SuspendCollectLambda(
    val owner: MutableCounterFlow
) {
    suspend operator fun invoke(collector: ValueCollector) {
        val first = Ref.BooleanRef()

        owner.collect(FlaggedCollector(first, collector))
    }
}
