/*
 * Handles the reply to a post fetch. On a successful body that has feed data, the post is
 * converted into a Story with the requested view type and opened, with comments shown first when
 * sourceType is "comment". Every path clears the tapped story's progress and refreshes it, and
 * resets isBound on the adapter. No constructor sets the public fields, so all of them must be
 * assigned before the callback runs.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.post.PostResponse;
import news.circle.circle.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PostOpenCallback implements Callback<PostResponse> {
    public String contentId;
    public String viewTypeValue;
    public String sourceType;
    public Story story;
    public Context context;
    /**
     * Adapter whose context, refreshStory, openStory and isBound flag this callback uses.
     */
    public StoryListAdapter this$0;

    @Override // retrofit2.Callback
    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
        try {
            // Any one of these counts as failure: a null body, a null or false success flag, or
            // missing feed data. getSuccess() returns a Boolean, so it is null-checked before it
            // is unboxed.
            if (response.body() == null || response.body().getSuccess() == null || !response.body().getSuccess().booleanValue() || response.body().getFeedData() == null) {
                this.story.setProgress(0);
                this.this$0.refreshStory(this.story);
                StoryListAdapter storyListAdapter = this.this$0;
                Context context = storyListAdapter.context;
                Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), 0).show();
            } else {
                // The post data is wrapped in a FeedData so that the converter used for feed
                // entries can build the Story, with contentId passed alongside.
                FeedData postResponse = new FeedData();
                postResponse.setData(response.body().getFeedData());
                Story story2 = EntityApiConverter.toStory(postResponse, this.contentId);
                try {
                    // viewTypeValue arrives as text. A null or non-numeric value, for example
                    // "abc", makes parseInt throw, and view type 24 is used instead.
                    story2.setViewType(Integer.parseInt(this.viewTypeValue));
                } catch (Exception e) {
                    e.printStackTrace();
                    story2.setViewType(24);
                }
                boolean openComment = false;
                // Only an exact, case-sensitive "comment" opens the post at its comments. Any
                // other source opens it normally.
                if (!TextUtils.isEmpty(this.sourceType) && TextUtils.equals("comment", this.sourceType)) {
                    openComment = true;
                }
                // The tapped story's spinner is cleared and redrawn before the converted story
                // opens.
                this.story.setProgress(0);
                this.this$0.refreshStory(this.story);
                this.this$0.openStory(story2, this.context, openComment);
            }
        } catch (Exception e2) {
            // If conversion or opening throws, the progress is still cleared, but no toast is
            // shown on this path.
            this.story.setProgress(0);
            this.this$0.refreshStory(this.story);
            e2.printStackTrace();
        }
        // Runs after every outcome of onResponse, including a caught exception, so isBound always
        // ends up false.
        this.this$0.isBound = false;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<PostResponse> call, Throwable t) {
        try {
            // Reset first here, before any step that could throw.
            this.this$0.isBound = false;
            this.story.setProgress(0);
            this.this$0.refreshStory(this.story);
            StoryListAdapter storyListAdapter = this.this$0;
            Context context = storyListAdapter.context;
            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
