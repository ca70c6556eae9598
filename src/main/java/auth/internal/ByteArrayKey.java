/*
 * Wraps a byte array as a key for maps and sets. The constructor keeps its own copy, equals and
 * hashCode compare contents, toString hands the bytes to ByteEncoding.encode, and compareTo gives
 * a total order.
 */
package auth.internal;

import java.util.Arrays;

public final class ByteArrayKey implements Comparable {
    /**
     * Because this is a copy of the constructor's array, later changes to the caller's array leave
     * equality and hash unchanged.
     */
    public final byte[] bytes;

    public ByteArrayKey(byte[] bytes, ByteArrayKeyAccess access) {
        this.bytes = Arrays.copyOf(bytes, bytes.length);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ByteArrayKey)) {
            return false;
        }
        return Arrays.equals(this.bytes, ((ByteArrayKey) o).bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        return ByteEncoding.encode(this.bytes);
    }

    // Orders by length first, then by signed byte values.
    @Override
    public final int compareTo(Object object) {
        // The cast throws ClassCastException for any other type, since Comparable is raw here.
        // Lengths are never negative, so their difference cannot overflow. Example: {5} against
        // {1, 2} gives 1 - 2 = -1. For equal lengths, {127} against {-128} gives 127 - (-128) =
        // 255, so -128 sorts first.
        ByteArrayKey other = (ByteArrayKey) object;
        int i;
        if (this.bytes.length != other.bytes.length) {
            return this.bytes.length - other.bytes.length;
        }
        for (i = 0; i < this.bytes.length; i++) {
            if (this.bytes[i] != other.bytes[i]) {
                return this.bytes[i] - other.bytes[i];
            }
        }
        return 0;
    }
}
