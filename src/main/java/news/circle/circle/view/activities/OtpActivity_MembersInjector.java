package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.DeviceInfoUtils;

import dagger.Lazy;

/**
 * Writes straight into OtpActivity's fields, which must stay non-private with these names and
 * types.
 */
public final class OtpActivity_MembersInjector {
  public OtpActivity_MembersInjector() {
  }

  public static void injectDeviceInfoUtilsProvider(OtpActivity instance,
      Lazy<DeviceInfoUtils> provider) {
    instance.deviceInfoUtilsProvider = provider;
  }

  public static void injectClevertapRepositoryProvider(OtpActivity instance,
      Lazy<ClevertapRepository> provider) {
    instance.clevertapRepositoryProvider = provider;
  }
}
