// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): a byte string over a whole array.
package com.google.android.gms.internal.firebase_auth_api;

public class l9_2 extends m9_2 {
    public final byte[] c;

    public l9_2(byte[] bytes) {
        c = bytes;
    }

    @Override
    public byte b(int index) {
        return c[index];
    }

    @Override
    public byte d(int index) {
        return c[index];
    }

    @Override
    public int G() {
        return 0;
    }

    @Override
    public int f() {
        return c.length;
    }

    @Override
    public void i(byte[] dest, int sourceOffset, int destOffset, int count) {
        System.arraycopy(c, sourceOffset, dest, destOffset, count);
    }
}
