/*
 * Supplies DownloadUtils for injection: get takes an Application from the provider field and hands
 * it to newInstance, which calls the constructor.
 */
package news.circle.circle.utils;

import android.app.Application;

import javax.inject.Provider;

public final class DownloadUtils_Factory implements Provider {
  public Provider<Application> provider;

  public static DownloadUtils newInstance(Application application) {
    return new DownloadUtils(application);
  }

  @Override
  public DownloadUtils get() {
    return newInstance(provider.get());
  }
}
