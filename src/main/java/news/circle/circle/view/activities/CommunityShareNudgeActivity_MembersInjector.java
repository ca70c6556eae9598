/*
 * Static setters that write each dependency straight into a public field of a
 * CommunityShareNudgeActivity, one setter per injected field. Three of the four values are dagger
 * Lazy wrappers, so their objects are built only on the first get(). DeviceInfoUtils is passed in
 * as a ready object.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.DeviceInfoUtils;

import dagger.Lazy;

public final class CommunityShareNudgeActivity_MembersInjector {
  public static void injectCircleService(CommunityShareNudgeActivity instance,
      Lazy<CircleService> circleService2) {
    instance.circleService = circleService2;
  }

  public static void injectClevertapRepository(CommunityShareNudgeActivity instance,
      Lazy<ClevertapRepository> clevertapRepository2) {
    instance.clevertapRepository = clevertapRepository2;
  }

  public static void injectDeviceInfoUtils(CommunityShareNudgeActivity instance,
      DeviceInfoUtils deviceInfoUtils2) {
    instance.deviceInfoUtils = deviceInfoUtils2;
  }

  public static void injectClevertapUtils(CommunityShareNudgeActivity instance,
      Lazy<ClevertapUtils> clevertapUtils2) {
    instance.clevertapUtils = clevertapUtils2;
  }
}
