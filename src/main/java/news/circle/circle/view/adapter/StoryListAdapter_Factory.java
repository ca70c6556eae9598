package news.circle.circle.view.adapter;

import android.content.Context;

import bj.a_2;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

/**
 * Builds a StoryListAdapter from five providers. Each provider is read on every get(), so each
 * call returns a new adapter.
 */
public final class StoryListAdapter_Factory implements a_2 {
	public a_2<ClevertapRepository> repositoryProvider;
	public a_2<Context> contextProvider;
	public a_2<ClevertapUtils> utilsProvider;
	public a_2<CircleService> serviceProvider;
	public a_2<ProxyStoryListAdapter> adapterProvider;

	/**
	 * The argument order must match the StoryListAdapter constructor.
	 */
	public static StoryListAdapter newInstance(ClevertapRepository clevertapRepository, Context context,
                                               ClevertapUtils clevertapUtils, CircleService circleService, ProxyStoryListAdapter storyListAdapter) {
		return new StoryListAdapter(clevertapRepository, context, clevertapUtils, circleService, storyListAdapter);
	}

	@Override
	public StoryListAdapter get() {
		return newInstance(repositoryProvider.get(), contextProvider.get(), utilsProvider.get(), serviceProvider.get(), adapterProvider.get());
	}
}
