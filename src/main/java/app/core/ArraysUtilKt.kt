/*
 * Array helpers kept in a companion object and exposed as static methods for Java callers:
 * membership, first, single and random element, bounds-checked lookup, joining to text, and
 * copying into lists and sets. The set conversion and SetFactory both fill sets through addAllTo,
 * sized with MapSizing.capacity. Empty input throws NoSuchElementException in firstElement,
 * randomElement and singleChar, while toListOf and toSetOf return empty collections.
 */
package app.core

import java.util.HashSet
import java.util.LinkedHashSet
import java.util.NoSuchElementException
import kotlin.random.Random

open class ArraysUtil : ArraysBase {
    constructor() : super(0)

    companion object {

        @JvmStatic
        fun <T> Array<out T>.containsElement(element: T): Boolean {
            // indexOf compares with equals and returns -1 when the element is absent, so a null
            // element matches a null argument.
            return indexOf(element) >= 0
        }

        @JvmStatic
        fun <T> Array<out T>.firstElement(): T {
            if (isEmpty()) throw NoSuchElementException("Array is empty.")
            return this[0]
        }

        @JvmStatic
        fun <T> getOrNull(index: Int, array: Array<out T>): T? {
            // Out-of-range indices give null instead of throwing; an empty array has lastIndex -1,
            // so every index gives null.
            return if (index >= 0 && index <= array.lastIndex) array[index] else null
        }

        @JvmStatic
        fun IntArray.joinToStringWith(): String {
            val builder = StringBuilder()
            builder.append("")
            var count = 0
            for (element in this) {
                // count is incremented before the test, so a separator goes before every element
                // except the first: [1, 2, 3] gives "1, 2, 3".
                if (++count > 1) {
                    builder.append(", ")
                }
                builder.append(element.toString())
            }
            builder.append("")
            return builder.toString()
        }

        @JvmStatic
        fun <T> Array<out T>.joinToStringWith(
            separator: String = ", ",
            transform: ElementFormatter? = null
        ): String {
            val builder = StringBuilder()
            builder.append("")
            var count = 0
            for (element in this) {
                if (++count > 1) {
                    builder.append(separator)
                }
                // The text for each element comes from StringAppending.appendElement, which
                // receives the optional transform.
                StringAppending.appendElement(builder, element, transform)
            }
            builder.append("")
            return builder.toString()
        }

        @JvmStatic
        fun <T> Array<out T>.randomElement(random: Random.Default): T {
            if (isEmpty())
                throw NoSuchElementException("Array is empty.")
            // nextInt(size) returns a value from 0 to size - 1, so the index is always in range.
            return this[random.nextInt(size)]
        }

        @JvmStatic
        fun CharArray.singleChar(): Char {
            // Exactly one element is required; two or more throw IllegalArgumentException instead
            // of returning the first.
            return when (size) {
                0 -> throw NoSuchElementException("Array is empty.")
                1 -> this[0]
                else -> throw IllegalArgumentException("Array has more than one element.")
            }
        }

        @JvmStatic
        fun <T> Array<out T>.addAllTo(destination: HashSet<T>) {
            // Duplicates collapse in the destination set, and the result of each add is ignored.
            for (element in this) {
                destination.add(element)
            }
        }

        @JvmStatic
        fun <T> Array<T>.toListOf(): List<T> {
            return when (size) {
                0 -> emptyList()
                1 -> listOf(this[0])
                // Copies the elements, the result is not backed by the array
                else -> toMutableList()
            }
        }

        @JvmStatic
        fun <T> Array<T>.toSetOf(): Set<T> {
            return when (size) {
                0 -> emptySet()
                1 -> setOf(this[0])
                else -> {
                    // LinkedHashSet keeps the array order and drops later duplicates, so [a, b, a]
                    // gives {a, b}.
                    val set = LinkedHashSet<T>(MapSizing.capacity(size))
                    addAllTo(set)
                    set
                }
            }
        }
    }
}
