// Stand-in for Play Core's bundled provider interface (used by the asset-pack code in oblanex/).
package inject;

public interface ValueProvider<T> {
    T get();
}
