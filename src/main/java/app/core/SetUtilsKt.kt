/*
 * Builds new insertion-ordered sets from an existing set plus more elements, leaving the input
 * sets unchanged.
 */
package app.core

open class SetUtilsKt : SetUtilsBase(0) {

    companion object {
        @JvmStatic
        fun plusElement(set: Set<*>, element: Any?): LinkedHashSet<Any?> {
            // The source set's order comes first, and an element already present is not added
            // again, so {a, b} plus b stays {a, b}.
            val result = LinkedHashSet<Any?>(MapUtils.mapCapacity(set.size + 1))
            result.addAll(set)
            result.add(element)
            return result
        }

        @JvmStatic
        fun plusCollection(set: Set<*>, elements: Set<*>): LinkedHashSet<Any?> {
            val result = LinkedHashSet<Any?>(MapUtils.mapCapacity(set.size + elements.size))
            result.addAll(set)
            CollectionUtils.addAllTo(elements, result)
            return result
        }
    }
}
