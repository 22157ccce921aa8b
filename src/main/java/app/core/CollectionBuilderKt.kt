/*
 * Gives Java callers static access, through @JvmStatic companion functions, to Kotlin's internal
 * ListBuilder and a few small list and array helpers; the suppressed visibility errors let this
 * code reach that internal builder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import java.util.Collections
import kotlin.collections.builders.ListBuilder

open class CollectionBuilders() {
    constructor(i: Int) : this()

    companion object {
        @JvmStatic
        fun <E> build(builder: ListBuilder<E>): List<E> {
            return builder.build()
        }

        @JvmStatic
        fun <E> singletonList2(element: E): List<E> = Collections.singletonList(element)

        @JvmStatic
        fun <E> newListBuilder(): ListBuilder<E> = ListBuilder()

        // Nulls out the slot at index when it lies inside the array.
        @JvmStatic
        fun clearElement(index: Int, array: Array<Any?>) {
            if (index < array.size) {
                array[index] = null
            }
        }
    }
}
