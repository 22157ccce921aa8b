/*
 * Closed Char range whose bounds are read from CharProgression's first and last; every empty range
 * counts as equal to every other.
 */
package app.core

/**
 * Inclusive Char range with [start]..[endInclusive] bounds, e.g. 'a'..'z'.
 */
public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive), ClosedRange<Char> {
    override val start: Char get() = first
    override val endInclusive: Char get() = last

    /**
     * Any two empty ranges are equal whatever their bounds, so EMPTY equals 'z'..'a'.
     */
    public override fun equals(other: Any?): Boolean =
        other is CharRange &&
                ((start > endInclusive && other.start > other.endInclusive) ||
                        (start == other.start && endInclusive == other.endInclusive))


    /**
     * Empty ranges hash to -1 to stay consistent with equals; 'a'..'c' gives 31*97+99 = 3106.
     */
    public override fun hashCode(): Int =
        if (start > endInclusive) -1 else (31 * start.code + endInclusive.code)


    public override fun toString(): String = "$start..$endInclusive"

    public companion object {
        /** An empty range of values of type Char. */
        public val EMPTY: CharRange = CharRange(1.toChar(), 0.toChar())
    }
}
