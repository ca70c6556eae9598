/*
 * Provider that builds a new CreationRepository on every get() call. Both provider fields are
 * public and must be assigned before get() runs. Each call wraps them in fresh DoubleCheck.lazy
 * instances, but the constructor resolves those Lazy values immediately.
 */
package news.circle.circle.repository.networking;

import javax.inject.Provider;

import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

public final class CreationRepository_Factory implements Provider<CreationRepository> {
  public Provider<CircleService> circleServiceProvider;

  public Provider<AppExecutors> appExecutorsProvider;

  @Override
  public CreationRepository get() {
    return newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(appExecutorsProvider));
  }

  public static CreationRepository newInstance(dagger.Lazy<CircleService> circleService,
      dagger.Lazy<AppExecutors> appExecutors) {
    return new CreationRepository(circleService, appExecutors);
  }
}
