// Stand-in for Play Core's ZIP byte helpers: little-endian unsigned fields of a ZIP header.
package oblanex.storage;

public final class ZipBytes {
    private ZipBytes() {
    }

    public static int readUInt16(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8;
    }

    public static long readUInt32(byte[] bytes, int offset) {
        return readUInt16(bytes, offset) | (long) readUInt16(bytes, offset + 2) << 16;
    }
}
