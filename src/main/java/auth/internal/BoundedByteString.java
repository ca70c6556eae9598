/*
 * Reads single bytes from the base class's array field c, bounded by a length fixed at
 * construction. b checks the index against that length and throws with a message; d reads without
 * that check; f reports the length; i copies a run of bytes out with System.arraycopy. The
 * constructor passes 0, length and the array size to m9_2.x before storing length.
 */
package auth.internal;

public final class BoundedByteString extends com.google.android.gms.internal.firebase_auth_api.l9_2 {
    public final int length;

    public BoundedByteString(byte[] value, int offset, int length) {
        super(value);
        com.google.android.gms.internal.firebase_auth_api.m9_2.x(0, length, value.length);
        this.length = length;
    }

    @Override
    public final byte b(int index) {
        // With length 4, index 3 gives (4 - 4) | 3 = 3 and returns a byte, while index 4 gives -1
        // and throws "Index > length: 4, 4". Index -1 has its sign bit set, so the OR is negative
        // whatever the length.
        int length = this.length;
        // negative when index < 0 or index >= length
        if (((length - (index + 1)) | index) >= 0) {
            return this.c[index];
        }
        if (index < 0) {
            StringBuilder sb = new StringBuilder(22);
            sb.append("Index < 0: ");
            sb.append(index);
            throw new ArrayIndexOutOfBoundsException(sb.toString());
        } else {
            StringBuilder sb2 = new StringBuilder(40);
            sb2.append("Index > length: ");
            sb2.append(index);
            sb2.append(", ");
            sb2.append(length);
            throw new ArrayIndexOutOfBoundsException(sb2.toString());
        }
    }

    @Override
    public final byte d(int i) {
        return this.c[i];
    }

    @Override
    public final int G() {
        return 0;
    }

    @Override
    public final int f() {
        return this.length;
    }

    @Override
    public final void i(byte[] dest, int sourceOffset, int destOffset, int count) {
        System.arraycopy(this.c, sourceOffset, dest, destOffset, count);
    }
}
