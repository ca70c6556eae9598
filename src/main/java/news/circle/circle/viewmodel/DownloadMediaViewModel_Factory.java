/*
 * Provider for DownloadMediaViewModel. get wraps repositoryProvider in DoubleCheck.lazy, which
 * caches the first repository it gets, and passes that Lazy to the constructor. repositoryProvider
 * has to be assigned before get is called.
 */
package news.circle.circle.viewmodel;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import news.circle.circle.repository.networking.DownloadMediaRepository;

import dagger.Lazy;

public final class DownloadMediaViewModel_Factory implements Provider<DownloadMediaViewModel> {
  public Provider<DownloadMediaRepository> repositoryProvider;

  @Override
  public DownloadMediaViewModel get() {
    return newInstance(DoubleCheck.lazy(repositoryProvider));
  }

  public static DownloadMediaViewModel newInstance(Lazy<DownloadMediaRepository> downloadMediaRepository) {
    return new DownloadMediaViewModel(downloadMediaRepository);
  }
}
