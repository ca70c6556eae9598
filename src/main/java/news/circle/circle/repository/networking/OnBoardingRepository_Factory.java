package news.circle.circle.repository.networking;

import bj.a_2;

import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

/**
 * get() reads all three provider fields, so they must be assigned first. Argument order matches
 * the OnBoardingRepository constructor.
 */
public final class OnBoardingRepository_Factory implements a_2<OnBoardingRepository> {
  public a_2<CircleService> circleServiceProvider;

  public a_2<AppExecutors> appExecutorsProvider;

  public a_2<LocaleDao> localeDaoProvider;

  @Override
  public OnBoardingRepository get() {
    return newInstance(fh.a_2.a(circleServiceProvider), fh.a_2.a(appExecutorsProvider), fh.a_2.a(localeDaoProvider));
  }

  public static OnBoardingRepository newInstance(wg.a_2<CircleService> circleService,
      wg.a_2<AppExecutors> appExecutors, wg.a_2<LocaleDao> localeDao) {
    return new OnBoardingRepository(circleService, appExecutors, localeDao);
  }
}
