/*
 * Renders a story whose contents are follow suggestions as a titled list, with an optional "see
 * more" footer. bind stores the story on the holder (story3) and in the base class, feeds its
 * contents and the base-class services into a FollowersSuggestionAdapter, and registers this
 * holder for item and footer taps. Tapping an item either opens that profile through the adapter
 * and sends PROFILE_CLICKED, or launches TransparentActivity with a browse-profile nudge. Tapping
 * the footer follows a deeplink route into MainNewActivity and sends SEE_MORE_CLICKED. Both click
 * handlers read the story set by bind, so bind must run first.
 */
package news.circle.circle.view.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;

import java.util.HashMap;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Footer;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.adapter.FollowersSuggestionAdapter;
import news.circle.widget.LinearListViewLayout;

public class FollowListViewHolder extends BaseViewHolder implements View.OnClickListener, LinearListViewLayout.OnItemClickListener2 {
    /**
     * Holds the same story passed to setStory in bind; onClick serializes it whole into the
     * see-more intent and reads its id and feed name for analytics.
     */
    public Story story3;
    public AppCompatTextView headerTitle;
    public LinearListViewLayout followersList;
    public FollowersSuggestionAdapter followersAdapter;
    public FrameLayout actionMoreLayout;
    public AppCompatTextView actionMoreLabel;

    public FollowListViewHolder(@NonNull View itemView) {
        super(itemView);
        actionMoreLayout = (FrameLayout) itemView.findViewById(R.id.actionMore);
        actionMoreLabel = (AppCompatTextView) itemView.findViewById(R.id.actionMoreLabel);
        headerTitle = (AppCompatTextView) itemView.findViewById(R.id.headerTitle);
        followersList = (LinearListViewLayout) itemView.findViewById(R.id.followersList);
        // The adapter is created once per holder and reused across binds; bind replaces its story,
        // contents and services each time.
        followersAdapter = new FollowersSuggestionAdapter(itemView.getContext());
    }

    @Override
    public void onItemClick(LinearListViewLayout linearListViewLayout, View view, int i, long l) {
        try {

            // The tapped position indexes the same contents list that bind gave the adapter, so
            // list rows and contents match one to one.
            Content content = getStory().getContents().get(i);

            // Utility.shouldShowProfileBrowseNudge decides between the two outcomes for this
            // content id: false opens the profile, true shows the nudge screen instead.
            if (!Utility.shouldShowProfileBrowseNudge(null, null, content.getId())) {

                // Stays empty when no media has item type exactly "generic"; otherwise the first
                // such media's image URL is used and the loop stops.
                String image = "";
                for (Media media: content.getMediaList()) {
                    if (TextUtils.equals("generic", media.getItemType())) {
                        image = media.getImgUrl();
                        break;
                    }
                }

                // Builds a minimal Profile from the content alone: the content title becomes the
                // first name, plus its id, number and the image found above.
                Name name = new Name();
                name.setFirst(content.getTitle());
                Profile p = new Profile();
                p.setId(content.getId());
                p.setName(name);
                p.setImage(image);
                p.setNumber(content.getNumber());

                followersAdapter.openProfile(p);

                HashMap<String, Object> map = new HashMap<>();
                map.put("name", content.getTitle());
                map.put("from", "follow_suggestion_list");
                map.put("feedName", getStory().getFeedName());
                getClevertapRepository().sendEvent("PROFILE_CLICKED", map, getClevertapUtils().getCleverTapId());

            } else {
                // The view's context can be a wrapper, so the activity is resolved through the
                // helper; when it cannot be found the tap does nothing.
                Activity activity = Utility.getAppCompatActivity(view.getContext());
                if (activity != null) {
                    Intent intent = new Intent(activity,
                            TransparentActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("nudge", "browseProfile");
                    activity.startActivity(intent);
                    // Passing still_anim for both enter and exit gives the nudge screen a
                    // transition without visible movement.
                    activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                }
            }

        } catch (Exception e) {
            // Any exception thrown while building the profile, sending the event or starting the
            // activity is printed and dropped, so a bad item makes the tap do nothing.
            e.printStackTrace();
        }
    }

    public void bind(Story story) {

        this.story3 = story;

        // Must come before the click listeners are set, because both handlers read the story back
        // through getStory().
        setStory(story);
        headerTitle.setText(story.getTitle());
        followersAdapter.setStory(story);
        followersAdapter.setContents(story.getContents());
        followersList.setAdapter(followersAdapter);
        followersList.setOnItemClickListener(this);
        // With a footer, the see-more area is shown and the Footer is stored as its tag for
        // onClick. Without one, it is hidden and its listener cleared, so a recycled holder keeps
        // no click from a previous story.
        if (story.getFooter() != null) {
            actionMoreLayout.setVisibility(View.VISIBLE);
            actionMoreLayout.setOnClickListener(this);
            Footer footer = story.getFooter();
            actionMoreLabel.setText(footer.getTitle());
            actionMoreLayout.setTag(footer);
        } else {
            actionMoreLayout.setVisibility(View.GONE);
            actionMoreLayout.setOnClickListener(null);
        }

        // The services are copied from the holder to the adapter on every bind, so they must
        // already be set on the holder when bind runs.
        followersAdapter.setCircleService(getCircleService());
        followersAdapter.setActionListener(getActionListener());
        followersAdapter.setClevertapRepository(getClevertapRepository());
        followersAdapter.setClevertapUtils(getClevertapUtils());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionMore:
                Footer f = (Footer) v.getTag();
                Action a = f.getAction();
                // Only the "deeplink" protocol is handled, and only with a non-empty route; any
                // other footer action does nothing.
                if (TextUtils.equals("deeplink", a.getProtocol())) {
                    String route = a.getDeeplink().getRoute();
                    if (!TextUtils.isEmpty(route)) {
                        Intent i = new Intent(v.getContext(), MainNewActivity.class);
                        // The intent carries view type 3, the feed id and the full story as Gson
                        // JSON, with the route parsed as the intent's data URI.
                        i.putExtra("viewType", 3);
                        i.putExtra("fid", getStory().getId());
                        i.putExtra("story", new Gson().toJson(story3, Story.class));
                        i.setData(Uri.parse(route));
                        v.getContext().startActivity(i);
                        HashMap<String, Object> extras = new HashMap<>();
                        extras.put("fid", story3.getId());
                        extras.put("storyId", Utility.firstUnderscoreSegment(story3.getId()));
                        extras.put("feedName", story3.getFeedName());
                        getClevertapRepository().sendEvent("SEE_MORE_CLICKED", extras, getClevertapUtils().getCleverTapId());
                    }
                }
                break;
        }
    }
}
