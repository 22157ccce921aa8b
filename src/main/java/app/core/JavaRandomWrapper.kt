/*
 * Adapts a java.util.Random delegate to Kotlin's Random by forwarding each draw to it.
 */
package app.core

import kotlin.random.Random

abstract class JavaRandomWrapper : Random() {
    internal abstract val delegate: java.util.Random

    /**
     * The mask is all ones for a positive bitCount and zero for 0, because a shift by 32 wraps to
     * 0; e.g. bitCount 8 keeps the top 8 bits of nextInt, giving 0..255.
     */
    override fun nextBits(bitCount: Int): Int =
        -bitCount shr 31 and (delegate.nextInt() ushr (32 - bitCount))

    override fun nextInt(): Int =
        delegate.nextInt()

    override fun nextInt(until: Int): Int =
        delegate.nextInt(until)

    override fun nextLong(): Long =
        delegate.nextLong()

    override fun nextBoolean(): Boolean =
        delegate.nextBoolean()

    override fun nextDouble(): Double =
        delegate.nextDouble()

    override fun nextFloat(): Float =
        delegate.nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray {
        delegate.nextBytes(array)
        return array
    }
}
