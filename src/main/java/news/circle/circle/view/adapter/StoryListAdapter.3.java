package news.circle.circle.view.adapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Deeplink;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.InfoBirthdayViewHolder;
import news.circle.circle.view.viewholder.InfoPagerViewHolder;
import news.circle.circle.view.viewholder.NotifCommunicBigViewHolder;
import news.circle.circle.view.viewholder.NotifNewActivityViewHolder;
import news.circle.circle.view.viewholder.PollViewHolder;
import news.circle.circle.view.viewholder.PostSuggestionViewHolder;
import news.circle.circle.view.viewholder.PublishedStoryViewHolder;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

/**
 * Adapter for story rows. It also receives grid item clicks and acts as a Dispatcher of Story.
 * selectedPosition -1 means no row is selected for image auto-play.
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;
    public Context context;
    /**
     * The trailing ": " lets the tag be used directly as a log prefix.
     */
    public String logTag = StoryListAdapter.class.getName() + ": ";
    public List<Story> stories;
    public CardClickListener cardClickListener;
    public RecyclerView recyclerView;
    public ProxyStoryListAdapter proxyAdapter;
    public EditProfileViewModel editProfileViewModel;
    public CompositeDisposable avatarRequest;
    public CompositeDisposable audioDisposable;
    public int selectedPosition = -1;
    public ViewPager2 viewPager;
    public HashSet<String> seenIds;
    public boolean isBound = false;

    /**
     * Opens the footer action's route and logs notification_clicked. A missing footer, action or
     * deeplink throws a NullPointerException, which is caught below, so nothing opens.
     */
    private void openFooterDeeplink2(Story story, View view) {
        try {
            String route = story.getFooter().getAction().getDeeplink().getRoute();
            if (!TextUtils.isEmpty(route)) {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), route);
                HashMap<String, Object> deeplinkHashM = new HashMap<>();
                deeplinkHashM.put("deeplink", route);
                clevertapRepository.sendEvent("notification_clicked", deeplinkHashM, clevertapUtils.getCleverTapId());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves the pager one page forward and wraps from the last page to the first: with pageCount
     * 3, page 2 goes back to 0. If the current item is beyond pageCount - 1, as with a pageCount
     * of 0, the pager is left unchanged.
     */
    public static void advanceInfoPager(InfoPagerViewHolder holder, int pageCount) throws Exception {
        try {
            int currentItem = holder.viewPager.getCurrentItem();
            int lastIndex = pageCount - 1;
            if (currentItem < lastIndex) {
                holder.viewPager.setCurrentItem(currentItem + 1, true);
            } else if (currentItem == lastIndex) {
                // wrap around to the first page
                holder.viewPager.setCurrentItem(0, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs notification_clicked only after openFeedUrl returns without throwing.
     */
    private void openNotificationDeeplink(Story story, View view) {
        try {
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
                HashMap<String, Object> deeplinkHashM = new HashMap<>();
                deeplinkHashM.put("deeplink", story.getDeepLink());
                clevertapRepository.sendEvent("notification_clicked", deeplinkHashM, clevertapUtils.getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes true to openPostDetail, as do openStoryDetails and openStoryPreview. The poll paths
     * pass false.
     */
    private void openStoryComments(Story story, View view) {
        openPostDetail(story, view.getContext(), true);
    }

    private void openStoryDetails(Story story, View view) {
        openPostDetail(story, view.getContext(), true);
    }

    private void openStoryInMain(Story story, View view) {
        try {
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                Intent intent = new Intent(view.getContext(), MainNewActivity.class);
                intent.putExtra("viewType", 3);
                intent.putExtra("fid", story.getId());

                // The comments flag is added only when meta is present and its description is
                // "story_comment".
                if (story.getMeta() != null && story.getMeta().getDescription().equals("story_comment")) {
                    intent.putExtra("isCommentClicked", true);
                }


                intent.setData(Uri.parse(story.getDeepLink()));
                // The activity is started before the analytics map is built, so an exception while
                // building the analytics data does not undo navigation.
                view.getContext().startActivity(intent);
                HashMap<String, Object> clevertapMap = Commons.INSTANCE.buildAnalyticsMap(story);
                clevertapMap.put("clickedFrom", "notification_tab");
                clevertapMap.put("story_type", story.getLayout());
                if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                    clevertapMap.put("isOnlyText", Utility.isGenericMediaAbsent(story));
                }
                clevertapMap.put("feedName", story.getFeedName() + "");
                clevertapMap.put("isFollowed", Utility.isFollowerFlagged(story));
                clevertapMap.put("storyNumber", story.getNumber() + "");
                Utility.putChannelInfo(clevertapMap, story);
                clevertapMap.put("notificationTopTab", PreferenceManager.getNotificationTopTabType() + "");
                clevertapRepository.sendEvent("READMORE_CLICKED", clevertapMap, clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story, clevertapRepository, "read", 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the deeplink of the first content item. An empty contents list throws here, the
     * exception is caught below, and no page opens. The route is URL-decoded before parsing so
     * that its query parameters can be read.
     */
    private void openLocalityPage(Story story, View view) {
        try {
            Deeplink deeplink = story.getContents().get(0).getAction().getDeeplink();
            if (!TextUtils.isEmpty(deeplink.getRoute())) {
                Utility.sendActivityChangeBroadcast(view);
                Uri uri = Uri.parse(Uri.decode(deeplink.getRoute()));
                String id = uri.getQueryParameter("filter");
                id = Utility.translatePlaceholders(id);
                String basePath = uri.getQueryParameter("basePath");
                String title = uri.getQueryParameter("label");
                Intent intent = new Intent(context, PlaceHolderActivity.class);
                // context is not necessarily an Activity, and starting an activity from a
                // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name());
                // A missing label or basePath becomes "" so that the extras are never null. id is
                // passed through as translated and may be null.
                intent.putExtra("name", title != null ? title : "");
                intent.putExtra("title", title != null ? title : "");
                intent.putExtra("id", id);
                intent.putExtra("basePath", basePath != null ? basePath : "");
                intent.putExtra("creationDeeplink", uri.toString());
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The holder must be a PublishedStoryViewHolder. Any other holder throws ClassCastException,
     * which is caught, and no click happens. type is not used.
     */
    public static void performChannelClick(BaseViewHolder holder, String type) {
        try {
            ((PublishedStoryViewHolder) holder).binding.channelLayout.findViewById(R.id.channel_name).performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigation happens first. An exception while building the event still leaves the feed
     * opened.
     */
    private void openChannelNotification(Story story, View view) {
        try {
            if (story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
                HashMap<String, Object> clevertapMap = Commons.INSTANCE.buildAnalyticsMap(story);
                clevertapMap.put("clicked_from", "notification_tab");
                clevertapMap.put("story_type", story.getLayout());
                clevertapMap.put("feedName", story.getFeedName() + "");
                // A non-empty global Constants.channelId takes precedence over the story's own
                // channel info. channelJoined is set only when a role is present, and is "true"
                // for every role other than "none".
                if (!TextUtils.isEmpty(Constants.channelId)) {
                    clevertapMap.put("channelId", Constants.channelId);
                } else {
                    Utility.putChannelInfo(clevertapMap, story);
                }
                if (!TextUtils.isEmpty(Constants.channelName)) {
                    clevertapMap.put("channelName", Constants.channelName);
                }
                if (!TextUtils.isEmpty(Constants.channelRole)) {
                    clevertapMap.put("channelRole", Constants.channelRole);
                    if (!"none".equals(Constants.channelRole)) {
                        clevertapMap.put("channelJoined", "true");
                    } else {
                        clevertapMap.put("channelJoined", "false");
                    }
                }
                clevertapRepository.sendEvent("channel_clicked_story", clevertapMap, clevertapUtils.getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike its neighbours, this has no try block, so exceptions from openDeeplink reach the
     * caller.
     */
    private void openLocalityDeeplink(Story story, View view) {
        if (story.getStoryLocality() != null && !TextUtils.isEmpty(story.getStoryLocality().getDeeplink())) {
            Commons.INSTANCE.openDeeplink(context, story.getStoryLocality().getDeeplink(), "feed");

        }
    }

    /**
     * Analytics sit in their own try block so that an exception there does not stop openFeedUrl
     * below. In openChannelNotification, by contrast, navigation comes first.
     */
    private void openChannelStory(Story story, View view) {
        try {
            if (story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                try {
                    HashMap<String, Object> clevertapMap = Commons.INSTANCE.buildAnalyticsMap(story);
                    clevertapMap.put("clicked_from", "search_results");
                    clevertapMap.put("story_type", story.getLayout());
                    clevertapMap.put("feedName", story.getFeedName() + "");
                    if (!TextUtils.isEmpty(Constants.channelId)) {
                        clevertapMap.put("channelId", Constants.channelId);
                    } else {
                        Utility.putChannelInfo(clevertapMap, story);
                    }
                    if (!TextUtils.isEmpty(Constants.channelName)) {
                        clevertapMap.put("channelName", Constants.channelName);
                    }
                    if (!TextUtils.isEmpty(Constants.channelRole)) {
                        clevertapMap.put("channelRole", Constants.channelRole);
                        if (!"none".equals(Constants.channelRole)) {
                            clevertapMap.put("channelJoined", "true");
                        } else {
                            clevertapMap.put("channelJoined", "false");
                        }
                    }
                    clevertapRepository.sendEvent("channel_clicked_story", clevertapMap, clevertapUtils.getCleverTapId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A pending followProfile touch point is shown instead of following. Otherwise, progress 50 is
     * set and the row refreshed before the follow request, so the row shows a pending state.
     * Without the preference set, only a toast asking to log in first is shown.
     */
    private void followProfileFromStory(Story story, boolean isFollowing, View view) {
        try {
            if (Utility.hasTouchPointAction("followProfile")) {
                Commons.INSTANCE.sendNudgeFromView(view, "followProfile");
            } else {
                if (isPreferenceSet()) {
                    story.setProgress(50);
                    refreshStory(story);
                    updateFollowState(story, isFollowing, story.getProfile().getId());
                } else {
                    Toast.makeText(context, Utility.getLocalizedString(context, "label_login_first", R.string.label_login_first), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleStoryAction(Story story, View view) {
        try {
            onReporterClicked(story);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when position is the selected item; with selectedPosition at its default of -1
     * nothing advances. The index wraps to 0 past the last image: with 3 image URLs, index 2
     * becomes 3, which is reset to 0. notifyItemChanged rebinds the row so the new image shows.
     */
    private void advanceAutoPlayImage(int position, Media mediaData) throws Exception {
        try {
            if (selectedPosition == position) {
                int selectedIndex = stories.get(selectedPosition).getCurrentAutoPlayIndex();

                selectedIndex++;

                if (selectedIndex >= mediaData.getImgUrls().size()) {
                    selectedIndex = 0;
                }
                stories.get(selectedPosition).setCurrentAutoPlayIndex(selectedIndex);
                stories.get(selectedPosition).setAutoPlaying(true);

                notifyItemChanged(selectedPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callPrimaryContact(Contact contact, Story story, AlertDialog alertDialog, View view) {
        try {
            dialPhone(contact.getPrimary());
            trackClassifiedClicked("job", "expanded", "number1", story);
            // Dismissed only after dialing and tracking succeed.
            alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void contactSecondary(Contact contact, Story story, AlertDialog alertDialog, View view) {
        try {
            String second = contact.getSecondary();
            // A value containing "@" is treated as an email address and anything else is dialed.
            // Both paths log "number2".
            if (second.contains("@")) {
                composeEmail(second);
                trackClassifiedClicked("job", "expanded", "number2", story);
            } else {
                dialPhone(contact.getSecondary());
                trackClassifiedClicked("job", "expanded", "number2", story);
            }
            // The dialog is dismissed only after the action succeeds. An exception leaves it open.
            alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static pass-throughs like this one let code holding only an adapter reference reach its
     * instance members.
     */
    public static CompositeDisposable getAvatarRequest(StoryListAdapter adapter) {
        return adapter.avatarRequest;
    }

    public static void showWhatsappShareNudge(View view) {
        Commons.INSTANCE.sendNudgeFromView(view, "whatsappShare");
    }

    /**
     * type is not used. The same applies to clickViewFromNudge, clickViewFromHint and
     * clickViewFromGuide, which all just click the view.
     */
    public static void clickViewFromTooltip(View view, String type) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the request it stores so that callers can assign it and use it in one expression.
     */
    public static CompositeDisposable setAvatarRequest(StoryListAdapter adapter, CompositeDisposable request) {
        adapter.avatarRequest = request;
        return request;
    }

    /**
     * Analytics and the dialog are in separate try blocks so that a failed event does not keep the
     * reaction dialog from showing.
     */
    private void showReactionList(Story param, View view) {
        try {
            HashMap<String, Object> clevertapMap = Commons.INSTANCE.buildAnalyticsMap(param);
            clevertapRepository.sendEvent("REACTION_LIST_CLICKED", clevertapMap, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Utility.showReactionCountDialog(param.getReaction(), Utility.getAppCompatActivity(view.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickViewFromNudge(View view, String type) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the "reaction" type clicks the view and logs TOOLTIP_CLICKED. Other types do nothing.
     */
    private void onReactionTooltipClicked(View view, String type) {
        try {
            if (type.equals("reaction")) {
                view.performClick();
                HashMap<String, Object> tooltipMap = new HashMap<>();
                tooltipMap.put("type", "reaction");
                clevertapRepository.sendEvent("TOOLTIP_CLICKED", tooltipMap, clevertapUtils.getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order is readMore touch point, then interstitial ad, then direct navigation. The ad path
     * opens the story from the listener after the ad.
     */
    private void handlePollReadMore(Story story, View view) {
        if (Utility.hasTouchPointAction("readMore")) {
            Commons.INSTANCE.sendNudgeFromView(view, "readMore");
        } else {
            if (Utility.isAdAvailable("readMore")) {
                Utility.customAdListener = () -> {
                    openPollStory(story, view);
                };
                Utility.showInterstitialForAction(Utility
                        .getAppCompatActivity(view.getContext()), "readMore");
            } else {
                openPostDetail(story, view.getContext(), false);
                startBackgroundTask("poll");
            }
        }
    }

    public static void clickViewFromHint(View view, String type) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static EditProfileViewModel getEditProfileViewModel(StoryListAdapter adapter) {
        return adapter.editProfileViewModel;
    }

    private void openPollStory(Story story, View view) {
        openPostDetail(story, view.getContext(), false);
        startBackgroundTask("poll");
    }

    public static void clickViewFromGuide(View view, String type) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same order as handlePollReadMore: touch point, then ad, then direct open.
     */
    private void handlePollClick(Story story, View view) {
        if (Utility.hasTouchPointAction("readMore")) {
            Commons.INSTANCE.sendNudgeFromView(view, "readMore");
        } else {
            if (Utility.isAdAvailable("readMore")) {
                Utility.customAdListener = () -> {
                    openPollDetails(story, view);
                };
                Utility.showInterstitialForAction(Utility
                        .getAppCompatActivity(view.getContext()), "readMore");
            } else {
                openPostDetail(story, view.getContext(), false);
                startBackgroundTask("poll");
            }

        }
    }

    /**
     * The animator must produce Integer values. Any other value type throws ClassCastException,
     * which is caught, and the height stays unchanged. requestLayout is needed for the new height
     * to take effect.
     */
    public static void updateHeightFromAnimator(View view, ValueAnimator animator) {
        try {
            Integer animatedValue = (Integer) animator.getAnimatedValue();
            view.getLayoutParams().height = animatedValue;
            view.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLogTag(StoryListAdapter adapter) {
        return adapter.logTag;
    }

    private void openPollDetails(Story story, View view) {
        openPostDetail(story, view.getContext(), false);
        startBackgroundTask("poll");
    }

    private void showPollCommentTooltip(Story story, PollViewHolder holder, View view) {
        showCommentTooltip(story, holder.reactionView, holder.commentView);
    }

    public static ProxyStoryListAdapter getProxyAdapter(StoryListAdapter adapter) {
        return adapter.proxyAdapter;
    }

    private boolean showPollReactions(Story story, PollViewHolder holder, View view) {
        showReactions(story, holder.reactionView, holder.commentView);
        return true;
    }

    public static boolean checkDeeplinkRoute(StoryListAdapter adapter, Content content) {
        return adapter.hasDeeplinkRoute(content);
    }

    public static void broadcastFollow(StoryListAdapter adapter, Context context, String action, boolean isFollowed) {
        adapter.sendFollowBroadcast(context, action, isFollowed);
    }

    public static void trackChannelPopUpFor(StoryListAdapter adapter, String category, String label, Story story) {
        adapter.trackChannelPopUp(category, label, story);
    }

    public static void showProgressDialogFor(StoryListAdapter adapter, Context context, Story story, String message) {
        adapter.showProgressDialog(context, story, message);
    }

    /**
     * The deeplink is opened outside the try block, so it runs even when building the event fails.
     * Exceptions from openDeeplink propagate to the caller.
     */
    private void handleContributorBadgeClick(Story story, CreatorReward creatorDeeplink, View view) {
        try {
            HashMap<String, Object> clevertapParams = Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapParams.put("type", "" + creatorDeeplink.getLabel());
            clevertapParams.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                clevertapParams.put("tagModel", "true");
            } else {
                clevertapParams.put("tagModel", "false");
            }
            clevertapRepository.sendEvent("contributor_badge_clicked", clevertapParams, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Commons.INSTANCE.openDeeplink(context, creatorDeeplink.getDeeplink(), "feed");
    }

    private void trackContributorBadgeClick(Story story, CreatorReward creatorDeeplink, View view) {
        try {
            HashMap<String, Object> clevertapParams = Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapParams.put("type", "" + creatorDeeplink.getLabel());
            clevertapParams.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                clevertapParams.put("tagModel", "true");
            } else {
                clevertapParams.put("tagModel", "false");
            }
            clevertapRepository.sendEvent("contributor_badge_clicked", clevertapParams, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Commons.INSTANCE.openDeeplink(context, creatorDeeplink.getDeeplink(), "feed");
    }

    /**
     * A non-empty channelId selects the channel-aware opener. This keeps the ad callback
     * consistent with the direct path in openPostDeeplink.
     */
    private void routeStoryWithChannel(String channelId, Story story, NotifNewActivityViewHolder holder, String storyNumber, String viewType, String activityType) {
        try {
            if (!TextUtils.isEmpty(channelId)) {
                openStoryByNumberAndChannel(story, holder.title.getContext(), storyNumber, viewType, activityType, channelId);
            } else {
                openStoryByNumber(story, holder.title.getContext(), storyNumber, viewType, activityType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only deeplinks whose first path segment is "post" are handled here, and the last segment is
     * taken as the story number: a path "/post/123" gives segments ["post", "123"] and number
     * "123". Other deeplinks are ignored, unlike handleStoryDeeplink, which hands them to
     * openFeedUrl.
     */
    private void openPostDeeplink(Story story, NotifNewActivityViewHolder holder, View view) {
        try {
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                Uri uri = Uri.parse(story.getDeepLink());
                List<String> segmentList = uri.getPathSegments();
                if (segmentList != null && segmentList.size() > 0) {
                    if ("post".equals(segmentList.get(0))) {
                        String storyNumber = segmentList.get(segmentList.size() - 1);
                        final String viewType = uri.getQueryParameter("viewType");
                        final String activityType = uri.getQueryParameter("activityType");
                        final String channelId = uri.getQueryParameter("channelId");
                        // While isBound is true, nothing opens on click.
                        if (!isBound) {
                            // A pending readMore touch point takes priority over the ad and over
                            // navigation. When an interstitial is available, the listener is set
                            // before the ad is shown so the story opens once the ad reports back.
                            // customAdListener is a single static field, so the most recent
                            // assignment is the one that runs.
                            if (Utility.hasTouchPointAction("readMore")) {
                                Commons.INSTANCE.sendNudgeFromView(holder.title, "readMore");
                            } else if (Utility.isAdAvailable("readMore")) {
                                Utility.customAdListener = () -> {
                                    routeStoryWithChannel(channelId, story, holder, storyNumber, viewType, activityType);
                                };
                                Utility.showInterstitialForAction(Utility
                                        .getAppCompatActivity(holder.title.getContext()), "readMore");
                            } else if (!TextUtils.isEmpty(channelId)) {
                                openStoryByNumberAndChannel(story, holder.title.getContext(), storyNumber, viewType, activityType, channelId);
                            } else {
                                openStoryByNumber(story, holder.title.getContext(), storyNumber, viewType, activityType);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDeeplinkQuietly(Story story, View view) {
        try {
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openStoryPreview(Story story, View view) {
        openPostDetail(story, view.getContext(), true);
    }

    private void openDeeplinkOnly(Story story, View view) {
        try {
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity type is always "search" for suggestions.
     */
    private void openSearchSuggestion(Story story, PostSuggestionViewHolder holder, String storyNumber, String viewType) {
        try {
            openStoryByNumber(story, holder.title.getContext(), storyNumber, viewType, "search");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The notification_clicked event is sent before routing, so it is recorded even when isBound
     * or a nudge stops navigation. Deeplinks that are not "post" deeplinks, and those with no path
     * segments, fall back to openFeedUrl.
     */
    private void handleStoryDeeplink(Story story, NotifCommunicBigViewHolder holder, View view) {
        try {
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                Uri uri = Uri.parse(story.getDeepLink());
                List<String> segmentList = uri.getPathSegments();
                HashMap<String, Object> deeplinkHashM = new HashMap<>();
                deeplinkHashM.put("deeplink", story.getDeepLink());
                clevertapRepository.sendEvent("notification_clicked", deeplinkHashM, clevertapUtils.getCleverTapId());
                if (segmentList != null && segmentList.size() > 0) {
                    if ("post".equals(segmentList.get(0))) {
                        String storyNumber = segmentList.get(segmentList.size() - 1);
                        final String viewType = uri.getQueryParameter("viewType");
                        final String activityType = uri.getQueryParameter("activityType");
                        if (!isBound) {
                            if (Utility.hasTouchPointAction("readMore")) {
                                Commons.INSTANCE.sendNudgeFromView(holder.title, "readMore");
                            } else if (Utility.isAdAvailable("readMore")) {
                                Utility.customAdListener = () -> {
                                    onNotificationAction(story, holder, storyNumber, viewType, activityType);
                                };
                                Utility.showInterstitialForAction(Utility
                                        .getAppCompatActivity(holder.title.getContext()), "readMore");
                            } else {
                                openStoryByNumber(story, holder.title.getContext(), storyNumber, viewType, activityType);
                            }
                        }
                    } else {
                        openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
                    }
                } else {
                    openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackTooltipTriggered(String type) {
        try {
            HashMap<String, Object> deeplinkHashM = new HashMap<>();
            deeplinkHashM.put("type", type);
            clevertapRepository.sendEvent("TOOLTIP_TRIGGERED", deeplinkHashM, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the overlay with a fade-out and reveals the gift icon with a fade-in. Visibility is
     * set before each animation starts.
     */
    private void crossFadeBirthdayViews(InfoBirthdayViewHolder holder) throws Exception {
        try {
            holder.overlayAnimation.setVisibility(View.GONE);
            Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            holder.overlayAnimation.startAnimation(outAnim);
            holder.giftIcon.setVisibility(View.VISIBLE);
            outAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            holder.giftIcon.startAnimation(outAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callViewStoryBinding(StoryListAdapter storyListAdapter, View giftCardInfoRv, Story story) {
        storyListAdapter.showRemovingDialog(giftCardInfoRv, story);
    }

    public static void invokeStoryContext(StoryListAdapter storyListAdapter, Context context) {
        storyListAdapter.showJobRemovedDialog(context);
    }

    public static void shareStoryToActivity(
            StoryListAdapter storyListAdapter,
            Activity activity,
            String shareMessage,
            Story story,
            boolean isPaid) {
        storyListAdapter.handleCampaignUri(activity, shareMessage, story, isPaid);
    }
}
