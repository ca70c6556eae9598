/*
 * Supplies a ProxyStoryListAdapter on demand. It pulls each dependency from its own provider and
 * hands them to AdapterModule.getProxyStoryListAdapter, then null-checks the result.
 */
package news.circle.circle.di.module;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.view.adapter.ProxyStoryListAdapter;

public final class AdapterModule_GetProxyStoryListAdapterFactory implements Provider {
  /**
   * The four provider fields have no initializer and must all be assigned before get() runs.
   */
  public Provider<ClevertapRepository> repositoryProvider;

  public Provider<Context> contextProvider;

  public Provider<ClevertapUtils> utilsProvider;

  public Provider<CircleService> serviceProvider;

  @Override
  public ProxyStoryListAdapter get() {
    // Every call resolves the providers again and builds a new adapter; nothing is cached here.
    return proxyProvideProxyStoryListAdapter(repositoryProvider.get(), contextProvider.get(), utilsProvider.get(), serviceProvider.get());
  }

  public static ProxyStoryListAdapter proxyProvideProxyStoryListAdapter(
      ClevertapRepository repository, Context context, ClevertapUtils clevertapUtils,
      CircleService circleService) {
    return Preconditions.checkNotNullFromProvides(AdapterModule.getProxyStoryListAdapter(repository, context, clevertapUtils, circleService));
  }
}
