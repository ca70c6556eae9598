/*
 * Creates StickyNotificationRepository instances by wrapping the app-executor, service and
 * device-info providers in DoubleCheck.lazy and passing them in constructor order.
 */
package news.circle.circle.repository.networking;

import javax.inject.Provider;

import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.utils.DeviceInfoUtils;

/**
 * The three public provider fields must be assigned before get() is used.
 */
public final class StickyNotificationRepository_Factory implements Provider {
  public Provider<AppExecutors> appExecutorsProvider;

  public Provider<CircleService> circleServiceProvider;

  public Provider<DeviceInfoUtils> deviceInfoUtilsProvider;

  @Override
  public StickyNotificationRepository get() {
    // The argument order here, executors first and then the service, matches the constructor and
    // differs from the other factories.
    return newInstance(dagger.internal.DoubleCheck.lazy(appExecutorsProvider), dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(deviceInfoUtilsProvider));
  }

  /**
   * Passes ready Lazy objects to the constructor in the same executors, service, device-info
   * order.
   */
  public static StickyNotificationRepository newInstance(dagger.Lazy<AppExecutors> appExecutorsProvider, dagger.Lazy<CircleService> circleServiceProvider, dagger.Lazy<DeviceInfoUtils> deviceInfoUtilsProvider) {
    return new StickyNotificationRepository(appExecutorsProvider, circleServiceProvider, deviceInfoUtilsProvider);
  }
}
