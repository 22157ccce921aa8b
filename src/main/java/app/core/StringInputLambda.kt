package app.core

/**
 * Holds no state. Calling invoke never suspends and produces nothing.
 */
class StringInputLambda {

    // Receives a string and ignores it.
    @Suppress("UNUSED_PARAMETER")
    suspend fun invoke(input: String) {
    }
}
