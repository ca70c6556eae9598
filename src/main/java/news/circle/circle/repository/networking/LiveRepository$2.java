package news.circle.circle.repository.networking;

import java.util.List;

import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import news.circle.circle.repository.networking.util.networkBoundResource.CachedPagedNetworkBoundResource;

/**
 * Same resource shape as LiveRepository$1: stories cached from a paginated content response.
 */
class LiveRepository$2 extends CachedPagedNetworkBoundResource<List<Story>, PaginatedContentGetResponse> {}
