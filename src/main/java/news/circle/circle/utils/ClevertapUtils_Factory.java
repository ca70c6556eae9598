package news.circle.circle.utils;

import android.content.Context;

import di.ValueProvider;

/**
 * Builds a new ClevertapUtils on every get(). contextProvider must be set before the first call.
 */
public final class ClevertapUtils_Factory implements ValueProvider<ClevertapUtils> {
  public ValueProvider<Context> contextProvider;

  @Override
  public ClevertapUtils get() {
    return newInstance(contextProvider.get());
  }

  public static ClevertapUtils newInstance(Context context) {
    return new ClevertapUtils(context);
  }
}
