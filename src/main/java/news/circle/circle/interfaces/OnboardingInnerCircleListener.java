/*
 * Callback that passes a paginated Content item, not the db entity, with its position.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.Content;

public interface OnboardingInnerCircleListener {
    void onInnerCircleClick(Content content, int position);
}
