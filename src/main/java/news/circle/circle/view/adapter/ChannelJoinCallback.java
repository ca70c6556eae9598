/*
 * Applies the join reply to the story list. A missing or unsuccessful body, or a transport
 * failure, shows a try-again toast, clears the story's progress and redraws its row. A success
 * marks the story's channel as joined and asks the proxy adapter to refresh the story at its
 * position.
 */
package news.circle.circle.view.adapter;

import android.app.Activity;
import android.widget.Toast;

import news.circle.circle.R;
import news.circle.circle.repository.networking.model.jobFilter.JobResponse;
import news.circle.circle.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to the channel join request sent by ChannelJoinAction.
 */
class ChannelJoinCallback implements Callback<JobResponse> {
    public final ChannelJoinAction action;

    public ChannelJoinCallback(ChannelJoinAction outer) {
        this.action = outer;
    }

    @Override
    public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
        try {
            // Retrofit leaves body() null for non-2xx responses, so HTTP errors are handled here
            // the same way as a reply that reports no success.
            if (response.body() == null || !response.body().isSuccess()) {
                Activity activity = action.activity;
                // A duration of 0 is Toast.LENGTH_SHORT. The text is looked up by the key
                // "label_try_again".
                Toast.makeText(activity, Utility.getLocalizedString(activity, "label_try_again", R.string.label_try_again), 0).show();
                // Progress 0 ends the in-flight state. The story is written back at its position
                // before notifyItemChanged, so the rebind sees the reset. If that index is no
                // longer in the list, the exception is caught and printed.
                action.story.setProgress(0);
                ChannelJoinAction joinAction = action;
                joinAction.adapter.stories.set(joinAction.position, joinAction.story);
                ChannelJoinAction joinAction2 = action;
                joinAction2.adapter.notifyItemChanged(joinAction2.position);
                return;
            }
            // Channel info may be absent. The story is still passed to refreshStory, so its row is
            // redrawn either way.
            if (action.story.getChannelInfo() != null) {
                action.story.getChannelInfo().setChannelJoined(true);
            }
            // The refresh goes through the proxy adapter, with the stored position telling it
            // which row to update.
            ProxyStoryListAdapter proxyStoryListAdapter = StoryListAdapter.getProxyAdapter(action.adapter);
            ChannelJoinAction joinAction3 = action;
            proxyStoryListAdapter.refreshStory(joinAction3.story, joinAction3.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<JobResponse> call, Throwable t) {
        try {
            Activity activity = action.activity;
            Toast.makeText(activity, Utility.getLocalizedString(activity, "label_try_again", R.string.label_try_again), 0).show();
            action.story.setProgress(0);
            ChannelJoinAction joinAction = action;
            joinAction.adapter.stories.set(joinAction.position, joinAction.story);
            ChannelJoinAction joinAction2 = action;
            joinAction2.adapter.notifyItemChanged(joinAction2.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
