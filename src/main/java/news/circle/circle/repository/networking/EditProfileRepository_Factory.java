/*
 * Provider that builds a new EditProfileRepository each time get() is called. It wraps the three
 * public provider fields in fresh DoubleCheck.lazy instances, so every provider field must be
 * assigned before the first call.
 */
package news.circle.circle.repository.networking;

import javax.inject.Provider;

import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

public final class EditProfileRepository_Factory implements Provider<EditProfileRepository> {
  public Provider<CircleService> circleServiceProvider;

  public Provider<AppExecutors> appExecutorsProvider;

  public Provider<LocaleDao> localeDaoProvider;

  @Override
  public EditProfileRepository get() {
    // The argument order (service, executors, locale DAO) must match the EditProfileRepository
    // constructor. Swapping two providers of different types would not compile.
    return newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(appExecutorsProvider), dagger.internal.DoubleCheck.lazy(localeDaoProvider));
  }

  public static EditProfileRepository newInstance(dagger.Lazy<CircleService> circleService,
      dagger.Lazy<AppExecutors> appExecutors, dagger.Lazy<LocaleDao> localeDao) {
    return new EditProfileRepository(circleService, appExecutors, localeDao);
  }
}
