package news.circle.circle.arch;

/**
 * Builds a T.
 */
public interface Builder<T> {

    T build();
}
