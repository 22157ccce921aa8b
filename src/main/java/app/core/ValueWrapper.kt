/*
 * Boxes any value, null included, so that equality and hashing follow the wrapped value; a null
 * value hashes to 0.
 */
package app.core

class ValueWrapper(val value: Any?) {

    override fun equals(other: Any?): Boolean =
        other is ValueWrapper && value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = when (value) {
        is ClosedState -> value.toString()
        else -> "Value($value)"
    }

    companion object {
        @JvmField
        val EMPTY = ChannelState()
    }
}
