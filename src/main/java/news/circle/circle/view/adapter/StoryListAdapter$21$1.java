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
 * Handles the reply to the channel join request sent by StoryListAdapter$21.
 */
class StoryListAdapter$21$1 implements Callback<JobResponse> {
    public final StoryListAdapter$21 this$1;

    public StoryListAdapter$21$1(StoryListAdapter$21 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
        try {
            // A missing body or an unsuccessful reply is treated like a network failure. The user
            // sees a retry toast, progress goes back to 0 and the row is redrawn so its loading
            // state clears.
            if (response.body() == null || !response.body().isSuccess()) {
                Activity activity = this$1.val$activity;
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, Utility.getLocalizedString(activity, "label_try_again", R.string.label_try_again), 0).show();
                this$1.val$story.setProgress(0);
                StoryListAdapter$21 storyListAdapter$21 = this$1;
                // Writing the story back at its position before notifyItemChanged makes the rebind
                // read this same object.
                storyListAdapter$21.this$0.stories.set(storyListAdapter$21.val$position, storyListAdapter$21.val$story);
                StoryListAdapter$21 storyListAdapter$212 = this$1;
                storyListAdapter$212.this$0.notifyItemChanged(storyListAdapter$212.val$position);
                return;
            }
            // The channel is marked joined only after a successful reply. The row is then
            // refreshed through the proxy adapter.
            if (this$1.val$story.getChannelInfo() != null) {
                this$1.val$story.getChannelInfo().setChannelJoined(true);
            }
            ProxyStoryListAdapter proxyStoryListAdapter = StoryListAdapter.getProxyAdapter(this$1.this$0);
            StoryListAdapter$21 storyListAdapter$213 = this$1;
            proxyStoryListAdapter.refreshStory(storyListAdapter$213.val$story, storyListAdapter$213.val$position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<JobResponse> call, Throwable t) {
        try {
            Activity activity = this$1.val$activity;
            Toast.makeText(activity, Utility.getLocalizedString(activity, "label_try_again", R.string.label_try_again), 0).show();
            this$1.val$story.setProgress(0);
            StoryListAdapter$21 storyListAdapter$21 = this$1;
            storyListAdapter$21.this$0.stories.set(storyListAdapter$21.val$position, storyListAdapter$21.val$story);
            StoryListAdapter$21 storyListAdapter$212 = this$1;
            storyListAdapter$212.this$0.notifyItemChanged(storyListAdapter$212.val$position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
