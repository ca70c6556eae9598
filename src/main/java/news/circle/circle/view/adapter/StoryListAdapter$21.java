package news.circle.circle.view.adapter;

import android.app.Activity;

import io.reactivex.functions.Action;

import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.channels.JoinLeaveRequest;
import news.circle.circle.utils.PreferenceManager;

/**
 * Sends a "join" request for val$channelId on behalf of the stored profile's user.
 * StoryListAdapter$21$1 handles the reply.
 */
class StoryListAdapter$21  implements Action {
    public final StoryListAdapter this$0;
    public final String val$channelId;
    public final Story val$story;
    public final int val$position;
    public final Activity val$activity;

    public StoryListAdapter$21(StoryListAdapter storyListAdapter, String str, Story story, int i, Activity activity) {
        this.this$0 = storyListAdapter;
        this.val$channelId = str;
        this.val$story = story;
        this.val$position = i;
        this.val$activity = activity;
    }

    @Override
    public void run() throws Exception {
        // If building the request throws, the error is printed and nothing is sent, so the reply
        // handler never runs.
        try {
            JoinLeaveRequest request = new JoinLeaveRequest();
            request.setAction("join");
            request.setUserId(PreferenceManager.getProfileInfo().getId());
            // clone() gives a fresh Call, because a Retrofit Call can be enqueued only once.
            this.this$0.circleService.joinOrLeaveChannel(this.val$channelId, request).clone().enqueue(new StoryListAdapter$21$1(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
