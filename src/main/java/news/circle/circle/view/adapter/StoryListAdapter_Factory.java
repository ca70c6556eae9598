/*
 * Builds a StoryListAdapter from five injected providers. Each call to get() calls get() on every
 * provider in the constructor's argument order and creates a new adapter. newInstance builds one
 * directly from objects that are already available.
 */
package news.circle.circle.view.adapter;

import android.content.Context;

import javax.inject.Provider;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

public final class StoryListAdapter_Factory implements Provider {
	/**
	 * There is no constructor, so all five provider fields must be assigned before get() is
	 * called. If any of them is unset, get() throws a NullPointerException.
	 */
	public Provider<ClevertapRepository> repositoryProvider;
	public Provider<Context> contextProvider;
	public Provider<ClevertapUtils> utilsProvider;
	public Provider<CircleService> serviceProvider;
	public Provider<ProxyStoryListAdapter> adapterProvider;

	public static StoryListAdapter newInstance(ClevertapRepository clevertapRepository, Context context,
                                               ClevertapUtils clevertapUtils, CircleService circleService, ProxyStoryListAdapter storyListAdapter) {
		return new StoryListAdapter(clevertapRepository, context, clevertapUtils, circleService, storyListAdapter);
	}

	@Override
	public StoryListAdapter get() {
		return newInstance(repositoryProvider.get(), contextProvider.get(), utilsProvider.get(), serviceProvider.get(), adapterProvider.get());
	}
}
