package news.circle.circle.view.fragments.onboarding;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.DeviceInfoUtils;

import wg.a_2;

/**
 * Static setters that store each provider as given, overwriting any earlier value. Nothing is
 * resolved when a setter runs.
 */
public final class LoginFragment_MembersInjector {
  public static void injectDeviceInfoUtils(LoginFragment instance,
      a_2<DeviceInfoUtils> deviceInfoUtilsProvider) {
    instance.deviceInfoUtilsProvider = deviceInfoUtilsProvider;
  }

  public static void injectCircleService(LoginFragment instance,
      a_2<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }

  public static void injectClevertapRepository(LoginFragment instance,
      a_2<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }
}
