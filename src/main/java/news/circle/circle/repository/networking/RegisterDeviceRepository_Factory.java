package news.circle.circle.repository.networking;

import bj.a_2;

import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.utils.DeviceInfoUtils;

/**
 * Builds the instance in two steps: constructor providers first, then field injection of
 * deviceInfoUtilsProvider.
 */
public final class RegisterDeviceRepository_Factory implements a_2 {
  public a_2<CircleService> circleServiceProvider;

  public a_2<AppExecutors> appExecutorsProvider;

  public a_2<DeviceInfoUtils> deviceInfoUtilsProvider;

  @Override
  public RegisterDeviceRepository get() {
    // The instance must exist before the injector can set its field. get returns it only after
    // both steps.
    RegisterDeviceRepository instance = newInstance(fh.a_2.a(circleServiceProvider), fh.a_2.a(appExecutorsProvider));
    RegisterDeviceRepository_MembersInjector.injectDeviceInfoUtils(instance, fh.a_2.a(deviceInfoUtilsProvider));
    return instance;
  }

  public static RegisterDeviceRepository newInstance(wg.a_2<CircleService> circleServiceProvider, wg.a_2<AppExecutors> appExecutorsProvider) {
    return new RegisterDeviceRepository(circleServiceProvider, appExecutorsProvider);
  }
}
