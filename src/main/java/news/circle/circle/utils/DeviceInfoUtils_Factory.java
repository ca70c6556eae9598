/*
 * Injection provider that constructs a new DeviceInfoUtils on every get(), repeating the
 * constructor's package lookups each time; contextProvider must be set first.
 */
package news.circle.circle.utils;

import android.content.Context;

import javax.inject.Provider;

public final class DeviceInfoUtils_Factory implements Provider<DeviceInfoUtils> {
  public Provider<Context> contextProvider;

  @Override
  public DeviceInfoUtils get() {
    return newInstance(contextProvider.get());
  }

  public static DeviceInfoUtils newInstance(Context context) {
    return new DeviceInfoUtils(context);
  }
}
