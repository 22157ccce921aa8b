/*
 * A sequence whose iteration strategy is picked by kind. Each public constructor fixes kind and
 * stores its source and function untyped, so iterator() must cast them back.
 */
package app.core

class SwitchSequence<T> private constructor(
    val kind: Int,
    val input: Any,
    val factory: Any
) : Sequence<T> {

    // 构造函数 kind = 1
    constructor(
        sequence: IteratorSequence<T>,
        comparator: Comparator<T>
    ) : this(1, sequence, comparator)

    // 构造函数 kind = 2
    constructor(
        sequence: SequenceSource<T>,
        predicate: (T) -> Boolean
    ) : this(2, sequence, predicate)

    // 构造函数 kind = 3
    constructor(
        sequence: Sequence<T>,
        transformer: (T) -> T
    ) : this(3, sequence, transformer)

    // 构造函数 kind = 0
    constructor(
        getInitialValue: () -> T,
        getNextValue: (T) -> T
    ) : this(0, getInitialValue, getNextValue)

    override fun iterator(): Iterator<T> {
        return when (kind) {
            3 -> MappedSequenceIterator(this)
            0 -> GeneratedIterator(this)
            // The whole source is read into a list on each iterator() call and sorted with the
            // comparator. For example, a source of 3, 1, 2 yields 1, 2, 3.
            1 -> {
                val sortedList = ArrayList<T>().also { list ->
                    for (item in (input as IteratorSequence<T>).source) {
                        list.add(item)
                    }
                }
                // The unchecked casts hold only because the kind-1 constructor stores exactly
                // these types.
                sortedList.sortWith(factory as Comparator<T>)
                sortedList.iterator()
            }
            2 -> FilteredIterator(this)
            else -> MappedSequenceIterator(this)
        }
    }
}
