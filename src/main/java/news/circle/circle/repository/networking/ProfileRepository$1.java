package news.circle.circle.repository.networking;

import java.util.List;

import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import news.circle.circle.repository.networking.util.networkBoundResource.PagedNetworkBoundResource;

/**
 * Paged network-bound resource turning a PaginatedContentGetResponse into a Story list. It
 * declares nothing of its own.
 */
class ProfileRepository$1 extends PagedNetworkBoundResource<List<Story>, PaginatedContentGetResponse> {
}
