/*
 * Thin wrappers over System.arraycopy and java.util.Arrays that take their arguments in differing
 * orders, so each call site must match the parameter list exactly.
 */
package app.core

import java.util.Arrays

fun <T> asList2(array: Array<T>): List<T> {
    // The result is a fixed-size view backed by the array, so a write through either one is
    // visible in the other.
    return array.asList()
}

fun <T> copyObjectsInto(destinationOffset: Int, startIndex: Int, endIndex: Int, array: Array<T>, destination: Array<T>): Unit {
    // Copies endIndex - startIndex elements. For example, startIndex 2 and endIndex 5 move three
    // elements, starting at destination[destinationOffset].
    System.arraycopy(array, startIndex, destination, destinationOffset, endIndex - startIndex)
}

fun copyBytesInto(bytes: ByteArray, destinationOffset: Int, destination: ByteArray, startIndex: Int, endIndex: Int): Unit {
    System.arraycopy(bytes, startIndex, destination, destinationOffset, endIndex - startIndex)
}

fun copyOfRangeBytes(fromIndex: Int, toIndex: Int, bytes: ByteArray): ByteArray {
    ArrayBounds.checkToIndex(toIndex, bytes.size)
    return Arrays.copyOfRange(bytes, fromIndex, toIndex)
}

fun <T> copyOfRangeObjects(array: Array<T>, fromIndex: Int, toIndex: Int): Array<out T> {
    ArrayBounds.checkToIndex(toIndex, array.size)
    return Arrays.copyOfRange(array, fromIndex, toIndex)
}

fun fillArray(objs: Array<Any?>, f: CompletionState, fromIndex: Int, toIndex: Int): Unit {
    Arrays.fill(objs, fromIndex, toIndex, f)
}
