/*
 * Sets the DeviceInfoUtils Lazy on a RegisterDeviceRepository after the instance has been built.
 */
package news.circle.circle.repository.networking;

import news.circle.circle.utils.DeviceInfoUtils;

import dagger.Lazy;

public final class RegisterDeviceRepository_MembersInjector {
  public static void injectDeviceInfoUtils(RegisterDeviceRepository instance,
      Lazy<DeviceInfoUtils> deviceInfoUtilsProvider) {
    // Writes the public field directly and overwrites any value it held before.
    instance.deviceInfoUtilsProvider = deviceInfoUtilsProvider;
  }
}
