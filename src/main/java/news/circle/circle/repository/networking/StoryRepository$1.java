package news.circle.circle.repository.networking;

import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.post.PostResponse;
import news.circle.circle.repository.networking.util.networkBoundResource.CachedPagedNetworkBoundResource;

/**
 * Paged bound resource pairing cached Story rows with PostResponse replies.
 */
class StoryRepository$1 extends CachedPagedNetworkBoundResource<Story, PostResponse> {
}
