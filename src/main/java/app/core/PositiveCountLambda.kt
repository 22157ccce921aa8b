/*
 * Suspending predicate that is true only for counts above zero.
 */
package app.core

val isPositiveCount: suspend (Int) -> Boolean = { count -> count > 0 }
