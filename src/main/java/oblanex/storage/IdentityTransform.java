/*
 * IntTransform that returns its input unchanged and ignores the message. INSTANCE is a shared
 * instance.
 */
package oblanex.storage;

public final class IdentityTransform implements IntTransform {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    @Override
    public final int apply(int x, String message) {
        return x;
    }
}
