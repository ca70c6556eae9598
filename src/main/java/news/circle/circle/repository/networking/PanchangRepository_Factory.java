package news.circle.circle.repository.networking;

import bj.a_2;

import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.utils.DeviceInfoUtils;

/**
 * Argument order here puts executors first, unlike the other factories, and must match the
 * PanchangRepository constructor. All three provider fields must be set before get().
 */
public final class PanchangRepository_Factory implements a_2<PanchangRepository> {
  public a_2<AppExecutors> appExecutorsProvider;

  public a_2<CircleService> circleServiceProvider;

  public a_2<DeviceInfoUtils> deviceInfoUtilsProvider;

  @Override
  public PanchangRepository get() {
    return newInstance(fh.a_2.a(appExecutorsProvider), fh.a_2.a(circleServiceProvider), fh.a_2.a(deviceInfoUtilsProvider));
  }

  public static PanchangRepository newInstance(wg.a_2<AppExecutors> appExecutors,
      wg.a_2<CircleService> circleService, wg.a_2<DeviceInfoUtils> deviceInfoUtils) {
    return new PanchangRepository(appExecutors, circleService, deviceInfoUtils);
  }
}
