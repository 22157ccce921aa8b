/*
 * A Flow that merges several source flows through one of two transform kinds, chosen by which
 * public constructor was used. On collect it hands the collector, a wrapped transform, a null
 * array and the sources to AdLifecycle.combineInternal.
 */
package app.core

import kotlinx.coroutines.flow.`FlowKt__ZipKt$combine$$inlined$combineUnsafe$FlowKt__ZipKt$1$2`
import kotlinx.coroutines.flow.`FlowKt__ZipKt$combine$$inlined$combineUnsafe$FlowKt__ZipKt$2$2`

/**
 * Kept private so that mode always matches the runtime type of block, which makes the casts in
 * collect safe: 0 goes with CombineTransform and 1 with WideCombineTransform.
 */
class CombineFlows private constructor(
    val flows: kotlin.Array<Flow<Any?>>,
    val block: Any,
    val mode: Int,
) : Flow<Any?> {

    constructor(flows: kotlin.Array<Flow<Any?>>, block: CombineTransform) : this(flows, block, 0)

    constructor(flows: kotlin.Array<Flow<Any?>>, block: WideCombineTransform) : this(flows, block, 1)

    // mode tells which kind of transform was passed in
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> AdLifecycle.combineInternal(
                collector,
                `FlowKt__ZipKt$combine$$inlined$combineUnsafe$FlowKt__ZipKt$1$2`(null, block as CombineTransform),
                NullProvider.nullArray,
                flows
            )

            else -> AdLifecycle.combineInternal(
                collector,
                `FlowKt__ZipKt$combine$$inlined$combineUnsafe$FlowKt__ZipKt$2$2`(null, block as WideCombineTransform),
                NullProvider.nullArray,
                flows
            )
        }
    }
}
