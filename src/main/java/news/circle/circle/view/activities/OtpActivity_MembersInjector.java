/*
 * Static setters that put javax.inject Provider handles for device info and the event repository
 * into an OtpActivity's fields, one field per method.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.DeviceInfoUtils;

import javax.inject.Provider;

public final class OtpActivity_MembersInjector {
  public OtpActivity_MembersInjector() {
  }

  public static void injectDeviceInfoUtilsProvider(OtpActivity instance,
      Provider<DeviceInfoUtils> provider) {
    instance.deviceInfoUtilsProvider = provider;
  }

  public static void injectClevertapRepositoryProvider(OtpActivity instance,
      Provider<ClevertapRepository> provider) {
    instance.clevertapRepositoryProvider = provider;
  }
}
