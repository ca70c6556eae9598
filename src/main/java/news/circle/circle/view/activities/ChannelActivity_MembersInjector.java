/*
 * Static setters that store four Lazy dependencies in ChannelActivity's fields. The method names
 * differ from the target fields: for example, injectClevertapUtils writes clevertapUtilsProvider2
 * and injectDeviceInfoUtils writes deviceInfoProvider. Each method only assigns its argument, so
 * nothing is created before get() is called.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.DeviceInfoUtils;

import dagger.Lazy;

public final class ChannelActivity_MembersInjector {
  public static void injectClevertapUtils(ChannelActivity instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider2) {
    instance.clevertapUtilsProvider2 = clevertapUtilsProvider2;
  }

  public static void injectClevertapRepository(ChannelActivity instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider2) {
    instance.clevertapRepositoryProvider2 = clevertapRepositoryProvider2;
  }

  public static void injectDeviceInfoUtils(ChannelActivity instance,
      Lazy<DeviceInfoUtils> deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Writes circleServiceProvider2, not a field named circleServiceProvider.
   */
  public static void injectCircleService(ChannelActivity instance,
      Lazy<CircleService> circleServiceProvider2) {
    instance.circleServiceProvider2 = circleServiceProvider2;
  }
}
