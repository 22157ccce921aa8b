/*
 * Stores a Uuid as two longs, which the Externalizable methods write and read in most-then-least
 * significant order. Java serialization calls readResolve after readExternal, so a deserialized
 * proxy is replaced by the Uuid itself. When both halves are zero, it maps to Uuid.NIL.
 */
package app.core

import java.io.Externalizable
import java.io.ObjectInput
import java.io.ObjectOutput
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * Externalizable serialized form of a [Uuid]; resolves back to a [Uuid] on deserialization.
 */
@OptIn(ExperimentalUuidApi::class)
internal class UuidProxy: Externalizable {
    var mostSignificantBits: Long = 0
    var leastSignificantBits: Long = 0

    private fun readResolve(): Any =
        if (mostSignificantBits == 0L && leastSignificantBits == 0L) Uuid.NIL
        else Uuid.fromLongs(mostSignificantBits, leastSignificantBits)

    override fun readExternal(input: ObjectInput) {
        mostSignificantBits = input.readLong()
        leastSignificantBits = input.readLong()
    }

    override fun writeExternal(output: ObjectOutput) {
        output.writeLong(mostSignificantBits)
        output.writeLong(leastSignificantBits)
    }

    companion object {
        private const val serialVersionUID: Long = 0
    }
}
