/*
 * Untyped Any? helpers for joining, lookup, filtering, concatenation, reversal, sorting, slicing
 * and set conversion. Where a result can have zero or one element, N and Q reduce it to EmptyList,
 * EmptySet or a singleton, so callers must not assume an ArrayList. Apart from z, which appends to
 * the builder it is given, these helpers build new containers and leave their inputs unchanged.
 */
@file:JvmMultifileClass
@file:JvmName("CollectionsKt")

package kotlin.collections

import app.core.CollectionSizes
import app.core.ListSorter
import app.core.MapCapacity
import app.core.Sets
import app.core.SingletonSets
import app.core.appendAll
import app.core.asList2
import app.core.singletonList2
import java.util.Arrays
import java.util.Collections

/**
 * Builds the text in a fresh StringBuilder through r; defaults give comma-space separators and no
 * prefix or postfix.
 */
fun A(
    iterable: Iterable<*>,
    separator: String = ", ",
    prefix: String = "",
    postfix: String = "",
    transform: ((Any?) -> CharSequence)? = null
): String {
    val buffer = StringBuilder()
    r(iterable, buffer, separator, prefix, postfix, transform)
    return buffer.toString()
}

/**
 * Unlike C, an empty list throws NoSuchElementException instead of returning null.
 */
fun B(list: List<*>): Any? {
    if (list.isEmpty()) {
        throw NoSuchElementException("List is empty.")
    } else {
        return list.get(Sets.lastIndex(list))
    }
}

fun C(list: List<*>): Any? {
    if (list.isEmpty()) {
        return null
    } else {
        return list.get(list.size - 1)
    }
}

/**
 * Largest value as Double, or null when empty; a non-Number element throws ClassCastException, and
 * a NaN element makes Math.max return NaN.
 */
fun D(list: ArrayList<*>): Double? {
    val iterator = list.iterator()
    if (!iterator.hasNext()) {
        return null
    }
    var max = (iterator.next() as Number).toDouble()
    while (iterator.hasNext()) {
        val element = iterator.next() as Number
        max = Math.max(max, element.toDouble())
    }
    return max
}

/**
 * Drops only the first element equal to element: removing 2 from [1, 2, 3, 2] gives [1, 3, 2].
 */
fun E(element: Any?, list: List<Any?>): ArrayList<Any?> {
    val result = ArrayList<Any?>(CollectionSizes.sizeOf(list))
    var isAdded = false
    for (item in list) {
        if (!isAdded && item == element) {
            isAdded = true
        } else {
            result.add(item)
        }
    }
    return result
}

/**
 * Keeps the items of iterable that elements does not contain, in order; an empty elements returns
 * N's copy of iterable.
 */
fun F(iterable: Iterable<Any?>, elements: Collection<Any?>): List<Any?> {
    var elements = elements
    if (elements == null) {
        elements = N(elements)
    }
    if (elements.isEmpty()) {
        return N(iterable)
    }
    val result = ArrayList<Any?>()
    for (item in iterable) {
        if (!elements.contains(item)) {
            result.add(item)
        }
    }
    return result
}

/**
 * Collection followed by elements; a Collection argument lets the list be sized once for both.
 */
fun G(elements: Iterable<Any?>, collection: Collection<Any?>): ArrayList<Any?> {
    if (elements is Collection<*>) {
        return ArrayList<Any?>(collection.size + elements.size).apply {
            addAll(collection)
            addAll(elements)
        }
    } else {
        return ArrayList<Any?>(collection).apply {
            appendAll(elements, this)
        }
    }
}

fun H(element: Any?, collection: Collection<Any?>): ArrayList<Any?> {
    val result = ArrayList<Any?>(collection.size + 1)
    result.addAll(collection)
    result.add(element)
    return result
}

/**
 * Sizes 0 and 1 skip reversal and return N's copy.
 */
fun I(iterable: Iterable<Any?>): List<Any?> {
    if (iterable is Collection<*> && iterable.size <= 1) return N(iterable)
    val list = t(iterable)
    Collections.reverse(list)
    return list
}

/**
 * Sorts an array copy in natural order, stably, and wraps it with asList2; size 0 or 1 returns N's
 * copy instead.
 */
fun <T : Comparable<T>> J(list: List<T>): List<T> {
    if (list != null) {
        if (list.size <= 1) return N(list) as List<T>
        val sortedArray = list.toTypedArray<Comparable<T>>()
        if (sortedArray.size > 1) {
            Arrays.sort(sortedArray)
        }
        return asList2(sortedArray) as List<T>
    }

    val sortedList = t(list)
    ListSorter.sort(sortedList)
    return sortedList
}

/**
 * Same as J but ordered by comparator, which must accept any nulls in the list.
 */
fun K(list: List<Any?>, comparator: Comparator<in Any?>): List<Any?> {
    if (list != null) {
        if (list.size <= 1) return N(list)
        val sortedArray = list.toTypedArray()
        if (sortedArray.size > 1) {
            Arrays.sort(sortedArray, comparator)
        }
        return asList2(sortedArray)
    }

    val sortedList = t(list)
    ListSorter.sortWith(sortedList, comparator)
    return sortedList
}

/**
 * Negative n throws, 0 gives EmptyList, n at or above size copies through N, and 1 wraps the first
 * element; n = 2 on [a, b, c] stops after b.
 */
fun L(n: Int, list: List<Any?>): List<Any?> {
    if (n < 0) throw IllegalArgumentException("Requested element count $n is less than zero.".toString())
    if (n == 0) return EmptyList
    if (n >= list.size) return N(list)
    if (n == 1) return singletonList2(w(list))
    var count = 0
    val result = ArrayList<Any?>(n)
    for (item in list) {
        result.add(item)
        if (++count == n) break
    }
    return when (result.size) {
        0 -> EmptyList
        1 -> singletonList2(result[0])
        else -> result
    }
}

/**
 * toInt truncates non-integral numbers, so 2.9 becomes 2; a non-Number element throws
 * ClassCastException.
 */
fun M(list: List<Any?>): IntArray {
    val result = IntArray(list.size)
    val iterator = list.iterator()
    var index = 0
    while (iterator.hasNext()) {
        result[index++] = (iterator.next() as Number).toInt()
    }
    return result
}

/**
 * Size 0 gives EmptyList, size 1 a singleton list, larger collections an ArrayList copy via O;
 * other iterables are gathered by t, then reduced the same way.
 */
fun N(iterable: Iterable<Any?>): List<Any?> {
    if (iterable is Collection<*>) {
        return when (iterable.size) {
            0 -> EmptyList
            1 -> singletonList2(if (iterable is List<*>) iterable[0] else iterable.iterator().next())
            else -> O(iterable as Collection<Any?>)
        }
    }
    val list = t(iterable)
    return when (list.size) {
        0 -> EmptyList
        1 -> singletonList2(list[0])
        else -> list
    }

}

fun O(collection: Collection<Any?>): ArrayList<Any?> {
    return ArrayList<Any?>(collection)
}

fun P(collection: Collection<Any?>): LinkedHashSet<Any?> {
    if (collection != null) {
        return LinkedHashSet<Any?>(collection)
    }
    val set = LinkedHashSet<Any?>()
    s(collection, set)
    return set
}

/**
 * Duplicates collapse in insertion order: a Collection [1, 1] yields a one-entry LinkedHashSet,
 * while a non-Collection iterable with the same items yields a singleton set.
 */
fun Q(iterable: Iterable<Any?>): Set<Any?> {
    if (iterable is Collection<*>) {
        return when (iterable.size) {
            0 -> EmptySet
            1 -> SingletonSets.singletonSet(if (iterable is List<*>) iterable[0] else iterable.iterator().next())
            else -> LinkedHashSet<Any?>(MapCapacity.capacityFor(iterable.size)).also { s(iterable, it) }
        }
    }
    val set = LinkedHashSet<Any?>()
    s(iterable, set)
    return when (set.size) {
        0 -> EmptySet
        1 -> SingletonSets.singletonSet(set.iterator().next())
        else -> set
    }
}

/**
 * Collections answer through contains; other iterables are scanned with equals from element's side
 * until the first match.
 */
fun u(element: Any?, iterable: Iterable<Any?>): Boolean {
    if (iterable is Collection<*>) {
        val collection = iterable as Collection<*>
        return collection.contains(element)
    }
    if (iterable is List<*>) {
        return (iterable as List<*>).indexOf(element) >= 0
    }
    var index = 0
    var found = false
    for (item in iterable) {
        if (index < 0) Sets.throwIndexOverflow()
        if (element == item) {
            found = true
            break
        }
        index++
    }
    if (!found) index = -1
    return index >= 0
}

fun v(list: List<Any?>): ArrayList<Any?> {
    val result = ArrayList<Any?>()
    for (item in list) {
        if (item != null) {
            result.add(item)
        }
    }
    return result
}

/**
 * Lists go through x, other collections through their iterator; both throw NoSuchElementException
 * when empty.
 */
fun w(collection: Collection<Any?>): Any? {
    if (collection is List<*>) {
        return x(collection as List<*>)
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) throw NoSuchElementException("Collection is empty.")
    return iterator.next()

}

fun x(list: List<*>): Any? {
    if (list.isEmpty()) {
        throw NoSuchElementException("List is empty.")
    } else {
        return list.get(0)
    }
}

/**
 * A stored null and an out-of-range index both give null.
 */
fun y(index: Int, list: List<Any?>): Any? {
    if (index < 0 || index >= list.size) {
        return null
    }
    return list.get(index)
}

/**
 * Appends the items to builder one per line, with no prefix or postfix.
 */
fun z(list: ArrayList<*>, builder: StringBuilder) {
    r(list, builder, "\n", "", "", null)
}
