package news.circle.circle.repository.networking;

import bj.a_2;

import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

/**
 * get() reads all three provider fields, so they must be assigned first. Each call builds a new
 * EditProfileRepository; argument order must match its constructor.
 */
public final class EditProfileRepository_Factory implements a_2<EditProfileRepository> {
  public a_2<CircleService> circleServiceProvider;

  public a_2<AppExecutors> appExecutorsProvider;

  public a_2<LocaleDao> localeDaoProvider;

  @Override
  public EditProfileRepository get() {
    return newInstance(fh.a_2.a(circleServiceProvider), fh.a_2.a(appExecutorsProvider), fh.a_2.a(localeDaoProvider));
  }

  public static EditProfileRepository newInstance(wg.a_2<CircleService> circleService,
      wg.a_2<AppExecutors> appExecutors, wg.a_2<LocaleDao> localeDao) {
    return new EditProfileRepository(circleService, appExecutors, localeDao);
  }
}
