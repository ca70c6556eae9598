package news.circle.circle.view.adapter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

import news.circle.circle.R;
import news.circle.circle.databinding.PublishedStoryItemBinding;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Deeplink;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.VoteActivity;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.JobCategoryActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.dialogs.ChooseThanaDialog;
import news.circle.circle.view.dialogs.JobFoundOrNotDialog;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.CircleSearchViewHolder;
import news.circle.circle.view.viewholder.JobSearchNudgeViewHolder;
import news.circle.circle.view.viewholder.JobSearchViewHolder;
import news.circle.circle.view.viewholder.NotifCommunicBigViewHolder;
import news.circle.circle.view.viewholder.PollViewHolder;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;
import news.circle.circle.view.widget.RemoveJobPopupWindow;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

import com.google.gson.JsonElement;

/**
 * Adapter for the story feed. It also serves as the grid item click listener and as a Dispatcher
 * of Story values. Most handlers catch every exception and print it, so a failed step ends that
 * handler silently.
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {

    public CardClickListener cardClickListener;
    public CreationViewModel creationViewModel;
    public EditProfileViewModel editProfileViewModel;
    /**
     * Starts at -1, meaning no position has been set yet.
     */
    public int selectedPosition = -1;
    public boolean isBound = false;
    public Context context;
    public CircleService circleService;
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;
    public List<Story> stories;
    /**
     * The vote success and error handlers remove a story's id from this set before rebinding that
     * story's row.
     */
    public HashSet<String> seenIds;

    /**
     * Logs the search see-all event and opens the footer deeplink
     */
    private void openFooterDeeplink(Story story, View v) {
        // The analytics event is sent before the footer route is resolved. If any link in the
        // footer chain is null, the event still goes out but nothing opens.
        try {
            HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
            data.put("resultType", "circles");
            clevertapRepository.sendEvent("SEARCH_SEE_ALL", data, clevertapUtils.getCleverTapId());
            String url = story.getFooter().getAction().getDeeplink().getRoute();
            openFeedUrl(Utility.getAppCompatActivity(v.getContext()), url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The id is removed from seenIds before the row is rebound, so the rebind does not see the
     * story as seen. A toast then asks the user to vote again.
     */
    private void onVoteErrorRetry(Story story, Throwable e) throws Exception {
        seenIds.remove(story.getId());
        notifyItemChanged(stories.indexOf(story));
        Toast.makeText(context, Utility.getLocalizedString(context, "label_vote_again", R.string.label_vote_again), Toast.LENGTH_LONG).show();
        Timber.logError(e);
    }


    /**
     * The one-element array lets the caller's click listener keep mutable state. When it is true,
     * this call shows the full text with a bold "less" suffix and sends "expand". Otherwise it
     * shows the first 40 characters with a "see more" suffix and sends "collapse".
     */
    private void toggleDescription(boolean[] isExpanded, Content content, CircleSearchViewHolder holder, Story story, View view) {
        try {
            if (isExpanded[0]) {
                isExpanded[0] = false;
                String des = content.getLongText();
                des = des.concat(" ");
                des += ("<b>" + Utility.getLocalizedString(context, "str_less", R.string.str_less) + "</b>");
                // From API 24 the two-argument fromHtml is used. Older devices only have the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.descriptionText.setText(Html.fromHtml(des, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.descriptionText.setText(Html.fromHtml(des));
                }

                HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
                data.put("action", "expand");
                clevertapRepository.sendEvent("CIRCLE_DESCRIPTION_CLICKED", data, clevertapUtils.getCleverTapId());

            } else {

                isExpanded[0] = true;
                // The long text must have at least 40 characters, or substring throws. The catch
                // below then leaves the displayed text unchanged, but the flag has already
                // flipped.
                String des = content.getLongText().substring(0, 40);
                des = des + "...";
                des += ("<b>" + Utility.getLocalizedString(context, "label_see_more", R.string.label_see_more) + "</b>");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.descriptionText.setText(Html.fromHtml(des, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.descriptionText.setText(Html.fromHtml(des));
                }

                HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
                data.put("action", "collapse");
                clevertapRepository.sendEvent("CIRCLE_DESCRIPTION_CLICKED", data, clevertapUtils.getCleverTapId());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The vote is counted locally by setting the flag and adding one to the total before the row
     * is rebound. This lets the card show the new count without a refetch.
     */
    private void onVoteSuccess(Story story, VoteActivity voteActivity, boolean expired, Option o, JsonElement callback) throws Exception {
        seenIds.remove(story.getId());
        voteActivity.setFlag(true);
        voteActivity.setTotal(voteActivity.getTotal() + 1);
        notifyItemChanged(stories.indexOf(story));

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("status", "success");
        properties.put("fid", story.getId());
        properties.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
        properties.put("poll_expired", expired);
        // Only "pledge" and "text" options send an event. Any other option type records the vote
        // without analytics.
        if (TextUtils.equals(o.getType(), "pledge")) {
            clevertapRepository.sendEvent("ACTION_PLEDGED", properties, clevertapUtils.getCleverTapId());
        } else if (TextUtils.equals(o.getType(), "text")) {
            clevertapRepository.sendEvent("ACTION_VOTED", properties, clevertapUtils.getCleverTapId());
        }
    }

    /**
     * Indices are passed as strings. An item not found in its list gives "-1".
     */
    private void openChannelFromSearch(Story story, Content content, View v) {
        try {

            HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
            data.put("story_type", "" + story.getLayout());
            data.put("feedName", "" + story.getFeedName());
            data.put("channelId", "" + content.getId());
            data.put("channelName", "" + content.getTitle());

            if (content.isContentFlag()) {
                data.put("channelJoined", "true");
            } else {
                data.put("channelJoined", "false");
            }
            data.put("exploreSource", "search_card");

            clevertapRepository.sendEvent("channel_explore_clicked", data, clevertapUtils.getCleverTapId());


            Intent intent = new Intent(context, ChannelActivity.class);
            // NEW_TASK lets startActivity work when the adapter's context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelId", content.getId());
            intent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
            intent.putExtra("contentIndex", String.valueOf(story.getContents().indexOf(content)));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same steps as onVoteErrorRetry: clear the seen id, rebind, show the vote-again toast, and
     * log the error.
     */
    private void onVoteErrorAgain(Story story, Throwable e) throws Exception {
        seenIds.remove(story.getId());
        notifyItemChanged(stories.indexOf(story));
        Toast.makeText(context, Utility.getLocalizedString(context, "label_vote_again", R.string.label_vote_again), Toast.LENGTH_LONG).show();
        Timber.logError(e);
    }

    private void sendRefreshProfileBroadcast(View view) {
        try {
            // A broadcast with the action "refresh_profile_tab". The view argument is not used.
            Intent intent = new Intent("refresh_profile_tab");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The action argument is ignored. This only replays a click on the view, for use as a tooltip
     * callback.
     */
    public static void triggerViewClick(View view, String action) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like openChannelFromSearch, but the content index comes from the caller's list and
     * story_type is not converted to a string. fromHomeFeed is added only when the story flag is
     * set.
     */
    private void openChannelFromFeed(Story story, Content content, List contents, View v) {
        try {
            HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
            data.put("story_type", story.getLayout());
            data.put("feedName", "" + story.getFeedName());
            data.put("channelId", "" + content.getId());
            data.put("channelName", "" + content.getTitle());

            if (content.isContentFlag()) {
                data.put("channelJoined", "true");
            } else {
                data.put("channelJoined", "false");
            }
            data.put("exploreTopTabType", PreferenceManager.getExploreTopTabType());
            clevertapRepository.sendEvent("channel_explore_clicked", data, clevertapUtils.getCleverTapId());

            Intent intent = new Intent(context, ChannelActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelId", content.getId());
            intent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
            intent.putExtra("contentIndex", String.valueOf(contents.indexOf(content)));
            if (story.isStoryFlag()) {
                intent.putExtra("fromHomeFeed", true);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The reaction is applied to the story first, so the listener and both analytics events see
     * the updated state.
     */
    private void onReactionClicked(Story story, View view, String likeType) {
        Utility.applyReaction(story, likeType);
        if (cardClickListener != null) {
            cardClickListener.onStoryAction(story, likeType);
        }
        story.setProgress(1);
        onStoryShared(story);
        HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
        data.put("medium", "reaction");
        data.put("story_id", story.getId());
        data.put("clicked", likeType);
        data.put("from", "feed");
        data.put("feedName", "" + story.getFeedName());

        // Channel values held globally in Constants take precedence over the story's own channel
        // info.
        if (!TextUtils.isEmpty(Constants.channelId)) {
            data.put("channelId", Constants.channelId);
        } else {
            Utility.putChannelInfo(data, story);
        }

        if (!TextUtils.isEmpty(Constants.channelName)) {
            data.put("channelName", Constants.channelName);
        }
        // channelJoined is sent only when a role is known. The role "none" means not joined.
        if (!TextUtils.isEmpty(Constants.channelRole)) {
            data.put("channelRole", Constants.channelRole);
            if (!"none".equals(Constants.channelRole)) {
                data.put("channelJoined", "true");
            } else {
                data.put("channelJoined", "false");
            }
        }

        clevertapRepository.sendEvent("REACTION_CLICKED", data, clevertapUtils.getCleverTapId());
        Utility.cacheStoryIfEngaged(story, clevertapRepository, "react", 0L);

        Bundle params = new Bundle();
        params.putString("medium", "reaction");
        params.putString("story_id", story.getId());
        params.putString("clicked", likeType);
        params.putString("from", "Main activity");
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("REACTION_CLICKED", params);
        // show the comment tooltip if it hasn't been shown yet
        if (!PreferenceManager.getCommentTooltip()) {
            // The tooltip's click is forwarded as a click on the reaction view. The type it passes
            // is ignored.
            TooltipClickAction action = type -> triggerViewClick(view, type);
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // This is left plus right, which is twice the horizontal centre. For example, left 100
            // and right 200 give 300, while the centre is 150.
            int x = rect.right + rect.left;
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            PopupWindow popupWindow = new HomePageTooltipPopupWindow(activity, x, "comment", action);
            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.getContentView().getMeasuredHeight();

            // A negative y offset places the popup above the anchor's top edge, by the popup's
            // height plus a 64dp gap. With a 48px view and a 100px popup the offset is -(48 + 100
            // + 64dp in px).
            popupWindow.showAsDropDown(view, 0, -view.getHeight() - popupWindow.getHeight() - Commons.INSTANCE.dpToPxInt(64), 0);
            // The flag is set only after showDropDown returns, so the tooltip appears once per
            // install unless showing throws first.
            PreferenceManager.markCommentTooltipShown();

        }
    }

    /**
     * Nothing happens, and no event is sent, when the story has no deeplink.
     */
    private void onHomeSearchClicked(Story story, View v) {
        try {
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
                clevertapRepository.sendEvent("Home_search_clicked", data, clevertapUtils.getCleverTapId());
                openFeedUrl(Utility.getAppCompatActivity(v.getContext()), story.getDeepLink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same as triggerViewClick. The action argument is ignored.
     */
    public static void triggerViewClickFromReaction(View view, String action) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs for 400 ms with ease-in and ease-out. Each frame's value is passed to
     * applyAnimatedHeight.
     */
    public static void animateViewHeight(View view, int start, int end) {
        try {
            final ValueAnimator widthAnimator = ValueAnimator.ofInt(start, end).setDuration(400L);
            widthAnimator.addUpdateListener(animation -> applyAnimatedHeight(view, animation));

            final AnimatorSet animSet = new AnimatorSet();
            animSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animSet.play(widthAnimator);
            animSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first content's action is read. A null action does nothing, and an unknown action
     * type does nothing.
     */
    private void onStoryActionClicked(Story story, View view) {
        try {
            Content content = story.getContents().get(0);
            int viewType = story.getViewType();
            Action action = content.getAction();
            if (action == null) return;
            if (!TextUtils.isEmpty(action.getType()) && action.getType().equals("tehsil_picker")) {
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                // The thana picker needs an AppCompatActivity. Without one, the tap is ignored.
                if (activity != null) {
                    ChooseThanaDialog dialog = new ChooseThanaDialog(activity, creationViewModel, editProfileViewModel);
                    dialog.setAnalytics(clevertapRepository, clevertapUtils);
                    dialog.setOnActionListener(actionListener);
                    dialog.setStory(story);
                    dialog.setCancelable(true);
                    dialog.show();
                }
            } else if (TextUtils.equals("navigate", action.getType())) {
                Deeplink d = action.getDeeplink();
                // For "navigate", an empty route is ignored. A null deeplink throws and is caught
                // below.
                if (!TextUtils.isEmpty(d.getRoute())) {
                    Activity activity = Utility.getAppCompatActivity(view.getContext());
                    String url = d.getRoute();
                    handleCampaignUri(activity, url, story, false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Long-press path. Unlike onReactionClicked, it does not set progress, call onStoryShared, or
     * log the Facebook event.
     */
    private void onReactionLongClicked(Story story, PublishedStoryItemBinding binding, View view, String likeType) {
        Log.d("eddadnad", " long clicked");
        Utility.applyReaction(story, likeType);
        if (cardClickListener != null) {
            cardClickListener.onStoryAction(story, likeType);
        }
        try {
            // If the story is not in the list, indexOf gives -1 and set throws. That exception is
            // caught here, so the in-place rebind below still runs.
            int position = stories.indexOf(story);
            stories.set(position, story);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reaction row is rebound directly through the binding instead of calling
        // notifyItemChanged.
        Utility.bindReactionsAndComments(binding.moderationReason, (AppCompatImageView) binding.feedbackTextLayout.findViewById(R.id.card_share),
                story, clevertapRepository, clevertapUtils, null, true, true);

        HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
        data.put("medium", "reaction");
        data.put("story_id", story.getId());
        data.put("clicked", likeType);
        data.put("from", "feed");
        data.put("feedName", "" + story.getFeedName());
        Utility.putChannelInfo(data, story);
        clevertapRepository.sendEvent("REACTION_CLICKED", data, clevertapUtils.getCleverTapId());
        Utility.cacheStoryIfEngaged(story, clevertapRepository, "react", 0L);

        // show the comment tooltip if it hasn't been shown yet
        if (!PreferenceManager.getCommentTooltip()) {
            TooltipClickAction action = type -> triggerViewClickFromReaction(view, type);
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int x = rect.right + rect.left;
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            PopupWindow popupWindow = new HomePageTooltipPopupWindow(activity, x, "comment", action);
            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.getContentView().getMeasuredHeight();

            popupWindow.showAsDropDown(view, 0, -view.getHeight() - popupWindow.getHeight() - Commons.INSTANCE.dpToPxInt(64), 0);
            PreferenceManager.markCommentTooltipShown();
        }

    }

    /**
     * The feedback event is logged before the dialog opens. The story is rebound after the dialog
     * is shown.
     */
    private void onJobFoundYes(JobSearchNudgeViewHolder holder, Story story, View view) {
        try {
            trackJobFeedback("yes");
            AppCompatActivity activity = Utility.getAppCompatActivity(holder.yesButton.getContext());
            JobFoundOrNotDialog dialog = new JobFoundOrNotDialog(activity, true, story.getContents().get(0), clevertapRepository, clevertapUtils);
            dialog.setCancelable(true);
            dialog.show();
            bindStory(story);
            sendSessionCount(Utility.getAppCompatActivity(holder.yesButton.getContext()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Same as onReactionClicked without the comment tooltip.
     */
    private void sendReactionEvent(Story story, String likeType) {
        Utility.applyReaction(story, likeType);
        if (cardClickListener != null) {
            cardClickListener.onStoryAction(story, likeType);
        }
        story.setProgress(1);
        onStoryShared(story);
        HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
        data.put("medium", "reaction");
        data.put("story_id", story.getId());
        data.put("clicked", likeType);
        data.put("from", "feed");
        data.put("feedName", "" + story.getFeedName());

        if (!TextUtils.isEmpty(Constants.channelId)) {
            data.put("channelId", Constants.channelId);
        } else {
            Utility.putChannelInfo(data, story);
        }

        if (!TextUtils.isEmpty(Constants.channelName)) {
            data.put("channelName", Constants.channelName);
        }
        if (!TextUtils.isEmpty(Constants.channelRole)) {
            data.put("channelRole", Constants.channelRole);
            if (!"none".equals(Constants.channelRole)) {
                data.put("channelJoined", "true");
            } else {
                data.put("channelJoined", "false");
            }
        }

        clevertapRepository.sendEvent("REACTION_CLICKED", data, clevertapUtils.getCleverTapId());
        Utility.cacheStoryIfEngaged(story, clevertapRepository, "react", 0L);

        Bundle params = new Bundle();
        params.putString("medium", "reaction");
        params.putString("story_id", story.getId());
        params.putString("clicked", likeType);
        params.putString("from", "Main activity");
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("REACTION_CLICKED", params);
    }

    /**
     * Mirror of onJobFoundYes with false passed to the dialog.
     */
    private void onJobFoundNo(JobSearchNudgeViewHolder holder, Story story, View view) {
        try {
            trackJobFeedback("no");
            AppCompatActivity activity = Utility.getAppCompatActivity(holder.noButton.getContext());
            JobFoundOrNotDialog dialog = new JobFoundOrNotDialog(activity, false, story.getContents().get(0), clevertapRepository, clevertapUtils);
            dialog.setCancelable(true);
            dialog.show();
            bindStory(story);
            sendSessionCount(Utility.getAppCompatActivity(holder.noButton.getContext()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Same as triggerViewClick. The action argument is ignored.
     */
    public static void triggerViewClickFromJob(View view, String action) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The prompt click is logged even if the content has no usable route.
     */
    private void onJobPromptClicked(Story story, View v) {
        try {
            logJobPromptClick("job_prompt_card");

            Content content = story.getContents().get(0);
            Action action = content.getAction();
            Deeplink d = action.getDeeplink();
            if (!TextUtils.isEmpty(d.getRoute())) {
                Intent intent = new Intent(context, MainNewActivity.class);
                intent.putExtra("cid", content.getId());
                // The whole content is passed as JSON and the route as the intent data, so
                // MainNewActivity receives both.
                intent.putExtra("content", new Gson().toJson(content, Content.class));
                intent.setData(Uri.parse(d.getRoute()));
                // setFlags replaces all existing flags rather than adding NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as onReactionLongClicked without the tooltip. The list slot is reassigned, then the
     * reaction row is rebound in place.
     */
    private void updateReaction(Story story, PublishedStoryItemBinding binding, String likeType) {
        Utility.applyReaction(story, likeType);
        if (cardClickListener != null) {
            cardClickListener.onStoryAction(story, likeType);
        }
        try {
            int position = stories.indexOf(story);
            stories.set(position, story);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utility.bindReactionsAndComments(binding.moderationReason, (AppCompatImageView) binding.feedbackTextLayout.findViewById(R.id.card_share),
                story, clevertapRepository, clevertapUtils, null, true, true);

        HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
        data.put("medium", "reaction");
        data.put("story_id", story.getId());
        data.put("clicked", likeType);
        data.put("from", "feed");
        data.put("feedName", "" + story.getFeedName());
        Utility.putChannelInfo(data, story);
        clevertapRepository.sendEvent("REACTION_CLICKED", data, clevertapUtils.getCleverTapId());
        Utility.cacheStoryIfEngaged(story, clevertapRepository, "react", 0L);
    }

    /**
     * The popup width matches the search container. The tooltip is marked as shown only if
     * showAsDropDown did not throw.
     */
    public static void showRemoveJobPopup(JobSearchViewHolder holder, Story story) {
        AppCompatActivity activity = Utility.getAppCompatActivity(holder.searchContainer.getContext());
        if (activity != null) {
            try {

                PopupWindow popupWindow = new RemoveJobPopupWindow(activity, holder.searchContainer.getWidth(),
                        "jobSearch", story.getCreationGuideline());
                popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.showAsDropDown(holder.searchContainer, 0, 0, 0);
                PreferenceManager.markJobSearchTooltipShown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same as triggerViewClick. The action argument is ignored.
     */
    public static void triggerViewClickFromJobCard(View view, String action) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openJobCategory(View v) {
        try {
            Utility.sendActivityChangeBroadcast(v);
            Intent intent = new Intent(context, JobCategoryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            trackJobFilter("bar");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures while building the popup are caught and only printed.
     */
    private void showPollResult(Story story, PollViewHolder holder) {
        try {
            showMorePollPopup(story, holder.moreIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event is sent only after a non-empty deeplink has been opened. A null footer, action or
     * deeplink is caught and sends nothing.
     */
    private void onNotificationClicked(Story story, View view) {
        try {
            String deeplink = story.getFooter().getAction().getDeeplink().getRoute();
            if (!TextUtils.isEmpty(deeplink)) {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), deeplink);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("deeplink", deeplink);
                clevertapRepository.sendEvent("notification_clicked", hashMap, clevertapUtils.getCleverTapId());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void trackEducationIconClick(String type, Story story) {
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("type", type);
            // Separate try blocks mean a missing channel or reason only drops that one property,
            // and the event is still sent.
            try {
                if (story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getDeeplink()))
                    properties.put("channelId", "" + Uri.parse(story.getChannelInfo().getDeeplink()).getQueryParameter("id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A null deletion reason throws and leaves "reason" out. A null message becomes
                // the string "null".
                properties.put("reason", "" + story.getDeletionReason().getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            clevertapRepository.sendEvent("Education_Icon_Clicked", properties, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onNotificationAction(Story story, NotifCommunicBigViewHolder holder, String type, String title, String actionText) {
        try {
            openStoryByNumber(story, holder.title.getContext(), type, title, actionText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackMoreClicked(String source) {
        try {
            HashMap<String, Object> event = new HashMap<>();
            event.put("type", source);
            clevertapRepository.sendEvent("MORE_CLICKED", event, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
