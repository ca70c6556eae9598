/*
 * Declares an Iterator over bytes with a primitive accessor.
 */
package auth.internal;

import java.util.Iterator;

/**
 * nextByte returns a primitive byte rather than a boxed Byte.
 */
public interface ByteIterator extends Iterator<Byte> {
    byte nextByte();
}
