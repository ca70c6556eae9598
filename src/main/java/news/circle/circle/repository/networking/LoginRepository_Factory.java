/*
 * Provider that builds a new LoginRepository on each get(). It wraps the public service and
 * executor provider fields in DoubleCheck.lazy, so both must be assigned before get() is called.
 */
package news.circle.circle.repository.networking;

import javax.inject.Provider;

import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

public final class LoginRepository_Factory implements Provider<LoginRepository> {
  public Provider<CircleService> circleServiceProvider;

  public Provider<AppExecutors> appExecutorsProvider;

  @Override
  public LoginRepository get() {
    return newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(appExecutorsProvider));
  }

  public static LoginRepository newInstance(dagger.Lazy<CircleService> circleService,
      dagger.Lazy<AppExecutors> appExecutors) {
    return new LoginRepository(circleService, appExecutors);
  }
}
