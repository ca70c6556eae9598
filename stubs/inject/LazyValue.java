// Stand-in for Play Core's bundled lazy value: computed by its provider on first use, then kept.
package inject;

public final class LazyValue<T> implements ValueProvider<T> {
    private final ValueProvider<T> provider;
    private T value;
    private boolean computed;

    LazyValue(ValueProvider<T> provider) {
        this.provider = provider;
    }

    @Override
    public synchronized T get() {
        if (!computed) {
            value = provider.get();
            computed = true;
        }
        return value;
    }
}
