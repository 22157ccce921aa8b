/*
 * Ad event listener that also offers a plain and a suspending fetch.
 */
package app.core

interface Producer : AdEventListener {
    fun fetch(): Any?

    suspend fun fetchSuspending(): Any?
}
