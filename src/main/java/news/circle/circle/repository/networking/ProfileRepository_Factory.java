package news.circle.circle.repository.networking;

import bj.a_2;

import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

/**
 * Builds a ProfileRepository from its three provider fields. Every call to get creates a new
 * instance.
 */
public final class ProfileRepository_Factory implements a_2 {
  public a_2<CircleService> circleServiceProvider;

  public a_2<AppExecutors> appExecutorsProvider;

  public a_2<StoryDao> storyDaoProvider;

  @Override
  public ProfileRepository get() {
    return newInstance(fh.a_2.a(circleServiceProvider), fh.a_2.a(appExecutorsProvider), fh.a_2.a(storyDaoProvider));
  }

  /**
   * The constructor resolves all three providers immediately.
   */
  public static ProfileRepository newInstance(wg.a_2<CircleService> circleServiceProvider, wg.a_2<AppExecutors> appExecutorsProvider, wg.a_2<StoryDao> storyDaoProvider) {
    return new ProfileRepository(circleServiceProvider, appExecutorsProvider, storyDaoProvider);
  }
}
