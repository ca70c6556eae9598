package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import java.util.HashMap;
import java.util.List;
import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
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
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.viewholder.InfoBirthdayViewHolder;
import news.circle.circle.view.viewholder.InfoBuyRentViewHolder;
import news.circle.circle.view.viewholder.InfoDiscountViewHolder;
import news.circle.circle.view.viewholder.InfoEventsViewHolder;

import kotlin.jvm.functions.Function4;

/**
 * Click handlers for the info story cards (discount, events, buy/rent). Each one chooses between
 * expanding the card, showing a nudge or an ad, and passing the action to storyListAdapter. The
 * constructor does not set storyListAdapter, so it must be assigned before any handler runs.
 */
public class ProxyStoryListAdapter {
    public final Context context;
    public final ClevertapUtils clevertapUtils;
    public final CircleService circleService;
    public final ClevertapRepository clevertapRepository;

    public boolean enabled = false;
    public StoryListAdapter storyListAdapter;
    /*
     * Joins the story's channel. Without an access token the user is sent to login first
     * and the join runs once the login completes.
     */
    public Function4<? super View, ? super Story, ? super String, ? super Integer, Unit> loginAction = new Function4<View, Story, String, Integer, Unit>() {
        // Runs when login finishes, which may be long after the tap, so the kept position may no
        // longer fit the list. In that case set throws, and the catch keeps the exception out of
        // the login callback. Nothing is retried.
        private void joinAfterLogin(Integer position, Story story, String source, View view) {
            try {
                getStories(ProxyStoryListAdapter.this).set(position, story);
                getStoryListAdapter(ProxyStoryListAdapter.this).notifyItemChanged(position.intValue());
                getStoryListAdapter(ProxyStoryListAdapter.this).directJoinChannel(story, source, Utility.getAppCompatActivity(view.getContext()), position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared after the catch, so the listener fires at most once even when the join
            // fails, and a later login does not repeat this join.
            Utility.loginListener = null;
        }

        @Override
        public Unit b(View arg1, Story arg2, String arg3, Integer arg4) {
            // With a token the join happens at once. A null or empty token counts as logged out,
            // because TextUtils.isEmpty treats both as empty. This branch has no try, so an
            // out-of-range position or a null view throws to the caller.
            if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                // The story is written back into the list before notifyItemChanged so the rebound
                // row shows the updated story. The join starts only after that refresh is queued.
                getStories(ProxyStoryListAdapter.this).set(arg4, arg2);
                getStoryListAdapter(ProxyStoryListAdapter.this).notifyItemChanged(arg4.intValue());
                getStoryListAdapter(ProxyStoryListAdapter.this).directJoinChannel(arg2, arg3, Utility.getAppCompatActivity(arg1.getContext()), arg4);
            } else {
                // Utility.loginListener is a single static slot, so this replaces any action still
                // waiting from an earlier tap, and only the last tapped story is joined after
                // login. The lambda keeps the view, story, source and position from the moment of
                // the tap.
                Utility.loginListener = () -> joinAfterLogin(arg4, arg2, arg3, arg1);
                Activity activity = Utility.getAppCompatActivity(arg1.getContext());
                Intent intent = new Intent(activity, LoginTransparentActivity.class);
                intent.putExtra("source", "joinCircle");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // The same still animation is used for enter and exit, so the transparent login
                // screen opens with no visible transition.
                activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            }
            return Unit.a;
        }
    };
    public List<Story> stories;
    public long lastStoryId = -1L;

    public ProxyStoryListAdapter(ClevertapRepository clevertapRepository, Context context, ClevertapUtils clevertapUtils, CircleService circleService) {
        this.context = context;
        this.circleService = circleService;
        this.clevertapUtils = clevertapUtils;
        this.clevertapRepository = clevertapRepository;
    }

    private void trackDiscountCount(Story story, InfoDiscountViewHolder moreViewHolder) {
        storyListAdapter.trackCommentClick(story, moreViewHolder.commentLayout, "count");
    }

    private void trackDiscountActionBar(Story story, InfoDiscountViewHolder moreViewHolder) {
        storyListAdapter.trackCommentClick(story, moreViewHolder.commentLayout, "action bar");
    }

    private void trackBirthdayCommentClick(Story story, InfoBirthdayViewHolder birthdayViewHolder) {
        storyListAdapter.trackCommentClick(story, birthdayViewHolder.commentLayout, "count");
    }

    private void onDiscountShareClick(InfoDiscountViewHolder moreViewHolder, Story story, View v) {
        // Shared pattern: while the details are GONE, a tap only expands the card and is tracked
        // as "collapsed", the state the card was in. The real action runs only on a tap on a card
        // that is already open.
        if (moreViewHolder.detailsLayout.getVisibility() == View.GONE) {
            moreViewHolder.summaryLayout.setVisibility(View.GONE);
            moreViewHolder.collapseButton.setVisibility(View.VISIBLE);
            storyListAdapter.expand(moreViewHolder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
        } else if (Utility.hasTouchPointAction("whatsappShare")) {
            Commons.INSTANCE.sendNudgeFromView(v, "whatsappShare");
        } else {
            storyListAdapter.shareOnWhatsApp(story, moreViewHolder.whatsappShareButton);
        }
    }

    private void onEventCardClick(InfoEventsViewHolder eventViewHolder, Story story, View v) {
        try {
            // When the comment bar is hidden, the tap is forwarded to commentButton and that
            // button's own listener decides what happens. Nothing here expands the card in that
            // case.
            if (eventViewHolder.commentBar.getVisibility() == View.VISIBLE) {
                if (eventViewHolder.detailsLayout.getVisibility() == View.GONE) {
                    eventViewHolder.summaryLayout.setVisibility(View.GONE);
                    eventViewHolder.collapseButton.setVisibility(View.VISIBLE);
                    storyListAdapter.expand(eventViewHolder.detailsLayout);
                    storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
                } else if (Utility.hasTouchPointAction("readMore")) {
                    Commons.INSTANCE.sendNudgeFromView(v, "readMore");
                } else if (Utility.isAdAvailable("readMore")) {
                    // The deferred action is stored in the static Utility.customAdListener before
                    // the interstitial is shown. It replaces any action left there by an earlier
                    // tap.
                    Utility.customAdListener = () -> onEventCountClick(story, eventViewHolder);
                    Utility.showInterstitialForAction(Utility.getAppCompatActivity(v.getContext()), "readMore");
                } else {
                    storyListAdapter.trackCommentClick(story, eventViewHolder.commentLayout, "count");
                }
            } else {
                eventViewHolder.commentButton.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only published stories respond; for any other status, including null, the tap does nothing.
     * The analytics sit in their own try, so a failure while building or sending the event still
     * lets the badge deeplink open.
     */
    private void onBadgeClick(Story story, CreatorReward badge, View v) {
        if (TextUtils.equals("published", story.getStatus())) {
            try {
                HashMap<String, Object> properties = Commons.INSTANCE.buildAnalyticsMap(story);
                // Concatenation turns a null label into the string "null", so the property value
                // is never null.
                properties.put("type", "" + badge.getLabel());
                properties.put("clickedFrom", "badge");
                // tagModel is sent as the string "true" or "false", never as a boolean. A null tag
                // info counts as "false".
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                    properties.put("tagModel", "true");
                else
                    properties.put("tagModel", "false");
                clevertapRepository.sendEvent("contributor_badge_clicked", properties, clevertapUtils.getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            storyListAdapter.openFeedUrl(Utility.getAppCompatActivity(v.getContext()), badge.getDeeplink());
        }
    }

    private void onBuyRentChannelClick(Story story, InfoBuyRentViewHolder viewHolder, View v) {
        try {
            // A null channel info throws here, and the catch turns the tap into a no-op. An empty
            // channel deeplink also does nothing, not even expand the card.
            if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                if (viewHolder.detailsLayout.getVisibility() == View.GONE) {
                    viewHolder.summaryLayout.setVisibility(View.GONE);
                    viewHolder.collapseButton.setVisibility(View.VISIBLE);
                    storyListAdapter.expand(viewHolder.detailsLayout);
                    storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
                } else if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    // Tag-model stories go to the reporter profile, or to its nudge, instead of
                    // the channel.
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

                    // A non-empty global Constants.currentChannelId wins over the story's own
                    // channel. putChannelInfo is used only when no current channel id is set.
                    if (!TextUtils.isEmpty(Constants.currentChannelId)) {
                        properties.put("channelId", Constants.currentChannelId);
                    } else {
                        Utility.putChannelInfo(properties, story);
                    }
                    if (!TextUtils.isEmpty(Constants.currentChannelName)) {
                        properties.put("channelName", Constants.currentChannelName);
                    }
                    if (!TextUtils.isEmpty(Constants.currentChannelRole)) {
                        properties.put("channelRole", Constants.currentChannelRole);
                        // channelJoined is added only when a role is set. "none" gives "false",
                        // and any other role, for example "member", gives "true".
                        if (!"none".equals(Constants.currentChannelRole)) {
                            properties.put("channelJoined", "true");
                        } else {
                            properties.put("channelJoined", "false");
                        }
                    }
                    // The event is sent before the deeplink opens, so it is recorded even if
                    // opening fails.
                    clevertapRepository.sendEvent("channel_clicked_story", properties, clevertapUtils.getCleverTapId());
                    AppCompatActivity activity = Utility.getAppCompatActivity(v.getContext());
                    storyListAdapter.openFeedUrl(activity, story.getChannelInfo().getDeeplink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onEventCommentClick(InfoEventsViewHolder eventViewHolder, Story story, View v) {
        if (eventViewHolder.detailsLayout.getVisibility() == View.GONE) {
            eventViewHolder.summaryLayout.setVisibility(View.GONE);
            eventViewHolder.collapseButton.setVisibility(View.VISIBLE);
            storyListAdapter.expand(eventViewHolder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
        } else {
            storyListAdapter.showCommentTooltip(story, eventViewHolder.reactionLayout, eventViewHolder.commentLayout);
        }
    }

    private void onProfileClick(Story story, View v) {
        if (TextUtils.equals("published", story.getStatus())) {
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
    }

    private void onBuyRentLocationClick(InfoBuyRentViewHolder buyRentViewHolder, Story story, View v) {
        try {
            if (buyRentViewHolder.detailsLayout.getVisibility() == View.GONE) {
                buyRentViewHolder.summaryLayout.setVisibility(View.GONE);
                buyRentViewHolder.collapseButton.setVisibility(View.VISIBLE);
                storyListAdapter.expand(buyRentViewHolder.detailsLayout);
                storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
            } else {
                // The location or its deeplink may be null or empty; in that case a tap on the
                // expanded card does nothing.
                if (story.getPolishedInfoAttributes() != null && story.getPolishedInfoAttributes().getLocation() != null) {
                    String locality = story.getPolishedInfoAttributes().getLocation().getDeeplink();
                    if (!TextUtils.isEmpty(locality)) {
                        // Uses the id of the first content item. An empty contents list throws and
                        // the catch swallows it; the click is then not tracked, because tracking
                        // comes after the open.
                        storyListAdapter.openLocalityDeeplink(locality, ((Content) story.getContents().get(0)).getId());
                        storyListAdapter.trackClassifiedClicked("buy_rent", "expanded", "location", story);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDiscountCardClick(InfoDiscountViewHolder moreViewHolder, Story story, View v) {
        if (moreViewHolder.detailsLayout.getVisibility() == View.GONE) {
            moreViewHolder.summaryLayout.setVisibility(View.GONE);
            moreViewHolder.collapseButton.setVisibility(View.VISIBLE);
            storyListAdapter.expand(moreViewHolder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
        } else {
            if (Utility.hasTouchPointAction("readMore")) {
                Commons.INSTANCE.sendNudgeFromView(v, "readMore");
            } else if (Utility.isAdAvailable("readMore")) {
                // The deferred action uses the "action bar" label, the same as the no-ad branch
                // below, so the tracked click is the same whether or not an ad is shown.
                Utility.customAdListener = () -> trackDiscountActionBar(story, moreViewHolder);
                Utility.showInterstitialForAction(Utility.getAppCompatActivity(v.getContext()), "readMore");
            } else {
                storyListAdapter.trackCommentClick(story, moreViewHolder.commentLayout, "action bar");
            }
        }
    }

    private void onLocalityClick(Story story, View v) {
        try {
            if (TextUtils.equals("published", story.getStatus())) {
                // A null story locality throws, and the catch leaves the tap without effect.
                if (!TextUtils.isEmpty(story.getStoryLocality().getDeeplink())) {
                    storyListAdapter.openFeedUrl(Utility.getAppCompatActivity(v.getContext()), story.getStoryLocality().getDeeplink());
                    // The deeplink opens on the calling thread first. The analytics event is built
                    // and sent on storyListAdapter.executor so it does not delay the click.
                    storyListAdapter.executor.submit(() -> {
                        trackLocationClick(story);
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDiscountCommentTap(InfoDiscountViewHolder viewHolder, View v) {
        try {
            if (viewHolder.commentBar.getVisibility() == View.VISIBLE) {
                // A visible comment bar here means commenting is blocked, so only the toast shows.
                // Otherwise the tap is passed on to commentButton.
                showCantCommentToast();
            } else {
                viewHolder.commentButton.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whichever branch ran, marking the long press as handled.
     */
    private boolean onDiscountReactionLongClick(InfoDiscountViewHolder moreViewHolder, Story story, View v) {
        if (moreViewHolder.detailsLayout.getVisibility() == View.GONE) {
            moreViewHolder.summaryLayout.setVisibility(View.GONE);
            moreViewHolder.collapseButton.setVisibility(View.VISIBLE);
            storyListAdapter.expand(moreViewHolder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
        } else {
            storyListAdapter.showReactions(story, moreViewHolder.reactionLayout, moreViewHolder.commentLayout);
        }
        return true;
    }

    private boolean onEventReactionLongClick(InfoEventsViewHolder eventViewHolder, Story story, View v) {
        if (eventViewHolder.detailsLayout.getVisibility() == View.GONE) {
            eventViewHolder.summaryLayout.setVisibility(View.GONE);
            eventViewHolder.collapseButton.setVisibility(View.VISIBLE);
            storyListAdapter.expand(eventViewHolder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
        } else {
            storyListAdapter.showReactions(story, eventViewHolder.reactionLayout, eventViewHolder.commentLayout);
        }
        return true;
    }

    private void trackLocationClick(Story story) {
        HashMap<String, Object> properties = Commons.INSTANCE.buildAnalyticsMap(story);
        properties.put("clicked_from", "feed");
        properties.put("story_type", story.getLayout());
        properties.put("feedName", "" + story.getFeedName());
        Utility.putChannelInfo(properties, story);
        clevertapRepository.sendEvent("location_clicked_story", properties, clevertapUtils.getCleverTapId());
    }

    /**
     * Does nothing when the details are already visible.
     */
    private void onBuyRentCollapse(InfoBuyRentViewHolder buyRentViewHolder, Story story, View v) {
        if (buyRentViewHolder.detailsLayout.getVisibility() == View.GONE) {
            buyRentViewHolder.summaryLayout.setVisibility(View.GONE);
            buyRentViewHolder.collapseButton.setVisibility(View.VISIBLE);
            storyListAdapter.expand(buyRentViewHolder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
        }
    }

    private boolean onReactionBlockedLongTap(View v) {
        showCantReactToast();
        return true;
    }

    private void onShareBlockedClick(View v) {
        showCantShareToast();
    }

    /**
     * Expands without checking the current visibility, so a call on an open card expands and
     * tracks again.
     */
    private void onBuyRentCollapsed(InfoBuyRentViewHolder buyRentViewHolder, Story story, View v) {
        buyRentViewHolder.summaryLayout.setVisibility(View.GONE);
        buyRentViewHolder.collapseButton.setVisibility(View.VISIBLE);
        storyListAdapter.expand(buyRentViewHolder.detailsLayout);
        storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
    }

    private void onCommentBlockedTap(View v) {
        showCantCommentToast();
    }

    private void onEventReactionListClick(InfoEventsViewHolder eventViewHolder, Story story, View v) {
        try {
            if (eventViewHolder.detailsLayout.getVisibility() == View.GONE) {
                eventViewHolder.summaryLayout.setVisibility(View.GONE);
                eventViewHolder.collapseButton.setVisibility(View.VISIBLE);
                storyListAdapter.expand(eventViewHolder.detailsLayout);
                storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
            } else {
                try {
                    // Has its own try so a failure sending REACTION_LIST_CLICKED still lets the
                    // reaction count dialog open.
                    HashMap<String, Object> properties = Commons.INSTANCE.buildAnalyticsMap(story);
                    clevertapRepository.sendEvent("REACTION_LIST_CLICKED", properties, clevertapUtils.getCleverTapId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utility.showReactionCountDialog(story.getReaction(), Utility.getAppCompatActivity(v.getContext()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onEventCommentCountClick(InfoEventsViewHolder eventViewHolder, View v) {
        try {
            if (eventViewHolder.commentBar.getVisibility() == View.VISIBLE) {
                showCantCommentToast();
            } else {
                eventViewHolder.commentButton.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBadgeTap(Story story, CreatorReward badge, View v) {
        if (TextUtils.equals("published", story.getStatus())) {
            try {
                HashMap<String, Object> properties = Commons.INSTANCE.buildAnalyticsMap(story);
                properties.put("type", "" + badge.getLabel());
                properties.put("clickedFrom", "badge");
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                    properties.put("tagModel", "true");
                else
                    properties.put("tagModel", "false");
                clevertapRepository.sendEvent("contributor_badge_clicked", properties, clevertapUtils.getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            storyListAdapter.openFeedUrl(Utility.getAppCompatActivity(v.getContext()), badge.getDeeplink());
        }
    }

    /**
     * The secondary contact goes to composeEmail here but to dialPhone in onSecondaryPhoneClick.
     * Both are tracked as "number2".
     */
    private void onSecondaryContactClick(Contact contact, Story story, View v) {
        if (Utility.hasTouchPointAction("infoContact")) {
            Commons.INSTANCE.sendNudgeFromView(v, "infoContact");
        } else {
            storyListAdapter.composeEmail(contact.getSecondary());
            storyListAdapter.trackClassifiedClicked("buy_rent", "expanded", "number2", story);
        }
    }

    private void onCommentBlockedClick(View v) {
        showCantCommentToast();
    }

    private void onReactionBlockedTap(View v) {
        showCantReactToast();
    }

    private void onReactionBlockedClick(View v) {
        showCantReactToast();
    }

    /**
     * The nudge comes first; otherwise the primary contact is dialled and tracked as "number1".
     */
    private void onPrimaryContactClick(Contact contact, Story story, View v) {
        if (Utility.hasTouchPointAction("infoContact")) {
            Commons.INSTANCE.sendNudgeFromView(v, "infoContact");
        } else {
            storyListAdapter.dialPhone(contact.getPrimary());
            storyListAdapter.trackClassifiedClicked("buy_rent", "expanded", "number1", story);
        }
    }

    private void onShareBlockedTap(View v) {
        showCantShareToast();
    }

    private boolean onReactionBlockedLongClick(View v) {
        showCantReactToast();
        return true;
    }

    private void onSecondaryPhoneClick(Contact contact, Story story, View v) {
        if (Utility.hasTouchPointAction("infoContact")) {
            Commons.INSTANCE.sendNudgeFromView(v, "infoContact");
        } else {
            storyListAdapter.dialPhone(contact.getSecondary());
            storyListAdapter.trackClassifiedClicked("buy_rent", "expanded", "number2", story);
        }
    }

    private void onDiscountReactionClick(InfoDiscountViewHolder moreViewHolder, Story story, View v) {
        if (moreViewHolder.detailsLayout.getVisibility() == View.GONE) {
            moreViewHolder.summaryLayout.setVisibility(View.GONE);
            moreViewHolder.collapseButton.setVisibility(View.VISIBLE);
            storyListAdapter.expand(moreViewHolder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
        } else {
            storyListAdapter.showCommentTooltip(story, moreViewHolder.reactionLayout, moreViewHolder.commentLayout);
        }
    }

    private void onBuyRentHeadingClick(InfoBuyRentViewHolder viewHolder, Story story, Heading buyrent, View v) {
        if (viewHolder.detailsLayout.getVisibility() == View.GONE) {
            viewHolder.summaryLayout.setVisibility(View.GONE);
            viewHolder.collapseButton.setVisibility(View.VISIBLE);
            storyListAdapter.expand(viewHolder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
        } else {
            // An empty heading deeplink makes a tap on the expanded card a no-op. The open and the
            // tracking sit in a try because contents.get(0) throws on an empty list, and the
            // tracking is then skipped.
            if (!TextUtils.isEmpty(buyrent.getDeepLink())) {
                try {
                    storyListAdapter.openLocalityDeeplink(buyrent.getDeepLink(), ((Content) story.getContents().get(0)).getId());
                    storyListAdapter.trackClassifiedClicked("buy_rent", "expanded", "type", story);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onBuyRentCategoryClick(InfoBuyRentViewHolder viewHolder, Story story, Heading category, View v) {
        if (viewHolder.detailsLayout.getVisibility() == View.GONE) {
            viewHolder.summaryLayout.setVisibility(View.GONE);
            viewHolder.collapseButton.setVisibility(View.VISIBLE);
            storyListAdapter.expand(viewHolder.detailsLayout);
            storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
        } else {
            // Same rule as the heading handler, tracked as "buy_rent_category".
            if (!TextUtils.isEmpty(category.getDeepLink())) {
                try {
                    storyListAdapter.openLocalityDeeplink(category.getDeepLink(), ((Content) story.getContents().get(0)).getId());
                    storyListAdapter.trackClassifiedClicked("buy_rent", "expanded", "buy_rent_category", story);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onBadgeTapQuiet(Story story, CreatorReward mBadge, View v) {
        if (TextUtils.equals("published", story.getStatus())) {
            try {
                HashMap<String, Object> properties = Commons.INSTANCE.buildAnalyticsMap(story);
                properties.put("type", "" + mBadge.getLabel());
                properties.put("clickedFrom", "badge");
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                    properties.put("tagModel", "true");
                else
                    properties.put("tagModel", "false");
                clevertapRepository.sendEvent("contributor_badge_clicked", properties, clevertapUtils.getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            storyListAdapter.openFeedUrl(Utility.getAppCompatActivity(v.getContext()), mBadge.getDeeplink());
        }
    }

    private void onChannelClick(Story story, View v) {
        try {
            if ((TextUtils.equals("published", story.getStatus()))) {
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

                // The event is sent before the channel deeplink is read. A null channel info
                // therefore still records the click but opens nothing, and the catch absorbs the
                // exception.
                AppCompatActivity activity = Utility.getAppCompatActivity(v.getContext());
                storyListAdapter.openFeedUrl(activity, story.getChannelInfo().getDeeplink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDiscountCardTap(InfoDiscountViewHolder viewHolder, Story story, View v) {
        try {
            if (viewHolder.commentBar.getVisibility() == View.VISIBLE) {
                if (viewHolder.detailsLayout.getVisibility() == View.GONE) {
                    viewHolder.summaryLayout.setVisibility(View.GONE);
                    viewHolder.collapseButton.setVisibility(View.VISIBLE);
                    storyListAdapter.expand(viewHolder.detailsLayout);
                    storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
                } else {
                    if (Utility.hasTouchPointAction("readMore")) {
                        Commons.INSTANCE.sendNudgeFromView(v, "readMore");
                    } else if (Utility.isAdAvailable("readMore")) {
                        // Deferred with the "count" label to match the no-ad branch below, whereas
                        // onDiscountCardClick uses "action bar".
                        Utility.customAdListener = () -> trackDiscountCount(story, viewHolder);
                        Utility.showInterstitialForAction(Utility.getAppCompatActivity(v.getContext()), "readMore");
                    } else {
                        storyListAdapter.trackCommentClick(story, viewHolder.commentLayout, "count");
                    }
                }
            } else {
                viewHolder.commentButton.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the reverse of the expand path: it shows the summary again, collapses the details
     * and tracks "expanded", the state before the tap. The collapse button is left as it is.
     */
    private void onBuyRentExpand(InfoBuyRentViewHolder buyRentViewHolder, Story story, View v) {
        buyRentViewHolder.summaryLayout.setVisibility(View.VISIBLE);
        storyListAdapter.collapseView(buyRentViewHolder.detailsLayout);
        storyListAdapter.trackClassifiedClicked("buy_rent", "expanded", null, story);
    }

    private void onProfileTap(Story story, View v) {
        try {
            if (TextUtils.equals("published", story.getStatus())) {
                if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                    Commons.INSTANCE.sendNudgeFromView(v, "browseProfile");
                } else {
                    storyListAdapter.openReporterProfile(story);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onChannelTap(Story story, View v) {
        try {
            if ((TextUtils.equals("published", story.getStatus()))) {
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
                AppCompatActivity activity = Utility.getAppCompatActivity(v.getContext());
                storyListAdapter.openFeedUrl(activity, story.getChannelInfo().getDeeplink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other badge handlers, this one has no published-status check. It sends the event
     * and opens the deeplink for a story of any status.
     */
    private void onBadgeTapNoGuard(Story story, CreatorReward badge, View v) {
        try {
            HashMap<String, Object> properties = Commons.INSTANCE.buildAnalyticsMap(story);
            properties.put("type", "" + badge.getLabel());
            properties.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                properties.put("tagModel", "true");
            else
                properties.put("tagModel", "false");
            clevertapRepository.sendEvent("contributor_badge_clicked", properties, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        storyListAdapter.openFeedUrl(Utility.getAppCompatActivity(v.getContext()), badge.getDeeplink());
    }

}
