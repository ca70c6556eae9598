package news.circle.circle.view.adapter;

import android.content.Context;

import bj.a_2;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

/**
 * Each get() reads all four fields and builds a new adapter; no instance is cached.
 */
public final class ProxyStoryListAdapter_Factory implements a_2<ProxyStoryListAdapter> {
  public a_2<ClevertapRepository> repositoryProvider;

  public a_2<Context> contextProvider;

  public a_2<ClevertapUtils> utilsProvider;

  public a_2<CircleService> serviceProvider;

  @Override
  public ProxyStoryListAdapter get() {
    return newInstance(repositoryProvider.get(), contextProvider.get(), utilsProvider.get(), serviceProvider.get());
  }

  /**
   * Argument order must match the ProxyStoryListAdapter constructor: repository, context, utils,
   * service.
   */
  public static ProxyStoryListAdapter newInstance(ClevertapRepository repository, Context context,
      ClevertapUtils utils, CircleService service) {
    return new ProxyStoryListAdapter(repository, context, utils, service);
  }
}
