/*
 * Provider with no dependencies: get() and the static newInstance both return a fresh
 * DownloadMediaRepository each time they are called.
 */
package news.circle.circle.repository.networking;

import javax.inject.Provider;

public final class DownloadMediaRepository_Factory implements Provider<DownloadMediaRepository> {
  @Override
  public DownloadMediaRepository get() {
    return newInstance();
  }

  public static DownloadMediaRepository newInstance() {
    return new DownloadMediaRepository();
  }

  public static final class InstanceHolder {
    static {
      new DownloadMediaRepository_Factory();
    }

    private InstanceHolder() {}
  }
}
