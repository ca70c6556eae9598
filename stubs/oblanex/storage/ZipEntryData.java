// Stand-in for Play Core's ZIP local header record: name, sizes, flags and the header bytes read.
package oblanex.storage;

public final class ZipEntryData extends ZipEntry {
    public final String name;
    public final long compressedSize;
    public final int compressionMethod;
    public final boolean incomplete;
    public final boolean malformed;
    public final byte[] headerBytes;

    public ZipEntryData(String name, long compressedSize, int compressionMethod, boolean incomplete,
            boolean malformed, byte[] headerBytes) {
        this.name = name;
        this.compressedSize = compressedSize;
        this.compressionMethod = compressionMethod;
        this.incomplete = incomplete;
        this.malformed = malformed;
        this.headerBytes = headerBytes;
    }
}
