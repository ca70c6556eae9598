/*
 * Incrementally parses a ZIP local file header from byte chunks that may be split at any point.
 * consume buffers the fixed 30-byte header and reads the size, method and name length from it. It
 * then grows the buffer to hold the name and extra field, and reports how many input bytes it
 * took, or -1 while more are needed. buildEntry snapshots the buffered header as a ZipEntryData
 * and resets the parser only when the whole header was read. A wrong signature marks the entry
 * malformed instead of throwing.
 */
package oblanex.storage;

import java.util.Arrays;

public final class ZipLocalHeaderParser {
    private static final int LOCAL_FILE_HEADER_SIZE = 30;

    private static final long LOCAL_FILE_HEADER_SIG = 67324752L;

    private static final int FILENAME_OFFSET = 30;

    private static final int INITIAL_BUFFER_SIZE = 4096;

    public byte[] buffer;

    /**
     * Count of header bytes currently held in buffer, from 0 up to dataOffset.
     */
    public int filled;

    public int nameLength;
    public int dataOffset;

    public long compressedSize;

    public int compressionMethod;
    public String name;

    /**
     * -1 means the fixed header has not been examined yet; consume checks this so it parses each
     * header only once.
     */
    public long signature;

    public boolean malformed;

    public ZipLocalHeaderParser() {
        buffer = new byte[INITIAL_BUFFER_SIZE];
        reset();
    }

    public final void reset() {
        filled = 0;
        signature = -1L;
        compressedSize = -1L;
        compressionMethod = -1;
        nameLength = -1;
        name = null;
        malformed = false;
        dataOffset = LOCAL_FILE_HEADER_SIZE;
    }

    public final int getDataOffset() {
        return dataOffset;
    }

    /**
     * Copies input until buffer holds upto bytes. It returns -1 if still short after taking all
     * len bytes, the count copied once upto is reached, or 0 if already full. Example: with filled
     * 20 and upto 30, len 4 copies 4 and returns -1, while len 15 copies 10 and returns 10.
     */
    public final int fillUpTo(int upto, byte[] data, int startSrc, int len) {
        if (filled < upto) {
            int toCopy = Math.min(len, upto - filled);
            System.arraycopy(data, startSrc, buffer, filled, toCopy);
            filled += toCopy;
            if (filled < upto) {
                return -1;
            }
            return toCopy;
        }
        return 0;
    }

    // Buffers the fixed header, then the name and extra field; returns the bytes taken or -1 while incomplete.
    public final int consume(byte[] data, int startSrc, int srcLen) {
        int ret;
        int terminators;
        ret = fillUpTo(LOCAL_FILE_HEADER_SIZE, data, startSrc, srcLen);
        if (ret != -1) {
            if (signature == -1L) {
                // Offsets 18, 8, 26 and 28 are the compressed size, method, name length and
                // extra-field length in the local header layout.
                signature = ZipBytes.readUInt32(buffer, 0);
                if (signature == LOCAL_FILE_HEADER_SIG) {
                    malformed = false;
                    compressedSize = ZipBytes.readUInt32(buffer, 18);
                    compressionMethod = ZipBytes.readUInt16(buffer, 8);
                    nameLength = ZipBytes.readUInt16(buffer, 26);
                    // Example: a 12-byte name and a 4-byte extra field give a dataOffset of 46.
                    dataOffset = LOCAL_FILE_HEADER_SIZE + nameLength + ZipBytes.readUInt16(buffer, 28);
                    // The buffer doubles until it covers dataOffset, and copyOf keeps the bytes
                    // already read. Example: 4096 grows to 8192 for an offset of 5000.
                    if (buffer.length < dataOffset) {
                        int nextLength = buffer.length;
                        do {
                            nextLength = nextLength + nextLength;
                        } while (nextLength < dataOffset);
                        buffer = Arrays.copyOf(buffer, nextLength);
                    }
                } else {
                    // On a bad signature dataOffset stays 30, so only the fixed header is buffered
                    // and no name is decoded.
                    malformed = true;
                }
            }

            // Continues from the input bytes the fixed header did not take. -1 means the name or
            // extra field is still incomplete and all of this call's bytes are already buffered.
            terminators = fillUpTo(dataOffset, data, startSrc + ret, srcLen - ret);
            if (terminators == -1) {
                return -1;
            } else {
                ret += terminators;
            }
            // The name bytes are decoded with the platform default charset.
            if (!malformed && name == null) {
                name = new String(buffer, FILENAME_OFFSET, nameLength);
            }
        }
        return ret;
    }

    /**
     * Called before dataOffset bytes are buffered, it marks the entry incomplete and leaves the
     * state alone so later consume calls can continue. A complete header instead resets the parser
     * for the next entry.
     */
    public final ZipEntry buildEntry() {
        ZipEntryData result;
        byte[] headerBytes;
        if (filled < dataOffset) {
            headerBytes = Arrays.copyOf(buffer, filled);
            result = new ZipEntryData(name, compressedSize, compressionMethod, true, malformed,
                    headerBytes);
        } else {
            headerBytes = Arrays.copyOf(buffer, dataOffset);
            result = new ZipEntryData(name, compressedSize, compressionMethod, false, malformed,
                    headerBytes);
            reset();
        }
        return result;
    }
}
