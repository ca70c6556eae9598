package news.circle.circle.repository.networking;

import news.circle.circle.utils.DeviceInfoUtils;

import wg.a_2;

/**
 * Sets the one dependency the constructor does not take.
 */
public final class RegisterDeviceRepository_MembersInjector {
  public static void injectDeviceInfoUtils(RegisterDeviceRepository instance,
      a_2<DeviceInfoUtils> deviceInfoUtilsProvider) {
    instance.deviceInfoUtilsProvider = deviceInfoUtilsProvider;
  }
}
