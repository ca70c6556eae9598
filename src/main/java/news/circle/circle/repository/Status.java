package news.circle.circle.repository;

/**
 * Status of a resource.
 */
public enum Status {
    /**
     * Each value is produced by the matching Resource factory, for example cache() gives CACHE.
     */
    CACHE,
    SUCCESS,
    ERROR,
    LOADING
}
