package news.circle.circle.repository.networking;

import bj.a_2;

import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

/**
 * get() reads both provider fields, so they are expected to be assigned first. Each get() builds a
 * new repository.
 */
public final class CreationRepository_Factory implements a_2<CreationRepository> {
  public a_2<CircleService> circleServiceProvider;

  public a_2<AppExecutors> appExecutorsProvider;

  @Override
  public CreationRepository get() {
    return newInstance(fh.a_2.a(circleServiceProvider), fh.a_2.a(appExecutorsProvider));
  }

  /**
   * Argument order must match the CreationRepository constructor.
   */
  public static CreationRepository newInstance(wg.a_2<CircleService> circleService,
      wg.a_2<AppExecutors> appExecutors) {
    return new CreationRepository(circleService, appExecutors);
  }
}
