package news.circle.circle.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import java.util.HashMap;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.SuggestedChannel;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.CreationActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.circle.view.viewholder.InfoBirthdayViewHolder;
import news.circle.circle.view.viewholder.InfoBuyRentViewHolder;
import news.circle.circle.view.viewholder.InfoDonationViewHolder;
import news.circle.circle.view.viewholder.InfoEventsViewHolder;
import news.circle.circle.view.viewholder.InfoJobsViewHolder;
import news.circle.circle.view.widget.ReportPopupWindow;

/**
 * Click handlers for story cards. Every handler dereferences storyListAdapter, so that field must
 * be set before any listener using these methods can fire. Unlike the other fields, it is not
 * final.
 */
public class ProxyStoryListAdapter {
    public StoryListAdapter storyListAdapter;
    public final Context context;
    public final CircleService circleService;
    public final ClevertapUtils clevertapUtils;
    public final ClevertapRepository clevertapRepository;

    /**
     * The first tap on a collapsed job card only expands it, shows the up arrow and logs a
     * "collapsed" click. The job action runs only on a tap made while the details are visible.
     */
    private void onJobActionClick(InfoJobsViewHolder holder, Story story, View view) {
        if (holder.detailsLayout.getVisibility() == View.GONE) {
            holder.expandArrow.setVisibility(View.VISIBLE);
            holder.expandArrow.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        } else {
            storyListAdapter.handleJobAction(story, holder.actionButton);
        }
    }

    /**
     * A collapsed card swaps its collapsed layout for the expanded one on the first tap. The
     * comment tooltip appears only after that.
     */
    private void onBuyRentReactClick(InfoBuyRentViewHolder holder, Story story, View view) {
        if (holder.detailsLayout.getVisibility() == View.GONE) {
            holder.collapsedLayout.setVisibility(View.GONE);
            holder.expandedLayout.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
        } else {
            storyListAdapter.showCommentTooltip(story, holder.reactionView, holder.countView);
        }
    }

    private void onCommentClick(View view) {
        storyListAdapter.showCantShareToast();
    }

    /**
     * There are three outcomes: expand a collapsed card, send the browse-profile nudge when one
     * applies, or open the reporter's profile.
     */
    private void openJobProfile(InfoJobsViewHolder holder, Story story, View view) {
        if (holder.detailsLayout.getVisibility() == View.GONE) {
            holder.expandArrow.setVisibility(View.VISIBLE);
            holder.expandArrow.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        } else if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
            Commons.INSTANCE.sendNudgeFromView(view, "browseProfile");
        } else {
            storyListAdapter.openReporterProfile(story);
        }
    }

    /**
     * Returning true consumes the long press, so Android does not also deliver a normal click for
     * the same gesture.
     */
    private boolean onBuyRentReactLongClick(InfoBuyRentViewHolder holder, Story story, View view) {
        if (holder.detailsLayout.getVisibility() == View.GONE) {
            holder.collapsedLayout.setVisibility(View.GONE);
            holder.expandedLayout.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
        } else {
            storyListAdapter.showReactions(story, holder.reactionView, holder.countView);
        }
        return true;
    }

    private void onLikeClick(View view) {
        storyListAdapter.showCantShareToast();
    }

    /**
     * The menu is shown first and the job-filter tracking follows.
     */
    private void onJobContactsClick(InfoJobsViewHolder holder, Story story, View view) {
        storyListAdapter.showStoryMenu(holder.menuButton, story);
        storyListAdapter.trackJobFilter(story);
    }

    private void onDoubleActionClick(View view) {
        storyListAdapter.showCantReactToast();
    }

    private void showReactionList(Story story, View view) {
        // The analytics call has its own try block so that a failure sending the event cannot stop
        // the reaction dialog from showing.
        try {
            HashMap<String, Object> propMap = Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapRepository.sendEvent("REACTION_LIST_CLICKED", propMap, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Utility.showReactionCountDialog(story.getReaction(), Utility.getAppCompatActivity(view.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onJobShareClick(Story story, InfoJobsViewHolder holder, View view) {
        storyListAdapter.handleGuidelineClick(story, holder.guidelineView);
    }

    /**
     * The long press is always consumed, even though it only shows a toast.
     */
    private boolean onDetailsLongClick(View view) {
        storyListAdapter.showCantReactToast();
        return true;
    }

    private void onFeedChannelClick(Story story, View view) {
        try {
            // getChannelInfo() is not checked for null here. A story without channel info throws,
            // the catch below swallows it, and the tap does nothing, not even analytics.
            if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                // Tag-model stories go to the reporter's profile, or the browse-profile nudge,
                // instead of the channel. No channel_clicked_story event is sent for them.
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                        Commons.INSTANCE.sendNudgeFromView(view, "browseProfile");
                    } else {
                        storyListAdapter.openReporterProfile(story);
                    }
                } else {
                    HashMap<String, Object> propMap = Commons.INSTANCE.buildAnalyticsMap(story);
                    propMap.put("clicked_from", "feed");
                    propMap.put("story_type", story.getLayout());
                    // Appending "" turns a null feed name into the text "null", so the map never
                    // holds a null for this key.
                    propMap.put("feedName", story.getFeedName() + "");
                    // The globally selected channel wins over the story's own channel info.
                    // putChannelInfo is used only when no channel is selected.
                    if (!TextUtils.isEmpty(Constants.selectedChannelId)) {
                        propMap.put("channelId", Constants.selectedChannelId);
                    } else {
                        Utility.putChannelInfo(propMap, story);
                    }
                    if (!TextUtils.isEmpty(Constants.selectedChannelName)) {
                        propMap.put("channelName", Constants.selectedChannelName);
                    }
                    // channelJoined is "true" for every non-empty role except "none". When the
                    // role is empty, neither key is added.
                    if (!TextUtils.isEmpty(Constants.selectedChannelRole)) {
                        propMap.put("channelRole", Constants.selectedChannelRole);
                        if (!"none".equals(Constants.selectedChannelRole)) {
                            propMap.put("channelJoined", "true");
                        } else {
                            propMap.put("channelJoined", "false");
                        }
                    }
                    // The event is sent before navigation. If opening the URL fails, the event has
                    // still gone out.
                    clevertapRepository.sendEvent("channel_clicked_story", propMap, clevertapUtils.getCleverTapId());
                    AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                    storyListAdapter.openFeedUrl(activity, story.getChannelInfo().getDeeplink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On an expanded card, a registered "mediaShare" touch-point action sends the nudge instead of
     * sharing.
     */
    private void onJobMediaShareClick(InfoJobsViewHolder holder, Story story, View view) {
        if (holder.detailsLayout.getVisibility() == View.GONE) {
            holder.expandArrow.setVisibility(View.VISIBLE);
            holder.expandArrow.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        } else if (Utility.hasTouchPointAction("mediaShare")) {
            Commons.INSTANCE.sendNudgeFromView(view, "mediaShare");
        } else {
            storyListAdapter.shareMedia(story, holder.mediaShareView);
        }
    }

    /**
     * When the overlay is visible, the "comment disabled" message is shown. Otherwise performClick
     * sends the tap to whatever listener the item layout has, so the whole row reacts as if
     * tapped.
     */
    private void onExpandClick(InfoBuyRentViewHolder holder, View view) {
        try {
            if (holder.disabledOverlay.getVisibility() == View.VISIBLE) {
                storyListAdapter.showCommentDisabled();
            } else {
                holder.itemLayout.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBloodDonationLocationClick(Story story, View view) {
        try {
            // The locality must be present and have a non-empty id. Otherwise the tap is ignored
            // and nothing is tracked.
            if (story.getPolishedInfoAttributes() != null && story.getPolishedInfoAttributes().getLocality() != null) {
                String localityID = story.getPolishedInfoAttributes().getLocality().getId();
                if (!TextUtils.isEmpty(localityID)) {
                    // get(0) throws on an empty contents list. The catch then skips both the
                    // deeplink and the tracking call, because tracking comes after.
                    storyListAdapter.openLocalityDeeplink(localityID, story.getContents().get(0).getId());
                    storyListAdapter.trackClassifiedClicked("blood_donation", "default", "location", story);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as media share: expand first, then either the "whatsappShare" nudge or the actual
     * share.
     */
    private void onJobWhatsappShareClick(InfoJobsViewHolder holder, Story story, View view) {
        if (holder.detailsLayout.getVisibility() == View.GONE) {
            holder.expandArrow.setVisibility(View.VISIBLE);
            holder.expandArrow.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        } else if (Utility.hasTouchPointAction("whatsappShare")) {
            Commons.INSTANCE.sendNudgeFromView(view, "whatsappShare");
        } else {
            storyListAdapter.shareViaWhatsapp(story, holder.whatsappShareView);
        }
    }

    private void onSeeMoreClick(View view) {
        storyListAdapter.showCommentDisabled();
    }

    /**
     * A registered "infoContact" touch-point action replaces the dial with a nudge, and no click
     * is tracked in that case.
     */
    private void onPrimaryCallClick(Contact data, Story story, View view) {
        if (Utility.hasTouchPointAction("infoContact"))
            Commons.INSTANCE.sendNudgeFromView(view, "infoContact");
        else {
            storyListAdapter.dialPhone(data.getPrimary());
            storyListAdapter.trackClassifiedClicked("blood_donation", "default", "number1", story);
        }
    }

    private void onJobActionBarClick(Story story, InfoJobsViewHolder holder) {
        storyListAdapter.trackCommentClick(story, holder.countView, "action bar");
    }

    private void onPrimaryActionClick(View view) {
        storyListAdapter.showCantShareToast();
    }

    /**
     * This follows the same nudge-or-act rule as the call handlers. It is tracked as "number2".
     */
    private void onSecondaryNumberTap(Contact contact, Story story, View view) {
        if (Utility.hasTouchPointAction("infoContact"))
            Commons.INSTANCE.sendNudgeFromView(view, "infoContact");
        else {
            storyListAdapter.composeEmail(contact.getSecondary());
            storyListAdapter.trackClassifiedClicked("blood_donation", "default", "number2", story);
        }
    }

    /**
     * The order of checks matters. Expansion comes first, then the touch-point nudge, then the
     * interstitial, and only then the direct tracking call.
     */
    private void onJobReadMoreClick(InfoJobsViewHolder holder, Story story, View view) {
        if (holder.detailsLayout.getVisibility() == View.GONE) {
            holder.expandArrow.setVisibility(View.VISIBLE);
            holder.expandArrow.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        } else if (Utility.hasTouchPointAction("readMore")) {
            Commons.INSTANCE.sendNudgeFromView(view, "readMore");
        } else if (Utility.isAdAvailable("readMore")) {
            // runs once the interstitial has been shown
            Utility.pendingAdAction = () -> onJobActionBarClick(story, holder);
            Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()), "readMore");
        } else {
            storyListAdapter.trackCommentClick(story, holder.countView, "action bar");
        }
    }

    private void onSecondaryActionClick(View view) {
        storyListAdapter.showCantShareToast();
    }

    /**
     * The secondary number is tracked as "number2", separately from the primary number.
     */
    private void onSecondaryCallClick(Contact data, Story story, View view) {
        if (Utility.hasTouchPointAction("infoContact"))
            Commons.INSTANCE.sendNudgeFromView(view, "infoContact");
        else {
            storyListAdapter.dialPhone(data.getSecondary());
            storyListAdapter.trackClassifiedClicked("blood_donation", "default", "number2", story);
        }
    }

    private void onJobCountClick(Story story, InfoJobsViewHolder holder) {
        storyListAdapter.trackCommentClick(story, holder.countView, "count");
    }

    private void onBuyRentReactionListClick(InfoBuyRentViewHolder holder, Story story, View view) {
        try {
            if (holder.detailsLayout.getVisibility() == View.GONE) {
                holder.collapsedLayout.setVisibility(View.GONE);
                holder.expandedLayout.setVisibility(View.VISIBLE);
                storyListAdapter.expand(holder.detailsLayout);
                storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
            } else {
                // The inner try keeps an analytics failure from blocking the dialog. The outer try
                // covers the dialog and the expand path.
                try {
                    HashMap<String, Object> propMap = Commons.INSTANCE.buildAnalyticsMap(story);
                    clevertapRepository.sendEvent("REACTION_LIST_CLICKED", propMap, clevertapUtils.getCleverTapId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utility.showReactionCountDialog(story.getReaction(), Utility.getAppCompatActivity(view.getContext()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The browse-profile nudge takes priority over opening the profile.
     */
    private void onProfileClick(Story story, View view) {
        if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
            Commons.INSTANCE.sendNudgeFromView(view, "browseProfile");
        } else {
            storyListAdapter.openReporterProfile(story);
        }
    }

    /**
     * This is the reverse of onExpandClick. Here the tap is handled only while the disabled
     * overlay is visible. Otherwise it is passed to the item layout's own click handler.
     */
    private void onJobReadMoreTapCount(InfoJobsViewHolder holder, Story story, View view) {
        try {
            if (holder.disabledOverlay.getVisibility() == View.VISIBLE) {
                if (holder.detailsLayout.getVisibility() == View.GONE) {
                    holder.expandArrow.setVisibility(View.VISIBLE);
                    holder.expandArrow.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
                    storyListAdapter.expand(holder.detailsLayout);
                    storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
                } else {
                    if (Utility.hasTouchPointAction("readMore")) {
                        Commons.INSTANCE.sendNudgeFromView(view, "readMore");
                    } else if (Utility.isAdAvailable("readMore")) {
                        // The deferred action logs the "count" click, the same as the no-ad branch
                        // below. This keeps the event the same with or without the interstitial.
                        Utility.pendingAdAction = () -> onJobCountClick(story, holder);
                        Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()), "readMore");
                    } else {
                        storyListAdapter.trackCommentClick(story, holder.countView, "count");
                    }
                }
            } else {
                holder.itemLayout.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReportClick(Story story, CreationStoryViewHolder holder, View view) {
        try {
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            // Without an AppCompatActivity there is nothing to host the popup, so the tap does
            // nothing.
            if (activity != null) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "stories");
                bundle.putString("value", story.getId());
                bundle.putParcelable("story", story);
                ReportPopupWindow reportPopupWindow = new ReportPopupWindow(activity, bundle, circleService, clevertapRepository, clevertapUtils);
                reportPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The popup is registered with the menu button before it is shown.
                storyListAdapter.attachReportPopup(holder.menuButton, reportPopupWindow);
                // The y offset equals minus the anchor's height, so the popup opens over the
                // anchor rather than below it. For example, a 48px tall view gives an offset of
                // -48. Gravity.END lines the popup up with the anchor's end edge.
                reportPopupWindow.showAsDropDown(view, 0, -view.getHeight(), Gravity.END);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDonationShareClick(Story story, InfoDonationViewHolder holder, View view) {
        storyListAdapter.handleGuidelineClick(story, holder.guidelineView);
    }

    private void onJobDetailsClick(InfoJobsViewHolder holder, Story story, View view) {
        if (holder.detailsLayout.getVisibility() == View.GONE) {
            holder.expandArrow.setVisibility(View.VISIBLE);
            holder.expandArrow.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        } else {
            storyListAdapter.showCommentTooltip(story, holder.reactionView, holder.countView);
        }
    }

    private void onCommentDisabledClick(View view) {
        storyListAdapter.showCantCommentToast();
    }

    /**
     * Donation cards have no collapsed state, so the nudge-or-share choice applies from the first
     * tap.
     */
    private void onDonationMediaShareClick(Story story, InfoDonationViewHolder holder, View view) {
        if (Utility.hasTouchPointAction("mediaShare")) {
            Commons.INSTANCE.sendNudgeFromView(view, "mediaShare");
        } else {
            storyListAdapter.shareMedia(story, holder.mediaShareView);
        }
    }

    /**
     * Returns true so the long press is consumed and no click follows. On an expanded card it
     * opens the reactions picker.
     */
    private boolean onJobContactsTouch(InfoJobsViewHolder holder, Story story, View view) {
        if (holder.detailsLayout.getVisibility() == View.GONE) {
            holder.expandArrow.setVisibility(View.VISIBLE);
            holder.expandArrow.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        } else {
            storyListAdapter.showReactions(story, holder.reactionView, holder.countView);
        }
        return true;
    }

    private void onStoryChannelClick(Story story, View view) {
        try {
            if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                        Commons.INSTANCE.sendNudgeFromView(view, "browseProfile");
                    } else {
                        storyListAdapter.openReporterProfile(story);
                    }
                } else {
                    HashMap<String, Object> propMap = Commons.INSTANCE.buildAnalyticsMap(story);
                    propMap.put("clicked_from", "feed");
                    propMap.put("story_type", story.getLayout());
                    propMap.put("feedName", story.getFeedName() + "");
                    if (!TextUtils.isEmpty(Constants.selectedChannelId)) {
                        propMap.put("channelId", Constants.selectedChannelId);
                    } else {
                        Utility.putChannelInfo(propMap, story);
                    }
                    if (!TextUtils.isEmpty(Constants.selectedChannelName)) {
                        propMap.put("channelName", Constants.selectedChannelName);
                    }
                    if (!TextUtils.isEmpty(Constants.selectedChannelRole)) {
                        propMap.put("channelRole", Constants.selectedChannelRole);
                        if (!"none".equals(Constants.selectedChannelRole)) {
                            propMap.put("channelJoined", "true");
                        } else {
                            propMap.put("channelJoined", "false");
                        }
                    }
                    clevertapRepository.sendEvent("channel_clicked_story", propMap, clevertapUtils.getCleverTapId());
                    AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                    storyListAdapter.openFeedUrl(activity, story.getChannelInfo().getDeeplink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCommentDisabledTap(View view) {
        storyListAdapter.showCantCommentToast();
    }

    /**
     * As with media share, a registered touch-point action replaces the share.
     */
    private void onDonationWhatsappShareClick(Story story, InfoDonationViewHolder holder, View view) {
        if (Utility.hasTouchPointAction("whatsappShare")) {
            Commons.INSTANCE.sendNudgeFromView(view, "whatsappShare");
        } else {
            storyListAdapter.shareViaWhatsapp(story, holder.whatsappShareView);
        }
    }

    private void onOverflowClick(View view) {
        showCantReactToast();
    }

    private void onBirthdayImageClick(InfoBirthdayViewHolder holder, Story story) {
        openGallery(holder.imageView, story);
    }

    /**
     * A null deletion reason throws here and is caught, so the tap does nothing.
     */
    private void onRulesDeeplinkClick(Story story, CreationStoryViewHolder holder, View view) {
        try {
            storyListAdapter.handleStoryDeepLink(story, holder.rulesView, story.getDeletionReason().getRulesDeeplink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDonationActionBarClick(Story story, InfoDonationViewHolder holder) {
        storyListAdapter.trackCommentClick(story, holder.countView, "action bar");
    }

    /**
     * The long press is always consumed so no click follows it.
     */
    private boolean onMenuLongClick(View view) {
        showCantReactToast();
        return true;
    }

    /**
     * Only a tap made while the disabled overlay is visible is handled here. Any other tap is
     * passed to the item layout.
     */
    private void onBirthdayReadMoreClick(InfoBirthdayViewHolder holder, Story story, View view) {
        try {
            if (holder.disabledOverlay.getVisibility() == View.VISIBLE) {
                if (Utility.hasTouchPointAction("readMore")) {
                    Commons.INSTANCE.sendNudgeFromView(view, "readMore");
                } else if (Utility.isAdAvailable("readMore")) {
                    Utility.pendingAdAction = () -> onBirthdayReadMoreCount(story, holder);
                    Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()), "readMore");
                } else {
                    storyListAdapter.trackCommentClick(story, holder.countView, "count");
                }
            } else {
                holder.itemLayout.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSupportDeletedClick(Story story, View view) {
        try {
            // The support link is opened only when it is non-empty, but the event below is sent
            // either way. A null deletion reason throws and the catch stops both.
            if (!TextUtils.isEmpty(story.getDeletionReason().getSupportDeeplink())) {
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                storyListAdapter.openFeedUrl(activity, story.getDeletionReason().getSupportDeeplink());
            }

            HashMap<String, Object> propMap = Commons.INSTANCE.buildAnalyticsMap(story);
            propMap.put("from", "feed");
            // A null message is logged as the text "null" because of the "" concatenation.
            propMap.put("reason", story.getDeletionReason().getMessage() + "");
            clevertapRepository.sendEvent("support_on_deleted_post", propMap, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Donation cards skip the expand step and go straight to the nudge, ad or tracking chain.
     */
    private void onDonationReadMoreClick(Story story, InfoDonationViewHolder holder, View view) {
        if (Utility.hasTouchPointAction("readMore")) {
            Commons.INSTANCE.sendNudgeFromView(view, "readMore");
        } else if (Utility.isAdAvailable("readMore")) {
            // Like the job card, the deferred action records the same "action bar" click that the
            // no-ad branch records directly.
            Utility.pendingAdAction = () -> onDonationActionBarClick(story, holder);
            Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()), "readMore");
        } else {
            storyListAdapter.trackCommentClick(story, holder.countView, "action bar");
        }
    }

    private void onMenuEntryClick(View view) {
        showCantCommentToast();
    }

    private void onBirthdayReactClick(Story story, InfoBirthdayViewHolder holder, View view) {
        storyListAdapter.showCommentTooltip(story, holder.reactionView, holder.countView);
    }

    private void onEditDeletedClick(Story story, View view) {
        try {
            // When a "creation" touch-point action exists, the nudge screen opens in place of the
            // editor.
            if (Utility.hasTouchPointAction("creation")) {
                Intent intent = new Intent(context, TransparentActivity.class);
                // NEW_TASK is set because the context field may not be an Activity, and Android
                // requires this flag to start an activity from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("nudge", "creation");
                this.context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, CreationActivity.class);
                intent.putExtra("storyID", story.getStoryID());
                // This has its own try block so that a failure building the suggested-channel
                // extra still lets the editor open.
                try {
                    // The suggested channel is attached only when both its id and its name are
                    // non-empty.
                    if (story.getDeletionReason() != null && story.getDeletionReason().getSuggestedChannel() != null && !TextUtils.isEmpty(story.getDeletionReason().getSuggestedChannel().getId()) && !TextUtils.isEmpty(story.getDeletionReason().getSuggestedChannel().getName())) {
                        Gson gson = new Gson();
                        intent.putExtra("suggestedCircle", gson.toJson(story.getDeletionReason().getSuggestedChannel(), SuggestedChannel.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The source channel is added only when the story has channel info. Without it,
                // the extra is left out.
                if (story.getChannelInfo() != null) {
                    intent.putExtra("sourceChannel", storyListAdapter.getIdFromDeeplink(story.getChannelInfo()));
                }
                intent.putExtra("postSource", "story_edit");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            }
            // This runs after the activity has been started. If the deletion reason is null, the
            // exception is caught and only the event is lost.
            HashMap<String, Object> propMap = Commons.INSTANCE.buildAnalyticsMap(story);
            propMap.put("from", "feed");
            propMap.put("reason", story.getDeletionReason().getMessage() + "");
            clevertapRepository.sendEvent("edit_on_deleted_post", propMap, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onEventChannelClick(Story story, InfoEventsViewHolder holder, View view) {
        try {
            // The expand step sits inside the deeplink check, so a collapsed event card with an
            // empty channel deeplink does not expand on this tap.
            if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                // The first tap on a collapsed card only expands it and logs a "collapsed" click.
                // Channel navigation happens only once details are visible.
                if (holder.detailsLayout.getVisibility() == View.GONE) {
                    holder.collapsedLayout.setVisibility(View.GONE);
                    holder.expandedLayout.setVisibility(View.VISIBLE);
                    storyListAdapter.expand(holder.detailsLayout);
                    storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
                } else if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                        Commons.INSTANCE.sendNudgeFromView(view, "browseProfile");
                    } else {
                        storyListAdapter.openReporterProfile(story);
                    }
                } else {
                    HashMap<String, Object> propMap = Commons.INSTANCE.buildAnalyticsMap(story);
                    propMap.put("clicked_from", "feed");
                    propMap.put("story_type", story.getLayout());
                    propMap.put("feedName", story.getFeedName() + "");
                    if (!TextUtils.isEmpty(Constants.selectedChannelId)) {
                        propMap.put("channelId", Constants.selectedChannelId);
                    } else {
                        Utility.putChannelInfo(propMap, story);
                    }
                    if (!TextUtils.isEmpty(Constants.selectedChannelName)) {
                        propMap.put("channelName", Constants.selectedChannelName);
                    }
                    if (!TextUtils.isEmpty(Constants.selectedChannelRole)) {
                        propMap.put("channelRole", Constants.selectedChannelRole);
                        if (!"none".equals(Constants.selectedChannelRole)) {
                            propMap.put("channelJoined", "true");
                        } else {
                            propMap.put("channelJoined", "false");
                        }
                    }
                    clevertapRepository.sendEvent("channel_clicked_story", propMap, clevertapUtils.getCleverTapId());
                    AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                    storyListAdapter.openFeedUrl(activity, story.getChannelInfo().getDeeplink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While the overlay is visible the tap only explains that commenting is unavailable. Otherwise
     * the item layout handles it.
     */
    private void onJobPrimaryTap(InfoJobsViewHolder holder, View view) {
        try {
            if (holder.disabledOverlay.getVisibility() == View.VISIBLE) {
                showCantCommentToast();
            } else {
                holder.itemLayout.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true consumes the long press so the regular click handler does not also run.
     */
    private boolean onBirthdayReactLongClick(Story story, InfoBirthdayViewHolder holder, View view) {
        storyListAdapter.showReactions(story, holder.reactionView, holder.countView);
        return true;
    }

    /**
     * The toast uses the context field. getLocalizedString is given the bundled resource,
     * presumably to fall back on when no localized text is found.
     */
    private void onDeletedPostClick(View view) {
        try {
            Context appContext = context;
            Toast.makeText(appContext, Utility.getLocalizedString(appContext, "str_deleted_post", news.circle.circle.R.string.str_deleted_post), Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
