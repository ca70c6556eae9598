package news.circle.circle.repository.networking;

import java.util.List;

import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import news.circle.circle.repository.networking.util.networkBoundResource.CachedPagedNetworkBoundResource;

/**
 * Holds the LiveRepository whose executors and attachRelations the nested observer uses.
 */
class LiveRepository$1 extends CachedPagedNetworkBoundResource<List<Story>, PaginatedContentGetResponse> {
  public LiveRepository repository;
}
