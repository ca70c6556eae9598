/*
 * Provides static setters that each assign one dependency into the matching field of a
 * FeedFragment: the network service, device info, the analytics repository and the analytics
 * utils. Unlike the explore setters, these take plain instances rather than Lazy wrappers, so each
 * object is supplied up front.
 */
package news.circle.circle.view.fragments;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.DeviceInfoUtils;

public final class FeedFragment_MembersInjector {
  public static void injectCircleService(FeedFragment instance, CircleService circleService) {
    instance.circleService = circleService;
  }

  public static void injectDeviceInfoUtils(FeedFragment instance,
      DeviceInfoUtils deviceInfoUtils) {
    instance.deviceInfoUtils = deviceInfoUtils;
  }

  public static void injectClevertapRepository(FeedFragment instance,
      ClevertapRepository clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }

  public static void injectClevertapUtils(FeedFragment instance, ClevertapUtils clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }
}
