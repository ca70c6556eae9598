/*
 * Creates PostRepository instances by wrapping the three public Provider fields in Dagger's
 * DoubleCheck.lazy and passing them to the constructor.
 */
package news.circle.circle.repository.networking;

import javax.inject.Provider;

import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

/**
 * All three provider fields must be assigned before get() is called; a null provider leaves
 * nothing for the wrapped Lazy to resolve.
 */
public final class PostRepository_Factory implements Provider {
  public Provider<CircleService> circleServiceProvider;

  public Provider<AppExecutors> appExecutorsProvider;

  public Provider<StoryDao> storyDaoProvider;

  @Override
  public PostRepository get() {
    // Because the PostRepository constructor calls get() on each Lazy at once, every provider is
    // asked for a value while this call runs.
    return newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(appExecutorsProvider), dagger.internal.DoubleCheck.lazy(storyDaoProvider));
  }

  /**
   * Builds an instance straight from ready Lazy objects, for callers that already hold them.
   */
  public static PostRepository newInstance(dagger.Lazy<CircleService> circleServiceProvider, dagger.Lazy<AppExecutors> appExecutorsProvider, dagger.Lazy<StoryDao> storyDaoProvider) {
    return new PostRepository(circleServiceProvider, appExecutorsProvider, storyDaoProvider);
  }
}
