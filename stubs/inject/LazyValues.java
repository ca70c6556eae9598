// Stand-in for Play Core's bundled lazy-value factory.
package inject;

public final class LazyValues {
    private LazyValues() {
    }

    public static <T> LazyValue<T> of(ValueProvider<T> provider) {
        return new LazyValue<>(provider);
    }
}
