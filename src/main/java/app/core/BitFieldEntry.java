/*
 * Token that writes a fixed-width bit field, the value in its low bitCount bits, to a BitBuffer.
 */
package app.core;

public final class BitFieldEntry extends EncodingToken {
    public final short bitCount;
    public final short value;

    public BitFieldEntry(EncodingToken previous, int value, int y) {
        super(previous);
        this.value = (short) value;
        this.bitCount = (short) y;
    }

    @Override
    public final void writeTo(BitBuffer bits, byte[] encoder) {
        bits.appendBits(value, bitCount);
    }

    @Override
    public final String toString() {
        // A marker bit above the masked value keeps leading zeros, then substring(1) drops it:
        // bitCount 4, value 3 gives 10011 and prints <0011>.
        int value = ((1 << this.bitCount) - 1 & this.value) | (1 << this.bitCount);
        return '<' + Integer.toBinaryString(value).substring(1) + '>';
    }
}
