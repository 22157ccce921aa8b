package app.core

import java.util.RandomAccess

/**
 * Списковый *view* поверх другого списка, который охватывает весь список или его часть.
 */
class SubList<E>(
    private val list: AbstractReadOnlyList<E>,
    private val offset: Int,
    toIndex: Int
) : AbstractReadOnlyList<E>(), RandomAccess {
    private val subSize: Int

    init {
        val size = list.size
        // Range checks run once here. The size is fixed at toIndex - offset and does not follow
        // later changes to list.
        checkRangeIndexes(offset, toIndex, size)
        subSize = toIndex - offset
    }

    override val size : Int
        get() = subSize


    override operator fun get(index: Int): E {
        // The index is checked against the sublist size, then shifted: offset 2 with index 0 reads
        // list[2].
        checkElementIndex(index, subSize)
        return list[offset + index]
    }
}
