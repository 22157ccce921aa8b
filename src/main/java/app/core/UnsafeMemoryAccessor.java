/*
 * Reads and writes primitive fields of an object at a raw offset through sun.misc.Unsafe. Doubles
 * and floats are moved as their raw long and int bit patterns. Byte and boolean writes go through
 * UnsafeAccess helpers chosen by its bigEndian flag.
 */
package app.core;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
        public UnsafeMemoryAccessor(Unsafe unsafe) {
            super(unsafe);
        }

        @Override
        public final double getDouble(long offset, Object target) {
            return Double.longBitsToDouble(unsafe.getLong(target, offset));
        }

        @Override
        public final float getFloat(long offset, Object target) {
            return Float.intBitsToFloat(unsafe.getInt(target, offset));
        }

        @Override
        public final void putBoolean(Object target, long offset, boolean value) {
            if (UnsafeAccess.bigEndian) {
                // true is stored as byte 1 and false as byte 0.
                UnsafeAccess.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
                return;
            }
            UnsafeAccess.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
        }

        @Override
        public final void putByte(Object target, long offset, byte value) {
            if (UnsafeAccess.bigEndian) {
                UnsafeAccess.putByteBigEndian(target, offset, value);
                return;
            }
            UnsafeAccess.putByteLittleEndian(target, offset, value);
        }

        @Override
        public final void putDouble(Object target, long offset, double value) {
            // doubleToLongBits turns every NaN into one canonical bit pattern, so a NaN's payload
            // bits are not kept on write.
            unsafe.putLong(target, offset, Double.doubleToLongBits(value));
        }

        @Override
        public final void putFloat(Object target, long offset, float value) {
            unsafe.putInt(target, offset, Float.floatToIntBits(value));
        }

        @Override
        public final boolean getBoolean(long offset, Object target) {
            if (UnsafeAccess.bigEndian) {
                return UnsafeAccess.getBooleanBigEndian(offset, target);
            }
            return UnsafeAccess.getBooleanLittleEndian(offset, target);
        }
    }
