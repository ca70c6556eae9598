/*
 * Supplies a StoryListAdapter by resolving five providers, one of them for the proxy adapter, and
 * passing the results to AdapterModule.getStoryListAdapter; a null result is rejected.
 */
package news.circle.circle.di.module;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.view.adapter.ProxyStoryListAdapter;
import news.circle.circle.view.adapter.StoryListAdapter;

public final class AdapterModule_GetStoryListAdapterFactory implements Provider {
  public Provider<ClevertapRepository> repositoryProvider;

  public Provider<Context> contextProvider;

  public Provider<ClevertapUtils> utilsProvider;

  public Provider<CircleService> serviceProvider;

  /**
   * This provider's get() runs on each get() here, so the adapter receives whatever proxy instance
   * this provider yields, new or shared.
   */
  public Provider<ProxyStoryListAdapter> proxyAdapterProvider;

  @Override
  public StoryListAdapter get() {
    return proxyProvideStoryListAdapter(repositoryProvider.get(), contextProvider.get(), utilsProvider.get(), serviceProvider.get(), proxyAdapterProvider.get());
  }

  public static StoryListAdapter proxyProvideStoryListAdapter(
      ClevertapRepository repository, Context context, ClevertapUtils clevertapUtils,
      CircleService circleService, ProxyStoryListAdapter proxyStoryListAdapter) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null;
    // otherwise it returns the adapter unchanged.
    return Preconditions.checkNotNullFromProvides(AdapterModule.getStoryListAdapter(repository, context, clevertapUtils, circleService, proxyStoryListAdapter));
  }
}
