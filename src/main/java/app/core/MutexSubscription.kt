/*
 * Holds an AppState together with a mutable subscriber that starts null; toString prints it as
 * Dependency.
 */
package app.core

internal data class MutexSubscription(
    val mutex: AppState,
    var subscriber: jj? = null
) {
    override fun toString(): String = "Dependency(mutex=$mutex, subscriber=$subscriber)"
}
