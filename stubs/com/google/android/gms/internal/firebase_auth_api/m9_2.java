// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): an immutable byte string.
package com.google.android.gms.internal.firebase_auth_api;

public abstract class m9_2 {
    public abstract byte b(int index);

    public abstract byte d(int index);

    public abstract int G();

    public abstract int f();

    public abstract void i(byte[] dest, int sourceOffset, int destOffset, int count);

    // Checks that start..end lies within size and returns its length.
    public static int x(int start, int end, int size) {
        int length = end - start;
        if ((start | end | length | (size - end)) < 0) {
            throw new IndexOutOfBoundsException("Range [" + start + ", " + end + ") out of bounds for size " + size);
        }
        return length;
    }
}
