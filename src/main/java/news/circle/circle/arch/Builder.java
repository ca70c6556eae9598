package news.circle.circle.arch;

/**
 * Marker interface with no members. The interface itself never uses T.
 */
public interface Builder<T> {

}
