package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.RequestManager;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import com.google.gson.JsonElement;
import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.MemberProfileMenuListener;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.VoteActivity;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.actions.ActivityResponse;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import news.circle.circle.utils.AccountConstants;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.dialogs.ChooseTehsilDialog;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.ChannelMemberViewHolder;
import news.circle.circle.view.viewholder.PollViewHolder;
import news.circle.circle.view.viewholder.PostSuggestionViewHolder;
import news.circle.circle.view.widget.MemberProfilePopupWindow;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2,
        Dispatcher<Story> {
    public Context context;
    public RequestManager glideRequestManager;
    public CompositeDisposable disposables;
    public List<Story> stories;
    public CardClickListener cardClickListener;
    public ProxyStoryListAdapter proxyAdapter;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;
    public CircleService circleService;
    public CreationViewModel creationViewModel;
    public EditProfileViewModel editProfileViewModel;
    public RecyclerView recyclerView;

    public int selectedPosition = -1;
    public String logTag = StoryListAdapter.class.getName() + ": ";

    public HashSet<String> seenIds;
    public CompositeDisposable compositeDisposable;
    public Story currentStory;
    public CompositeDisposable audioDisposable;
    public CompositeDisposable avatarRequest;
    /**
     * While true, post-suggestion clicks on "post" deeplinks are ignored; see openPostSuggestion.
     */
    public boolean isBound = false;

    private void openPostSuggestion(Story story, PostSuggestionViewHolder holder, View view) {
        try {
            Uri uri = Uri.parse(story.getDeepLink());
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                if ("post".equals(pathSegments.get(0))) {
                    // The post id is the last path segment, not the second. For example, a path of
                    // post/a/b gives "b" as postId.
                    String postId = pathSegments.get(pathSegments.size() - 1);
                    String viewType = uri.getQueryParameter("viewType");
                    // While isBound is true, a click on a post link does nothing at all: there is
                    // no nudge, no navigation and no fallback.
                    if (!isBound) {
                        // A touch-point action takes priority over the nudge dialog. The post is
                        // opened straight away only when neither is configured.
                        if (Utility.hasTouchPointAction("readMore")) {
                            Commons.INSTANCE.sendNudgeFromView(holder.container, "readMore");
                        } else if (Utility.isNudgeEnabled("readMore")) {
                            // open the post once the nudge has been handled
                            Utility.nudgeListener = () -> openPostAfterNudge(story, holder, postId, viewType);
                            Utility.showNudge(Utility.getAppCompatActivity(holder.container.getContext()), "readMore");
                        } else {
                            openPost(story, holder.container.getContext(), postId, viewType, "search");
                        }
                    }
                } else {
                    // Any deeplink whose first segment is not "post", or that has no path at all,
                    // goes to the generic feed router.
                    openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
                }
            } else {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openProfile(StoryListAdapter adapter, Profile profile, String from) {
        adapter.openProfile(profile, from);
    }

    private void onStoryClick(Story story, View view) {
        onReporterClicked(story);
    }

    public static CreationViewModel getCreationViewModel(StoryListAdapter adapter) {
        return adapter.creationViewModel;
    }

    private void openChannelFromProfile(Content content, Story story, List list, View view) {
        try {
            Intent intent = new Intent(context, ChannelActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelId", content.getId());
            intent.putExtra("openFrom", "profile_page");
            // indexOf returns -1 when the object is not in the list, so the extra can be the
            // string "-1".
            intent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
            intent.putExtra("contentIndex", String.valueOf(list.indexOf(content)));
            context.startActivity(intent);

            HashMap<String, Object> eventAttributes = new HashMap<>();
            eventAttributes.put("channelId", "" + content.getId());
            eventAttributes.put("openFrom", "profile_page");

            // Profile details are optional for the event. A failure here still lets CHANNEL_CLICK
            // be sent with channelId and openFrom.
            try {
                Profile profile = story.getProfile();

                if (profile != null) {
                    boolean selfProfile = AccountConstants.isSelfProfile(profile);
                    if (selfProfile) {
                        eventAttributes.put("clickedBy", "self");
                    } else {
                        eventAttributes.put("clickedBy", "other");
                    }

                    if (!TextUtils.isEmpty(profile.getChannelRole())) {
                        eventAttributes.put("channelType", profile.getChannelRole());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            clevertapRepository.sendEvent("CHANNEL_CLICK", eventAttributes, clevertapUtils.getCleverTapId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openChannelSingle(Content content, Story story, List list, View view) {
        try {
            Intent intent = new Intent(context, ChannelActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelId", content.getId());
            intent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
            intent.putExtra("contentIndex", String.valueOf(list.indexOf(content)));
            context.startActivity(intent);

            HashMap eventAttributes = Commons.INSTANCE.buildAnalyticsMap(story);

            String feedName = story.getLayout();
            eventAttributes.put("story_type", feedName);
            eventAttributes.put("feedName", "" + story.getFeedName());
            eventAttributes.put("channelId", "" + content.getId());
            eventAttributes.put("channelName", "" + content.getTitle());
            if (content.isContentFlag()) {
                eventAttributes.put("channelJoined", "true");
            } else {
                eventAttributes.put("channelJoined", "false");
            }
            // This is the only difference from openChannelSingleJoin, which sends
            // "singleJoinButton".
            eventAttributes.put("cardType", "single");

            clevertapRepository.sendEvent("channel_feed_explore", eventAttributes, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openChannelSingleJoin(Content content, Story story, List list, View view) {
        try {
            Intent intent = new Intent(context, ChannelActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelId", content.getId());
            intent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
            intent.putExtra("contentIndex", String.valueOf(list.indexOf(content)));
            context.startActivity(intent);

            HashMap eventAttributes = Commons.INSTANCE.buildAnalyticsMap(story);

            String feedName = story.getLayout();
            eventAttributes.put("story_type", feedName);
            eventAttributes.put("feedName", "" + story.getFeedName());
            eventAttributes.put("channelId", "" + content.getId());
            eventAttributes.put("channelName", "" + content.getTitle());
            if (content.isContentFlag()) {
                eventAttributes.put("channelJoined", "true");
            } else {
                eventAttributes.put("channelJoined", "false");
            }
            eventAttributes.put("cardType", "singleJoinButton");

            clevertapRepository.sendEvent("channel_feed_explore", eventAttributes, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openChannelAfterLogin(View view, Story story, Content content) {
        try {
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            directJoinChannel(story, content.getId(), activity, stories.indexOf(story));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is cleared even when the join throws, so a login triggers this join at most
        // once.
        Utility.loginListener = null;
    }

    private void scrollToStory(String storyId) {
        try {
            Log.d("gmchv", Commons.INSTANCE.indexOfStoryById(stories, storyId) + " " + stories.size() + " " + storyId);
            recyclerView.smoothScrollToPosition(Commons.INSTANCE.indexOfStoryById(stories, storyId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void joinChannel(Story story, Content content, View view) {
        try {
            disposables = new CompositeDisposable();
            disposables.d();

            try {
                HashMap eventAttributes = Commons.INSTANCE.buildAnalyticsMap(story);
                String feedName = story.getLayout();
                eventAttributes.put("story_type", "" + feedName);
                eventAttributes.put("feedName", "" + story.getFeedName());
                eventAttributes.put("channelId", "" + content.getId());
                eventAttributes.put("channelName", "" + content.getTitle());
                if (content.isContentFlag()) {
                    eventAttributes.put("channelJoined", "true");
                } else {
                    eventAttributes.put("channelJoined", "false");
                }

                eventAttributes.put("from", "singleChannelCard");

                // The join event is sent before the login check, so it fires even when the user is
                // sent to log in and never completes the join.
                clevertapRepository.sendEvent("CHANNEL_JOIN", eventAttributes, clevertapUtils.getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                directJoinChannel(story, content.getId(), activity, stories.indexOf(story));
            } else {
                // The listener is registered before the login screen starts, so it is already in
                // place when login finishes. openChannelAfterLogin clears it again.
                Utility.loginListener = () -> openChannelAfterLogin(view, story, content);

                Activity act = Utility.getAppCompatActivity(view.getContext());
                Intent intent = new Intent(act, LoginTransparentActivity.class);
                intent.putExtra("source", "joinCircle");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                act.startActivity(intent);
                act.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleActionClick(Story story, View view) {
        try {
            // Only the first content's action is used. An empty contents list throws and is
            // swallowed by the outer catch.
            Action action = story.getContents().get(0).getAction();
            if (!TextUtils.isEmpty(action.getType()) && action.getType().equals("tehsil_picker")) {
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                if (activity != null) {
                    ChooseTehsilDialog dialog = new ChooseTehsilDialog(activity, creationViewModel, editProfileViewModel);
                    dialog.setClevertapRepository(clevertapRepository);
                    dialog.setClevertapUtils(clevertapUtils);
                    dialog.setActionListener(actionListener);
                    dialog.setCircleService(circleService);
                    dialog.setStory(story);
                    dialog.setCancelable(true);
                    dialog.show();
                }

                // The banner event is sent even when no activity was found and no dialog was
                // shown.
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", "tehsil_selection_banner");
                clevertapRepository.sendEvent("RAW_LINK_OPENED", map, clevertapUtils.getCleverTapId());
            } else if (TextUtils.equals("deeplink", action.getProtocol())) {
                String route = action.getDeeplink().getRoute();
                if (!TextUtils.isEmpty(route)) {
                    openFeedUrl(Utility.getAppCompatActivity(view.getContext()), route);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void reportBlueStripClick(Story story, View view) {
        try {
            HashMap<String, Object> map = new HashMap<>();

            map.put("feedName", "" + story.getFeedName());

            // Global channel values take precedence over those derived from the story.
            // channelJoined is added only when a role is known, and "none" means not joined.
            if (!TextUtils.isEmpty(Constants.channelId)) {
                map.put("channelId", Constants.channelId);
            } else {
                Utility.putChannelInfo(map, story);
            }
            if (!TextUtils.isEmpty(Constants.channelName)) {
                map.put("channelName", Constants.channelName);
            }
            if (!TextUtils.isEmpty(Constants.channelRole)) {
                map.put("channelRole", Constants.channelRole);
                if (!"none".equals(Constants.channelRole)) {
                    map.put("channelJoined", "true");
                } else {
                    map.put("channelJoined", "false");
                }
            }
            map.put("from", "feed");
            clevertapRepository.sendEvent("blue_strip_clicked", map, clevertapUtils.getCleverTapId());
            openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
            // The story is bound only for stories whose flag is set, and only after the deeplink
            // has been opened.
            if (story.isStoryFlag()) {
                bindStory(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onProfileClick(Story story, View view) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                Commons.INSTANCE.sendNudgeFromView(view, "browseProfile");
            } else {
                openReporterProfile(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openFooterDeeplink3(Story story, View view) {
        try {
            String route = story.getFooter().getAction().getDeeplink().getRoute();
            if (!TextUtils.isEmpty(route)) {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), route);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void followProfileAfterLogin(Story story) {
        try {
            boolean flag = false;
            if (story.getProfile() != null && story.getProfile().getProfileActivity() != null && story.getProfile().getProfileActivity().getFollowers() != null) {
                flag = story.getProfile().getProfileActivity().getFollowers().isFlag();
            }

            // Progress 50 puts the card into its loading state before the request. The success and
            // error handlers reset it to null and refresh.
            story.setProgress(50);
            refreshStory(story);

            // The current follow flag is passed along, not the desired state; it defaults to false
            // when any part of the follower chain is missing.
            updateFollowState(story, flag, story.getProfile().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is cleared whatever the outcome, so a later login does not re-run this
        // follow.
        Utility.loginListener = null;
    }

    private void onFollowSuccess(Story story, String from, ActivityResponse activityResponse) throws Exception {
        try {
            story.setProgress(null);
            // both the profile and the channel are marked as followed
            try {
                story.getProfile().getProfileActivity().getFollowers().setFlag(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                story.getContents().get(0).setContentFlag(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            refreshStory(story);

            sendFollowBroadcast(context, from, true);

            try {
                Profile p = story.getProfile();
                // Each name part is joined with a single space, so a profile with a first name and
                // a last name gives "first last".
                String name = p.getName().getFirst() + " " + p.getName().getLast();
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", name);
                map.put("id", p.getId());
                map.put("number", String.valueOf(p.getNumber()));
                if (!TextUtils.isEmpty(Constants.channelId)) {
                    map.put("channelId", Constants.channelId);
                } else {
                    Utility.putChannelInfo(map, story);
                }
                if (!TextUtils.isEmpty(Constants.channelName)) {
                    map.put("channelName", Constants.channelName);
                }
                if (!TextUtils.isEmpty(Constants.channelRole)) {
                    map.put("channelRole", Constants.channelRole);
                    if (!"none".equals(Constants.channelRole)) {
                        map.put("channelJoined", "true");
                    } else {
                        map.put("channelJoined", "false");
                    }
                }
                if (!TextUtils.isEmpty(story.getLayout())) {
                    map.put("tab", story.getLayout());
                }
                clevertapRepository.sendEvent("REPORTER_FOLLOW", map, clevertapUtils.getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void followProfile(Story story, ChannelMemberViewHolder holder, View view) {
        try {
            // A touch-point nudge replaces the follow action entirely. Otherwise the preference
            // check decides between following now and logging in first.
            if (Utility.hasTouchPointAction("followProfile")) {
                Commons.INSTANCE.sendNudgeFromView(view, "followProfile");
            } else {
                if (isPreferenceSet()) {
                    boolean flag = false;

                    if (story.getProfile() != null && story.getProfile().getProfileActivity() != null && story.getProfile().getProfileActivity().getFollowers() != null) {
                        flag = story.getProfile().getProfileActivity().getFollowers().isFlag();
                    }

                    story.setProgress(50);
                    refreshStory(story);

                    updateFollowState(story, flag, story.getProfile().getId());
                } else {
                    // After login, the follow resumes through followProfileAfterLogin with the
                    // same story.
                    Utility.loginListener = () -> followProfileAfterLogin(story);

                    Activity activity = Utility.getAppCompatActivity(holder.followCard.getContext());
                    Intent intent = new Intent(activity, LoginTransparentActivity.class);
                    intent.putExtra("source", "followProfile");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFollowError(Story story, Throwable throwable) throws Exception {
        timber.log.Timber.b(throwable);
        try {
            // Clearing the progress takes the card out of its loading state. The follow flag is
            // left as it was because the request failed.
            story.setProgress(null);
            refreshStory(story);
            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMemberFromMenu(AppCompatActivity activity, Story story, String action) {
        confirmAdminAction(activity, story, action);
    }

    private void onUnfollowSuccess(Story story, String from, ActivityResponse activityResponse) throws Exception {
        try {
            story.setProgress(null);

            try {
                story.getProfile().getProfileActivity().getFollowers().setFlag(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                story.getContents().get(0).setContentFlag(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            refreshStory(story);

            sendFollowBroadcast(context, from, false);

            try {
                Profile p = story.getProfile();
                String name = p.getName().getFirst() + " " + p.getName().getLast();
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", name);
                map.put("id", p.getId());
                map.put("number", String.valueOf(p.getNumber()));
                if (!TextUtils.isEmpty(Constants.channelId)) {
                    map.put("channelId", Constants.channelId);
                } else {
                    Utility.putChannelInfo(map, story);
                }
                if (!TextUtils.isEmpty(Constants.channelName)) {
                    map.put("channelName", Constants.channelName);
                }
                if (!TextUtils.isEmpty(Constants.channelRole)) {
                    map.put("channelRole", Constants.channelRole);
                    if (!"none".equals(Constants.channelRole)) {
                        map.put("channelJoined", "true");
                    } else {
                        map.put("channelJoined", "false");
                    }
                }
                if (!TextUtils.isEmpty(story.getLayout())) {
                    map.put("tab", story.getLayout());
                }
                clevertapRepository.sendEvent("REPORTER_UNFOLLOW", map, clevertapUtils.getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMemberProfilePopup(Story story, String memberId, View view) {
        try {

            MemberProfilePopupWindow menu;
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            MemberProfileMenuListener listener = action -> openMemberFromMenu(activity, story, action);
            menu = new MemberProfilePopupWindow(activity, Constants.channelRole, memberId, clevertapRepository, clevertapUtils);
            menu.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            menu.setListener(listener);
            // With a y offset of minus the anchor height, the popup's top lines up with the
            // anchor's top instead of its bottom. Gravity.END aligns the right edges, so the menu
            // opens over the tapped row.
            menu.showAsDropDown(view, 0, -view.getHeight(), Gravity.END);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onUnfollowError(Story story, Throwable throwable) throws Exception {
        timber.log.Timber.b(throwable);
        try {
            // Same as the follow error path: the loading state is cleared and the user is asked to
            // try again.
            story.setProgress(null);
            refreshStory(story);
            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleNavigation(String title, String deeplink, Story story, View view) {
        try {
            // An empty title does nothing and sends no top-click event. Any title other than
            // "goToTop" is treated as a deeplink into MainNewActivity.
            if (!TextUtils.isEmpty(title)) {
                switch (title) {
                    case "goToTop":
                        Intent broadcastIntent = new Intent("go_to_top_action");
                        view.getContext().sendBroadcast(broadcastIntent);
                        break;
                    default:
                        Intent i = new Intent(view.getContext(), MainNewActivity.class);
                        i.setData(Uri.parse(deeplink));
                        view.getContext().startActivity(i);
                }

                // The top-click event is sent for both the broadcast and the deeplink branches.
                sendTopClicked(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * positionAndId.first must be an Integer; any other type fails the cast and is only logged.
     */
    public static void highlightItem(RecyclerView recyclerView, Pair positionAndId) throws Exception {
        try {
            Log.e("EVENT", "Highlight item: " + ((Integer) positionAndId.first).intValue());

            recyclerView.findViewHolderForAdapterPosition((Integer) positionAndId.first);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openFooterRoute(Story story, View view) {
        try {
            // Unlike openFooterDeeplink3, an empty route is passed on to openFeedUrl as well.
            String route = story.getFooter().getAction().getDeeplink().getRoute();
            openFeedUrl(Utility.getAppCompatActivity(view.getContext()), route);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onVoteSuccess2(Story story, VoteActivity activity, boolean isExpired, Option option, JsonElement callback) throws Exception {
        // Removing the id means the story is no longer counted as seen after the vote.
        seenIds.remove(story.getId());
        activity.setFlag(true);
        // The tally is updated locally, by one, without refetching, and the row is redrawn from
        // these values.
        activity.setTotal(activity.getTotal() + 1);
        notifyItemChanged(stories.indexOf(story));

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("fid", story.getId());
        eventProperties.put("status", "success");
        eventProperties.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
        eventProperties.put("poll_expired", isExpired);

        // Only "pledge" and "text" options report an event; any other option type sends nothing.
        if (TextUtils.equals(option.getType(), "pledge")) {
            clevertapRepository.sendEvent("ACTION_PLEDGED", eventProperties, clevertapUtils.getCleverTapId());
        } else if (TextUtils.equals(option.getType(), "text")) {
            clevertapRepository.sendEvent("ACTION_VOTED", eventProperties, clevertapUtils.getCleverTapId());
        }
    }

    @Override
    public void clearItems() {
        // Only currentStory is removed, not the whole list. The index is read before the removal
        // so notifyItemRemoved reports where the row was; reading it afterwards would give a
        // shifted or -1 position.
        if (stories.contains(currentStory)) {
            int pos = stories.indexOf(currentStory);
            stories.remove(currentStory);
            notifyItemRemoved(pos);
        }
    }

    public String getIdFromDeeplink(ChannelInfo channelInfo) {
        try {
            // Returns the "id" query value. For example, a deeplink ending in "?id=42" gives "42".
            // It returns null when the parameter is absent or parsing throws.
            Uri uri = Uri.parse(channelInfo.getDeeplink());
            return uri.getQueryParameter("id");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof PollViewHolder) {
            // A recycled poll holder is about to be bound to another story. Cancelling its
            // countdown stops the old timer from ticking into a view that now shows something
            // else.
            CountDownTimer cdt = ((PollViewHolder) holder).countDownTimer;
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }
}
