/*
 * Provider that builds a new OnBoardingRepository on every get(). Its three public provider fields
 * must be set beforehand. Each is wrapped in a fresh DoubleCheck.lazy, and the constructor
 * resolves all three immediately.
 */
package news.circle.circle.repository.networking;

import javax.inject.Provider;

import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

public final class OnBoardingRepository_Factory implements Provider<OnBoardingRepository> {
  public Provider<CircleService> circleServiceProvider;

  public Provider<AppExecutors> appExecutorsProvider;

  public Provider<LocaleDao> localeDaoProvider;

  @Override
  public OnBoardingRepository get() {
    return newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(appExecutorsProvider), dagger.internal.DoubleCheck.lazy(localeDaoProvider));
  }

  public static OnBoardingRepository newInstance(dagger.Lazy<CircleService> circleService,
      dagger.Lazy<AppExecutors> appExecutors, dagger.Lazy<LocaleDao> localeDao) {
    return new OnBoardingRepository(circleService, appExecutors, localeDao);
  }
}
