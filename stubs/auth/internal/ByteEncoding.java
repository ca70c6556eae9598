// Stand-in for a Firebase Auth SDK internal that auth/ names: the text form of a key's bytes (hexadecimal).
package auth.internal;

public final class ByteEncoding {
    private ByteEncoding() {
    }

    public static String encode(byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            text.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return text.toString();
    }
}
