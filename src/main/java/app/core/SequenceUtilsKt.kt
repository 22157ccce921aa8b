/*
 * Thin extension wrappers over Kotlin sequence operations, mostly for sequences of StringBuilder,
 * that filter, transform, or collect them into a list or string.
 */
package app.core

import java.io.IOException
import kotlin.jvm.Throws

// ========== Sequence Mapping & Filtering ==========
fun Sequence<StringBuilder>.filterStrings(predicate: (StringBuilder) -> Boolean): Sequence<StringBuilder> {
    return filter(predicate)
}

fun Sequence<StringBuilder>.mapToLong(transform: (StringBuilder) -> Long?): Sequence<Long> {
    // Elements whose transform returns null are dropped, not kept.
    return map(transform).filterNotNull()
}

fun Sequence<StringBuilder>.findFirst(): StringBuilder? {
    return firstOrNull()
}

// ========== Sequence Building Utilities ==========
fun <T> Sequence<T>.toList(): List<T> {
    val iterator = iterator()
    // Empty and single-element sequences return early without building a mutable list.
    if (!iterator.hasNext()) return emptyList()
    val first = iterator.next()
    if (!iterator.hasNext()) return listOf(first)

    val list = mutableListOf<T>()
    list.add(first)
    while (iterator.hasNext()) {
        list.add(iterator.next())
    }
    return list
}

@Throws(IOException::class)
fun Sequence<StringBuilder?>.joinToString(): String {
    return buildString {
        this@joinToString.forEachIndexed { index, element ->
            if (index > 0) append("\n")
            append(element)
        }
    }
}

// ========== Sequence Skip/Take ==========
fun <T> Sequence<T>.take(count: Int): Sequence<T> {
    // A negative count throws IllegalArgumentException and zero yields an empty sequence. A
    // DropTakeSequence uses its own member take, which takes precedence over this extension.
    require(count >= 0) { "Requested element count $count is less than zero." }
    return when {
        count == 0 -> emptySequence()
        this is DropTakeSequence<T> -> this.take(count)
        else -> TakeSequence(this, count)
    }
}
