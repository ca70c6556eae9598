package news.circle.circle.repository.networking;

import bj.a_2;

import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.utils.DeviceInfoUtils;

/**
 * Arguments follow the constructor order: executors, then service, then device info. This differs
 * from the other factories, which put the service first.
 */
public final class StickyNotificationRepository_Factory implements a_2 {
  public a_2<AppExecutors> appExecutorsProvider;

  public a_2<CircleService> circleServiceProvider;

  public a_2<DeviceInfoUtils> deviceInfoUtilsProvider;

  @Override
  public StickyNotificationRepository get() {
    return newInstance(fh.a_2.a(appExecutorsProvider), fh.a_2.a(circleServiceProvider), fh.a_2.a(deviceInfoUtilsProvider));
  }

  public static StickyNotificationRepository newInstance(wg.a_2<AppExecutors> appExecutorsProvider, wg.a_2<CircleService> circleServiceProvider, wg.a_2<DeviceInfoUtils> deviceInfoUtilsProvider) {
    return new StickyNotificationRepository(appExecutorsProvider, circleServiceProvider, deviceInfoUtilsProvider);
  }
}
