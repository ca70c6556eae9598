package news.circle.circle.utils;

import android.content.Context;

import di.ValueProvider;

/**
 * Builds a new DeviceInfoUtils on every get(). contextProvider must be set first.
 */
public final class DeviceInfoUtils_Factory implements ValueProvider<DeviceInfoUtils> {
  public ValueProvider<Context> contextProvider;

  @Override
  public DeviceInfoUtils get() {
    return newInstance(contextProvider.get());
  }

  public static DeviceInfoUtils newInstance(Context context) {
    return new DeviceInfoUtils(context);
  }
}
