package news.circle.circle.repository.networking;

import bj.a_2;

import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

/**
 * get() reads both provider fields, so they must be assigned first. Each call builds a new
 * LoginRepository.
 */
public final class LoginRepository_Factory implements a_2<LoginRepository> {
  public a_2<CircleService> circleServiceProvider;

  public a_2<AppExecutors> appExecutorsProvider;

  @Override
  public LoginRepository get() {
    return newInstance(fh.a_2.a(circleServiceProvider), fh.a_2.a(appExecutorsProvider));
  }

  public static LoginRepository newInstance(wg.a_2<CircleService> circleService,
      wg.a_2<AppExecutors> appExecutors) {
    return new LoginRepository(circleService, appExecutors);
  }
}
