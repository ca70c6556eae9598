/*
 * Creates RegisterDeviceRepository instances in two steps: construction from the service and
 * executor providers, then assignment of the DeviceInfoUtils Lazy.
 */
package news.circle.circle.repository.networking;

import javax.inject.Provider;

import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.utils.DeviceInfoUtils;

public final class RegisterDeviceRepository_Factory implements Provider {
  public Provider<CircleService> circleServiceProvider;

  public Provider<AppExecutors> appExecutorsProvider;

  /**
   * Not passed to the constructor; get() hands it to the members injector after the instance
   * exists.
   */
  public Provider<DeviceInfoUtils> deviceInfoUtilsProvider;

  @Override
  public RegisterDeviceRepository get() {
    // Constructor injection covers only the service and the executors, so the instance is
    // incomplete until the next line runs.
    RegisterDeviceRepository instance = newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(appExecutorsProvider));
    // Without this step deviceInfoUtilsProvider stays null and registerDevice cannot get device
    // info.
    RegisterDeviceRepository_MembersInjector.injectDeviceInfoUtils(instance, dagger.internal.DoubleCheck.lazy(deviceInfoUtilsProvider));
    return instance;
  }

  /**
   * Does constructor injection only; a caller of this method must set deviceInfoUtilsProvider
   * itself.
   */
  public static RegisterDeviceRepository newInstance(dagger.Lazy<CircleService> circleServiceProvider, dagger.Lazy<AppExecutors> appExecutorsProvider) {
    return new RegisterDeviceRepository(circleServiceProvider, appExecutorsProvider);
  }
}
