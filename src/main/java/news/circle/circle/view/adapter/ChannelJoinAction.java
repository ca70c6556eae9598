/*
 * An RxJava Action that, each time it runs, sends a join request for channelId on behalf of the
 * signed-in profile. The adapter, story, list position and activity travel with it so that
 * ChannelJoinCallback can update that exact row and show messages when the reply arrives.
 */
package news.circle.circle.view.adapter;

import android.app.Activity;

import io.reactivex.functions.Action;

import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.channels.JoinLeaveRequest;
import news.circle.circle.utils.PreferenceManager;

/**
 * Sends a "join" request for channelId on behalf of the stored profile's user.
 * ChannelJoinCallback handles the reply.
 */
class ChannelJoinAction  implements Action {
    public final StoryListAdapter adapter;
    public final String channelId;
    public final Story story;
    public final int position;
    public final Activity activity;

    public ChannelJoinAction(StoryListAdapter storyListAdapter, String str, Story story, int i, Activity activity) {
        this.adapter = storyListAdapter;
        this.channelId = str;
        this.story = story;
        this.position = i;
        this.activity = activity;
    }

    @Override
    public void run() throws Exception {
        try {
            JoinLeaveRequest request = new JoinLeaveRequest();
            request.setAction("join");
            // The profile id comes from stored preferences. If no profile is stored, the exception
            // is caught below and no request is sent.
            request.setUserId(PreferenceManager.getProfileInfo().getId());
            // clone() gives a fresh Call that can be enqueued even if the service returned one
            // already used. enqueue runs the request asynchronously and delivers the reply to
            // ChannelJoinCallback.
            this.adapter.circleService.joinOrLeaveChannel(this.channelId, request).clone().enqueue(new ChannelJoinCallback(this));
        } catch (Exception e) {
            // When building or enqueuing fails, no callback ever runs, so the row keeps whatever
            // progress state it had before.
            e.printStackTrace();
        }
    }
}
