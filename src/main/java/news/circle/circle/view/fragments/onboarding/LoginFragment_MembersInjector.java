/*
 * Static setters that store dagger Lazy wrappers for device info, the network service and the
 * analytics repository in a LoginFragment's fields. Each method is a plain assignment with no
 * checks, and no value is created until get() is called on the wrapper.
 */
package news.circle.circle.view.fragments.onboarding;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.DeviceInfoUtils;

import dagger.Lazy;

public final class LoginFragment_MembersInjector {
  public static void injectDeviceInfoUtils(LoginFragment instance,
      Lazy<DeviceInfoUtils> deviceInfoUtilsProvider) {
    instance.deviceInfoUtilsProvider = deviceInfoUtilsProvider;
  }

  public static void injectCircleService(LoginFragment instance,
      Lazy<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }

  public static void injectClevertapRepository(LoginFragment instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }
}
