package news.circle.circle.repository.networking;

import bj.a_2;

import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

/**
 * get() reads all three provider fields, so they must be assigned first. Argument order matches
 * the PlayerRepository constructor.
 */
public final class PlayerRepository_Factory implements a_2<PlayerRepository> {
  public a_2<CircleService> circleServiceProvider;

  public a_2<AppExecutors> appExecutorsProvider;

  public a_2<StoryDao> storyDaoProvider;

  @Override
  public PlayerRepository get() {
    return newInstance(fh.a_2.a(circleServiceProvider), fh.a_2.a(appExecutorsProvider), fh.a_2.a(storyDaoProvider));
  }

  public static PlayerRepository newInstance(wg.a_2<CircleService> circleService,
      wg.a_2<AppExecutors> appExecutors, wg.a_2<StoryDao> storyDao) {
    return new PlayerRepository(circleService, appExecutors, storyDao);
  }
}
