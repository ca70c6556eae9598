/*
 * Provider that builds a new PanchangRepository on each get() call.
 */
package news.circle.circle.repository.networking;

import javax.inject.Provider;

import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.utils.DeviceInfoUtils;

public final class PanchangRepository_Factory implements Provider<PanchangRepository> {
  public Provider<AppExecutors> appExecutorsProvider;

  public Provider<CircleService> circleServiceProvider;

  public Provider<DeviceInfoUtils> deviceInfoUtilsProvider;

  @Override
  public PanchangRepository get() {
    // Unlike the other repository factories here, the executors come first, then the service, then
    // the device-info utility. Assign all three fields before get() and keep this order in line
    // with the PanchangRepository constructor.
    return newInstance(dagger.internal.DoubleCheck.lazy(appExecutorsProvider), dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(deviceInfoUtilsProvider));
  }

  public static PanchangRepository newInstance(dagger.Lazy<AppExecutors> appExecutors,
      dagger.Lazy<CircleService> circleService, dagger.Lazy<DeviceInfoUtils> deviceInfoUtils) {
    return new PanchangRepository(appExecutors, circleService, deviceInfoUtils);
  }
}
