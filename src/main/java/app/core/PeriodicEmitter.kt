/*
 * Emits 1 through 10 with a delay after each, stopping once the flag is set.
 */
package app.core

import kotlin.jvm.internal.Ref

suspend fun FlowCollector3<Int>.emitPeriodically(stopFlag: Ref.BooleanRef) {
    for (count in 1..10) {
        if (stopFlag.element) return
        emit(count)
        DelayUtil.delay(1_000L)
    }
}
