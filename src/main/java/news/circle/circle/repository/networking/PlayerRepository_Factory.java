/*
 * Provider that builds a new PlayerRepository on each get(). The three public provider fields must
 * be assigned first.
 */
package news.circle.circle.repository.networking;

import javax.inject.Provider;

import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

public final class PlayerRepository_Factory implements Provider<PlayerRepository> {
  public Provider<CircleService> circleServiceProvider;

  public Provider<AppExecutors> appExecutorsProvider;

  public Provider<StoryDao> storyDaoProvider;

  @Override
  public PlayerRepository get() {
    // Fresh DoubleCheck.lazy wrappers are made per call, but the PlayerRepository constructor
    // calls get() on each, so the service, executors and DAO are all resolved at once.
    return newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(appExecutorsProvider), dagger.internal.DoubleCheck.lazy(storyDaoProvider));
  }

  public static PlayerRepository newInstance(dagger.Lazy<CircleService> circleService,
      dagger.Lazy<AppExecutors> appExecutors, dagger.Lazy<StoryDao> storyDao) {
    return new PlayerRepository(circleService, appExecutors, storyDao);
  }
}
