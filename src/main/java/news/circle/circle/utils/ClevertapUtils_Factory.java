/*
 * Injection provider that builds a new ClevertapUtils on every get(); contextProvider must be set
 * first.
 */
package news.circle.circle.utils;

import android.content.Context;

import javax.inject.Provider;

public final class ClevertapUtils_Factory implements Provider<ClevertapUtils> {
  public Provider<Context> contextProvider;

  @Override
  public ClevertapUtils get() {
    return newInstance(contextProvider.get());
  }

  public static ClevertapUtils newInstance(Context context) {
    return new ClevertapUtils(context);
  }
}
