package news.circle.circle.repository.networking;

import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ContentPostResponse;
import news.circle.circle.repository.networking.util.networkBoundResource.CachedPagedNetworkBoundResource;

/**
 * Paged bound resource pairing cached Story rows with ContentPostResponse replies.
 */
class StoryRepository$2 extends CachedPagedNetworkBoundResource<Story, ContentPostResponse> {
}
