/*
 * Provider that creates a new LiveRepository on each get() call. The three public provider fields
 * must be assigned first.
 */
package news.circle.circle.repository.networking;

import javax.inject.Provider;

import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

public final class LiveRepository_Factory implements Provider<LiveRepository> {
  public Provider<CircleService> circleServiceProvider;

  public Provider<AppExecutors> appExecutorsProvider;

  public Provider<StoryDao> storyDaoProvider;

  @Override
  public LiveRepository get() {
    // A fresh DoubleCheck.lazy wraps each provider on every call, but the LiveRepository
    // constructor calls get() on all three at once, so nothing stays deferred.
    return newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(appExecutorsProvider), dagger.internal.DoubleCheck.lazy(storyDaoProvider));
  }

  public static LiveRepository newInstance(dagger.Lazy<CircleService> circleService,
      dagger.Lazy<AppExecutors> appExecutors, dagger.Lazy<StoryDao> storyDao) {
    return new LiveRepository(circleService, appExecutors, storyDao);
  }
}
