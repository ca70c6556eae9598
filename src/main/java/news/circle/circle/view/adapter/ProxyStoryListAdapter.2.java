package news.circle.circle.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.google.android.flexbox.FlexboxLayout;
import java.util.HashMap;
import java.util.List;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.viewholder.InfoBuyRentViewHolder;
import news.circle.circle.view.viewholder.InfoDiscountViewHolder;
import news.circle.circle.view.viewholder.InfoDonationViewHolder;
import news.circle.circle.view.viewholder.InfoJobsViewHolder;
import news.circle.circle.view.widget.RemoveJobPopupWindow;

/**
 * Click handlers for classified and channel story cards. Most work is delegated to
 * storyListAdapter, which must be set before any handler runs. The handler methods dereference it
 * without a null check.
 */
public class ProxyStoryListAdapter {


    public final Context context;
    public final CircleService circleService;
    public final ClevertapRepository clevertapRepository;
    public final ClevertapUtils clevertapUtils;
    public List<Story> stories;
    public boolean enabled = false;
    public StoryListAdapter storyListAdapter;


    /**
     * The state label passed to trackClassifiedClicked is the state before the tap. Collapsing
     * sends "expanded" and expanding sends "collapsed", the same as in every other handler here.
     */
    private void onJobToggleClicked(InfoJobsViewHolder holder, Story story, View v) {
        if (holder.expandedLayout.getVisibility() == View.VISIBLE) {
            holder.seeMore.setVisibility(View.VISIBLE);
            holder.seeMore.setImageResource(news.circle.circle.R.drawable.icon_arrow_down_black);
            storyListAdapter.collapseView(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("job", "expanded", null, story);
        } else {
            holder.seeMore.setVisibility(View.VISIBLE);
            holder.seeMore.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        }
    }


    private void onJobCollapsed(InfoJobsViewHolder holder, Story story, View v) {
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.VISIBLE);
            holder.seeMore.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        }
    }


    /**
     * The first tap on a collapsed card only expands it. The locality deeplink opens only when the
     * card is already expanded. An empty contents list makes get(0) throw, which the catch below
     * absorbs, so nothing opens.
     */
    private void onJobLocationClicked(InfoJobsViewHolder holder, Story story, View v) {
        try {
            if (holder.expandedLayout.getVisibility() == View.GONE) {
                holder.seeMore.setVisibility(View.VISIBLE);
                holder.seeMore.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
                storyListAdapter.expand(holder.expandedLayout);
                storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
            } else if (story.getPolishedInfoAttributes() != null && story.getPolishedInfoAttributes().getLocality() != null) {
                String location = story.getPolishedInfoAttributes().getLocality().getDeeplink();
                if (!TextUtils.isEmpty(location)) {
                    storyListAdapter.openLocalityDeeplink(location, story.getContents().get(0).getId());
                    storyListAdapter.trackClassifiedClicked("job", "expanded", "location", story);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike the arrow toggle, expanding from the category hides the see-more arrow entirely. Only
     * an expanded card follows the heading deeplink, and an empty deeplink makes the tap a no-op.
     */
    private void onJobCategoryClicked(InfoJobsViewHolder holder, Story story, Heading heading, View v) {
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        } else {
            if (!TextUtils.isEmpty(heading.getDeepLink())) {
                try {
                    storyListAdapter.openLocalityDeeplink(heading.getDeepLink(), story.getContents().get(0).getId());
                    storyListAdapter.trackClassifiedClicked("job", "expanded", "job_category", story);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Same behaviour as onJobCategoryClicked, including the "job_category" tracking label.
     */
    private void onJobHeadingClicked(InfoJobsViewHolder holder, Story story, Heading heading, View v) {
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        } else {
            if (!TextUtils.isEmpty(heading.getDeepLink())) {
                try {
                    storyListAdapter.openLocalityDeeplink(heading.getDeepLink(), story.getContents().get(0).getId());
                    storyListAdapter.trackClassifiedClicked("job", "expanded", "job_category", story);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Records the classified click even though there is no contact to act on.
     */
    private void onNoContactClicked(Story story, View v) {
        try {
            storyListAdapter.trackClassifiedClick(story);
            Toast.makeText(context,
                            Utility.getLocalizedString(context, "str_no_contact_info", news.circle.circle.R.string.str_no_contact_info),
                            Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Chooses the contact action from which fields are filled. With only a primary value, it dials
     * that number. With only a secondary value, it composes an email if the value contains "@" and
     * dials it otherwise. With both or neither filled, it shows the contact info dialog. A pending
     * "infoContact" touch-point nudge takes precedence and skips all tracking.
     */
    private void onJobContactClicked(Story story, Contact contact, InfoJobsViewHolder holder, View v) {
        try {
            if (Utility.hasTouchPointAction("infoContact")) {
                Commons.INSTANCE.sendNudgeFromView(v, "infoContact");
            } else {
                storyListAdapter.trackClassifiedClick(story);
                if (!TextUtils.isEmpty(contact.getPrimary()) && TextUtils.isEmpty(contact.getSecondary())) {
                    storyListAdapter.dialPhone(contact.getPrimary());
                    storyListAdapter.trackClassifiedClicked("job", "expanded", "number1", story);
                } else if (TextUtils.isEmpty(contact.getPrimary()) && !TextUtils.isEmpty(contact.getSecondary())) {
                    if (contact.getSecondary().contains("@")) {
                        storyListAdapter.composeEmail(contact.getSecondary());
                        storyListAdapter.trackClassifiedClicked("job", "expanded", "number2", story);
                    } else {
                        storyListAdapter.dialPhone(contact.getSecondary());
                        storyListAdapter.trackClassifiedClicked("job", "expanded", "number2", story);
                    }
                } else {
                    storyListAdapter.showContactInfo(Utility.getAppCompatActivity(holder.linkShareAction.getContext()), contact, story);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onNoContactInfoClicked(Story story, View v) {
        try {
            storyListAdapter.trackClassifiedClick(story);
            Toast.makeText(context,
                            Utility.getLocalizedString(context, "str_no_contact_info", news.circle.circle.R.string.str_no_contact_info),
                            Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records the classified click before telling the user the job is filled.
     */
    private void onJobFilledClicked(Story story, View v) {
        try {
            storyListAdapter.trackClassifiedClick(story);
            Toast.makeText(context,
                            Utility.getLocalizedString(context, "str_job_filled", news.circle.circle.R.string.str_job_filled),
                            Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On an expanded card the order is: a pending "readMore" nudge, then an interstitial ad if one
     * is available, and only then the gallery directly. With an ad, the gallery opens from the ad
     * callback instead.
     */
    private void onBuyRentClicked(InfoBuyRentViewHolder holder, Story story, View v) {
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            holder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
        } else {
            if (Utility.hasTouchPointAction("readMore")) {
                Commons.INSTANCE.sendNudgeFromView(v, "readMore");
            } else if (Utility.isAdAvailable("readMore")) {
                // runs once the interstitial ad has been shown
                Utility.customAdListener = () -> expandBuyRentThumbnail(holder, story);
                Utility.showInterstitialForAction(Utility.getAppCompatActivity(v.getContext()), "readMore");
            } else {
                openGallery(holder.thumbnail, story);
                storyListAdapter.trackClassifiedClicked("buy_rent", "expanded", "thumbnail", story);
            }
        }
    }

    /**
     * Runs from the interstitial ad callback and does the same work as the no-ad branch of
     * onBuyRentClicked. The try keeps an exception thrown inside the ad callback from propagating.
     */
    private void expandBuyRentThumbnail(InfoBuyRentViewHolder holder, Story story) {
        try {
            openGallery(holder.thumbnail, story);
            storyListAdapter.trackClassifiedClicked("buy_rent", "expanded", "thumbnail", story);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Counts act only on the large-image layout. Otherwise the tap is forwarded to the base card
     * so the card's own click handling runs.
     */
    private void onBuyRentCountClicked(InfoBuyRentViewHolder holder, Story story, View v) {
        try {
            if (holder.bigImgCard.getVisibility() == View.VISIBLE) {
                if (holder.expandedLayout.getVisibility() == View.GONE) {
                    holder.seeMore.setVisibility(View.GONE);
                    holder.seeLess.setVisibility(View.VISIBLE);
                    storyListAdapter.expand(holder.expandedLayout);
                    storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
                } else {
                    if (Utility.hasTouchPointAction("readMore")) {
                        Commons.INSTANCE.sendNudgeFromView(v, "readMore");
                    } else if (Utility.isAdAvailable("readMore")) {
                        Utility.customAdListener = () -> showBuyRentCount(story, holder);
                        Utility.showInterstitialForAction(Utility.getAppCompatActivity(v.getContext()), "readMore");
                    } else {
                        storyListAdapter.trackCommentClick(story, holder.actionCommentShare, "count");
                    }
                }
            } else {
                holder.baseCard.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBuyRentCount(Story story, InfoBuyRentViewHolder holder) {
        storyListAdapter.trackCommentClick(story, holder.actionCommentShare, "count");
    }

    private void onStatsClicked(View v) {
        storyListAdapter.showCommentDisabled();
    }


    /**
     * A collapsed card is expanded first. Only an expanded card opens the reporter profile or the
     * browse nudge.
     */
    private void onBuyRentProfileClicked(InfoBuyRentViewHolder holder, Story story, View v) {
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            holder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
        } else {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                Commons.INSTANCE.sendNudgeFromView(v, "browseProfile");
            } else {
                storyListAdapter.openReporterProfile(story);
            }
        }
    }


    private void onBuyRentSecondaryClicked(Story story, InfoBuyRentViewHolder holder, View v) {
        storyListAdapter.handleGuidelineClick(story, holder.guideline);
    }


    /**
     * Same nudge, then ad, then direct order as onBuyRentClicked, leading to the comment screen
     * with the "action bar" source label.
     */
    private void onBuyRentActionBarClicked(InfoBuyRentViewHolder holder, Story story, View v) {
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            holder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
        } else {
            if (Utility.hasTouchPointAction("readMore")) {
                Commons.INSTANCE.sendNudgeFromView(v, "readMore");
            } else if (Utility.isAdAvailable("readMore")) {
                Utility.customAdListener = () -> showBuyRentActionBar(story, holder);
                Utility.showInterstitialForAction(Utility.getAppCompatActivity(v.getContext()), "readMore");
            } else {
                storyListAdapter.trackCommentClick(story, holder.actionCommentShare, "action bar");
            }
        }
    }

    private void showBuyRentActionBar(Story story, InfoBuyRentViewHolder holder) {
        storyListAdapter.trackCommentClick(story, holder.actionCommentShare, "action bar");
    }


    /**
     * The report popup is anchored to the menu icon and is reachable only once the card is
     * expanded.
     */
    private void onBuyRentActionClicked(InfoBuyRentViewHolder holder, Story story, View v) {
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            holder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
        } else {
            storyListAdapter.showReportPopup(story, holder.menuIcon);
        }
    }


    /**
     * The share nudge, when pending, replaces the share action.
     */
    private void onBuyRentMediaShareClicked(InfoBuyRentViewHolder holder, Story story, View v) {
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            holder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
        } else {
            if (Utility.hasTouchPointAction("mediaShare")) {
                Commons.INSTANCE.sendNudgeFromView(v, "mediaShare");
            } else {
                storyListAdapter.onShareClicked(story, holder.actionLinkShare);
            }
        }
    }


    /**
     * The WhatsApp nudge, when pending, replaces the share action.
     */
    private void onBuyRentWhatsappClicked(InfoBuyRentViewHolder holder, Story story, View v) {
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            holder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
        } else {
            if (Utility.hasTouchPointAction("whatsappShare")) {
                Commons.INSTANCE.sendNudgeFromView(v, "whatsappShare");
            } else {
                storyListAdapter.shareOnWhatsApp(story, holder.linkShareButton);
            }
        }
    }


    /**
     * The tagModel property is always sent as the string "true" or "false", never as a boolean.
     */
    private void onChannelStoryClicked(Story story, View v) {
        try {
            HashMap<String, Object> properties = Commons.INSTANCE.buildAnalyticsMap(story);
            properties.put("clicked_from", "feed");
            properties.put("story_type", story.getLayout());
            properties.put("feedName", "" + story.getFeedName());
            Utility.putChannelInfo(properties, story);
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                properties.put("tagModel", "true");
            } else {
                properties.put("tagModel", "false");
            }
            clevertapRepository.sendEvent("channel_clicked_story", properties, clevertapUtils.getCleverTapId());
            AppCompatActivity compatActivity = Utility.getAppCompatActivity(v.getContext());
            // Here navigation is inside the try. A null channel info is caught after the event has
            // already been sent, and no page opens.
            storyListAdapter.openFeedUrl(compatActivity, story.getChannelInfo().getDeeplink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onContributorBadgeClicked(Story story, CreatorReward rewardItem, View v) {
        try {
            HashMap<String, Object> properties = Commons.INSTANCE.buildAnalyticsMap(story);
            properties.put("type", "" + rewardItem.getLabel());
            properties.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                properties.put("tagModel", "true");
            else
                properties.put("tagModel", "false");
            clevertapRepository.sendEvent("contributor_badge_clicked", properties, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Navigation is outside the try, so a failure while building or sending the analytics
        // event still opens the badge deeplink. An exception from the navigation itself is not
        // caught here.
        AppCompatActivity compatActivity = Utility.getAppCompatActivity(v.getContext());
        storyListAdapter.openFeedUrl(compatActivity, rewardItem.getDeeplink());
    }


    private void onBadgeClicked(Story story, CreatorReward rewardItem, View v) {
        try {
            HashMap<String, Object> properties = Commons.INSTANCE.buildAnalyticsMap(story);
            properties.put("type", "" + rewardItem.getLabel());
            properties.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                properties.put("tagModel", "true");
            else
                properties.put("tagModel", "false");
            clevertapRepository.sendEvent("contributor_badge_clicked", properties, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in onContributorBadgeClicked, navigation runs even if the analytics step failed.
        AppCompatActivity compatActivity = Utility.getAppCompatActivity(v.getContext());
        storyListAdapter.openFeedUrl(compatActivity, rewardItem.getDeeplink());
    }


    private void onRewardBadgeClicked(Story story, CreatorReward rewardItem, View v) {
        try {
            HashMap<String, Object> properties = Commons.INSTANCE.buildAnalyticsMap(story);
            properties.put("type", "" + rewardItem.getLabel());
            properties.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                properties.put("tagModel", "true");
            else
                properties.put("tagModel", "false");
            clevertapRepository.sendEvent("contributor_badge_clicked", properties, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in onContributorBadgeClicked, navigation runs even if the analytics step failed.
        AppCompatActivity compatActivity = Utility.getAppCompatActivity(v.getContext());
        storyListAdapter.openFeedUrl(compatActivity, rewardItem.getDeeplink());
    }


    private void onFeedStoryClicked(Story story, View v) {
        try {
            HashMap<String, Object> properties = Commons.INSTANCE.buildAnalyticsMap(story);
            properties.put("clicked_from", "feed");
            properties.put("story_type", story.getLayout());
            properties.put("feedName", "" + story.getFeedName());
            Utility.putChannelInfo(properties, story);
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                properties.put("tagModel", "true");
            else
                properties.put("tagModel", "false");
            clevertapRepository.sendEvent("channel_clicked_story", properties, clevertapUtils.getCleverTapId());
            AppCompatActivity compatActivity = Utility.getAppCompatActivity(v.getContext());
            storyListAdapter.openFeedUrl(compatActivity, story.getChannelInfo().getDeeplink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onChannelStoryTapped(Story story, View v) {
        try {
            HashMap<String, Object> properties = Commons.INSTANCE.buildAnalyticsMap(story);
            properties.put("clicked_from", "feed");
            properties.put("story_type", story.getLayout());
            properties.put("feedName", "" + story.getFeedName());
            Utility.putChannelInfo(properties, story);
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                properties.put("tagModel", "true");
            else
                properties.put("tagModel", "false");
            clevertapRepository.sendEvent("channel_clicked_story", properties, clevertapUtils.getCleverTapId());
            AppCompatActivity compatActivity = Utility.getAppCompatActivity(v.getContext());
            storyListAdapter.openFeedUrl(compatActivity, story.getChannelInfo().getDeeplink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The browse-profile nudge, when it applies, replaces opening the profile.
     */
    private void onStoryProfileClicked(Story story, View v) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                Commons.INSTANCE.sendNudgeFromView(v, "browseProfile");
            } else {
                storyListAdapter.openReporterProfile(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The whole handler does nothing unless the story's channel deeplink is non-empty. That
     * includes the expand step. A null channel info throws and is caught.
     */
    private void onJobClicked(Story story, InfoJobsViewHolder holder, View v) {
        try {
            if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                if (holder.expandedLayout.getVisibility() == View.GONE) {
                    holder.seeMore.setVisibility(View.VISIBLE);
                    holder.seeMore.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
                    storyListAdapter.expand(holder.expandedLayout);
                    storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
                } else if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                        Commons.INSTANCE.sendNudgeFromView(v, "browseProfile");
                    } else {
                        storyListAdapter.openReporterProfile(story);
                    }
                } else {
                    HashMap<String, Object> properties = Commons.INSTANCE.buildAnalyticsMap(story);
                    properties.put("clicked_from", "feed");
                    properties.put("story_type", story.getLayout());
                    properties.put("feedName", "" + story.getFeedName());
                    // The current channel id, when set, replaces the channel info taken from the
                    // story.
                    if (!TextUtils.isEmpty(Constants.currentChannelId)) {
                        properties.put("channelId", Constants.currentChannelId);
                    } else {
                        Utility.putChannelInfo(properties, story);
                    }
                    if (!TextUtils.isEmpty(Constants.currentChannelName))
                        properties.put("channelName", Constants.currentChannelName);
                    // channelJoined is added only when a role is known. Any role other than "none"
                    // counts as joined.
                    if (!TextUtils.isEmpty(Constants.currentChannelRole)) {
                        properties.put("channelRole", Constants.currentChannelRole);
                        if (!"none".equals(Constants.currentChannelRole)) {
                            properties.put("channelJoined", "true");
                        } else {
                            properties.put("channelJoined", "false");
                        }
                    }
                    clevertapRepository.sendEvent("channel_clicked_story", properties, clevertapUtils.getCleverTapId());
                    AppCompatActivity compatActivity = Utility.getAppCompatActivity(v.getContext());
                    storyListAdapter.openFeedUrl(compatActivity, story.getChannelInfo().getDeeplink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A visible comment count means comments are disabled for this card. Otherwise the tap is
     * forwarded to the base card.
     */
    private void onDonationExpandClicked(InfoDonationViewHolder infoDonationViewHolder, View v) {
        try {
            if (infoDonationViewHolder.commentsCount.getVisibility() == View.VISIBLE) {
                storyListAdapter.showCommentDisabled();
            } else {
                infoDonationViewHolder.baseCard.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returning true consumes the long press, so no click is delivered after the reactions are
     * shown.
     */
    private boolean onDonationLongClicked(Story story, InfoDonationViewHolder holder, View v) {
        storyListAdapter.showReactions(story, holder.reactionButton, holder.commentShareButton);
        return true;
    }


    private void onDonationPreviewClicked(Story story, InfoDonationViewHolder holder, View v) {
        storyListAdapter.showCommentTooltip(story, holder.reactionButton, holder.commentShareButton);
    }


    /**
     * When the count is shown, the order is: a pending "readMore" nudge first, then an
     * interstitial ad if available, and only then the comment screen directly.
     */
    private void onDonationCountClicked(InfoDonationViewHolder infoDonationViewHolder, Story story, View v) {
        try {
            if (infoDonationViewHolder.commentsCount.getVisibility() == View.VISIBLE) {
                if (Utility.hasTouchPointAction("readMore")) {
                    Commons.INSTANCE.sendNudgeFromView(v, "readMore");
                } else if (Utility.isAdAvailable("readMore")) {
                    Utility.customAdListener = () -> showDonationCount(story, infoDonationViewHolder);
                    Utility.showInterstitialForAction(Utility.getAppCompatActivity(v.getContext()), "readMore");
                } else {
                    storyListAdapter.trackCommentClick(story, infoDonationViewHolder.commentShareButton, "count");
                }
            } else {
                infoDonationViewHolder.baseCard.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDonationCount(Story story, InfoDonationViewHolder infoDonationViewHolder) {
        storyListAdapter.trackCommentClick(story, infoDonationViewHolder.commentShareButton, "count");
    }


    /**
     * The inner try keeps an analytics failure from blocking the reaction count dialog.
     */
    private void onReactionClicked(InfoDiscountViewHolder holder, Story story, View v) {
        try {
            if (holder.expandedLayout.getVisibility() == View.GONE) {
                holder.seeMore.setVisibility(View.GONE);
                holder.seeLess.setVisibility(View.VISIBLE);
                storyListAdapter.expand(holder.expandedLayout);
                storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
            } else {
                try {
                    HashMap<String, Object> analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
                    clevertapRepository.sendEvent("REACTION_LIST_CLICKED", analyticsMap, clevertapUtils.getCleverTapId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utility.showReactionCountDialog(story.getReaction(), Utility.getAppCompatActivity(v.getContext()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onRefreshClicked(View view) {
        showCantShareToast();
    }


    private void onStatsRetryClicked(View view) {
        storyListAdapter.showCantReactToast();
    }

    /**
     * Returning true consumes the long press, so the click handler does not also fire.
     */
    private boolean onStatsRetryLongClicked(View view) {
        storyListAdapter.showCantReactToast();
        return true;
    }

    /**
     * Same nudge-before-profile rule as onStoryProfileClicked.
     */
    private void onProfileClicked(Story story, View view) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                Commons.INSTANCE.sendNudgeFromView(view, "browseProfile");
            } else {
                storyListAdapter.openReporterProfile(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the remove-job popup under the contact button, sized to the button's width. It does
     * nothing when no AppCompatActivity can be found from the button's context. A button that has
     * not been laid out yet reports a width of 0.
     */
    public static void showRemoveJobPopup(InfoJobsViewHolder problemReportedViewHolder) {
        AppCompatActivity appCompatActivity = Utility.getAppCompatActivity(problemReportedViewHolder.contactButton.getContext());
        if (appCompatActivity != null) {
            try {
                PopupWindow removePopupWindow = new RemoveJobPopupWindow(appCompatActivity, problemReportedViewHolder.contactButton.getWidth(), null, null);
                removePopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                removePopupWindow.showAsDropDown(problemReportedViewHolder.contactButton, 0, 0, 0);
                // The tooltip is marked as shown only after showAsDropDown returns without
                // throwing. A failed popup leaves the flag unset, so the popup can be tried again
                // later.
                PreferenceManager.markRemoveJobTooltipShown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onRetryClicked(View view) {
        showCantShareToast();
    }

    /**
     * Hides the tag card when the tags wrap onto more than one flex line, or when both the row and
     * the icon are gone. This method only ever hides the card and never makes it visible, so a
     * rebinding caller must restore the visibility itself. Before layout the flex line list is
     * empty, and the first condition is false.
     */
    public static void hideEmptyTagCard(FlexboxLayout tagsLayout, LinearLayoutCompat linearLayout, AppCompatTextView contentTagsIcon, CardView cardView) {
        if (tagsLayout.getFlexLines().size() > 1
                || (linearLayout.getVisibility() == View.GONE && contentTagsIcon.getVisibility() == View.GONE)) {
            cardView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live list reference held by the adapter.
     */
    public static List getStories(ProxyStoryListAdapter proxyStoryListAdapter) {
        return proxyStoryListAdapter.stories;
    }

    public static StoryListAdapter getStoryListAdapter(ProxyStoryListAdapter proxyStoryListAdapter) {
        return proxyStoryListAdapter.storyListAdapter;
    }

    public static Context getContext(ProxyStoryListAdapter proxyStoryListAdapter) {
        return proxyStoryListAdapter.context;
    }

    public static void refreshStories(ProxyStoryListAdapter proxyStoryListAdapter) {
        proxyStoryListAdapter.trackCommentPostTime();
    }

    /**
     * Returns the value it stores so the call can be used inside an expression.
     */
    public static boolean setChecked(ProxyStoryListAdapter proxyStoryListAdapter, boolean value) {
        proxyStoryListAdapter.enabled = value;
        return value;
    }

    public static void applyStoryUpdate(ProxyStoryListAdapter proxyStoryListAdapter, Story currentStory, boolean isFirstContent) {
        proxyStoryListAdapter.setFirstContentFlag(currentStory, isFirstContent);
    }
}
