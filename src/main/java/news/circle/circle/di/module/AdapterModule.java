/*
 * Builds the two story list adapters from the same four dependencies. The story list adapter also
 * takes a proxy adapter, so getProxyStoryListAdapter must supply one before getStoryListAdapter is
 * called.
 */
package news.circle.circle.di.module;

import android.content.Context;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.view.adapter.ProxyStoryListAdapter;
import news.circle.circle.view.adapter.StoryListAdapter;

public abstract class AdapterModule {

    public static ProxyStoryListAdapter getProxyStoryListAdapter(ClevertapRepository repository, Context context, ClevertapUtils clevertapUtils, CircleService circleService) {
        return new ProxyStoryListAdapter(repository, context, clevertapUtils, circleService);
    }

    /**
     * The proxy adapter is passed in rather than created here, so the caller decides which proxy
     * instance this adapter is paired with.
     */
    public static StoryListAdapter getStoryListAdapter(ClevertapRepository repository, Context context, ClevertapUtils clevertapUtils, CircleService circleService, ProxyStoryListAdapter proxyStoryListAdapter) {
        return new StoryListAdapter(repository, context, clevertapUtils, circleService, proxyStoryListAdapter);
    }
}
