/*
 * Builds sequences for callers: one wraps an iterator in a SequenceSource, the other returns
 * BlankSequence for a null seed and otherwise a SwitchSequence driven by the next function.
 */
package app.core

import kotlin.sequences.Sequence

public open class IteratorSequences : SequenceBuilderBase {
    public constructor() : super(0) {
    }

    public constructor(i: Int) : super(0) {
    }

    companion object {
        @JvmStatic
        public fun fromIterator(iterator: Iterator<*>): SequenceSource = SequenceSource(IteratorSequence(iterator, 4))

        @JvmStatic
        public fun generateSequence(nextFunction: (Any?) -> Any?, seed: Any?): Sequence<*> {
            if (seed == null) {
                return BlankSequence
            }
            return SwitchSequence(ProviderFunction(seed, 10), nextFunction)
        }
    }
}
