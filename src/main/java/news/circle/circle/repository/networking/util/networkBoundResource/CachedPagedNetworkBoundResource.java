/*
 * Generic abstract class with no members, only ResultType and RequestType.
 */
package news.circle.circle.repository.networking.util.networkBoundResource;

public abstract class CachedPagedNetworkBoundResource<ResultType, RequestType> {
}
