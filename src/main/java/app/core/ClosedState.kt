/*
 * Channel state carrying a nullable cause, printed as Closed(cause).
 */
package app.core

data class ClosedState(val cause: Throwable?): ChannelState() {
    override fun toString(): String = "Closed($cause)"
}
