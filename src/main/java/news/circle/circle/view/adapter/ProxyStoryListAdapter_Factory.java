/*
 * Builds ProxyStoryListAdapter instances from four providers. Each get() call asks every provider
 * again and constructs a new adapter. newInstance builds one directly from ready values. The
 * provider fields have no constructor, so all four must be assigned before get() is called.
 */
package news.circle.circle.view.adapter;

import android.content.Context;

import javax.inject.Provider;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

public final class ProxyStoryListAdapter_Factory implements Provider<ProxyStoryListAdapter> {
  public Provider<ClevertapRepository> repositoryProvider;

  public Provider<Context> contextProvider;

  public Provider<ClevertapUtils> utilsProvider;

  public Provider<CircleService> serviceProvider;

  @Override
  public ProxyStoryListAdapter get() {
    // Arguments go in constructor order: repository, context, utils, service.
    return newInstance(repositoryProvider.get(), contextProvider.get(), utilsProvider.get(), serviceProvider.get());
  }

  public static ProxyStoryListAdapter newInstance(ClevertapRepository repository, Context context,
      ClevertapUtils utils, CircleService service) {
    return new ProxyStoryListAdapter(repository, context, utils, service);
  }
}
