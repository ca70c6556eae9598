package news.circle.circle.repository.networking;

import bj.a_2;

import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

/**
 * get() reads all three provider fields, so they must be assigned first. Argument order matches
 * the LiveRepository constructor.
 */
public final class LiveRepository_Factory implements a_2<LiveRepository> {
  public a_2<CircleService> circleServiceProvider;

  public a_2<AppExecutors> appExecutorsProvider;

  public a_2<StoryDao> storyDaoProvider;

  @Override
  public LiveRepository get() {
    return newInstance(fh.a_2.a(circleServiceProvider), fh.a_2.a(appExecutorsProvider), fh.a_2.a(storyDaoProvider));
  }

  public static LiveRepository newInstance(wg.a_2<CircleService> circleService,
      wg.a_2<AppExecutors> appExecutors, wg.a_2<StoryDao> storyDao) {
    return new LiveRepository(circleService, appExecutors, storyDao);
  }
}
