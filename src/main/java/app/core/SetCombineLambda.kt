package app.core

// Wraps the list and both sets into a SetCombiner and hands it to the block.
class SetCombineLambda {
    suspend operator fun invoke(
        first: List<*>,
        second: Set<*>,
        third: Set<*>,
        block: SuspendBlock
    ): Any? {
        // SetCombiner receives the arguments reordered: block, third set, list, second set.
        return block.invoke(SetCombiner(block, third, first, second))
    }
}
