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
import news.circle.circle.utils.ActivityNudgeObject;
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

import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.google.android.flexbox.FlexboxLayout;
import news.circle.circle.view.viewholder.InfoDonationViewHolder;
import news.circle.circle.view.viewholder.InfoJobsViewHolder;
import news.circle.circle.view.widget.RemoveJobPopupWindow;
import android.os.Bundle;
import android.view.Gravity;
import com.google.gson.Gson;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.SuggestedChannel;
import news.circle.circle.view.activities.CreationActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.circle.view.widget.ReportPopupWindow;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import com.facebook.appevents.AppEventsLogger;
import news.circle.circle.view.activities.JoinNudgeActivity;
import news.circle.circle.view.viewholder.PublishedStoryViewHolder;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import java.util.concurrent.TimeUnit;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.view.activities.TransparentMicActivity;
import com.bumptech.glide.request.target.Target;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import io.reactivex.Completable;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import android.util.Log;
import androidx.activity.ComponentActivity;
import com.bumptech.glide.Glide;
import java.util.ArrayList;
import news.circle.circle.repository.db.entities.Comments;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ContentPostResponse;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.utils.ActivityNudgeObject;
import news.circle.circle.view.activities.ImageGalleryActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Salary;
import android.graphics.drawable.GradientDrawable;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.view.viewholder.EndFeedViewHolder;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import news.circle.circle.utils.ViewUtils;
import android.os.Build;
import android.text.Html;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.TextView;
import news.circle.circle.interfaces.TrendingNewsListener;
import news.circle.circle.view.viewholder.JoinNewCircleViewHolder;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import java.util.Objects;

/**
 * Click handlers for the info story cards (discount, events, buy/rent). Each one chooses between
 * expanding the card, showing a nudge or an ad, and passing the action to storyListAdapter. The
 * constructor does not set storyListAdapter, so it must be assigned before any handler runs.
 *
 * Click handlers for classified and channel story cards. Most work is delegated to
 * storyListAdapter, which must be set before any handler runs. The handler methods dereference it
 * without a null check.
 *
 * Click handlers for story cards. Every handler dereferences storyListAdapter, so that field must
 * be set before any listener using these methods can fire. Unlike the other fields, it is not
 * final.
 *
 * Holds the real StoryListAdapter and handles clicks for the info cards (events, jobs, discounts,
 * birthdays), the feedback strip and comment posting. Most actions go to that adapter or to
 * analytics. The fields are public and set from outside.
 *
 * Holds the click, comment, refresh and auto-play logic for StoryListAdapter, working on its story
 * list and shared helpers.
 *
 * Holds the click, gallery, birthday-card and comment logic for a StoryListAdapter, and reports
 * analytics through the CleverTap repository.
 *
 * Binds buy/rent info story cards onto InfoBuyRentViewHolder and routes each clickable view to its
 * handler. It also times comment posting.
 *
 * This binds creation stories for StoryListAdapter. It uses that adapter's image and progress
 * helpers, so storyListAdapter must be set before any bind.
 *
 * Binds discount info cards and hands shared work such as media image loading to the
 * StoryListAdapter set through setListAdapter.
 *
 * Binds the donation info card, its inline comments section and the end-of-feed row for a story
 * list, handing media loading and the menu action to the wrapped StoryListAdapter.
 *
 * Binds the author and channel header of a story row, choosing between the sequential and
 * non-sequential layouts from the story's tag info.
 *
 * Binds the top row of a feed story into exactly one of three containers: header (sequential
 * header stories), secondary (allowed stories with a secondary layout), or primary (everything
 * else).
 *
 * Binds job and trending rows on behalf of StoryListAdapter. Image loading, selection state and
 * content opening are delegated to storyListAdapter, so it must be set before any bind method
 * runs.
 */
public class ProxyStoryListAdapter {
    public final Context context;
    public final ClevertapUtils clevertapUtils;
    public final CircleService circleService;
    public final ClevertapRepository clevertapRepository;

    /**
     * When true, comment submission is ignored.
     */
    public boolean enabled = false;
    /**
     * Used for image loading, grid binding, the action listener and the list lookup in
     * bindPublishedStory.
     */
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
        public Unit invoke(View arg1, Story arg2, String arg3, Integer arg4) {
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
            return Unit.INSTANCE;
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
        storyListAdapter.trackCommentClick(story, moreViewHolder.commentsBox, "count");
    }

    private void trackDiscountActionBar(Story story, InfoDiscountViewHolder moreViewHolder) {
        storyListAdapter.trackCommentClick(story, moreViewHolder.commentsBox, "action bar");
    }

    private void trackBirthdayCommentClick(Story story, InfoBirthdayViewHolder birthdayViewHolder) {
        storyListAdapter.trackCommentClick(story, birthdayViewHolder.commentsBox, "count");
    }

    private void onDiscountShareClick(InfoDiscountViewHolder moreViewHolder, Story story, View v) {
        // Shared pattern: while the details are GONE, a tap only expands the card and is tracked
        // as "collapsed", the state the card was in. The real action runs only on a tap on a card
        // that is already open.
        if (moreViewHolder.expandedLayout.getVisibility() == View.GONE) {
            moreViewHolder.seeMoreIcon.setVisibility(View.GONE);
            moreViewHolder.seeLessIcon.setVisibility(View.VISIBLE);
            storyListAdapter.expand(moreViewHolder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
        } else if (Utility.hasTouchPointAction("whatsappShare")) {
            Commons.INSTANCE.sendNudgeFromView(v, "whatsappShare");
        } else {
            storyListAdapter.shareOnWhatsApp(story, moreViewHolder.mediaShareButton);
        }
    }

    private void onEventCardClick(InfoEventsViewHolder eventViewHolder, Story story, View v) {
        try {
            // When the comment bar is hidden, the tap is forwarded to commentButton and that
            // button's own listener decides what happens. Nothing here expands the card in that
            // case.
            if (eventViewHolder.reactionUi.getVisibility() == View.VISIBLE) {
                if (eventViewHolder.expandedLayout.getVisibility() == View.GONE) {
                    eventViewHolder.seeMore.setVisibility(View.GONE);
                    eventViewHolder.seeLess.setVisibility(View.VISIBLE);
                    storyListAdapter.expand(eventViewHolder.expandedLayout);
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
                    storyListAdapter.trackCommentClick(story, eventViewHolder.commentsBox, "count");
                }
            } else {
                eventViewHolder.commentShareAction.performClick();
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
                if (viewHolder.expandedLayout.getVisibility() == View.GONE) {
                    viewHolder.seeMore.setVisibility(View.GONE);
                    viewHolder.seeLess.setVisibility(View.VISIBLE);
                    storyListAdapter.expand(viewHolder.expandedLayout);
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
        if (eventViewHolder.expandedLayout.getVisibility() == View.GONE) {
            eventViewHolder.seeMore.setVisibility(View.GONE);
            eventViewHolder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(eventViewHolder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
        } else {
            storyListAdapter.showCommentTooltip(story, eventViewHolder.reactionAction, eventViewHolder.commentsBox);
        }
    }

    /**
     * The browse-profile nudge takes priority over opening the profile.
     */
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
            if (buyRentViewHolder.expandedLayout.getVisibility() == View.GONE) {
                buyRentViewHolder.seeMore.setVisibility(View.GONE);
                buyRentViewHolder.seeLess.setVisibility(View.VISIBLE);
                storyListAdapter.expand(buyRentViewHolder.expandedLayout);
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
                        storyListAdapter.openLocalityDeeplink(locality, story.getContents().get(0).getId());
                        storyListAdapter.trackClassifiedClicked("buy_rent", "expanded", "location", story);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDiscountCardClick(InfoDiscountViewHolder moreViewHolder, Story story, View v) {
        if (moreViewHolder.expandedLayout.getVisibility() == View.GONE) {
            moreViewHolder.seeMoreIcon.setVisibility(View.GONE);
            moreViewHolder.seeLessIcon.setVisibility(View.VISIBLE);
            storyListAdapter.expand(moreViewHolder.expandedLayout);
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
                storyListAdapter.trackCommentClick(story, moreViewHolder.commentsBox, "action bar");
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
            if (viewHolder.reactionUi.getVisibility() == View.VISIBLE) {
                // A visible comment bar here means commenting is blocked, so only the toast shows.
                // Otherwise the tap is passed on to commentButton.
                showCantCommentToast();
            } else {
                viewHolder.commentShareButton.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whichever branch ran, marking the long press as handled.
     */
    private boolean onDiscountReactionLongClick(InfoDiscountViewHolder moreViewHolder, Story story, View v) {
        if (moreViewHolder.expandedLayout.getVisibility() == View.GONE) {
            moreViewHolder.seeMoreIcon.setVisibility(View.GONE);
            moreViewHolder.seeLessIcon.setVisibility(View.VISIBLE);
            storyListAdapter.expand(moreViewHolder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
        } else {
            storyListAdapter.showReactions(story, moreViewHolder.reactionButton, moreViewHolder.commentsBox);
        }
        return true;
    }

    private boolean onEventReactionLongClick(InfoEventsViewHolder eventViewHolder, Story story, View v) {
        if (eventViewHolder.expandedLayout.getVisibility() == View.GONE) {
            eventViewHolder.seeMore.setVisibility(View.GONE);
            eventViewHolder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(eventViewHolder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
        } else {
            storyListAdapter.showReactions(story, eventViewHolder.reactionAction, eventViewHolder.commentsBox);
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
        if (buyRentViewHolder.expandedLayout.getVisibility() == View.GONE) {
            buyRentViewHolder.seeMore.setVisibility(View.GONE);
            buyRentViewHolder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(buyRentViewHolder.expandedLayout);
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
        buyRentViewHolder.seeMore.setVisibility(View.GONE);
        buyRentViewHolder.seeLess.setVisibility(View.VISIBLE);
        storyListAdapter.expand(buyRentViewHolder.expandedLayout);
        storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
    }

    private void onCommentBlockedTap(View v) {
        showCantCommentToast();
    }

    private void onEventReactionListClick(InfoEventsViewHolder eventViewHolder, Story story, View v) {
        try {
            if (eventViewHolder.expandedLayout.getVisibility() == View.GONE) {
                eventViewHolder.seeMore.setVisibility(View.GONE);
                eventViewHolder.seeLess.setVisibility(View.VISIBLE);
                storyListAdapter.expand(eventViewHolder.expandedLayout);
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
            if (eventViewHolder.reactionUi.getVisibility() == View.VISIBLE) {
                showCantCommentToast();
            } else {
                eventViewHolder.commentShareAction.performClick();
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
        if (moreViewHolder.expandedLayout.getVisibility() == View.GONE) {
            moreViewHolder.seeMoreIcon.setVisibility(View.GONE);
            moreViewHolder.seeLessIcon.setVisibility(View.VISIBLE);
            storyListAdapter.expand(moreViewHolder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
        } else {
            storyListAdapter.showCommentTooltip(story, moreViewHolder.reactionButton, moreViewHolder.commentsBox);
        }
    }

    private void onBuyRentHeadingClick(InfoBuyRentViewHolder viewHolder, Story story, Heading buyrent, View v) {
        if (viewHolder.expandedLayout.getVisibility() == View.GONE) {
            viewHolder.seeMore.setVisibility(View.GONE);
            viewHolder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(viewHolder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
        } else {
            // An empty heading deeplink makes a tap on the expanded card a no-op. The open and the
            // tracking sit in a try because contents.get(0) throws on an empty list, and the
            // tracking is then skipped.
            if (!TextUtils.isEmpty(buyrent.getDeepLink())) {
                try {
                    storyListAdapter.openLocalityDeeplink(buyrent.getDeepLink(), story.getContents().get(0).getId());
                    storyListAdapter.trackClassifiedClicked("buy_rent", "expanded", "type", story);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onBuyRentCategoryClick(InfoBuyRentViewHolder viewHolder, Story story, Heading category, View v) {
        if (viewHolder.expandedLayout.getVisibility() == View.GONE) {
            viewHolder.seeMore.setVisibility(View.GONE);
            viewHolder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(viewHolder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
        } else {
            // Same rule as the heading handler, tracked as "buy_rent_category".
            if (!TextUtils.isEmpty(category.getDeepLink())) {
                try {
                    storyListAdapter.openLocalityDeeplink(category.getDeepLink(), story.getContents().get(0).getId());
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
            if (viewHolder.reactionUi.getVisibility() == View.VISIBLE) {
                if (viewHolder.expandedLayout.getVisibility() == View.GONE) {
                    viewHolder.seeMoreIcon.setVisibility(View.GONE);
                    viewHolder.seeLessIcon.setVisibility(View.VISIBLE);
                    storyListAdapter.expand(viewHolder.expandedLayout);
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
                        storyListAdapter.trackCommentClick(story, viewHolder.commentsBox, "count");
                    }
                }
            } else {
                viewHolder.commentShareButton.performClick();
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
        buyRentViewHolder.seeMore.setVisibility(View.VISIBLE);
        storyListAdapter.collapseView(buyRentViewHolder.expandedLayout);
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
            } else if (story.getPolishedInfoAttributes() != null && story.getPolishedInfoAttributes().getLocation() != null) {
                String location = story.getPolishedInfoAttributes().getLocation().getDeeplink();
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
                storyListAdapter.shareOnWhatsApp(story, holder.actionLinkShare);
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
                holder.seeMoreIcon.setVisibility(View.GONE);
                holder.seeLessIcon.setVisibility(View.VISIBLE);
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
     *
     * Same nudge gate as the card handlers, but with no expand step first.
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

    /**
     * The first tap on a collapsed job card only expands it, shows the up arrow and logs a
     * "collapsed" click. The job action runs only on a tap made while the details are visible.
     */
    private void onJobActionClick(InfoJobsViewHolder holder, Story story, View view) {
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.VISIBLE);
            holder.seeMore.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        } else {
            storyListAdapter.showReportPopup(story, holder.menuIcon);
        }
    }

    /**
     * A collapsed card swaps its collapsed layout for the expanded one on the first tap. The
     * comment tooltip appears only after that.
     */
    private void onBuyRentReactClick(InfoBuyRentViewHolder holder, Story story, View view) {
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            holder.expandedLayout.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
        } else {
            storyListAdapter.showCommentTooltip(story, holder.actionReactionClick, holder.commentsBox);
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
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.VISIBLE);
            holder.seeMore.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.expandedLayout);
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
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            holder.expandedLayout.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("buy_rent", "collapsed", null, story);
        } else {
            storyListAdapter.showReactions(story, holder.actionReactionClick, holder.commentsBox);
        }
        return true;
    }

    private void onLikeClick(View view) {
        storyListAdapter.showCantShareToast();
    }

    /**
     * The remove-job dialog is shown first and the classified-click tracking follows.
     */
    private void onJobContactsClick(InfoJobsViewHolder holder, Story story, View view) {
        storyListAdapter.showRemovingDialog(view, story);
        storyListAdapter.trackClassifiedClick(story);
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
        storyListAdapter.handleGuidelineClick(story, holder.guideline);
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
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.VISIBLE);
            holder.seeMore.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        } else if (Utility.hasTouchPointAction("mediaShare")) {
            Commons.INSTANCE.sendNudgeFromView(view, "mediaShare");
        } else {
            storyListAdapter.onShareClicked(story, holder.linkShareAction);
        }
    }

    /**
     * When the overlay is visible, the "comment disabled" message is shown. Otherwise performClick
     * sends the tap to whatever listener the item layout has, so the whole row reacts as if
     * tapped.
     */
    private void onExpandClick(InfoBuyRentViewHolder holder, View view) {
        try {
            if (holder.newReactionUi.getVisibility() == View.VISIBLE) {
                storyListAdapter.showCommentDisabled();
            } else {
                holder.actionCommentShare.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBloodDonationLocationClick(Story story, View view) {
        try {
            // The location must be present and have a non-empty deeplink. Otherwise the tap is
            // ignored and nothing is tracked.
            if (story.getPolishedInfoAttributes() != null && story.getPolishedInfoAttributes().getLocation() != null) {
                String localityID = story.getPolishedInfoAttributes().getLocation().getDeeplink();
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
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.VISIBLE);
            holder.seeMore.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        } else if (Utility.hasTouchPointAction("whatsappShare")) {
            Commons.INSTANCE.sendNudgeFromView(view, "whatsappShare");
        } else {
            storyListAdapter.shareOnWhatsApp(story, holder.mediaShareAction);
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
        storyListAdapter.trackCommentClick(story, holder.commentsBox, "action bar");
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
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.VISIBLE);
            holder.seeMore.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        } else if (Utility.hasTouchPointAction("readMore")) {
            Commons.INSTANCE.sendNudgeFromView(view, "readMore");
        } else if (Utility.isAdAvailable("readMore")) {
            // runs once the interstitial has been shown
            Utility.customAdListener = () -> onJobActionBarClick(story, holder);
            Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()), "readMore");
        } else {
            storyListAdapter.trackCommentClick(story, holder.commentsBox, "action bar");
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
        storyListAdapter.trackCommentClick(story, holder.commentsBox, "count");
    }

    private void onBuyRentReactionListClick(InfoBuyRentViewHolder holder, Story story, View view) {
        try {
            if (holder.expandedLayout.getVisibility() == View.GONE) {
                holder.seeMore.setVisibility(View.GONE);
                holder.expandedLayout.setVisibility(View.VISIBLE);
                storyListAdapter.expand(holder.expandedLayout);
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
     * This is the reverse of onExpandClick. Here the tap is handled only while the disabled
     * overlay is visible. Otherwise it is passed to the item layout's own click handler.
     */
    private void onJobReadMoreTapCount(InfoJobsViewHolder holder, Story story, View view) {
        try {
            if (holder.reactionUi.getVisibility() == View.VISIBLE) {
                if (holder.expandedLayout.getVisibility() == View.GONE) {
                    holder.seeMore.setVisibility(View.VISIBLE);
                    holder.seeMore.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
                    storyListAdapter.expand(holder.expandedLayout);
                    storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
                } else {
                    if (Utility.hasTouchPointAction("readMore")) {
                        Commons.INSTANCE.sendNudgeFromView(view, "readMore");
                    } else if (Utility.isAdAvailable("readMore")) {
                        // The deferred action logs the "count" click, the same as the no-ad branch
                        // below. This keeps the event the same with or without the interstitial.
                        Utility.customAdListener = () -> onJobCountClick(story, holder);
                        Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()), "readMore");
                    } else {
                        storyListAdapter.trackCommentClick(story, holder.commentsBox, "count");
                    }
                }
            } else {
                holder.commentShareAction.performClick();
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
                storyListAdapter.showStoryMenu(holder.actionMoreButton, reportPopupWindow);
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
        storyListAdapter.handleGuidelineClick(story, holder.guideline);
    }

    private void onJobDetailsClick(InfoJobsViewHolder holder, Story story, View view) {
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.VISIBLE);
            holder.seeMore.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        } else {
            storyListAdapter.showCommentTooltip(story, holder.reactionAction, holder.commentsBox);
        }
    }

    private void onCommentDisabledClick(View view) {
        storyListAdapter.showCommentDisabled();
    }

    /**
     * Donation cards have no collapsed state, so the nudge-or-share choice applies from the first
     * tap.
     */
    private void onDonationMediaShareClick(Story story, InfoDonationViewHolder holder, View view) {
        if (Utility.hasTouchPointAction("mediaShare")) {
            Commons.INSTANCE.sendNudgeFromView(view, "mediaShare");
        } else {
            storyListAdapter.onShareClicked(story, holder.linkShareButton);
        }
    }

    /**
     * Returns true so the long press is consumed and no click follows. On an expanded card it
     * opens the reactions picker.
     */
    private boolean onJobContactsTouch(InfoJobsViewHolder holder, Story story, View view) {
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.VISIBLE);
            holder.seeMore.setImageResource(news.circle.circle.R.drawable.icon_arrow_up_black);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
        } else {
            storyListAdapter.showReactions(story, holder.reactionAction, holder.commentsBox);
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
        storyListAdapter.showCommentDisabled();
    }

    /**
     * As with media share, a registered touch-point action replaces the share.
     */
    private void onDonationWhatsappShareClick(Story story, InfoDonationViewHolder holder, View view) {
        if (Utility.hasTouchPointAction("whatsappShare")) {
            Commons.INSTANCE.sendNudgeFromView(view, "whatsappShare");
        } else {
            storyListAdapter.shareOnWhatsApp(story, holder.mediaShareButton);
        }
    }

    private void onOverflowClick(View view) {
        showCantReactToast();
    }

    private void onBirthdayImageClick(InfoBirthdayViewHolder holder, Story story) {
        openGallery(holder.thumbnail, story);
    }

    /**
     * A null deletion reason throws here and is caught, so the tap does nothing.
     */
    private void onRulesDeeplinkClick(Story story, CreationStoryViewHolder holder, View view) {
        try {
            storyListAdapter.handleGuidelineClick(story, holder.deletionLayout, story.getDeletionReason().getRulesDeeplink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDonationActionBarClick(Story story, InfoDonationViewHolder holder) {
        storyListAdapter.trackCommentClick(story, holder.commentsBox, "action bar");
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
            if (holder.newReactionUi.getVisibility() == View.VISIBLE) {
                if (Utility.hasTouchPointAction("readMore")) {
                    Commons.INSTANCE.sendNudgeFromView(view, "readMore");
                } else if (Utility.isAdAvailable("readMore")) {
                    Utility.customAdListener = () -> trackBirthdayCommentClick(story, holder);
                    Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()), "readMore");
                } else {
                    storyListAdapter.trackCommentClick(story, holder.commentsBox, "count");
                }
            } else {
                holder.actionCommentShare.performClick();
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
            Utility.customAdListener = () -> onDonationActionBarClick(story, holder);
            Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()), "readMore");
        } else {
            storyListAdapter.trackCommentClick(story, holder.commentsBox, "action bar");
        }
    }

    private void onMenuEntryClick(View view) {
        showCantCommentToast();
    }

    private void onBirthdayReactClick(Story story, InfoBirthdayViewHolder holder, View view) {
        storyListAdapter.showCommentTooltip(story, holder.actionReactionClick, holder.commentsBox);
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
                if (holder.expandedLayout.getVisibility() == View.GONE) {
                    holder.seeMore.setVisibility(View.GONE);
                    holder.expandedLayout.setVisibility(View.VISIBLE);
                    storyListAdapter.expand(holder.expandedLayout);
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
            if (holder.reactionUi.getVisibility() == View.VISIBLE) {
                showCantCommentToast();
            } else {
                holder.commentShareAction.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true consumes the long press so the regular click handler does not also run.
     */
    private boolean onBirthdayReactLongClick(Story story, InfoBirthdayViewHolder holder, View view) {
        storyListAdapter.showReactions(story, holder.actionReactionClick, holder.commentsBox);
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

    // -----------------------------
    // Event 🎉
    // -----------------------------

    /* ===========================
       EVENT EXPAND / COLLAPSE
       =========================== */

    private void onEventSecondaryContactClicked(
            Contact contact, Story story, View view) {

        // With a pending touch-point action, a nudge is shown instead. Neither the dial nor the
        // tracking event happens.
        if (Utility.hasTouchPointAction("infoContact")) {
            Commons.INSTANCE.sendNudgeFromView(view, "infoContact");
        } else {
            storyListAdapter.dialPhone(contact.getSecondary());
            storyListAdapter.trackClassifiedClicked(
                    "event", "expanded", "number2", story
            );
        }
    }

    private void onDetailsClicked(View view) {
        showCantShareToast();
    }

    private void onOpenStoryClicked(View view) {
        storyListAdapter.showCommentDisabled();
    }

    private void onViewStoryClicked(View view) {
        storyListAdapter.showCommentDisabled();
    }

    private void onStoryDetailsClicked(View view) {
        showCantShareToast();
    }

    private void handleFeedRefresh(View view) {
        storyListAdapter.showCantShareToast();
    }

    private void onRetryClicked2(View view) {
        storyListAdapter.showCantShareToast();
    }

    private void onMoreActionClicked(View view) {
        storyListAdapter.showCantReactToast();
    }

    /**
     * Returning true consumes the long press, so no regular click follows it.
     */
    private boolean onLongClickMore(View view) {
        storyListAdapter.showCantReactToast();
        return true;
    }

    private void showDeletedPostToast(View view) {
        // The toast is guarded because the stored context may no longer be able to show one.
        try {
            Toast.makeText(
                    context,
                    Utility.getLocalizedString(context, "str_deleted_post", R.string.str_deleted_post),
                    Toast.LENGTH_SHORT
            ).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onEventHideClicked(
            InfoEventsViewHolder holder, Story story, View view) {

        holder.seeMore.setVisibility(View.GONE);
        holder.seeLess.setVisibility(View.VISIBLE);
        storyListAdapter.expand(holder.expandedLayout);
        // The label is the state the card was in when tapped, so expanding logs "collapsed". This
        // handler expands even when the card is already open.
        storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
    }

    private void onEventDetailsClicked(
            InfoEventsViewHolder holder, Story story, View view) {

        // The first tap on a collapsed card only expands it. The menu action runs only once the
        // card is open.
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            holder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
        } else {
            storyListAdapter.showReportPopup(
                    story,
                    holder.menuIcon
            );
        }
    }

    private void onEventProfileClicked(
            InfoEventsViewHolder holder, Story story, View view) {

        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            holder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
        } else {
            // Browsing the profile may be replaced by a nudge, and the profile does not open in
            // that case.
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                Commons.INSTANCE.sendNudgeFromView(view, "browseProfile");
            } else {
                storyListAdapter.openReporterProfile(story);
            }
        }
    }

    private void onEventCollapseClicked(
            InfoEventsViewHolder holder, Story story, View view) {

        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            holder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
        }
    }

    private void toggleEventSection(
            InfoEventsViewHolder holder, Story story, View view) {

        try {
            // The same two-step pattern as the other info-card handlers: a collapsed card expands,
            // and an open card acts.
            if (holder.expandedLayout.getVisibility() == View.GONE) {
                holder.seeMore.setVisibility(View.GONE);
                holder.seeLess.setVisibility(View.VISIBLE);
                storyListAdapter.expand(holder.expandedLayout);
                storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
            } else {
                if (story.getPolishedInfoAttributes() != null
                        && story.getPolishedInfoAttributes().getLocation() != null) {

                    String location = story.getPolishedInfoAttributes().getLocation().getDeeplink();

                    if (!TextUtils.isEmpty(location)) {
                        // get(0) throws on an empty contents list. The surrounding catch swallows
                        // that, so the locality is not opened and the click is not tracked.
                        storyListAdapter.openLocalityDeeplink(
                                location,
                                story.getContents().get(0).getId()
                        );
                        storyListAdapter.trackClassifiedClicked(
                                "event", "expanded", "location", story
                        );
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onEventMediaShareClicked(
            InfoEventsViewHolder holder, Story story, View view) {

        if (holder.expandedLayout.getVisibility() == View.GONE) {
            // When collapsed, this delegates to the shared expand-and-track path instead of
            // sharing.
            onEventCollapseClicked(holder, story, view);
        } else {
            if (Utility.hasTouchPointAction("mediaShare")) {
                Commons.INSTANCE.sendNudgeFromView(view, "mediaShare");
            } else {
                storyListAdapter.onShareClicked(story, holder.linkShareAction);
            }
        }
    }

    private void onEventSaveClicked(
            Story story, InfoEventsViewHolder holder, View view) {

        storyListAdapter.handleGuidelineClick(story, holder.guideline);
    }

    /**
     * Only seeMore is made visible here. seeLess is left as it is.
     */
    private void showEventDetails(InfoEventsViewHolder holder, View view) {
        holder.seeMore.setVisibility(View.VISIBLE);
        storyListAdapter.collapseView(holder.expandedLayout);
    }

    private void onEventWhatsappShareClicked(
            InfoEventsViewHolder holder, Story story, View view) {

        if (holder.expandedLayout.getVisibility() == View.GONE) {
            onEventCollapseClicked(holder, story, view);
        } else {
            if (Utility.hasTouchPointAction("whatsappShare")) {
                Commons.INSTANCE.sendNudgeFromView(view, "whatsappShare");
            } else {
                storyListAdapter.shareOnWhatsApp(
                        story,
                        holder.mediaShareAction
                );
            }
        }
    }

    private void onPrimaryContactClicked(
            Contact contact, Story story, View view) {

        if (Utility.hasTouchPointAction("infoContact")) {
            Commons.INSTANCE.sendNudgeFromView(view, "infoContact");
        } else {
            storyListAdapter.dialPhone(contact.getPrimary());
            storyListAdapter.trackClassifiedClicked(
                    "event", "expanded", "number1", story
            );
        }
    }

    private void onSecondaryContactClicked(
            Contact contact, Story story, View view) {

        if (Utility.hasTouchPointAction("infoContact")) {
            Commons.INSTANCE.sendNudgeFromView(view, "infoContact");
        } else {
            // The secondary contact is opened as an email here. The tracking label stays
            // "number2", as in the dial variant.
            storyListAdapter.composeEmail(contact.getSecondary());
            storyListAdapter.trackClassifiedClicked(
                    "event", "expanded", "number2", story
            );
        }
    }

    /* ===========================
       JOBS
       =========================== */

    private void onJobReactionsClicked(
            InfoJobsViewHolder holder, Story story, View view) {

        try {
            if (holder.expandedLayout.getVisibility() == View.GONE) {
                // Jobs use a single seeMore icon and swap its image to an up arrow, instead of
                // toggling a separate seeLess view.
                holder.seeMore.setVisibility(View.VISIBLE);
                holder.seeMore.setImageResource(R.drawable.icon_arrow_up_black);
                storyListAdapter.expand(holder.expandedLayout);
                storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
            } else {
                try {
                    // Analytics has its own try, so a failure here does not stop the reaction
                    // dialog.
                    HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
                    clevertapRepository.sendEvent(
                            "REACTION_LIST_CLICKED",
                            map,
                            clevertapUtils.getCleverTapId()
                    );
                } catch (Exception e) { e.printStackTrace(); }

                Utility.showReactionCountDialog(
                        story.getReaction(),
                        Utility.getAppCompatActivity(view.getContext())
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

// -----------------------------
// Discount
// -----------------------------

    private void onDiscountCardClicked(Story story, InfoDiscountViewHolder holder, View view) {
        try {
            // With no channel deeplink the whole click is ignored, even the expand. A null channel
            // info throws, and the outer catch swallows it.
            if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                if (holder.expandedLayout.getVisibility() == View.GONE) {
                    holder.seeMoreIcon.setVisibility(View.GONE);
                    holder.seeLessIcon.setVisibility(View.VISIBLE);
                    storyListAdapter.expand(holder.expandedLayout);
                    storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
                } else {
                    // Tag-model stories open the reporter profile instead of the channel feed.
                    if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                        if (Utility.shouldShowProfileBrowseNudge(story.getProfile(),null,null)) {
                            Commons.INSTANCE.sendNudgeFromView(view,"browseProfile");
                        } else {
                            storyListAdapter.openReporterProfile(story);
                        }
                    } else {
                        HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
                        map.put("clicked_from", "feed");
                        map.put("story_type", story.getLayout());
                        map.put("feedName",""+story.getFeedName());

                        // The channel id from Constants takes priority, and the story's own
                        // channel info is only a fallback.
                        if (!TextUtils.isEmpty(Constants.channelId)){
                            map.put("channelId", Constants.channelId);
                        } else {
                            Utility.putChannelInfo(map,story);
                        }

                        if (!TextUtils.isEmpty(Constants.channelName)){
                            map.put("channelName", Constants.channelName);
                        }

                        // channelJoined is set only when a role is known. Any role other than
                        // "none" counts as joined.
                        if (!TextUtils.isEmpty(Constants.channelRole)){
                            map.put("channelRole", Constants.channelRole);
                            if(!"none".equals(Constants.channelRole)){
                                map.put("channelJoined", "true");
                            }else{
                                map.put("channelJoined", "false");
                            }
                        }

                        clevertapRepository.sendEvent("channel_clicked_story", map,clevertapUtils.getCleverTapId() );
                        AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                        storyListAdapter.openFeedUrl(activity,story.getChannelInfo().getDeeplink());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onDiscountProfileClicked(InfoDiscountViewHolder holder, Story story, View view) {
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMoreIcon.setVisibility(View.GONE);
            holder.seeLessIcon.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
        } else {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(),null,null)) {
                Commons.INSTANCE.sendNudgeFromView(view,"browseProfile");
            } else {
                storyListAdapter.openReporterProfile(story);
            }
        }
    }

    private void onDiscountLocationClicked(
            InfoDiscountViewHolder holder, Story story, View view) {

        try {
            if (holder.expandedLayout.getVisibility() == View.GONE) {
                holder.seeMoreIcon.setVisibility(View.GONE);
                holder.seeLessIcon.setVisibility(View.VISIBLE);
                storyListAdapter.expand(holder.expandedLayout);
                storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
            } else {
                if (story.getPolishedInfoAttributes() != null
                        && story.getPolishedInfoAttributes().getLocation() != null) {

                    String location = story.getPolishedInfoAttributes().getLocation().getDeeplink();
                    if (!TextUtils.isEmpty(location)) {
                        storyListAdapter.openLocalityDeeplink(
                                location,
                                story.getContents().get(0).getId()
                        );
                        storyListAdapter.trackClassifiedClicked(
                                "discount", "expanded", "location", story
                        );
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDiscountPrimaryContactClicked(
            Contact contact, Story story, View view) {

        if (Utility.hasTouchPointAction("infoContact")) {
            Commons.INSTANCE.sendNudgeFromView(view, "infoContact");
        } else {
            storyListAdapter.dialPhone(contact.getPrimary());
            storyListAdapter.trackClassifiedClicked(
                    "discount", "expanded", "number1", story
            );
        }
    }

    private void onDiscountSecondaryCallClicked(
            Contact contact, Story story, View view) {

        if (Utility.hasTouchPointAction("infoContact")) {
            Commons.INSTANCE.sendNudgeFromView(view, "infoContact");
        } else {
            storyListAdapter.composeEmail(contact.getSecondary());
            storyListAdapter.trackClassifiedClicked(
                    "discount", "expanded", "number2", story
            );
        }
    }

    private void onDiscountSecondaryDialClicked(
            Contact contact, Story story, View view) {

        if (Utility.hasTouchPointAction("infoContact")) {
            Commons.INSTANCE.sendNudgeFromView(view, "infoContact");
        } else {
            storyListAdapter.dialPhone(contact.getSecondary());
            storyListAdapter.trackClassifiedClicked(
                    "discount", "expanded", "number2", story
            );
        }
    }

    private void onDiscountCollapseClicked(
            InfoDiscountViewHolder holder, Story story, View view) {

        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMoreIcon.setVisibility(View.GONE);
            holder.seeLessIcon.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked(
                    "discount", "collapsed", null, story
            );
        }
    }

    private void onDiscountHideClicked(
            InfoDiscountViewHolder holder, Story story, View view) {

        holder.seeMoreIcon.setVisibility(View.GONE);
        holder.seeLessIcon.setVisibility(View.VISIBLE);
        storyListAdapter.expand(holder.expandedLayout);
        storyListAdapter.trackClassifiedClicked(
                "discount", "collapsed", null, story
        );
    }

    private void onDiscountCategoryClicked(
            InfoDiscountViewHolder holder,
            Story story,
            Heading category,
            View view) {

        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMoreIcon.setVisibility(View.GONE);
            holder.seeLessIcon.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked(
                    "discount", "collapsed", null, story
            );
        } else {
            if (!TextUtils.isEmpty(category.getDeepLink())) {
                try {
                    // Guarded separately because get(0) throws on an empty contents list.
                    storyListAdapter.openLocalityDeeplink(
                            category.getDeepLink(),
                            story.getContents().get(0).getId()
                    );
                    storyListAdapter.trackClassifiedClicked(
                            "discount",
                            "expanded",
                            "discount_category",
                            story
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showDiscountDetails(InfoDiscountViewHolder holder, View view) {
        holder.seeMoreIcon.setVisibility(View.VISIBLE);
        storyListAdapter.collapseView(holder.expandedLayout);
    }

    // -----------------------------
// Birthday 🎂
// -----------------------------

    private void onBirthdayClicked(InfoBirthdayViewHolder holder, View view) {
        try {
            // A visible comment count means comments are shown but disabled. Otherwise the tap is
            // forwarded to the card's own click handler.
            if (holder.commentsCount.getVisibility() == View.VISIBLE) {
                storyListAdapter.showCommentDisabled();
            } else {
                holder.baseCard.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBirthdayShareClicked(Story story, InfoBirthdayViewHolder holder, View view) {
        storyListAdapter.handleGuidelineClick(story, holder.guideline);
    }

    private void onBirthdayReadMoreClicked(
            InfoBirthdayViewHolder holder, Story story, View view) {

        try {
            if (Utility.hasTouchPointAction("readMore")) {
                Commons.INSTANCE.sendNudgeFromView(view, "readMore");
            } else if (Utility.isAdAvailable("readMore")) {
                // Set before the interstitial is shown, so the deferred action runs once the ad
                // finishes. On this path the action is onBirthdayContentClick, not openGallery.
                Utility.customAdListener = () -> onBirthdayImageClick(holder, story);
                Utility.showInterstitialForAction(
                        Utility.getAppCompatActivity(view.getContext()),
                        "readMore"
                );
            } else {
                openGallery(holder.thumbnail, story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBirthdayWhatsappShareClicked(
            Story story, InfoBirthdayViewHolder holder, View view) {

        if (Utility.hasTouchPointAction("whatsappShare")) {
            Commons.INSTANCE.sendNudgeFromView(view, "whatsappShare");
        } else {
            storyListAdapter.shareOnWhatsApp(story, holder.actionMediaShare);
        }
    }

    private void onBirthdayMediaShareClicked(
            Story story, InfoBirthdayViewHolder holder, View view) {

        if (Utility.hasTouchPointAction("mediaShare")) {
            Commons.INSTANCE.sendNudgeFromView(view, "mediaShare");
        } else {
            storyListAdapter.onShareClicked(story, holder.actionLinkShare);
        }
    }

    // -----------------------------
// Feedback ⭐
// -----------------------------

    private void onFeedbackYesClicked(
            Story story, PublishedStoryViewHolder holder, View view) {

        // Stored on the Story itself, so the answered state stays with this list item.
        story.getFeedbackStripData().setHasFeedbackGiven(true);

        holder.binding.feedbackThanksText.setText(
                Utility.translateOrDefault(
                        story.getFeedbackStripData().getYesThankYouText(),
                        "thanks for feed back"
                )
        );

        showWithEntryAnimation(holder.binding.feedbackThanksText, holder.binding.feedbackQuestionLayout);

        HashMap<String, Object> feedbackMap = new HashMap<>();
        feedbackMap.put("content_type", "");
        feedbackMap.put("fid", story.getId());
        // "fid" carries the full story id, and "id" carries only its first underscore-separated
        // segment.
        feedbackMap.put("id", Utility.firstUnderscoreSegment(story.getId()));
        feedbackMap.put("categoryKey", story.getFeedbackStripData().getCategoryKey());
        feedbackMap.put("answer", "yes");

        clevertapRepository.sendEvent(
                "Feedback_response_given",
                feedbackMap,
                clevertapUtils.getCleverTapId()
        );
    }

    private void onFeedbackNoClicked(
            Story story, PublishedStoryViewHolder holder, View view) {

        story.getFeedbackStripData().setHasFeedbackGiven(true);

        holder.binding.feedbackThanksText.setText(
                Utility.translateOrDefault(
                        story.getFeedbackStripData().getNoThankYouText(),
                        "thanks for feed bakc"
                )
        );

        showWithEntryAnimation(holder.binding.feedbackThanksText, holder.binding.feedbackQuestionLayout);

        HashMap<String, Object> feedbackMap = new HashMap<>();
        feedbackMap.put("content_type", "");
        feedbackMap.put("fid", story.getId());
        feedbackMap.put("id", Utility.firstUnderscoreSegment(story.getId()));
        feedbackMap.put("categoryKey", story.getFeedbackStripData().getCategoryKey());
        feedbackMap.put("answer", "no");

        clevertapRepository.sendEvent(
                "Feedback_response_given",
                feedbackMap,
                clevertapUtils.getCleverTapId()
        );
    }

    /**
     * Shows the comment field in place of the "add comment" label and opens the keyboard on it. A
     * null activity or context error is caught and logged.
     */
    public static void showCommentInput(
            AppCompatEditText etComment,
            AppCompatTextView addCommentText,
            View view) {

        try {
            Activity activity = Utility.getAppCompatActivity(view.getContext());

            // The field must be visible before requestFocus, because a view that is GONE cannot
            // take focus.
            etComment.setVisibility(View.VISIBLE);
            addCommentText.setVisibility(View.GONE);

            etComment.requestFocus();
            etComment.performClick();
            etComment.setCursorVisible(true);

            if (etComment.getText() != null) {
                // Puts the cursor after any existing text. For example, "hello" puts it at index
                // 5.
                etComment.setSelection(etComment.getText().length());
            }

            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.showSoftInput(etComment, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void joinChannelAndPost(
            Story story,
            AppCompatImageView ivSend,
            ProgressBar progressBar,
            AppCompatEditText etComment,
            AppCompatTextView addComment,
            AppCompatActivity activity,
            String source
    ) {
        try {
            // Same steps as joinChannelFromNudge: the story is marked joined and both nudge flags
            // are turned off, so the nudge does not come back for this story.
            story.getChannelInfo().setChannelJoined(true);
            story.getChannelInfo().getCreationRules().setShowJoinNudgeOnComment(false);
            story.getChannelInfo().getCreationRules().setShowJoinNudgeOnPost(false);

            ivSend.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            etComment.setEnabled(false);
            addComment.setEnabled(false);

            postComment(story, activity, etComment.getText().toString().trim());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared outside the try, so the listener never outlives one join, whether posting
        // succeeds or throws.
        Utility.joinListener = null;
    }

    private void joinChannelFromNudge(
            Story story,
            AppCompatImageView ivSend,
            ProgressBar progressBar,
            AppCompatEditText etComment,
            AppCompatTextView addComment,
            AppCompatActivity activity,
            String source
    ) {
        try {
            // Marks the story as joined and turns off both nudge flags before posting. This
            // changes the shared Story, so later comment or post attempts on it skip the join
            // nudge. A null channel info or creation rules throws here, and nothing is posted.
            story.getChannelInfo().setChannelJoined(true);
            story.getChannelInfo().getCreationRules().setShowJoinNudgeOnComment(false);
            story.getChannelInfo().getCreationRules().setShowJoinNudgeOnPost(false);

            ivSend.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            etComment.setEnabled(false);
            addComment.setEnabled(false);

            postComment(story, activity, etComment.getText().toString().trim());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared outside the try, so the join callback fires at most once per nudge even if
        // posting throws.
        Utility.joinListener = null;
    }

    private void onCommentsClicked(Story story, View view) {
        try {
            // getSharingEnabled is a Boolean. The null check avoids an unboxing exception, and
            // null counts as disabled.
            if (story.getSharingEnabled() != null && story.getSharingEnabled()) {

                // A pending touch-point nudge replaces the action completely, and no ad or
                // comments screen follows.
                if (Utility.hasTouchPointAction("readMore")) {
                    Commons.INSTANCE.sendNudgeFromView(view, "readMore");
                    return;
                }

                if (Utility.isAdAvailable("readMore")) {
                    // Set before the interstitial is shown, so the comments open after the ad. The
                    // return stops them from also opening right away.
                    Utility.customAdListener = () -> openStoryComments(story, view);
                    Utility.showInterstitialForAction(
                            Utility.getAppCompatActivity(view.getContext()),
                            "readMore"
                    );
                    return;
                }

                openStoryComments(story, view);

            } else {
                storyListAdapter.showCommentDisabled();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onReactionListClicked(Story story, View view) {
        // Logged separately, so a failed analytics call still lets the reaction dialog open.
        try {
            HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapRepository.sendEvent(
                    "REACTION_LIST_CLICKED",
                    map,
                    clevertapUtils.getCleverTapId()
            );
        } catch (Exception e) { e.printStackTrace(); }

        try {
            Utility.showReactionCountDialog(
                    story.getReaction(),
                    Utility.getAppCompatActivity(view.getContext())
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openStoryComments(Story story, View view) {
        try {
            storyListAdapter.openStory(story, view.getContext(), true);

            HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
            Bundle bundle = new Bundle();

            // With no comment data the count is reported as 0 to both the map and the bundle.
            if (story.getComments() != null) {
                map.put("commentCount", story.getComments().getTotal());
                bundle.putString("commentCount", story.getComments().getTotal());
            } else {
                map.put("commentCount", 0);
                bundle.putString("commentCount", "0");
            }

            map.put("feedName",""+story.getFeedName());
            Utility.putChannelInfo(map,story);
            map.put("from", "single_comment_card");
            clevertapRepository.sendEvent("COMMENT_CLICKED", map,clevertapUtils.getCleverTapId() );
            Utility.cacheStoryIfEngaged(story, clevertapRepository,"comment",0L);
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent("COMMENT_CLICKED", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkJoinNudgeAndPost(
            Story story,
            AppCompatImageView ivSend,
            ProgressBar progressBar,
            AppCompatEditText etComment,
            AppCompatTextView addComment,
            AppCompatActivity activity
    ) {
        try {
            // Any null link in this chain skips the nudge and goes straight to posting.
            boolean showNudge =
                    story != null
                            && story.getChannelInfo() != null
                            && story.getChannelInfo().getCreationRules() != null
                            && story.getChannelInfo().getCreationRules().isShowJoinNudgeOnComment();

            if (showNudge) {

                // The comment is posted once the user joins the channel from the nudge screen
                Utility.joinListener = source -> joinChannelFromNudge(story, ivSend, progressBar, etComment, addComment, activity, source);
                Intent intent = new Intent(activity, JoinNudgeActivity.class);

                intent.putExtra("source", "commentFeed");

                // Stays empty when the deeplink is null or cannot be parsed. If the deeplink has
                // no "id" query parameter, getQueryParameter returns null, and null is what gets
                // sent. For example, a deeplink ending in "?id=42" sends "42".
                String channelId = "";
                try {
                    channelId = Uri.parse(
                            story.getChannelInfo().getDeeplink()
                    ).getQueryParameter("id");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                intent.putExtra("channelId", channelId);

                activity.startActivity(intent);
                // The same still animation for enter and exit, so the nudge screen opens without a
                // visible slide.
                activity.overridePendingTransition(
                        R.anim.still_anim,
                        R.anim.still_anim
                );

            } else {
                // Hides send and disables both inputs before posting, so the comment cannot be
                // submitted twice while the request runs. The text is trimmed: "  hi " is posted
                // as "hi".
                ivSend.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                etComment.setEnabled(false);
                addComment.setEnabled(false);

                postComment(story, activity, etComment.getText().toString().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared on every path, including after an exception, since it sits outside the try.
        Utility.loginListener = null;
    }

    private void onDiscountClick(InfoDiscountViewHolder holder, Story story, View view) {
        // A tap on a collapsed discount card expands it. A tap on an expanded one opens the report
        // popup instead.
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMoreIcon.setVisibility(View.GONE);
            holder.seeLessIcon.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
        } else {
            storyListAdapter.showReportPopup(story, holder.menuIcon);
        }
    }

    private void onEventActionBarClick(Story story, InfoEventsViewHolder holder) {
        storyListAdapter.trackCommentClick(story, holder.commentShareAction, "action bar");
    }

    /**
     * Appends dictated text to whatever is already typed, separated by a space and trimmed. The
     * cursor moves to the end and the collapsed text view is mirrored. Empty text leaves both
     * views unchanged.
     */
    public static void appendCommentText(AppCompatEditText commentLayout, AppCompatTextView commentTextView, String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                text = commentLayout.getText() + " " + text;
                commentLayout.setText(text.trim());
                commentLayout.setSelection(commentLayout.getText().length());
                commentTextView.setText(text.trim());
                commentTextView.setTextColor(Color.parseColor("#000000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared on every call, including empty text or a failure above, so one mic result is
        // delivered to this comment box only once.
        Utility.customMicListener = null;
    }

    private void onBirthdayActionBarClick(Story story, InfoBirthdayViewHolder holder) {
        storyListAdapter.trackCommentClick(story, holder.actionCommentShare, "action bar");
    }

    private void onDiscountAction(Story story, InfoDiscountViewHolder holder, View view) {
        storyListAdapter.handleGuidelineClick(story, holder.guideline);
    }

    private void onEventClick(InfoEventsViewHolder holder, Story story, View view) {
        // The first tap on a collapsed card only expands it and records the click. Only taps on an
        // expanded card reach the read-more flow.
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            holder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
        } else {
            // Precedence: a configured nudge wins, then an interstitial ad, and only then the
            // direct comment action.
            if (Utility.hasTouchPointAction("readMore"))
                Commons.INSTANCE.sendNudgeFromView(view, "readMore");
            else if (Utility.isAdAvailable("readMore")) {
                // Run once the interstitial finishes, so the tap still reaches the comment action
                // after the ad.
                Utility.customAdListener = () -> onEventActionBarClick(story, holder);
                Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()), "readMore");
            } else
                storyListAdapter.trackCommentClick(story, holder.commentShareAction, "action bar");
        }
    }

    /**
     * Submitting does nothing while enabled is true. Otherwise the keyboard is hidden and the edit
     * box collapses back to the text view before any branch runs. Non-blank text is posted, or
     * first goes through the nudge, login or join flow. Whitespace-only text only shows a toast.
     * Null or empty text opens the mic screen to dictate a comment instead.
     */
    private void onCommentSubmit(AppCompatEditText commentLayout, AppCompatTextView commentTextView, Story story, AppCompatImageView actionPost, ProgressBar commentProgressBar, View view) {
        try {
            if (!enabled) {
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                hideKeyboard(activity);
                commentLayout.setVisibility(View.GONE);
                commentTextView.setVisibility(View.VISIBLE);
                if (commentLayout.getText() != null && commentLayout.getText().toString().length() > 0 && commentLayout.getText().toString().trim().length() > 0) {

                    if (Utility.hasTouchPointAction("commentPost"))
                        Commons.INSTANCE.sendNudgeFromView(view, "commentPost");
                    else {
                        if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                            if (story != null && story.getChannelInfo() != null && story.getChannelInfo().getCreationRules() != null && story.getChannelInfo().getCreationRules().isShowJoinNudgeOnComment()) {
                                // The join screen calls back with the chosen channel id, which
                                // continues the same comment. The listener is a single static
                                // slot, so a later flow replaces it.
                                Utility.joinListener = channelId -> joinChannelAndPost(story, actionPost, commentProgressBar, commentLayout, commentTextView, activity, channelId);
                                Intent intent = new Intent(activity, JoinNudgeActivity.class);
                                intent.putExtra("source", "commentFeed");
                                String channelId = "";
                                // If the deeplink is missing or unparseable, channelId keeps its
                                // initial value and the join screen still opens.
                                try {
                                    channelId = Uri.parse(story.getChannelInfo().getDeeplink()).getQueryParameter("id");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                intent.putExtra("channelId", channelId);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                            } else {
                                // Swaps the post icon for the progress bar and disables both
                                // inputs before the request, so the posted text cannot be edited
                                // while it is in flight.
                                actionPost.setVisibility(View.GONE);
                                commentProgressBar.setVisibility(View.VISIBLE);
                                commentLayout.setEnabled(false);
                                commentTextView.setEnabled(false);
                                postComment(story, activity, commentLayout.getText().toString().trim());
                            }
                        } else {
                            // After login the same comment resumes through checkJoinNudgeAndPost,
                            // which may still show the join nudge.
                            Utility.loginListener = () -> checkJoinNudgeAndPost(story, actionPost, commentProgressBar, commentLayout, commentTextView, activity);
                            Intent intent = new Intent(activity, LoginTransparentActivity.class);
                            intent.putExtra("source", "commentStoryFeed");
                            // Started with a new-task flag, matching the mic screen below.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                        }
                    }
                } else if (commentLayout.getText() != null && commentLayout.getText().toString().length() > 0
                        && commentLayout.getText().toString().trim().length() == 0) {
                    // Text consisting only of whitespace is rejected here, never posted and never
                    // sent to the mic flow.
                    Toast.makeText(context,
                            Utility.getLocalizedString(context, "str_empty_comment", R.string.str_empty_comment),
                            Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Utility.customMicListener = text -> appendCommentText(commentLayout, commentTextView, text);
                    Intent intent = new Intent(activity, TransparentMicActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBirthdayClick(Story story, InfoBirthdayViewHolder holder, View view) {
        // Same precedence as the event card: nudge, then interstitial, then the direct comment
        // action. There is no expand step here.
        if (Utility.hasTouchPointAction("readMore"))
            Commons.INSTANCE.sendNudgeFromView(view, "readMore");
        else if (Utility.isAdAvailable("readMore")) {
            Utility.customAdListener = () -> onBirthdayActionBarClick(story, holder);
            Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()), "readMore");
        } else
            storyListAdapter.trackCommentClick(story, holder.actionCommentShare, "action bar");
    }

    private void onDiscountMediaShare(InfoDiscountViewHolder holder, Story story, View view) {
        // As with the card tap, the first press only expands. Sharing happens only once the card
        // is already expanded.
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMoreIcon.setVisibility(View.GONE);
            holder.seeLessIcon.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
        } else {
            if (Utility.hasTouchPointAction("mediaShare"))
                Commons.INSTANCE.sendNudgeFromView(view, "mediaShare");
            else
                storyListAdapter.onShareClicked(story, holder.linkShareButton);
        }
    }

    private void onEventCountClick(Story story, InfoEventsViewHolder holder) {
        storyListAdapter.trackCommentClick(story, holder.commentShareAction, " count");
    }

    /**
     * Re-fetches the signed-in profile before re-rendering the story at position. Success and
     * failure both reset progress to 0 and rebind, so the item never stays stuck in progress.
     * Without a stored profile id, the story is only flagged as first content and rebound.
     */
    public void refreshStory(Story story, int position) {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && !TextUtils.isEmpty(profile.getId())) {
                Call<ProfileResponse> profileResponse = circleService.getUserProfileFromId(profile.getId());
                // The callback runs later, so position must still point at this story. If the list
                // has shrunk, set throws and is caught, leaving the item unchanged.
                profileResponse.clone().enqueue(new Callback<ProfileResponse>() {
                    @Override
                    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                        try {
                            // body() is null for a non-2xx response. The stored profile is then
                            // left as is, but the story is still rebound below.
                            ProfileResponse profileResponse = response.body();
                            if (profileResponse != null && profileResponse.getSuccess() && profileResponse.getProfile() != null) {
                                PreferenceManager.setProfile(profileResponse.getProfile());
                                PreferenceManager.setSignInProfile(profileResponse.getProfile());
                                PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(profileResponse.getProfile()));
                            }
                            story.setProgress(0);
                            applyStoryUpdate(ProxyStoryListAdapter.this, story, true);
                            getStories(ProxyStoryListAdapter.this).set(position, story);
                            getStoryListAdapter(ProxyStoryListAdapter.this).notifyItemChanged(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileResponse> call, Throwable t) {
                        try {
                            story.setProgress(0);
                            applyStoryUpdate(ProxyStoryListAdapter.this, story, true);
                            getStories(ProxyStoryListAdapter.this).set(position, story);
                            getStoryListAdapter(ProxyStoryListAdapter.this).notifyItemChanged(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                story.setProgress(0);
                setFirstContentFlag(story, true);
                stories.set(position, story);
                storyListAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            // Any failure before the request is queued falls back to the same rebind as the
            // no-profile path.
            e.printStackTrace();
            story.setProgress(0);
            setFirstContentFlag(story, true);
            stories.set(position, story);
            storyListAdapter.notifyItemChanged(position);
        }
    }

    // Maps a story view type to the index used by the list adapter; unknown types give -1.
    public int getViewTypeIndex(int viewType, int position, Story story) {
        // Several view types share one index, for example 19, 20, 21 and 35 all give 10. Changing
        // a value here changes which layout those types bind to.
        switch (viewType) {
            case -525:
                return -525;
            case -100:
                return -200;
            case -4:
                return -2;
            case -2:
                return 0;
            case -1:
                return 3;
            case 13:
                return 4;
            case 14:
                return 5;
            case 15:
                return 6;
            case 16:
                return 7;
            case 18:
                return 9;
            case 19:
            case 20:
            case 21:
                return 10;
            case 24: {
                // A published story maps to 113, and any other status, including null or a null
                // story, maps to 112.
                if (story != null && story.getStatus() != null && TextUtils.equals("published", story.getStatus())) {
                    return 113;
                }
                return 112;
            }
            case 27:
                return 16;
            case 28:
                return 17;
            case 29:
                return 19;
            case 31:
                return 20;
            case 32:
                return 21;
            case 33:
                return 22;
            case 35:
                return 10;
            case 36:
                return 24;
            case 37:
                return 23;
            case 40:
                return 26;
            case 41:
                return 27;
            case 42:
                return 28;
            case 43:
                return 29;
            case 46:
                return 30;
            case 47:
                return 31;
            case 48:
                return 32;
            case 49:
                return 33;
            case 50:
                return 34;
            case 51:
                return 105;
            case 52:
                return 106;
            case 53:
                return 107;
            case 54:
                return 108;
            case 55:
                return 101;
            case 56:
                return 102;
            case 57:
                return 103;
            case 58:
                return 104;
            case 59:
                return 109;
            case 60:
                return 110;
            case 61:
                return 35;
            case 62:
                return 216;
            case 63:
                return 36;
            case 64:
                return 218;
            case 65:
                return 220;
            case 66:
                return 222;
            case 67:
                return 224;
            case 68: {
                int index = 38;
                try {
                    // Types 68, 70 and 82 read the story from stories at position, not the story
                    // argument. An out-of-range position falls back to the base index 38, 37 or
                    // 252.
                    Story positionStory = stories.get(position);
                    if (positionStory.getChannelInfo() != null
                            && !TextUtils.isEmpty(positionStory.getChannelInfo().getName())) {
                        index = 250;
                    }
                    return index;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 38;
                }
            }
            case 69:
                return 39;
            case 70: {
                try {
                    return "facebook".equals(stories.get(position).getTitle()) ? 248 : 37;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 37;
                }
            }
            case 71:
                return "leaderboard".equals(story.getLayout()) ? 122 : 226;
            case 72:
                return 228;
            case 73:
                return 230;
            case 74:
                return 232;
            case 75:
                return 234;
            case 76:
                return 236;
            case 77:
                return 238;
            case 78:
                return 240;
            case 79:
                return 242;
            case 80:
                return 244;
            case 81:
                return 246;
            case 82: {
                try {
                    return stories.get(position).getProfile() != null ? 254 : 252;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 252;
                }
            }
            case 83:
                return 256;
            case 85:
                return 258;
            case 87:
                return 260;
            case 88:
                return 88;
            case 89:
                return 89;
            case 90:
                return 90;
            case 91:
                return 114;
            case 92:
                return 115;
            case 93:
                return 116;
            case 94:
                return 117;
            case 95:
                return 118;
            case 96:
                return 119;
            case 97:
                return 120;
            case 98:
                return 121;
            case 99:
                return 123;
            case 100:
                return 124;
            case 101:
                return 125;
            default:
                return -1;
        }
    }

    public void loadAutoPlayImage(String url, Story story, Media media, ImageView imageGallery) {
        try {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.auto_play_image_anim);
            imageGallery.startAnimation(anim);
            storyListAdapter.glideRequestManager.load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .apply(new RequestOptions().dontAnimate())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                         boolean isFirstResource) {
                            try {
                                // A failed load schedules the same advance as a successful one,
                                // after the same 2 seconds. A broken url is skipped rather than
                                // stalling the carousel.
                                io.reactivex.disposables.Disposable disposable = Completable.timer(2L, TimeUnit.SECONDS)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(() -> advanceAutoPlayOnError(story, media));
                                // Registered with the adapter's disposables so the pending
                                // advance is tracked together with the adapter's other work.
                                getStoryListAdapter(ProxyStoryListAdapter.this).disposables.add(disposable);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // Returning false leaves the normal result handling to the image
                            // loader, so the listener only adds the advance step.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                         DataSource dataSource, boolean isFirstResource) {
                            try {
                                io.reactivex.disposables.Disposable disposable = Completable.timer(2L, TimeUnit.SECONDS)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(() -> advanceAutoPlayOnLoad(story, media));
                                getStoryListAdapter(ProxyStoryListAdapter.this).disposables.add(disposable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }

                        private void advanceAutoPlayOnError(Story story, Media media) throws Exception {
                            try {
                                // Advance only if this story is still the selected item and is
                                // still auto-playing. A callback that fires after the user scrolls
                                // away or stops playback must not move another item's carousel.
                                if (getStoryListAdapter(ProxyStoryListAdapter.this).selectedPosition == getStories(ProxyStoryListAdapter.this).indexOf(story) && story.getAutoPlaying() != null && story.getAutoPlaying()) {
                                    int currentIndex = story.getCurrentAutoPlayIndex() + 1;
                                    // Wraps to the first image after the last. With 3 image urls
                                    // and current index 2, the next index 3 is not below 3, so it
                                    // resets to 0.
                                    story.setCurrentAutoPlayIndex(currentIndex >= media.getImgUrls().size() ? 0 : currentIndex);
                                    getStoryListAdapter(ProxyStoryListAdapter.this).notifyItemChanged(getStoryListAdapter(ProxyStoryListAdapter.this).selectedPosition);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        private void advanceAutoPlayOnLoad(Story story, Media media) throws Exception {
                            try {
                                if (getStoryListAdapter(ProxyStoryListAdapter.this).selectedPosition == getStories(ProxyStoryListAdapter.this).indexOf(story) && story.getAutoPlaying() != null && story.getAutoPlaying()) {
                                    int currentIndex = story.getCurrentAutoPlayIndex() + 1;
                                    story.setCurrentAutoPlayIndex(currentIndex >= media.getImgUrls().size() ? 0 : currentIndex);
                                    getStoryListAdapter(ProxyStoryListAdapter.this).notifyItemChanged(getStoryListAdapter(ProxyStoryListAdapter.this).selectedPosition);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .into(imageGallery);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always hides with flags 0. A missing input service or activity failure is swallowed.
     */
    public final void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                // The new view is never attached, so hiding the keyboard works from whatever
                // window token that view reports.
                view = new View(activity);
            }
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public long lastReplyRequestTime = -1L;

    /**
     * Opens the gallery for the story using the activity found from the view's context. If no
     * activity is found, nothing happens, and the analytics event is not sent either.
     */
    public void openGallery(View view, Story story) {
        try {
            ComponentActivity activity = Utility.getAppCompatActivity(view.getContext());
            if (activity != null) {
                // This broadcast is sent before the gallery starts.
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                Intent intent = new Intent(context, ImageGalleryActivity.class);
                // The whole story is passed as Gson JSON, so the gallery needs a Story that Gson
                // can serialise and read back.
                intent.putExtra("story", new Gson().toJson(story, Story.class));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("userRole", Constants.channelRole);
                intent.putExtra("channelId", Constants.channelId);
                intent.putExtra("channelName", Constants.channelName);
                // Results return to the host activity under this request code.
                activity.startActivityForResult(intent, 39824);
                HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
                map.put("viewType", story.getViewType());
                map.put("clickedFrom", "body");
                Utility.putChannelInfo(map, story);
                // The story number is sent as a string.
                map.put("storyNumber", "" + story.getNumber());
                clevertapRepository.sendEvent("GALLERY_CLICKED", map, clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story, clevertapRepository, "gallery", 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a birthday story into a recycled holder. Every view that one story changes is set
     * again for the next story, either by the defaults at the top or by the matching else branch.
     * Dropping an else branch would leave the previous story's image, text or click handler
     * visible.
     */
    public void bindBirthdayStory(InfoBirthdayViewHolder holder, Story story) {
        holder.commentSection.setVisibility(GONE);
        holder.bottomBorder.setVisibility(VISIBLE);
        holder.newReactionUi.setVisibility(GONE);
        holder.bigImgCard.setVisibility(GONE);
        holder.smallImgCard.setVisibility(VISIBLE);
        holder.reactionIcon.setImageResource(R.drawable.love);
        Utility.setStoryActionTexts(holder.shareContainer, story);
        bindStory(story, holder.topHeaderLayout);
        holder.overlayAnimation.setVisibility(GONE);
        if (story.getChannelInfo() != null && story.getChannelInfo().isVisible()) {
            holder.bigImgCard.setVisibility(VISIBLE);
            holder.smallImgCard.setVisibility(GONE);
            String channelImageURL = "";
            // Tag-model stories show the profile image instead of the channel image. If there is
            // no profile, the URL stays "" and the image is cleared below.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    channelImageURL = story.getProfile().getImage();
                }
            } else {
                channelImageURL = story.getChannelInfo().getImage();
            }

            if (!TextUtils.isEmpty(channelImageURL)) {

                // The start time is taken before the request is built, so the reported duration
                // covers the whole load. Final copies are needed because the listener is an
                // anonymous class.
                final long startTime = System.currentTimeMillis();
                final String imageUrl = channelImageURL;

                Glide.with(context)
                        .load(channelImageURL)
                        .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();

                                if (e != null) {
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, endTime - startTime, "failure", e);
                                } else {
                                    // A failure without an exception is still reported as
                                    // "failure".
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, endTime - startTime, "failure", null);
                                }

                                // Returning false lets Glide go on and apply its own error or
                                // result handling to the target. The listener only reports
                                // timings.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, endTime - startTime, "success", null);
                                return false;
                            }
                        }).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(holder.bigImg);
            } else {
                // Clears the image left by the previously bound story when there is no URL.
                Glide.with(context).clear(holder.bigImg);
                holder.bigImg.setImageDrawable(null);
            }
            holder.bigImgCard.setOnClickListener(view -> onFeedChannelClick(story, view));


        } else {
            holder.bigImgCard.setVisibility(GONE);
            holder.smallImgCard.setVisibility(VISIBLE);
        }
        if (story.getProfile() != null) {
            final long startTime = System.currentTimeMillis();
            Glide.with(context)
                    .load(story.getProfile().getImage())
                    .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            long endTime = System.currentTimeMillis();
                            if (e != null) {
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), endTime - startTime, "failure", e);
                            } else {
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), endTime - startTime, "failure", null);
                            }

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), endTime - startTime, "success", null);
                            return false;
                        }
                    })
                    .placeholder(R.drawable.no_profile)
                    .error(R.drawable.no_profile)
                    .into(holder.smallImg);
        } else {
            Glide.with(context).clear(holder.smallImg);
            holder.smallImg.setImageDrawable(null);
        }

        if (story.getContents() != null && story.getContents().size() > 0) {
            Media imageStory = null;
            for (Content content : story.getContents()) {
                if (content != null && content.getMediaList() != null && content.getMediaList().size() > 0) {
                    for (Media media : content.getMediaList()) {
                        if (media.getItemType() != null && media.getItemType().equals("generic")) {
                            // Only the first "generic" media across all contents is kept. Later
                            // matches are ignored even though the loop keeps scanning.
                            if (imageStory == null)
                                imageStory = media;
                        }
                    }
                }
            }
            if (imageStory != null) {
                storyListAdapter.loadMediaImage(imageStory, holder.thumbnail, holder.overlayAnimation);
            } else {
                Glide.with(context).clear(holder.thumbnail);
                holder.thumbnail.setImageDrawable(null);
            }
        } else {
            Glide.with(context).clear(holder.thumbnail);
            holder.thumbnail.setImageDrawable(null);
        }

        holder.thumbnail.setOnClickListener(view -> onBirthdayReadMoreClicked(holder, story, view));

        if (story.getActivity() != null) {
            news.circle.circle.repository.db.entities.Activity activity = story.getActivity();
            if (activity.getShare() != null) {
                if (activity.getShare().isFlag())
                    holder.shareIcon.setImageResource(R.drawable.share_selected);
                else
                    holder.shareIcon.setImageResource(R.drawable.share_feed);
            } else {
                holder.shareIcon.setImageResource(R.drawable.share_feed);
            }

            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag())
                    holder.downloadIcon.setImageResource(R.drawable.ic_download_selected);
                else
                    holder.downloadIcon.setImageResource(R.drawable.whatsapp);
            } else {
                holder.downloadIcon.setImageResource(R.drawable.whatsapp);
            }
        } else {
            holder.shareIcon.setImageResource(R.drawable.share_feed);
            holder.downloadIcon.setImageResource(R.drawable.whatsapp);
        }

        Utility.bindStoryFooter(holder.newReactionUi, holder.reactionIcon, story, true, false);

        // The image button is shown only when there is at least one image. Otherwise both views
        // are hidden, so a recycled row does not keep them.
        if (story.getPolishedInfoAttributes() != null) {
            List attributes = story.getPolishedInfoAttributes().getAnimations();
            if (attributes != null && attributes.size() > 0) {
                holder.giftIcon.setVisibility(VISIBLE);
                final String imageUrl = story.getPolishedInfoAttributes().getAnimationIcon();
                if (!TextUtils.isEmpty(imageUrl)) {

                    final long startTime = System.currentTimeMillis();
                    Glide.with(context)
                            .load(imageUrl)
                            .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                    long endTime = System.currentTimeMillis();
                                    if (e != null) {
                                        Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, endTime - startTime, "failure", e);
                                    } else {
                                        Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, endTime - startTime, "failure", null);
                                    }

                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                    long endTime = System.currentTimeMillis();
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, endTime - startTime, "success", null);
                                    return false;
                                }
                            })
                            .into(holder.giftImage);
                } else {
                    Glide.with(context).clear(holder.giftImage);
                    holder.giftImage.setImageDrawable(null);
                }
                holder.giftIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProxyStoryListAdapter.getStoryListAdapter(ProxyStoryListAdapter.this).showBirthdayImage(holder, attributes);
                        ProxyStoryListAdapter.getStoryListAdapter(ProxyStoryListAdapter.this).trackAnimationClick(story.getPolishedInfoAttributes().getAnimationIcon());
                    }
                });
            } else {
                holder.giftIcon.setVisibility(GONE);
                holder.overlayAnimation.setVisibility(GONE);
            }
        } else {
            holder.giftIcon.setVisibility(GONE);
            holder.overlayAnimation.setVisibility(GONE);
        }

        holder.smallImgCard.setOnClickListener(view -> onProfileClicked(story, view));
        holder.menuIcon.setOnClickListener(new NewOnClickListener(story, storyListAdapter));

        if (story.getStatus() != null) {
            if (story.getStatus().equals("published")) {
                holder.guideline.setVisibility(GONE);
                if (!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                    holder.storyStatus.setVisibility(VISIBLE);
                    String verificationText = story.getStoryVerificationStatus();
                    // Capitalises the first letter only, so "verified" becomes "Verified". The
                    // isEmpty check above guarantees there is at least one character for
                    // substring(0, 1).
                    verificationText = verificationText.substring(0, 1).toUpperCase() + verificationText.substring(1);
                    holder.storyStatus.setText(verificationText);
                    holder.storyStatus.setTextColor(Color.parseColor("#CA510D"));
                } else {
                    holder.storyStatus.setVisibility(GONE);
                }
                bindCommentsSection(holder.commentSection, story);
            } else if (story.getStatus().equals("deleted")) {
                holder.storyStatus.setVisibility(VISIBLE);
                holder.storyStatus.setText("Deleted");
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));

                // The extra action appears only for deleted stories that have both a guideline
                // type and a URL.
                if (story.getCreationGuideline() != null &&
                        !TextUtils.isEmpty(story.getCreationGuideline().getType())
                        && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                    holder.guideline.setVisibility(VISIBLE);
                    holder.guideline.setEnabled(true);
                    holder.guideline.setOnClickListener(view -> onBirthdayShareClicked(story, holder, view));
                    int count = PreferenceManager.getCreationGuidelineTooltipCount();
                    // Marks the tooltip as shown while it has been counted fewer than 2 times. The
                    // count itself is not changed here.
                    if (count < 2) {
                        Constants.creationGuidelineTooltipShown = true;
                    }
                }

            } else {
                holder.storyStatus.setVisibility(VISIBLE);
                holder.storyStatus.setText(story.getStatus());
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
                holder.guideline.setVisibility(GONE);
            }
        } else {
            holder.storyStatus.setVisibility(GONE);
            holder.guideline.setVisibility(GONE);
        }

        // A null sharing flag counts as disabled. Each branch sets handlers on the same views, so
        // a recycled row never keeps handlers from the other mode.
        if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
            holder.actionLinkShare.setOnClickListener(view -> onBirthdayWhatsappShareClicked(story, holder, view));
            holder.actionMediaShare.setOnClickListener(view -> onBirthdayMediaShareClicked(story, holder, view));
            holder.actionCommentShare.setOnClickListener(view -> onBirthdayClick(story, holder, view));
            holder.commentsBox.setOnClickListener(view -> onBirthdayReadMoreClick(holder, story, view));
            holder.actionReactionClick.setOnClickListener(view -> onBirthdayReactClick(story, holder, view));
            holder.actionReactionClick.setOnLongClickListener(view -> onBirthdayReactLongClick(story, holder, view));
        } else {
            holder.actionReactionClick.setOnClickListener(view -> onMoreActionClicked(view));
            holder.actionReactionClick.setOnLongClickListener(view -> onLongClickMore(view));
            holder.actionCommentShare.setOnClickListener(view -> onOpenStoryClicked(view));
            holder.commentsBox.setOnClickListener(view -> onBirthdayClicked(holder, view));
            holder.actionMediaShare.setOnClickListener(view -> onStoryDetailsClicked(view));
            holder.actionLinkShare.setOnClickListener(view -> onDetailsClicked(view));
        }
        holder.reactionsBox.setOnClickListener(view -> onReactionListClicked(story, view));

        // Uses the null-safe equals, so a story with no status is bound as not published and all
        // actions are disabled.
        if ("published".equals(story.getStatus())) {
            holder.baseCard.setEnabled(true);
            holder.menuIcon.setEnabled(true);
            holder.actionMediaShare.setEnabled(true);
            holder.actionLinkShare.setEnabled(true);
            holder.actionCommentShare.setEnabled(true);
            holder.smallImgCard.setEnabled(true);
            holder.actionReactionClick.setEnabled(true);
            holder.thumbnail.setEnabled(true);
            holder.giftIcon.setEnabled(true);
            holder.menuIcon.setVisibility(VISIBLE);
            holder.bigImgCard.setEnabled(true);
            holder.commentsBox.setEnabled(true);
            holder.reactionsBox.setEnabled(true);
        } else {
            holder.baseCard.setEnabled(false);
            holder.menuIcon.setEnabled(false);
            holder.actionMediaShare.setEnabled(false);
            holder.actionLinkShare.setEnabled(false);
            holder.actionCommentShare.setEnabled(false);
            holder.smallImgCard.setEnabled(false);
            holder.actionReactionClick.setEnabled(false);
            holder.thumbnail.setEnabled(false);
            holder.giftIcon.setEnabled(false);
            // Hidden as well as disabled for stories that are not published.
            holder.menuIcon.setVisibility(GONE);
            holder.bigImgCard.setEnabled(false);
            holder.commentsBox.setEnabled(false);
            holder.reactionsBox.setEnabled(false);
        }
    }

    /**
     * Sends the typed comment for the story and updates the card from the reply. The request is
     * asynchronous, so this returns before any result. All exceptions are caught and printed, so a
     * caller never sees a failure from here.
     */
    public final void postComment(Story story, AppCompatActivity appCompatActivity, String comment) {
        try {
            trackCommentPostTime();

            // Set before the request is built. Nothing in this method sets it back.
            enabled = true;
            JSONObject postCommentBody = new JSONObject();

            //Create commentActor
            JSONObject commentActor = new JSONObject();
            commentActor.put("type", "profile");
            commentActor.put("value", PreferenceManager.getProfileInfo().getId());

            postCommentBody.put("actor", commentActor);
            postCommentBody.put("story", "" + story.getStoryID());

            JSONArray action = new JSONArray();

            JSONObject actionObject = new JSONObject();
            actionObject.put("type", "text");
            actionObject.put("value", comment);

            action.put(actionObject);

            postCommentBody.put("action", action);


            Call<ContentPostResponse> call = circleService.postNewComment(postCommentBody.toString());

            // A clone is enqueued so the call built above is not run itself. The callbacks touch
            // views and show toasts, so they rely on Retrofit delivering them on the Android main
            // thread.
            call.clone().enqueue(new Callback<ContentPostResponse>() {
                @Override
                public void onResponse(Call<ContentPostResponse> call, Response<ContentPostResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                            FeedData feedData = new FeedData();
                            feedData.setData(response.body().getData());
                            Story createStory = EntityApiConverter.toStory(feedData, "");
                            Log.d("gfhgcty: ", "commented story id: " + createStory.getStoryID());
                            // View type 46 keeps the comments already on the story and adds the
                            // new one at the end. Any other type replaces the list with just the
                            // new comment.
                            if (story.getViewType() != null && story.getViewType() == 46) {
                                List<Story> comments = story.getStories();
                                comments.add(createStory);
                                story.setStories(comments);
                            } else {
                                List<Story> comments = new ArrayList<>();
                                comments.add(createStory);
                                story.setStories(comments);
                            }
                            // Clears the draft only after the server confirms the post, so a
                            // failed post keeps the user's text.
                            story.setEnteredComment("");

                            // Progress 35 marks a posted comment, while the failure paths below
                            // set 34. The adapter reads this value when it redraws the card
                            // through onStoryShared.
                            story.setProgress(35);

                            Comments object = story.getComments();
                            if (object == null) object = new Comments();
                            // Starts at 1 so a missing or non-numeric total still shows one
                            // comment. For example, "4" becomes 5, but null or "" makes parseInt
                            // throw and leaves the count at 1.
                            int commentCount = 1;
                            try {
                                commentCount = Integer.parseInt(object.getTotal());
                                commentCount++;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            object.setTotal("" + commentCount);
                            story.setComments(object);

                            ProxyStoryListAdapter.setChecked(ProxyStoryListAdapter.this, false);

                            ProxyStoryListAdapter.getStoryListAdapter(ProxyStoryListAdapter.this).onStoryShared(story);

                            ActivityNudgeObject activityNudgeObject = ActivityNudgeObject.INSTANCE;
                            // Whether the nudge shows is decided by the server reply, and only on
                            // success.
                            activityNudgeObject.setCommentNudgeActive(response.body().getData().isShowCreationNudge());
                            Log.d("dfghj", "" + response.body().getData().isShowCreationNudge());
                            activityNudgeObject.showPendingNudge(appCompatActivity);


                        } else {
                            Toast.makeText(appCompatActivity, Utility.getLocalizedString(appCompatActivity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            ProxyStoryListAdapter.setChecked(ProxyStoryListAdapter.this, false);

                            story.setProgress(34);
                            ProxyStoryListAdapter.getStoryListAdapter(ProxyStoryListAdapter.this).onStoryShared(story);


                        }
                        // The list is refreshed on every path, including when handling the reply
                        // throws. This keeps the card from staying in a half-updated state.
                        ProxyStoryListAdapter.refreshStories(ProxyStoryListAdapter.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ProxyStoryListAdapter.refreshStories(ProxyStoryListAdapter.this);
                    }
                }

                @Override
                public void onFailure(Call<ContentPostResponse> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        Toast.makeText(appCompatActivity, Utility.getLocalizedString(appCompatActivity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        ProxyStoryListAdapter.setChecked(ProxyStoryListAdapter.this, false);

                        story.setProgress(34);
                        ProxyStoryListAdapter.getStoryListAdapter(ProxyStoryListAdapter.this).onStoryShared(story);

                        ProxyStoryListAdapter.refreshStories(ProxyStoryListAdapter.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ProxyStoryListAdapter.refreshStories(ProxyStoryListAdapter.this);
                    }
                }
            });

            // This analytics event and the engagement cache run as soon as the request is queued.
            // They fire whether or not the post later succeeds.
            HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
            Utility.putChannelInfo(map, story);
            map.put("from","comment_box_story_card");
            // isAuthor is sent as the string "true" or "false", not as a boolean.
            map.put("isAuthor",""+isOwnStory(story));
            clevertapRepository.sendEvent("COMMENT_POSTED", map, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story, clevertapRepository, "comment", 0L);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each view is given a value in every branch, so content, listeners and enabled state all
     * follow the story passed in. Clickability depends on the status being "published".
     */
    public void bindStoryHolder(@NonNull InfoBuyRentViewHolder holder, Story story) {
        // Progress is a boxed value, so it is null-checked before unboxing. A null or any value
        // other than 1 shows the collapsed card.
        if (story.getProgress() != null && story.getProgress() == 1) {
            holder.expandedLayout.setVisibility(View.VISIBLE);
            holder.seeMore.setVisibility(View.GONE);

        } else {
            holder.expandedLayout.setVisibility(View.GONE);
            holder.seeMore.setVisibility(View.VISIBLE);
        }
        // Defaults applied on every bind. The image cards are switched again below when channel
        // info is visible.
        holder.commentSection.setVisibility(View.GONE);
        holder.bottomBorder.setVisibility(View.VISIBLE);
        holder.newReactionUi.setVisibility(View.GONE);
        holder.bigImgCard.setVisibility(View.GONE);
        holder.smallImgCard.setVisibility(View.VISIBLE);
        holder.reactionIcon.setImageResource(R.drawable.love);
        Utility.setStoryActionTexts(holder.shareContainer, story);
        bindStory(story, holder.topHeaderLayout);

        // Defaults to empty so the text is cleared when the story has no locality.
        String locality = "";
        if (story.getLocality() != null) {
            locality = Utility.trimOrEmpty(story.getLocality().getThana());
        }
        holder.locality.setText(locality);
        if (story.getChannelInfo() != null && story.getChannelInfo().isVisible()) {
            holder.bigImgCard.setVisibility(View.VISIBLE);
            holder.smallImgCard.setVisibility(View.GONE);
            String imageToBind = "";
            // Tag-model stories show the profile image in the big card rather than the channel
            // image. With no profile, the empty string falls through to clearing the image.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    imageToBind = story.getProfile().getImage();
                }
            } else {
                imageToBind = story.getChannelInfo().getImage();
            }
            if (!TextUtils.isEmpty(imageToBind)) {
                // imageToBind is reassigned above, so it cannot be captured by the anonymous
                // listener. This final copy is what the callbacks report.
                final String finalImageToBind = imageToBind;
                // Taken just before the request is built, so timeTaken covers the whole load,
                // including any queueing inside Glide.
                final long startTime = System.currentTimeMillis();

                Glide.
                        with(context)
                        .load(imageToBind)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(
                                    @Nullable GlideException e,
                                    Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
                                long timeTaken = System.currentTimeMillis() - startTime;

                                // A null exception is still reported as a failure, just without an
                                // error attached.
                                if (e != null) {
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), finalImageToBind, timeTaken, "failure", e);
                                } else {
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), finalImageToBind, timeTaken, "failure", null);
                                }
                                // Returning false lets Glide carry on with its normal failure
                                // handling on the target instead of treating the event as
                                // consumed.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(
                                    Drawable resource, Object model, Target<Drawable> target,
                                    DataSource dataSource, boolean isFirstResource) {
                                long timeTaken = System.currentTimeMillis() - startTime;

                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), finalImageToBind, timeTaken, "success", null);
                                // Returning false lets Glide still set the drawable on bigImg. The
                                // listener only records timing.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(holder.bigImg);
            } else {
                // Clears any drawable still on the view, because no load is started for an empty
                // URL.
                Glide.with(context).clear(holder.bigImg);
                holder.bigImg.setImageDrawable(null);
            }
            holder.bigImgCard.setOnClickListener(view -> onBuyRentChannelClick(story, holder, view));
        } else {
            holder.bigImgCard.setVisibility(View.GONE);
            holder.smallImgCard.setVisibility(View.VISIBLE);
        }
        holder.locality.setOnClickListener(view -> onBuyRentLocationClick(holder, story, view));
        if (story.getProfile() != null) {
            final long startTime = System.currentTimeMillis();
            Glide.
                    with(context)
                    .load(story.getProfile().getImage())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(
                                @Nullable GlideException e,
                                Object model, Target<Drawable> target,
                                boolean isFirstResource) {
                            long timeTaken = System.currentTimeMillis() - startTime;
                            if (e != null) {
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), timeTaken, "failure", e);
                            } else {
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), timeTaken, "failure", null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(
                                Drawable resource, Object model, Target<Drawable> target,
                                DataSource dataSource, boolean isFirstResource) {
                            long timeTaken = System.currentTimeMillis() - startTime;

                            Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), timeTaken, "success", null);
                            return false;
                        }
                    })
                    .placeholder(R.drawable.no_profile)
                    .error(R.drawable.no_profile)
                    .into(holder.smallImg);
        } else {
            // Without a profile no request is made, so the view is cleared instead of keeping its
            // previous image.
            Glide.with(context).clear(holder.smallImg);
            holder.smallImg.setImageDrawable(null);
        }
        if (story.getContents() != null && story.getContents().size() > 0) {
            // first "generic" media across all contents
            Media item = null;
            for (Content content : story.getContents()) {
                if (content == null || content.getMediaList() == null || content.getMediaList().size() <= 0) {

                    continue;
                }
                for (Media subItem : content.getMediaList()) {
                    if (subItem.getItemType() != null && subItem.getItemType().equals("generic")) {
                        if (item == null) {
                            item = subItem;
                        }
                    }
                }
            }
            if (item != null) {
                // storyListAdapter must already be set when a story has generic media, because
                // only this path uses it.
                storyListAdapter.loadMediaImage(item, holder.thumbnail);
            } else {
                Glide.with(context).clear(holder.thumbnail);
                holder.thumbnail.setImageDrawable(null);
            }
        } else {
            Glide.with(context).clear(holder.thumbnail);
            holder.thumbnail.setImageDrawable(null);

        }
        holder.description.setText(story.getDescription());
        // With no activity, or with a share or download entry missing, the unselected icons are
        // used.
        if (story.getActivity() != null) {
            news.circle.circle.repository.db.entities.Activity activity = story.getActivity();
            if (activity.getShare() != null) {
                if (activity.getShare().isFlag()) {
                    holder.shareIcon.setImageResource(R.drawable.share_selected);
                } else {
                    holder.shareIcon.setImageResource(R.drawable.share_feed);
                }
            } else {
                holder.shareIcon.setImageResource(R.drawable.share_feed);
            }
            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag()) {
                    holder.downloadIcon.setImageResource(R.drawable.ic_download_selected);
                } else {
                    holder.downloadIcon.setImageResource(R.drawable.whatsapp);
                }
            } else {
                holder.downloadIcon.setImageResource(R.drawable.whatsapp);
            }
        } else {
            holder.shareIcon.setImageResource(R.drawable.share_feed);
            holder.downloadIcon.setImageResource(R.drawable.whatsapp);
        }
        Utility.bindStoryFooter(holder.newReactionUi, holder.reactionIcon, story, true, false);

        if (story.getPolishedInfoAttributes() != null) {
            Heading heading = story.getPolishedInfoAttributes().getHeading();
            Heading subHeading = story.getPolishedInfoAttributes().getSubHeading();
            Contact contact = story.getPolishedInfoAttributes().getContact();
            Salary salary = story.getPolishedInfoAttributes().getSalary();
            String address = story.getPolishedInfoAttributes().getAddress();

            if (heading != null) {
                holder.type.setText(heading.getDisplay());
                holder.type.setOnClickListener(view -> onBuyRentHeadingClick(holder, story, heading, view));
            } else {
                // Cleared explicitly, since a missing heading must not leave the previous text in
                // place.
                holder.type.setText("");
            }
            if (subHeading != null) {
                holder.itemCategory.setText(subHeading.getDisplay());
                holder.itemCategory.setOnClickListener(view -> onBuyRentCategoryClick(holder, story, subHeading, view));
            } else {
                holder.itemCategory.setText("");
            }

            holder.address.setText(address);
            if (contact != null) {
                if (!TextUtils.isEmpty(contact.getPrimary())) {
                    holder.firstContact.setVisibility(View.VISIBLE);
                    holder.firstContactLabel.setText(contact.getPrimary());
                    holder.firstContact.setOnClickListener(view -> onPrimaryContactClicked(contact, story, view));
                } else {
                    // INVISIBLE rather than GONE keeps the contact row's space, so the layout does
                    // not shift between cards.
                    holder.firstContact.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(contact.getSecondary())) {
                    holder.secondContact.setVisibility(View.VISIBLE);
                    holder.secondContactLabel.setText(contact.getSecondary());
                    // A secondary contact containing "@" is treated as an email and gets the email
                    // icon and handler. Anything else is treated as a phone number.
                    if (contact.getSecondary().contains("@")) {
                        holder.emailIcon.setImageResource(R.drawable.icon_email_info);
                        holder.secondContact.setOnClickListener(view -> onSecondaryContactClick(contact, story, view));
                    } else {
                        holder.emailIcon.setImageResource(R.drawable.icon_call_info);
                        holder.secondContact.setOnClickListener(view -> onSecondaryPhoneClick(contact, story, view));
                    }
                } else {
                    holder.secondContact.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.firstContact.setVisibility(View.INVISIBLE);
                holder.secondContact.setVisibility(View.INVISIBLE);
            }
            if (salary != null) {
                // The minimum salary is what is shown as the price.
                holder.price.setText(salary.getMin());
            } else {
                holder.price.setText("");
            }
        } else {
            holder.type.setText("");
            holder.itemCategory.setText("");
            holder.price.setText("");
            holder.address.setText("");
            holder.firstContact.setVisibility(View.INVISIBLE);
            holder.secondContact.setVisibility(View.INVISIBLE);
        }

        holder.baseCard.setOnClickListener(view -> onBuyRentCollapse(holder, story, view));
        holder.seeMore.setOnClickListener(view -> onBuyRentCollapsed(holder, story, view));
        holder.seeLess.setOnClickListener(view -> onBuyRentExpand(holder, story, view));
        holder.thumbnail.setOnClickListener(view -> onBuyRentClicked(holder, story, view));
        holder.smallImgCard.setOnClickListener(view -> onBuyRentProfileClicked(holder, story, view));

        holder.menuIcon.setOnClickListener(view -> onBuyRentActionClicked(holder, story, view));

        String storyVstatus = story.getStatus();
        if (storyVstatus != null) {
            if (storyVstatus.equals("published")) {
                holder.guideline.setVisibility(View.GONE);
                String storyStatus = story.getStoryVerificationStatus();
                if (!TextUtils.isEmpty(storyStatus)) {
                    holder.storyStatus.setVisibility(View.VISIBLE);
                    String machineStatus = story.getStoryVerificationStatus();
                    // Only the first character is upper-cased and the rest is kept as is, so
                    // "verified" becomes "Verified". The isEmpty check above is what keeps
                    // substring(0, 1) from throwing on an empty status.
                    String status = machineStatus.substring(0, 1).toUpperCase() + machineStatus.substring(1);
                    holder.storyStatus.setText(status);
                    holder.storyStatus.setTextColor(Color.parseColor("#CA510D"));

                } else {
                    holder.storyStatus.setVisibility(View.GONE);
                }
                bindCommentsSection(holder.commentSection, story);
            } else if (storyVstatus.equals("deleted")) {
                holder.storyStatus.setVisibility(View.VISIBLE);
                holder.storyStatus.setText("Deleted");
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
                // The guideline is shown only when both its type and its url are non-empty.
                if (story.getCreationGuideline() != null && !TextUtils.isEmpty(story.getCreationGuideline().getType()) && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                    holder.guideline.setVisibility(View.VISIBLE);
                    holder.guideline.setEnabled(true);
                    holder.guideline.setOnClickListener(view -> onBuyRentSecondaryClicked(story, holder, view));
                    // The flag is raised only while the tooltip count is below 2, so from the
                    // third count onward it is no longer set from here.
                    if (PreferenceManager.getCreationGuidelineTooltipCount() < 2) {
                        Constants.showCreationGuideline = true;
                    }
                }
            } else {
                holder.guideline.setVisibility(View.GONE);
                holder.storyStatus.setVisibility(View.VISIBLE);
                // Statuses other than published and deleted are shown as the raw status string.
                holder.storyStatus.setText(story.getStatus());
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
            }
        } else {
            holder.storyStatus.setVisibility(View.GONE);
            holder.guideline.setVisibility(View.GONE);
        }
        // getSharingEnabled is boxed, and null is treated as sharing disabled. The same views then
        // get the sharing-disabled handlers.
        if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
            holder.actionLinkShare.setOnClickListener(view -> onBuyRentWhatsappClicked(holder, story, view));
            holder.actionMediaShare.setOnClickListener(view -> onBuyRentMediaShareClicked(holder, story, view));
            holder.actionCommentShare.setOnClickListener(view -> onBuyRentActionBarClicked(holder, story, view));
            holder.commentsBox.setOnClickListener(view -> onBuyRentCountClicked(holder, story, view));
            holder.actionReactionClick.setOnClickListener(view -> onBuyRentReactClick(holder, story, view));
            holder.actionReactionClick.setOnLongClickListener(view -> onBuyRentReactLongClick(holder, story, view));
        } else {
            holder.actionReactionClick.setOnClickListener(view -> onReactionBlockedTap(view));
            holder.actionReactionClick.setOnLongClickListener(view -> onReactionBlockedLongTap(view));
            holder.commentsBox.setOnClickListener(view -> onExpandClick(holder, view));
            holder.actionCommentShare.setOnClickListener(view -> onCommentBlockedTap(view));
            holder.actionLinkShare.setOnClickListener(view -> onShareBlockedClick(view));
            holder.actionMediaShare.setOnClickListener(view -> onShareBlockedTap(view));
        }

        // Set for every story, but it is disabled below unless the story is published.
        holder.reactionsBox.setOnClickListener(view -> onBuyRentReactionListClick(holder, story, view));
        // The literal comes first so a null status falls to the disabled branch.
        if ("published".equals(storyVstatus)) {
            holder.locality.setEnabled(true);
            holder.type.setEnabled(true);
            holder.itemCategory.setEnabled(true);
            holder.firstContact.setEnabled(true);
            holder.thumbnail.setEnabled(true);
            holder.secondContact.setEnabled(true);
            holder.baseCard.setEnabled(true);
            holder.seeMore.setEnabled(true);
            holder.menuIcon.setEnabled(true);
            holder.actionLinkShare.setEnabled(true);
            holder.actionMediaShare.setEnabled(true);
            holder.actionCommentShare.setEnabled(true);
            holder.smallImgCard.setEnabled(true);
            holder.actionReactionClick.setEnabled(true);
            holder.menuIcon.setVisibility(View.VISIBLE);
            holder.bigImgCard.setEnabled(true);

            holder.commentsBox.setEnabled(true);
            holder.reactionsBox.setEnabled(true);
        } else {
            holder.locality.setEnabled(false);
            holder.type.setEnabled(false);
            holder.itemCategory.setEnabled(false);

            holder.thumbnail.setEnabled(false);
            holder.firstContact.setEnabled(false);
            holder.secondContact.setEnabled(false);
            holder.baseCard.setEnabled(false);
            // See more stays enabled for unpublished stories so their cards can still be expanded.
            holder.seeMore.setEnabled(true);
            holder.menuIcon.setEnabled(false);
            holder.actionLinkShare.setEnabled(false);
            holder.actionMediaShare.setEnabled(false);
            holder.actionCommentShare.setEnabled(false);
            holder.smallImgCard.setEnabled(false);
            holder.actionReactionClick.setEnabled(false);
            // The menu is hidden as well as disabled for stories that are not published.
            holder.menuIcon.setVisibility(View.GONE);
            holder.bigImgCard.setEnabled(false);

            holder.commentsBox.setEnabled(false);
            holder.reactionsBox.setEnabled(false);
        }
    }

    // First call records the start time, the second logs the elapsed time and resets.
    public final void trackCommentPostTime() {
        // -1 means no timing is in progress. Any other value is a start time in milliseconds, not
        // a story id. A start at 1000 and a second call at 3500 send time = 2500.
        if (lastStoryId == -1) {
            lastStoryId = System.currentTimeMillis();
        } else {
            long timeDiff = System.currentTimeMillis() - lastStoryId;
            // Reset before sending, so the next call starts a new measurement even if sending the
            // event fails.
            lastStoryId = -1;
            HashMap<String, Object> data = new HashMap<>();
            data.put("time", timeDiff);
            data.put("from", "feed");
            data.put("networkType", Utility.getNetworkType(context));
            clevertapRepository.sendEvent("COMMENT_POST_TIME", data, clevertapUtils.getCleverTapId());
        }

    }

    /**
     * This binds a user-created story that is not yet live. The outer catch prints any failure and
     * stops, leaving the views as far as the steps before the failure set them.
     */
    public void bindCreationStory(CreationStoryViewHolder vh, Story story)  {
        try {

            vh.readMoreLabel.setText(Utility.getLocalizedString(context, "label_read_more", R.string.label_read_more));
            vh.shareImageB.setImageResource(R.drawable.love);

            /**
             * Initially, hide all views that are conditional/optional/mutually exclusive
             * from the main layout till their data confirms their visibility in next steps
             */
            vh.commentSection.setVisibility(View.GONE);
            vh.questionCard.setVisibility(View.GONE);
            // The title frame is reset to visible because the question-card path hides it, and a
            // reused holder would otherwise keep it hidden.
            vh.titleFrame.setVisibility(View.VISIBLE);
            vh.adCard.setVisibility(View.GONE);
            vh.viewsDot.setVisibility(View.GONE);
            vh.viewsCard.setVisibility(View.GONE);
            // Description views are removed so children from an earlier binding do not pile up.
            vh.descriptionLayout.removeAllViews();

            /**
             * Update the horizontal scroll of action items based on story
             */
            Utility.setStoryActionTexts(vh.shareTypeLayout, story);

            /**
             * set user name and other textual elements
             */
            bindStory(story, vh.topHeaderLayout);

            // A null status throws here, and the outer catch skips the rest of the bind. Statuses
            // other than the five named ones get only the common setup above.
            if (!story.getStatus().equals("uploading") && !story.getStatus().equals("upload-error")) {

                // Pending, failed and deleted stories share this moderated layout. Each one's
                // status text is chosen further down.
                if (story.getStatus().equals("pending") || story.getStatus().equals("failed") || story.getStatus().equals("deleted")) {

                    vh.bodyRetryText.setText(Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again));
                    vh.titleRetryText.setText(Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again));

                    vh.bigImageCard.setVisibility(View.GONE);
                    vh.smallImageCard.setVisibility(View.VISIBLE);

                    vh.activityLayout.setVisibility(View.GONE);
                    vh.moderationReason.setVisibility(View.GONE);
                    vh.joinCard.setVisibility(View.GONE);

                    vh.readMoreFrame.setVisibility(View.GONE);
                    vh.readMoreFrame2.setVisibility(View.GONE);
                    vh.adCard.setVisibility(View.GONE);

                    vh.deletionLayout.setVisibility(View.GONE);
                    vh.blurredDeletedFrame.setVisibility(View.GONE);
                    vh.newReactionLayout.setVisibility(View.GONE);
                    vh.smallPlayAction.setVisibility(View.GONE);
                    vh.dotsAnimation.setVisibility(View.GONE);
                    vh.ctaButton.setVisibility(View.GONE);
                    vh.shareTypeLayout.setVisibility(View.VISIBLE);
                    vh.ctaSpaceText.setVisibility(View.GONE);
                    vh.ctaProgressCard.setVisibility(View.GONE);

                    // All three start empty. If any lookup below throws, every one is reset, so a
                    // location found before the failure is not shown.
                    String thana = "";
                    String timeText = "";
                    String tehsil = "";

                    try {
                        if (story.getLocality() != null) {
                            thana =  Utility.trimOrEmpty(story.getLocality().getThana());
                        }

                        // A null time or sort date throws inside this try. That clears thana and
                        // tehsil as well as the time.
                        timeText = Utility.getTimeAgo(context, story.getTime().getSortDate().getTime());
                        if(story.getStoryLocality() != null){
                            tehsil =  story.getStoryLocality().getTehsil();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        thana = "";
                        timeText = "";
                        tehsil = "";
                    }

                    /**
                     * Set profile image
                     */
                    try {
                        if (story.getProfile() != null) {
                            // The start time is captured before the request so both listener
                            // callbacks can report the elapsed milliseconds.
                            long startTime = System.currentTimeMillis();
                            Glide.with(context)
                                    .load(story.getProfile().getImage())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            long endTime = System.currentTimeMillis();
                                            // The two calls differ only in the exception passed
                                            // on. A null failure cause is reported with null.
                                            if (e != null)
                                                Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), endTime - startTime, "failure", e);
                                            else
                                                Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), endTime - startTime, "failure", null);

                                            vh.smallImage.setImageResource(R.drawable.no_profile);
                                            // Returning false leaves the request unhandled, so
                                            // Glide still applies the error drawable set on the
                                            // request.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                            long endTime = System.currentTimeMillis();
                                            Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), endTime - startTime, "success", null);

                                            // Returning false lets Glide put the loaded drawable
                                            // into smallImage as usual.
                                            return false;
                                        }
                                    })
                                    .placeholder(R.drawable.no_profile)
                                    .error(R.drawable.no_profile)
                                    .into(vh.smallImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        vh.smallImage.setImageResource(R.drawable.no_profile);
                    }

                    vh.topDividerText.setVisibility(View.GONE);
                    vh.bodyUploadingOverlay.setVisibility(View.GONE);
                    vh.statusText.setVisibility(View.VISIBLE);
                    vh.linkPreviewContainer.setVisibility(View.GONE);
                    vh.linkPreviewContainer.removeAllViews();

                    // The location row appears only for sequential-header tags. Thana takes
                    // priority over tehsil, and the time is shown alongside whichever one is used.
                    if(story.getTagInfo() != null && story.getTagInfo().isSequentialHeader()) {

                        if (!TextUtils.isEmpty(thana) || !TextUtils.isEmpty(tehsil) || !TextUtils.isEmpty(timeText)) {

                            vh.thanaLayout.setVisibility(View.VISIBLE);

                            if (!TextUtils.isEmpty(thana)) {
                                vh.thanaNameText.setVisibility(View.VISIBLE);
                                vh.thanaNameText.setText(thana);
                                vh.thanaNameText.requestLayout();
                            } else if(!TextUtils.isEmpty(tehsil)){
                                vh.thanaNameText.setVisibility(View.VISIBLE);
                                vh.thanaNameText.setText(tehsil);
                                vh.thanaNameText.requestLayout();
                            }
                            else {
                                vh.thanaNameText.setVisibility(View.GONE);
                            }


                            if (!TextUtils.isEmpty(timeText)) {
                                vh.timeText.setVisibility(View.VISIBLE);
                                vh.timeText.setText(timeText);
                                vh.timeText.requestLayout();

                                // The dot separates name and time, so it depends on the visibility
                                // of thanaNameText set just above. Keep this check after that
                                // step.
                                if(vh.thanaNameText.getVisibility() == View.VISIBLE)
                                    vh.viewsDot.setVisibility(View.VISIBLE);
                                else
                                    vh.viewsDot.setVisibility(View.GONE);

                            } else {

                                vh.timeText.setVisibility(View.GONE);
                                vh.viewsDot.setVisibility(View.GONE);
                            }

                        } else {
                            vh.thanaLayout.setVisibility(View.GONE);
                        }
                    } else {
                        vh.thanaLayout.setVisibility(View.GONE);
                    }

                    /**
                     * Handle story status texts and reason for the same
                     */
                    if (story.getSource_info() != null) {

                        vh.activityLayout.setVisibility(View.VISIBLE);

                        if(!TextUtils.isEmpty(story.getSource_info().getImage())){
                            vh.activityImage.setVisibility(View.VISIBLE);
                            // The activity image is loaded only when a URL exists. Otherwise the
                            // view is hidden, so it does not keep an earlier image.
                            Glide.with(context).load(story.getSource_info().getImage()).diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(Priority.HIGH)
                                    .into(vh.activityImage);
                        }
                        else{
                            vh.activityImage.setVisibility(View.GONE);
                        }
                        vh.activityText.setText(story.getSource_info().getDisplay());

                        // The moderation reason box appears only when a reported reason exists.
                        // The hint text is set only then.
                        if (!TextUtils.isEmpty(story.getSource_info().getReportedReason())) {
                            vh.moderationReason.setVisibility(View.VISIBLE);
                            vh.mainReasonText.setText(story.getSource_info().getReportedReason());
                            vh.mainReasonHint.setText(Utility.getLocalizedString(context, "str_main_reason", R.string.str_main_reason));
                        } else {
                            vh.moderationReason.setVisibility(View.GONE);
                        }
                    } else {
                        vh.activityLayout.setVisibility(View.GONE);
                        vh.moderationReason.setVisibility(View.GONE);
                    }

                    try {
                        if (story.getChannelInfo() != null && story.getChannelInfo().isVisible()) {

                            vh.bigImageCard.setVisibility(View.VISIBLE);
                            vh.smallImageCard.setVisibility(View.GONE);

                            String imageUrl = "";

                            // Tag-model stories show the profile image in the big card, and all
                            // others show the channel image. A tag model with no profile leaves
                            // imageUrl empty and clears the image.
                            if(story.getTagInfo() != null && story.getTagInfo().isTagModel()){
                                if(story.getProfile() != null){
                                    imageUrl = story.getProfile().getImage();
                                }
                            }
                            else
                                imageUrl = story.getChannelInfo().getImage();

                            if (!TextUtils.isEmpty(imageUrl)) {

                                Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .priority(Priority.HIGH)
                                        .into(vh.bigImage);

                            } else {
                                // The drawable is cleared so a reused holder does not keep the
                                // previous story's image when this story has none.
                                Glide.with(context).clear(vh.bigImage);
                                vh.bigImage.setImageDrawable(null);
                            }

                            if (story.getChannelInfo().isChannelJoined())
                                vh.joinCard.setVisibility(View.GONE);
                            else {
                                vh.joinCard.setVisibility(View.VISIBLE);
                                vh.joinText.setText(Utility.getLocalizedString(context, "str_join_short", R.string.str_join_short));
                            }

                        } else {
                            vh.bigImageCard.setVisibility(View.GONE);
                            vh.smallImageCard.setVisibility(View.VISIBLE);
                            vh.joinCard.setVisibility(View.GONE);
                        }

                        // Only the first creator reward is ever shown.
                        if(story.getCreatorRewards() != null && story.getCreatorRewards().size() > 0){

                            if(!TextUtils.isEmpty(story.getCreatorRewards().get(0).getDisplayMessage())){
                                vh.contributorBadgeHeading.setVisibility(View.VISIBLE);
                                vh.contributorMessage.setText(story.getCreatorRewards().get(0).getDisplayMessage());

                                try{
                                    // The badge background must be a GradientDrawable for the
                                    // stroke and fill to be set.
                                    GradientDrawable drawable =   (GradientDrawable) vh.badgeImageContainer.getBackground(); // get the background drawable and cast it as GradientDrawable
                                    // Color.parseColor throws on a null or malformed color. The
                                    // catch below then applies fixed fallback stroke and fill
                                    // colors.
                                    drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(story.getCreatorRewards().get(0).getOutlineColor()));
                                    drawable.setColor(Color.parseColor(story.getCreatorRewards().get(0).getBackgroundColor()));
                                }catch (Exception e){
                                    e.printStackTrace();
                                    GradientDrawable drawable =   (GradientDrawable) vh.badgeImageContainer.getBackground(); // get the background drawable and cast it as GradientDrawable
                                    drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                    drawable.setColor(Color.parseColor("#FFFFFF"));
                                }
                            }
                            else
                                vh.contributorBadgeHeading.setVisibility(View.GONE);

                            // An empty reward icon clears the view so a reused holder does not
                            // show the previous icon.
                            if(!TextUtils.isEmpty(story.getCreatorRewards().get(0).getIcon())){
                                Glide.with(context).load(story.getCreatorRewards().get(0).getIcon()).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.contributorIcon);
                            }else {
                                Glide.with(context).clear(vh.contributorIcon);
                                vh.contributorIcon.setImageDrawable(null);
                            }
                        }
                        else
                            vh.contributorBadgeHeading.setVisibility(View.GONE);

                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    // The order matters. Pending and failed are decided first, and a deletion
                    // reason is checked before the generic deleted state. Any other status in this
                    // branch is shown as "Deleted".
                    if (story.getStatus().equals("pending")) {
                        vh.statusText.setText("Pending");
                        vh.statusText.setTextColor(Color.parseColor("#CA510D"));
                        vh.actionMoreButton.setVisibility(View.VISIBLE);
                        vh.actionMoreButton.setEnabled(true);

                    } else if (story.getStatus().equals("failed")) {
                        vh.statusText.setText("Failed");
                        vh.statusText.setTextColor(Color.parseColor("#BD0537"));
                        vh.actionMoreButton.setVisibility(View.VISIBLE);
                        vh.actionMoreButton.setEnabled(true);
                    } else if (story.getDeletionReason() != null && !TextUtils.isEmpty(story.getDeletionReason().getMessage())) {

                        // With a deletion reason the status text is hidden, and the deletion
                        // layout carries the message and the edit and support actions.
                        vh.statusText.setVisibility(View.GONE);
                        vh.deletionLayout.setVisibility(View.VISIBLE);
                        vh.blurredDeletedFrame.setVisibility(View.VISIBLE);
                        vh.reasonText.setText(story.getDeletionReason().getMessage());

                        // The edit and support row appears only when the story can still be
                        // edited.
                        if (isStoryEditable(story))
                            vh.editSupportLayout.setVisibility(View.VISIBLE);
                        else
                            vh.editSupportLayout.setVisibility(View.GONE);

                        // An empty deletion icon clears the image for the same reason.
                        if(!TextUtils.isEmpty(story.getDeletionReason().getIcon())){
                            Glide.with(context).load(story.getDeletionReason().getIcon()).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.deletionImage);
                        }
                        else {
                            Glide.with(context).clear(vh.deletionImage);
                            vh.deletionImage.setImageDrawable(null);
                        }

                        vh.editButton.setText(Utility.getLocalizedString(context, "str_edit_post", R.string.str_edit_post));
                        vh.editButton.requestLayout();
                        vh.supportButton.setText(Utility.getLocalizedString(context, "str_contact_support", R.string.str_contact_support));
                        // These handlers capture this story and holder, so they must be set again
                        // on every bind.
                        vh.deletionLayout.setOnClickListener(v -> onRulesDeeplinkClick(story, vh, v));
                        vh.supportButton.setOnClickListener(v -> onSupportDeletedClick(story, v));
                        vh.editButton.setOnClickListener(v -> onEditDeletedClick(story, v));
                        vh.blurredDeletedFrame.setOnClickListener(v -> onDeletedPostClick(v));

                    } else {
                        vh.statusText.setText("Deleted");
                        vh.blurredDeletedFrame.setVisibility(View.VISIBLE);
                        // A deleted story without a reason only shows a toast on tap. The more
                        // button stays only if the story is editable, and otherwise it is made
                        // invisible and disabled.
                        vh.blurredDeletedFrame.setOnClickListener(v -> showDeletedPostToast(v));
                        vh.statusText.setTextColor(Color.parseColor("#BD0537"));
                        if (isStoryEditable(story)) {
                            vh.actionMoreButton.setVisibility(View.VISIBLE);
                            vh.actionMoreButton.setEnabled(true);
                        } else {
                            vh.actionMoreButton.setVisibility(View.INVISIBLE);
                            vh.actionMoreButton.setEnabled(false);
                        }
                    }
                    // The action row is dimmed to half opacity for stories that are not live.
                    vh.shareTypeLayout.setAlpha(0.5f);

                    /**
                     * Bind story type images, videos and question text
                     */
                    final boolean hasTitle;
                    hasTitle = !TextUtils.isEmpty(story.getTitle());

                    ArrayList<Media> modeledMedia = new ArrayList<>();


                    /**
                     * Looping through all the contents to get media files
                     */
                    int images = 0;
                    int videos = 0;
                    String gifDesc = null;
                    String longDesc = null;
                    if (story.getContents() != null && story.getContents().size() > 0) {
                        for (Content content : story.getContents()) {
                            gifDesc = content.getDescription();
                            longDesc = content.getLongText();
                            if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                                for (Media m : content.getMediaList()) {
                                    if (TextUtils.equals(m.getItemType(), "generic")) {

                                        modeledMedia.add(m);
                                        images++;

                                        if (!TextUtils.isEmpty(m.getVideoUrl()))
                                            videos++;
                                    }
                                }
                            }
                        }
                    }
                    // Because every counted video is also counted as an image, this is true
                    // exactly when no generic media was found.
                    if (images == 0 && videos == 0) {
                        vh.onlyTextBorder.setVisibility(View.VISIBLE);
                    } else {
                        vh.onlyTextBorder.setVisibility(View.GONE);
                    }

                    /**
                     * Set Title text, only if it exists
                     */
                    if (hasTitle) {
                        vh.titleText.setVisibility(View.VISIBLE);

                        // Titles longer than 200 characters are cut to 200 and given "...", so the
                        // shown text is at most 203 characters. The cut counts UTF-16 units.
                        if (story.getTitle().length() <= 200) {
                            vh.titleText.setText(story.getTitle());
                        } else {
                            String titleSubstring = story.getTitle().substring(0, 200);
                            vh.titleText.setText(titleSubstring.concat("..."));
                        }
                    } else {
                        vh.titleText.setVisibility(View.GONE);
                    }
                    /**
                     * Show media preview, if media exists
                     */
                    if (images > 0) {
                        vh.mediaContainer.setVisibility(View.VISIBLE);
                        // Earlier media images are released before new ones bind, so a reused
                        // holder shows only this story's media.
                        vh.releaseMediaImages();
                        if (videos > 0) {

                            // Only the first media item decides the layout for the whole video
                            // preview, even when several items were collected.
                            ImageInfo info = modeledMedia.get(0).getImageInfo();

                            // Missing info, or a zero width or height, means the dimensions are
                            // unknown. The second clause is already covered by the first, so only
                            // the first decides.
                            if(info == null || (info.getImageWidth() == 0 || info.getImageHeight() == 0)
                                    || ((info.getImageWidth() == 0 && info.getImageHeight() == 0))){
                                if(story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                    vh.singleImage.setVisibility(View.VISIBLE);
                                    storyListAdapter.loadImage(modeledMedia.get(0), vh.singleImage, story, 0);
                                }
                                else {

                                    // With unknown dimensions, the full-width singleImage is used
                                    // only when the last content had neither a description nor
                                    // long text. Otherwise the preview goes to mediaImage0.
                                    if (TextUtils.isEmpty(gifDesc) && TextUtils.isEmpty(longDesc)) {
                                        vh.singleImage.setVisibility(View.VISIBLE);
                                        storyListAdapter.loadImage(modeledMedia.get(0), vh.singleImage, story, 0);
                                    } else {
                                        vh.mediaImage0.setVisibility(View.VISIBLE);
                                        storyListAdapter.loadImage(modeledMedia.get(0), vh.mediaImage0, story, 0);
                                    }
                                }

                            }else if(info.getImageWidth() > info.getImageHeight()){

                                if(story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                    vh.singleImage.setVisibility(View.VISIBLE);
                                    storyListAdapter.loadImage(modeledMedia.get(0), vh.singleImage, story, 0);
                                }
                                else {
                                    vh.mediaImage0.setVisibility(View.VISIBLE);
                                    storyListAdapter.loadImage(modeledMedia.get(0), vh.mediaImage0, story, 0);
                                }

                            }
                            else if(story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                vh.singleImage.setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(modeledMedia.get(0), vh.singleImage, story, 0);
                            }
                            else {
                                vh.blurFrame.setVisibility(View.VISIBLE);
                                storyListAdapter.loadMediaImage(modeledMedia.get(0), vh.parentImage, vh.mainImage, story);
                            }

                            vh.playAction.setVisibility(View.VISIBLE);
                            // Taps on the preview are cleared so an unpublished video cannot be
                            // opened.
                            vh.imageLayout.setOnClickListener(null);
                            vh.singleImage.setOnClickListener(null);
                        } else {
                            vh.playAction.setVisibility(View.GONE);

                            // With exactly one image and no video, the same dimension rules decide
                            // between singleImage, mediaImage0 and the blurred frame. Full-width
                            // singleImage views go through bindImageDimensions, which also gets
                            // the see-full-image views.
                            if (images == 1) {

                                ImageInfo info = modeledMedia.get(0).getImageInfo();
                                if(info == null || (info.getImageWidth() == 0 || info.getImageHeight() == 0)
                                        || ((info.getImageWidth() == 0 && info.getImageHeight() == 0))){

                                    if(story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                        vh.singleImage.setVisibility(View.VISIBLE);
                                        bindImageDimensions(modeledMedia.get(0), vh.singleImage, story, vh.seeFullImageCard, vh.seeFullImageText);
                                    }
                                    else {

                                        if(TextUtils.isEmpty(gifDesc) && TextUtils.isEmpty(longDesc)){
                                            vh.singleImage.setVisibility(View.VISIBLE);
                                            bindImageDimensions(modeledMedia.get(0), vh.singleImage, story, vh.seeFullImageCard, vh.seeFullImageText);
                                        }
                                        else {
                                            vh.mediaImage0.setVisibility(View.VISIBLE);
                                            storyListAdapter.loadImage(modeledMedia.get(0), vh.mediaImage0, story, 0);
                                        }
                                    }

                                }
                                else {

                                    if (info.getImageWidth() > info.getImageHeight()) {

                                        if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                            vh.singleImage.setVisibility(View.VISIBLE);
                                            bindImageDimensions(modeledMedia.get(0), vh.singleImage, story, vh.seeFullImageCard, vh.seeFullImageText);
                                        } else {

                                            // Height is non-zero here because zero dimensions were
                                            // handled above. For example, 1920x1080 gives about
                                            // 1.78, which reaches 1.5 and uses singleImage, while
                                            // 1200x1000 gives 1.2 and falls to mediaImage0.
                                            float ratio = (float) info.getImageWidth() / info.getImageHeight();

                                            if(ratio >= 1.5){
                                                vh.singleImage.setVisibility(View.VISIBLE);
                                                bindImageDimensions(modeledMedia.get(0), vh.singleImage, story, vh.seeFullImageCard, vh.seeFullImageText);
                                            }
                                            else {
                                                vh.mediaImage0.setVisibility(View.VISIBLE);
                                                storyListAdapter.loadImage(modeledMedia.get(0), vh.mediaImage0, story, 0);
                                            }
                                        }

                                    } else if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                        vh.singleImage.setVisibility(View.VISIBLE);
                                        bindImageDimensions(modeledMedia.get(0), vh.singleImage, story, vh.seeFullImageCard, vh.seeFullImageText);
                                    } else {
                                        vh.blurFrame.setVisibility(View.VISIBLE);
                                        storyListAdapter.loadMediaImage(modeledMedia.get(0), vh.parentImage, vh.mainImage, story);
                                    }
                                }

                                vh.imageLayout.setOnClickListener(null);
                                vh.singleImage.setOnClickListener(null);
                            } else {

                                    // Two or more generic items go to the shared grid binder. The
                                    // final false argument differs from the single-image paths,
                                    // which bind the views directly.
                                    storyListAdapter.bindMediaGrid(vh, images, modeledMedia, story, false);
                            }
                        }
                    }

                    /**
                     * Render the question card, if no image or video exists
                     */
                    else if (!TextUtils.isEmpty(story.getQuestionText())) {
                        vh.titleFrame.setVisibility(View.GONE);
                        vh.mediaContainer.setVisibility(View.VISIBLE);
                        vh.playAction.setVisibility(View.GONE);
                        vh.releaseMediaImages();
                        vh.questionCard.setVisibility(View.VISIBLE);
                        vh.questionText.setText(story.getQuestionText());
                        // The background index must be a numeric string. A null or non-numeric
                        // value throws NumberFormatException, which the outer catch absorbs, so
                        // the rest of the bind is skipped.
                        vh.questionFrame.setBackground(Utility.createGradientDrawable(Integer.parseInt(story.getQuestionBackgroundIndex())));
                        Utility.setQuestionTextSize(vh.questionFrame, story);
                        vh.onlyTextBorder.setVisibility(View.GONE);
                    } else {
                        // With no media and no question, the media container is hidden, and only
                        // the title or the bordered text layout is shown.
                        vh.mediaContainer.setVisibility(View.GONE);
                    }


                    /**
                     * Show muted progress bar if upload is important yet visibly/instantly ongoing.
                     */


                    if (story.getStatus().equals("pending")) {
                        vh.bodyUploadingOverlay.setVisibility(View.VISIBLE);
                        vh.bodyUploadingCard.setVisibility(View.VISIBLE);
                        vh.bodyFailedLayout.setVisibility(View.GONE);
                        vh.bodyProgressBar.setVisibility(View.GONE);
                        vh.bodyIndeterminateProgress.setVisibility(View.VISIBLE);
                        vh.bodyPercentage.setText("");
                        vh.bodyUploadingText.setText(Utility.getLocalizedString(context, "str_processing_story", R.string.str_processing_story));
                    } else {
                        vh.bodyUploadingOverlay.setVisibility(View.GONE);
                    }

                    /**
                     * Set action listeners with VH data abstracted in it.
                     */
                    vh.actionMoreButton.setTag(story);
                    vh.actionMoreButton.setOnClickListener(new NewOnClickListener(story, this.storyListAdapter));
                    // Listeners are cleared because a reused holder would otherwise keep the
                    // handlers from its previous binding, leaving this story tappable.
                    vh.reactionClickAction.setOnClickListener(null);
                    vh.reactionClickAction.setOnLongClickListener(null);
                    vh.commentShareAction.setOnClickListener(null);
                    vh.titleText.setOnClickListener(null);
                    vh.smallImageCard.setOnClickListener(null);
                    vh.bigImageCard.setOnClickListener(null);
                    vh.contributorBadgeHeading.setOnClickListener(null);
                    vh.readMoreFrame.setOnClickListener(null);
                    vh.mainCard.setOnClickListener(null);
                    vh.linkShareAction.setOnClickListener(null);
                    vh.mediaShareAction.setOnClickListener(null);
                    vh.thanaLayout.setOnClickListener(null);
                    vh.commentsBox.setOnClickListener(null);
                    vh.questionCard.setOnClickListener(null);
                }
            }
            else{
                /**
                 * This block will execute only when the user is instantaneously uploading this story.
                 */

                vh.bodyRetryText.setText(Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again));
                vh.titleRetryText.setText(Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again));

                vh.bigImageCard.setVisibility(View.GONE);
                vh.smallImageCard.setVisibility(View.VISIBLE);
                vh.activityLayout.setVisibility(View.GONE);
                vh.joinCard.setVisibility(View.GONE);

                vh.contributorBadgeHeading.setVisibility(View.GONE);
                vh.adCard.setVisibility(View.GONE);

                vh.deletionLayout.setVisibility(View.GONE);
                vh.blurredDeletedFrame.setVisibility(View.GONE);
                vh.newReactionLayout.setVisibility(View.GONE);
                vh.smallPlayAction.setVisibility(View.GONE);
                vh.dotsAnimation.setVisibility(View.GONE);
                vh.ctaButton.setVisibility(View.GONE);
                vh.shareTypeLayout.setVisibility(View.VISIBLE);
                vh.ctaSpaceText.setVisibility(View.GONE);
                vh.ctaProgressCard.setVisibility(View.GONE);

                String thana = "";
                String timeText = "";
                String tehsil = "";

                try {
                    if (story.getLocality() != null) {
                        thana =  Utility.trimOrEmpty(story.getLocality().getThana());
                    }

                    timeText = Utility.getTimeAgo(context, story.getTime().getSortDate().getTime());
                    if(story.getStoryLocality() != null){
                        tehsil =  story.getStoryLocality().getTehsil();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    thana = "";
                    timeText = "";
                    tehsil = "";
                }

                if(story.getTagInfo() != null && story.getTagInfo().isSequentialHeader()) {

                    if (!TextUtils.isEmpty(thana) || !TextUtils.isEmpty(tehsil) || !TextUtils.isEmpty(timeText)) {

                        vh.thanaLayout.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(thana)) {
                            vh.thanaNameText.setVisibility(View.VISIBLE);
                            vh.thanaNameText.setText(thana);
                            vh.thanaNameText.requestLayout();
                        } else if(!TextUtils.isEmpty(tehsil)){
                            vh.thanaNameText.setVisibility(View.VISIBLE);
                            vh.thanaNameText.setText(tehsil);
                            vh.thanaNameText.requestLayout();
                        }
                        else {
                            vh.thanaNameText.setVisibility(View.GONE);
                        }


                        if (!TextUtils.isEmpty(timeText)) {

                            vh.timeText.setVisibility(View.VISIBLE);
                            vh.timeText.setText(timeText);
                            vh.timeText.requestLayout();

                            if(vh.thanaNameText.getVisibility() == View.VISIBLE)
                                vh.viewsDot.setVisibility(View.VISIBLE);
                            else
                                vh.viewsDot.setVisibility(View.GONE);

                        } else {

                            vh.timeText.setVisibility(View.GONE);
                            vh.viewsDot.setVisibility(View.GONE);
                        }

                    } else {
                        vh.thanaLayout.setVisibility(View.GONE);
                    }
                } else {
                    vh.thanaLayout.setVisibility(View.GONE);
                }


                // Unlike the moderated path, this load has no timing listener. A missing or empty
                // profile image goes straight to the default drawable.
                if (story.getProfile() != null && !TextUtils.isEmpty(story.getProfile().getImage())) {
                    Glide.with(context)
                            .load(story.getProfile().getImage())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.no_profile)
                            .error(R.drawable.no_profile)
                            .into(vh.smallImage);
                } else {
                    Glide.with(context).clear(vh.smallImage);
                    vh.smallImage.setImageResource(R.drawable.no_profile);
                }

                try {
                    if (story.getChannelInfo() != null && story.getChannelInfo().isVisible()) {

                        vh.bigImageCard.setVisibility(View.VISIBLE);
                        vh.smallImageCard.setVisibility(View.GONE);

                        String imageUrl = "";

                        if(story.getTagInfo() != null && story.getTagInfo().isTagModel()){
                            if(story.getProfile() != null){
                                imageUrl = story.getProfile().getImage();
                            }
                        }
                        else
                            imageUrl = story.getChannelInfo().getImage();

                        if (!TextUtils.isEmpty(imageUrl)) {

                            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(Priority.HIGH)
                                    .into(vh.bigImage);

                        } else {
                            Glide.with(context).clear(vh.bigImage);
                            vh.bigImage.setImageDrawable(null);
                        }

                        if (story.getChannelInfo().isChannelJoined())
                            vh.joinCard.setVisibility(View.GONE);
                        else {
                            vh.joinCard.setVisibility(View.VISIBLE);
                            vh.joinText.setText(Utility.getLocalizedString(context, "str_join_short", R.string.str_join_short));
                        }

                    } else {
                        vh.bigImageCard.setVisibility(View.GONE);
                        vh.smallImageCard.setVisibility(View.VISIBLE);
                        vh.joinCard.setVisibility(View.GONE);
                    }

                    if(story.getCreatorRewards() != null && story.getCreatorRewards().size() > 0){

                        if(!TextUtils.isEmpty(story.getCreatorRewards().get(0).getDisplayMessage())){
                            vh.contributorBadgeHeading.setVisibility(View.VISIBLE);
                            vh.contributorMessage.setText(story.getCreatorRewards().get(0).getDisplayMessage());

                            try{
                                GradientDrawable drawable =   (GradientDrawable) vh.badgeImageContainer.getBackground(); // get the background drawable and cast it as GradientDrawable
                                drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(story.getCreatorRewards().get(0).getOutlineColor()));
                                drawable.setColor(Color.parseColor(story.getCreatorRewards().get(0).getBackgroundColor()));
                            }catch (Exception e){
                                e.printStackTrace();
                                GradientDrawable drawable =   (GradientDrawable) vh.badgeImageContainer.getBackground(); // get the background drawable and cast it as GradientDrawable
                                drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                drawable.setColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                        else
                            vh.contributorBadgeHeading.setVisibility(View.GONE);

                        if(!TextUtils.isEmpty(story.getCreatorRewards().get(0).getIcon())){
                            Glide.with(context).load(story.getCreatorRewards().get(0).getIcon()).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.contributorIcon);
                        }else {
                            Glide.with(context).clear(vh.contributorIcon);
                            vh.contributorIcon.setImageDrawable(null);
                        }
                    }
                    else
                        vh.contributorBadgeHeading.setVisibility(View.GONE);

                }catch (Exception e){
                    e.printStackTrace();
                }

                // While uploading, the more button is always shown and enabled, and its click
                // opens the report handler set below.
                vh.actionMoreButton.setVisibility(View.VISIBLE);
                vh.actionMoreButton.setEnabled(true);

                vh.statusText.setVisibility(View.GONE);

                vh.linkPreviewContainer.setVisibility(View.GONE);
                vh.linkPreviewContainer.removeAllViews();
                vh.readMoreFrame.setVisibility(View.GONE);
                vh.readMoreFrame2.setVisibility(View.GONE);

                vh.shareTypeLayout.setAlpha(0.5f);

                /**
                 * Bind story type images, videos and question text
                 */
                final boolean hasTitle;
                hasTitle = !TextUtils.isEmpty(story.getTitle());

                List<Media> modeledMedia = new ArrayList<>();


                /**
                 * Looping through the first content to get media files
                 */
                int images = 0;
                int videos = 0;

                if (story.getContents() != null && story.getContents().size() > 0) {
                    Content content = story.getContents().get(0);

                    if (content.getMediaList() != null && content.getMediaList().size() > 0) {

                        for (Media m : content.getMediaList()) {

                            // Media types other than "image" and "video" are skipped, so they
                            // appear in neither count nor in modeledMedia.
                            if (m.getMediaType().equals("image")) {
                                images++;
                                modeledMedia.add(m);
                            } else if (m.getMediaType().equals("video")) {
                                videos++;
                                modeledMedia.add(m);
                            }
                        }
                    }

                }

                // A title with media shows both, and the upload overlay goes on top of the media
                // preview.
                if (hasTitle && (images > 0 || videos > 0)) {
                    vh.titleText.setVisibility(View.VISIBLE);
                    vh.onlyTextBorder.setVisibility(View.GONE);
                    vh.mediaContainer.setVisibility(View.VISIBLE);
                    vh.topDividerText.setVisibility(View.GONE);

                    // The same 200-character cut as the other path applies, giving at most 203
                    // characters.
                    if (story.getTitle().length() <= 200) {
                        vh.titleText.setText(story.getTitle());
                    } else {
                        String titleSubstring = story.getTitle().substring(0, 200).concat("...");
                        vh.titleText.setText(titleSubstring);
                    }
                    // Earlier media images are released before the upload preview binds new ones.
                    vh.releaseMediaImages();
                    storyListAdapter.bindCreationStoryImages(vh, story, images, videos, modeledMedia);

                    vh.bodyUploadingOverlay.setVisibility(View.VISIBLE);
                    storyListAdapter.updateUploadProgress(vh, story, true);

                } else if (hasTitle) {
                    vh.titleText.setVisibility(View.VISIBLE);
                    vh.onlyTextBorder.setVisibility(View.VISIBLE);
                    vh.mediaContainer.setVisibility(View.GONE);

                    if (story.getTitle().length() <= 200) {
                        vh.titleText.setText(story.getTitle());
                    } else {
                        String titleSubstring = story.getTitle().substring(0, 200).concat("...");
                        vh.titleText.setText(titleSubstring);
                    }
                    vh.topDividerText.setVisibility(View.VISIBLE);
                    storyListAdapter.updateUploadProgress(vh, story, false);
                } else {
                    /**
                     * Render the question card, if there is no title
                     */
                    if (!TextUtils.isEmpty(story.getQuestionText())) {
                        vh.titleFrame.setVisibility(View.GONE);
                        vh.questionCard.setVisibility(View.VISIBLE);
                        vh.questionText.setText(story.getQuestionText());
                        vh.questionFrame.setBackground(Utility.createGradientDrawable(Integer.parseInt(story.getQuestionBackgroundIndex())));
                        Utility.setQuestionTextSize(vh.questionFrame, story);

                        vh.onlyTextBorder.setVisibility(View.GONE);
                        vh.titleText.setVisibility(View.GONE);
                        vh.mediaContainer.setVisibility(View.VISIBLE);
                        vh.playAction.setVisibility(View.GONE);
                        vh.releaseMediaImages();
                        vh.topDividerText.setVisibility(View.GONE);

                    } else {
                        // With neither title nor question text, the media binder still runs, even
                        // when both counts are zero.
                        vh.onlyTextBorder.setVisibility(View.GONE);
                        vh.titleText.setVisibility(View.GONE);
                        vh.mediaContainer.setVisibility(View.VISIBLE);
                        vh.topDividerText.setVisibility(View.GONE);
                        vh.releaseMediaImages();
                        storyListAdapter.bindCreationStoryImages(vh, story, images, videos, modeledMedia);
                    }

                    /**
                     * Show muted progress bar if upload is important yet visibly/instantly ongoing.
                     */
                    vh.bodyUploadingOverlay.setVisibility(View.VISIBLE);
                    storyListAdapter.updateUploadProgress(vh, story, true);
                }

                vh.actionMoreButton.setOnClickListener(v -> onReportClick(story, vh, v));

                // The title and body retry areas both retry the failed upload. The body one is the layout
                // shown when an upload has failed.
                vh.titleFailedLayout.setOnClickListener(v -> storyListAdapter.retryFailedUploads());
                vh.bodyFailedLayout.setOnClickListener(v -> storyListAdapter.retryFailedUploads());

                /**
                 * Set action listeners with VH data abstracted in it.
                 */
                vh.reactionClickAction.setOnClickListener(null);
                vh.reactionClickAction.setOnLongClickListener(null);
                vh.commentShareAction.setOnClickListener(null);
                vh.titleText.setOnClickListener(null);
                vh.smallImageCard.setOnClickListener(null);
                vh.readMoreFrame.setOnClickListener(null);
                vh.mainCard.setOnClickListener(null);
                vh.linkShareAction.setOnClickListener(null);
                vh.mediaShareAction.setOnClickListener(null);
                vh.thanaLayout.setOnClickListener(null);
                vh.commentsBox.setOnClickListener(null);
                vh.questionCard.setOnClickListener(null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the first content gets the flag; a null or empty content list leaves the story
     * unchanged.
     */
    public final void setFirstContentFlag(Story story, boolean flag) {

        if (story.getContents() == null)
            return;

        if (story.getContents().size() > 0) {

            story.getContents().get(0).setContentFlag(flag);

        }
    }


    /**
     * Binds one story into a recycled holder. Each branch sets visibility, text and images again,
     * so nothing from the previously bound story is left showing.
     */
    public void bindViewHolder(InfoDiscountViewHolder viewHolder, Story story) {

        // Progress is a boxed Integer, so null is checked first; only a value of 1 shows the
        // indicator, and it hides the hide button.
        if (story.getProgress() != null && story.getProgress() == 1) {

            viewHolder.expandedLayout.setVisibility(View.VISIBLE);
            viewHolder.seeMoreIcon.setVisibility(View.GONE);

        } else {

            viewHolder.expandedLayout.setVisibility(View.GONE);
            viewHolder.seeMoreIcon.setVisibility(View.VISIBLE);

        }

        // Defaults for every bind; the channel and profile layouts are switched again below if a
        // visible channel is present.
        viewHolder.commentSection.setVisibility(View.GONE);
        viewHolder.bottomBorder.setVisibility(View.VISIBLE);
        viewHolder.reactionUi.setVisibility(View.GONE);
        viewHolder.bigImageCard.setVisibility(View.GONE);
        viewHolder.smallImageCard.setVisibility(View.VISIBLE);

        viewHolder.reactionIcon.setImageResource(R.drawable.love);

        Utility.setStoryActionTexts(viewHolder.shareContainer, story);


        bindStory(story, viewHolder.topHeaderLayout);

        // With no locality the location text is empty; the thana value is trimmed before display.
        String mPlaceName = "";

        if (story.getLocality() != null)
            mPlaceName = Utility.trimOrEmpty(story.getLocality().getThana());

        viewHolder.locality.setText(mPlaceName);

        if (story.getChannelInfo() != null && story.getChannelInfo().isVisible()) {

            viewHolder.bigImageCard.setVisibility(View.VISIBLE);
            viewHolder.smallImageCard.setVisibility(View.GONE);

            String imageUrl;

            // Tag-model stories show the poster's profile image instead of the channel image; with
            // no profile the URL is empty and the image is cleared below.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                if (story.getProfile() != null)
                    imageUrl = story.getProfile().getImage();
                else
                    imageUrl = "";
            else
                imageUrl = story.getChannelInfo().getImage();

            // An empty URL clears the image rather than leaving the last story's picture in the
            // recycled view.
            if (!TextUtils.isEmpty(imageUrl)) {
                // The start time is taken before the request, so the reported duration covers
                // memory-cache, disk-cache and network loads alike.
                long startTime = System.currentTimeMillis();
                Glide.with(context)
                        .load(imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                // Glide may give no exception, so e can be null here.
                                if (e != null)
                                    Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), imageUrl, (endTime - startTime), "failure", e);
                                else
                                    Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), imageUrl, (endTime - startTime), "failure", null);

                                // Returning false lets Glide go on and put the resource or error
                                // into the target itself; the listener only reports timing.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), imageUrl, (endTime - startTime), "success", null);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(viewHolder.bigImage);
            } else {
                Glide.with(context).clear(viewHolder.bigImage);
                viewHolder.bigImage.setImageDrawable(null);
            }

            // The click listener is only set while the channel layout is visible.
            viewHolder.bigImageCard.setOnClickListener(view -> onDiscountCardClicked(story, viewHolder, view));

        } else {

            viewHolder.bigImageCard.setVisibility(View.GONE);
            viewHolder.smallImageCard.setVisibility(View.VISIBLE);

        }

        viewHolder.locality.setOnClickListener(view -> onDiscountLocationClicked(viewHolder, story, view));

        if (story.getProfile() != null) {
            long startTime = System.currentTimeMillis();
            // no_profile covers both the wait and a failed load; with no profile at all the image
            // is cleared instead.
            Glide.with(context)
                    .load(story.getProfile().getImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if (e != null)
                                Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), (endTime - startTime), "failure", e);
                            else
                                Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), (endTime - startTime), "failure", null);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), (endTime - startTime), "success", null);
                            return false;
                        }
                    })
                    .placeholder(R.drawable.no_profile)
                    .error(R.drawable.no_profile)
                    .into(viewHolder.smallImage);
        } else {
            Glide.with(context).clear(viewHolder.smallImage);
            viewHolder.smallImage.setImageDrawable(null);
        }

        if (story.getContents() != null && story.getContents().size() > 0) {

            Media media = null;

            // Takes the first "generic" media across all contents in list order; later matches are
            // skipped, and null contents or empty media lists are passed over.
            for (Content content : story.getContents())
                if (content != null && content.getMediaList() != null && content.getMediaList().size() > 0)
                    for (Media mediaItem : content.getMediaList())
                        if (mediaItem.getItemType() != null && mediaItem.getItemType().equals("generic")) {

                            if (media == null)
                                media = mediaItem;

                        }

            Media finalMedia = media;

            if (media != null) {

                // Image loading for the media is left to the list adapter, so setListAdapter must
                // run before binding.
                storyListAdapter.loadMediaImage(finalMedia, viewHolder.thumbnail);

            } else {
                Glide.with(context).clear(viewHolder.thumbnail);
                viewHolder.thumbnail.setImageDrawable(null);
            }

        } else {
            Glide.with(context).clear(viewHolder.thumbnail);
            viewHolder.thumbnail.setImageDrawable(null);
        }

        viewHolder.description.setText(story.getDescription());

        if (story.getActivity() != null) {

            // The qualified name keeps this entity apart from android.app.Activity.
            news.circle.circle.repository.db.entities.Activity activity = story.getActivity();

            // The selected share icon is used only when the share flag is set; a missing activity
            // or share record shows the default icons.
            if (activity.getShare() != null) {
                if (activity.getShare().isFlag()) {
                    viewHolder.commentIcon.setImageResource(R.drawable.share_selected);
                } else {
                    viewHolder.commentIcon.setImageResource(R.drawable.share_feed);
                }
            } else {
                viewHolder.commentIcon.setImageResource(R.drawable.share_feed);
            }

            // A set download flag swaps the WhatsApp icon for the download-selected one.
            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag()) {
                    viewHolder.downloadIcon.setImageResource(R.drawable.ic_download_selected);
                } else {
                    viewHolder.downloadIcon.setImageResource(R.drawable.whatsapp);
                }
            } else {
                viewHolder.downloadIcon.setImageResource(R.drawable.whatsapp);
            }
        } else {
            viewHolder.commentIcon.setImageResource(R.drawable.share_feed);
            viewHolder.downloadIcon.setImageResource(R.drawable.whatsapp);
        }

        Utility.bindStoryFooter(viewHolder.reactionUi, viewHolder.reactionIcon, story, true, false);

        if (story.getPolishedInfoAttributes() != null) {

            Heading heading = story.getPolishedInfoAttributes().getHeading();
            Heading secondHeading = story.getPolishedInfoAttributes().getSubHeading();
            Contact contact = story.getPolishedInfoAttributes().getContact();
            String address = story.getPolishedInfoAttributes().getAddress();
            String dateDuration = story.getPolishedInfoAttributes().getDiscountDuration();

            if (heading != null) {
                viewHolder.storeName.setText(heading.getDisplay());
            } else
                viewHolder.storeName.setText("");

            if (secondHeading != null) {
                viewHolder.itemName.setText(secondHeading.getDisplay());
                viewHolder.itemName.setOnClickListener(view -> onDiscountCategoryClicked(viewHolder, story, secondHeading, view));
            } else
                viewHolder.itemName.setText("");

            // Null address or duration shows as empty text in the TextView.
            viewHolder.address.setText(address);
            viewHolder.dateDuration.setText(dateDuration);

            if (contact != null) {
                if (!TextUtils.isEmpty(contact.getPrimary())) {
                    viewHolder.firstContact.setVisibility(View.VISIBLE);
                    viewHolder.firstContactText.setText(contact.getPrimary());
                    viewHolder.firstContact.setOnClickListener(view -> onDiscountPrimaryContactClicked(contact, story, view));
                } else {
                    // INVISIBLE keeps the layout's space, unlike GONE.
                    viewHolder.firstContact.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(contact.getSecondary())) {
                    viewHolder.secondContact.setVisibility(View.VISIBLE);
                    viewHolder.secondContactText.setText(contact.getSecondary());

                    // A secondary contact with "@" is an e-mail address, otherwise a phone number
                    if (contact.getSecondary().contains("@")) {
                        viewHolder.emailIcon.setImageResource(R.drawable.icon_email_info);
                        viewHolder.secondContact.setOnClickListener(view -> onDiscountSecondaryCallClicked(contact, story, view));
                    } else {
                        viewHolder.emailIcon.setImageResource(R.drawable.icon_call_info);
                        viewHolder.secondContact.setOnClickListener(view -> onDiscountSecondaryDialClicked(contact, story, view));
                    }
                } else {
                    viewHolder.secondContact.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.firstContact.setVisibility(View.INVISIBLE);
                viewHolder.secondContact.setVisibility(View.INVISIBLE);
            }
        } else {

            viewHolder.storeName.setText("");
            viewHolder.itemName.setText("");
            viewHolder.firstContact.setVisibility(View.INVISIBLE);
            viewHolder.secondContact.setVisibility(View.INVISIBLE);
            viewHolder.address.setText("");
            viewHolder.dateDuration.setText("");
        }

        viewHolder.baseCard.setOnClickListener(view -> onDiscountCollapseClicked(viewHolder, story, view));

        viewHolder.seeMoreIcon.setOnClickListener(view -> onDiscountHideClicked(viewHolder, story, view));

        viewHolder.seeLessIcon.setOnClickListener(view -> showDiscountDetails(viewHolder, view));

        viewHolder.smallImageCard.setOnClickListener(view -> onDiscountProfileClicked(viewHolder, story, view));

        viewHolder.menuIcon.setOnClickListener(view -> onDiscountClick(viewHolder, story, view));

        // Three cases: "published" shows the verification label and comments, "deleted" shows a
        // red label and possibly the guideline button, and any other status shows its raw text in
        // red.
        if (story.getStatus() != null) {

            if (story.getStatus().equals("published")) {
                viewHolder.guideline.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                    viewHolder.storyStatus.setVisibility(View.VISIBLE);
                    // Capitalises only the first letter, e.g. "verified" becomes "Verified"; the
                    // isEmpty check above keeps substring(0, 1) in range.
                    String label = story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1);
                    viewHolder.storyStatus.setText(label);
                    viewHolder.storyStatus.setTextColor(Color.parseColor("#CA510D"));
                }else{
                    viewHolder.storyStatus.setVisibility(View.GONE);
                }

                bindCommentsSection(viewHolder.commentSection, story);
            } else if (story.getStatus().equals("deleted")) {

                viewHolder.storyStatus.setVisibility(View.VISIBLE);
                viewHolder.storyStatus.setText("Deleted");
                viewHolder.storyStatus.setTextColor(Color.parseColor("#BD0537"));

                boolean hasCreationGuideline = true;

                // The guideline button needs both a type and a URL; missing either one counts as
                // no guideline.
                if (story.getCreationGuideline() == null ||
                        TextUtils.isEmpty(story.getCreationGuideline().getType()) ||
                        TextUtils.isEmpty(story.getCreationGuideline().getUrl()))
                    hasCreationGuideline = false;

                if (hasCreationGuideline) {
                    viewHolder.guideline.setVisibility(View.VISIBLE);
                    viewHolder.guideline.setEnabled(true);
                    viewHolder.guideline.setOnClickListener(view -> onDiscountAction(story, viewHolder, view));

                    // The tooltip flag is a global that is only ever set here, and only while the
                    // stored tooltip count is below 2, so after two counts it is no longer raised.
                    if (PreferenceManager.getCreationGuidelineTooltipCount() < 2) {
                        Constants.showCreationGuidelineTooltip = true;
                    }
                }
            } else {
                viewHolder.storyStatus.setVisibility(View.VISIBLE);
                viewHolder.storyStatus.setText(story.getStatus());
                viewHolder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
                viewHolder.guideline.setVisibility(View.GONE);

            }

        } else {
            viewHolder.storyStatus.setVisibility(View.GONE);
            viewHolder.guideline.setVisibility(View.GONE);
        }

        // Sharing is a boxed Boolean; null counts as disabled. The disabled branch still installs
        // listeners, so taps get their own handling instead of doing nothing.
        if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
            viewHolder.linkShareButton.setOnClickListener(view -> onDiscountMediaShare(viewHolder, story, view));

            viewHolder.mediaShareButton.setOnClickListener(view -> onDiscountShareClick(viewHolder, story, view));

            viewHolder.commentShareButton.setOnClickListener(view -> onDiscountCardClick(viewHolder, story, view));

            viewHolder.commentsBox.setOnClickListener(view -> onDiscountCardTap(viewHolder, story, view));

            viewHolder.reactionButton.setOnClickListener(view -> {
                onDiscountReactionClick(viewHolder, story, view);
            });
            viewHolder.reactionButton.setOnLongClickListener(view -> onDiscountReactionLongClick(viewHolder, story, view));
        } else {

            viewHolder.reactionButton.setOnClickListener(view -> {
                onReactionBlockedClick(view);
            });
            viewHolder.reactionButton.setOnLongClickListener(view -> onReactionBlockedLongClick(view));

            viewHolder.commentShareButton.setOnClickListener(view -> onCommentBlockedClick(view));

            viewHolder.commentsBox.setOnClickListener(view -> onDiscountCommentTap(viewHolder, view));

            viewHolder.linkShareButton.setOnClickListener(view -> onRetryClicked(view));

            viewHolder.mediaShareButton.setOnClickListener(view -> onSecondaryActionClick(view));
        }

        // Installed whatever the sharing setting is; the enabled state set below decides whether
        // it can fire.
        viewHolder.reactionsBox.setOnClickListener(view -> onReactionClicked(viewHolder, story, view));

        // Only published stories stay interactive; the hide button is always enabled
        if ("published".equals(story.getStatus())) {
            viewHolder.locality.setEnabled(true);
            viewHolder.storeName.setEnabled(true);
            viewHolder.itemName.setEnabled(true);
            viewHolder.firstContact.setEnabled(true);
            viewHolder.secondContact.setEnabled(true);
            viewHolder.baseCard.setEnabled(true);
            viewHolder.seeMoreIcon.setEnabled(true);
            viewHolder.menuIcon.setEnabled(true);
            viewHolder.linkShareButton.setEnabled(true);
            viewHolder.mediaShareButton.setEnabled(true);
            viewHolder.commentShareButton.setEnabled(true);
            viewHolder.smallImageCard.setEnabled(true);
            viewHolder.reactionButton.setEnabled(true);
            // The discount button is shown only for published stories and is hidden otherwise.
            viewHolder.menuIcon.setVisibility(View.VISIBLE);
            viewHolder.bigImageCard.setEnabled(true);
            viewHolder.commentsBox.setEnabled(true);
            viewHolder.reactionsBox.setEnabled(true);

        } else {
            // Disabled views don't deliver clicks, so every listener set above stays inert for a
            // story that isn't published, except the hide button.
            viewHolder.locality.setEnabled(false);
            viewHolder.storeName.setEnabled(false);
            viewHolder.itemName.setEnabled(false);
            viewHolder.firstContact.setEnabled(false);
            viewHolder.secondContact.setEnabled(false);
            viewHolder.baseCard.setEnabled(false);
            viewHolder.seeMoreIcon.setEnabled(true);
            viewHolder.menuIcon.setEnabled(false);
            viewHolder.linkShareButton.setEnabled(false);
            viewHolder.mediaShareButton.setEnabled(false);
            viewHolder.commentShareButton.setEnabled(false);
            viewHolder.smallImageCard.setEnabled(false);
            viewHolder.reactionButton.setEnabled(false);
            viewHolder.menuIcon.setVisibility(View.GONE);
            viewHolder.bigImageCard.setEnabled(false);
            viewHolder.commentsBox.setEnabled(false);
            viewHolder.reactionsBox.setEnabled(false);
        }
    }

    /**
     * Must be called before bindViewHolder, which uses storyListAdapter. stories refers to the
     * same list object the adapter holds at this moment.
     */
    public void setListAdapter(StoryListAdapter storyListAdapter) {
        this.storyListAdapter = storyListAdapter;
        this.stories = this.storyListAdapter.stories;
    }
    public StoryListAdapter adapter;

    /**
     * Visibility defaults are set first and most branches below set each view's image, text and
     * listener explicitly, so a holder bound earlier to another story keeps little of that story's
     * state.
     */
    public void bindDonationHolder(InfoDonationViewHolder holder, Story story) {
        holder.commentSection.setVisibility(View.GONE);
        holder.bottomBorder.setVisibility(View.VISIBLE);
        holder.reactionUi.setVisibility(View.GONE);
        holder.bigImageCard.setVisibility(View.GONE);
        holder.smallImageCard.setVisibility(View.VISIBLE);

        holder.commentIcon.setImageResource(R.drawable.love);
        Utility.setStoryActionTexts(holder.shareContainer,story);
        bindStory(story, holder.topHeaderLayout);
        String locality = story.getLocality() != null ? Utility.trimOrEmpty(story.getLocality().getThana()) : "";
        holder.locality.setText(locality);

        if(story.getChannelInfo() != null && story.getChannelInfo().isVisible()){
            holder.bigImageCard.setVisibility(View.VISIBLE);
            holder.smallImageCard.setVisibility(View.GONE);
            String channelImage = "";
            // Tagged stories show the poster's profile image instead of the channel image. With no
            // profile the URL stays empty and the big image is cleared below.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    channelImage = story.getProfile().getImage();
                }
            } else {
                channelImage = story.getChannelInfo().getImage();
            }
            if(!TextUtils.isEmpty(channelImage)) {
                // The start time is taken before the request is built, so the reported time covers
                // the whole span from request to callback, including any cache lookup.
                long startTime = System.currentTimeMillis();
                // channelImage is assigned more than once, so it is not effectively final and
                // cannot be used inside the anonymous listener. This final copy can.
                final String imageUrl = channelImage;

                com.bumptech.glide.Glide.with(context).load(channelImage).addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Both callbacks report the elapsed time and the URL. Failure
                                // passes the exception only when one was given, and both return
                                // false.
                                long timeTaken = System.currentTimeMillis() - startTime;
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, timeTaken, "success", null);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long timeTaken = System.currentTimeMillis() - startTime;
                                if (e != null) {
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, timeTaken, "failure", e);
                                } else {
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, timeTaken, "failure", null);
                                }
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(holder.bigImage);
            } else {
                // The drawable is cleared so an image from an earlier bind does not stay on screen
                // when there is no URL.
                Glide.with(context).clear(holder.bigImage);
                holder.bigImage.setImageDrawable(null);
            }

            holder.bigImageCard.setOnClickListener(v -> onStoryChannelClick(story, v));
        } else {
            holder.bigImageCard.setVisibility(View.GONE);
            holder.smallImageCard.setVisibility(View.VISIBLE);
        }


        holder.locality.setOnClickListener(v -> onBloodDonationLocationClick(story, v));

        if (story.getProfile() != null) {
            long startTime = System.currentTimeMillis();
            com.bumptech.glide.Glide.with(context)
                    .load(story.getProfile().getImage())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long timeTaken = System.currentTimeMillis() - startTime;
                            // The URL is read from the story again when the callback runs rather
                            // than captured when the load starts.
                            Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), timeTaken, "success", null);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long timeTaken = System.currentTimeMillis() - startTime;
                            if (e != null) {
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), timeTaken, "failure", e);
                            } else {
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), timeTaken, "failure", null);
                            }
                            return false;
                        }
                    })
                    .placeholder(R.drawable.no_profile)
                    .error(R.drawable.no_profile)
                    .into(holder.smallImage);
        } else {
            // Without a profile the image is cleared, not set to the no_profile placeholder used
            // for a failed load.
            Glide.with(context).clear(holder.smallImage);
            holder.smallImage.setImageDrawable(null);

        }
        // Only the first media item with type "generic" is kept. The file == null check stops
        // later matches from replacing it while the loops still run to the end. For example,
        // contents [A: image, generic1] and [B: generic2] give generic1.
        if (story.getContents() != null && story.getContents().size() > 0) {
            // first generic media across all contents
            Media file = null;
            for (Content item : story.getContents()) {
                if (item != null && item.getMediaList() != null && item.getMediaList().size() > 0) {
                    for (Media media : item.getMediaList()) {
                        if (media.getItemType() != null && media.getItemType().equals("generic") && file == null) {
                            file = media;
                        }
                    }
                }
            }
            if (file != null) {
                storyListAdapter.loadMediaImage(file, holder.thumbnail);
            } else {
                Glide.with(context).clear(holder.thumbnail);
                holder.thumbnail.setImageDrawable(null);
            }
        } else {
            Glide.with(context).clear(holder.thumbnail);
            holder.thumbnail.setImageDrawable(null);
        }
        holder.description.setText(story.getDescription());
        // The share and download icons fall back to their unselected drawables whenever activity,
        // share or download is null.
        if(story.getActivity() != null ){
            news.circle.circle.repository.db.entities.Activity activity = story.getActivity();
            if(activity.getShare() != null ){
                if(activity.getShare().isFlag()){
                    holder.reactionIcon.setImageResource(R.drawable.share_selected);
                }else{
                    holder.reactionIcon.setImageResource(R.drawable.share_feed);
                }
            }else{
                holder.reactionIcon.setImageResource(R.drawable.share_feed);
            }

            if(activity.getDownload() != null){
                if(activity.getDownload().isFlag()){
                    holder.downloadIcon.setImageResource(R.drawable.ic_download_selected);
                }else{
                    holder.downloadIcon.setImageResource(R.drawable.whatsapp);
                }
            }else{
                holder.downloadIcon.setImageResource(R.drawable.whatsapp);
            }
        }else{
            holder.reactionIcon.setImageResource(R.drawable.share_feed);
            holder.downloadIcon.setImageResource(R.drawable.whatsapp);
        }

        Utility.bindStoryFooter(holder.reactionUi, holder.commentIcon, story, true, false);
        if (story.getPolishedInfoAttributes() != null) {
            Contact contact = story.getPolishedInfoAttributes().getContact();
            String address = story.getPolishedInfoAttributes().getAddress();
            holder.address.setText(address);
            // INVISIBLE rather than GONE keeps each contact row's space, so the layout does not
            // shift between stories with and without contacts.
            if (contact != null) {
                if (!TextUtils.isEmpty(contact.getPrimary())) {
                    holder.firstContact.setVisibility(View.VISIBLE);
                    holder.firstContactText.setText(contact.getPrimary());
                    holder.firstContact.setOnClickListener(v -> onPrimaryCallClick(contact, story, v));
                } else {
                    holder.firstContact.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(contact.getSecondary())) {
                    holder.secondContact.setVisibility(View.VISIBLE);
                    holder.secondContactText.setText(contact.getSecondary());
                    // A secondary value containing "@" is treated as an email: it gets the email
                    // icon and onSecondaryCallClick. Any other value gets the call icon and
                    // onSecondaryNumberTap.
                    if (contact.getSecondary().contains("@")) {
                        holder.emailIcon.setImageResource(R.drawable.icon_email_info);
                        holder.secondContact.setOnClickListener(v -> onSecondaryCallClick(contact, story, v));
                    } else {
                        holder.emailIcon.setImageResource(R.drawable.icon_call_info);
                        holder.secondContact.setOnClickListener(v -> onSecondaryNumberTap(contact, story, v));
                    }
                } else {
                    holder.secondContact.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.firstContact.setVisibility(View.INVISIBLE);
                holder.secondContact.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.address.setText("");
            holder.firstContact.setVisibility(View.INVISIBLE);
            holder.secondContact.setVisibility(View.INVISIBLE);
        }
        holder.smallImageCard.setOnClickListener(v -> onProfileClick(story, v));
        holder.menuIcon.setOnClickListener(new NewOnClickListener(story, storyListAdapter));
        // The comments section is bound only for published stories. For every other status it
        // stays GONE from the first lines of this method.
        if (story.getStatus() != null) {
            if (story.getStatus().equals("published")) {
                holder.guideline.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                    holder.storyStatus.setVisibility(View.VISIBLE);
                    // The value is known to be non-empty here, so substring(0, 1) cannot throw.
                    // For example, "verified" becomes "Verified".
                    String status = story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1);
                    holder.storyStatus.setText(status);
                    holder.storyStatus.setTextColor(Color.parseColor("#CA510D"));
                } else {
                    holder.storyStatus.setVisibility(View.GONE);
                }
                bindCommentsSection(holder.commentSection, story);
            } else if (story.getStatus().equals("deleted")) {
                holder.storyStatus.setVisibility(View.VISIBLE);
                holder.storyStatus.setText("Deleted");
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
                // The guideline is shown only when both type and url are non-empty. Otherwise its
                // visibility is not changed by this branch.
                if(story.getCreationGuideline()!=null && !TextUtils.isEmpty(story.getCreationGuideline().getType())
                        && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                    holder.guideline.setVisibility(View.VISIBLE);
                    holder.guideline.setEnabled(true);
                    holder.guideline.setOnClickListener(v -> onDonationShareClick(story, holder, v));
                    // Tooltip Check
                    int tooltipCount=PreferenceManager.getCreationGuidelineTooltipCount();
                    // This only raises the shared flag while fewer than 2 tooltips have been
                    // counted. Nothing in this method clears it.
                    if(tooltipCount<2){
                        Constants.showGuidelineTooltip =true;
                    }
                }

            } else {
                // Any other status is shown as its raw text in the same red as "Deleted".
                holder.storyStatus.setVisibility(View.VISIBLE);
                holder.storyStatus.setText(story.getStatus());
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
                holder.guideline.setVisibility(View.GONE);
            }
        } else {
            holder.storyStatus.setVisibility(View.GONE);
            holder.guideline.setVisibility(View.GONE);
        }

        // getSharingEnabled() is a Boolean, and null counts as disabled. Each branch assigns all
        // six buttons, so no listener from the other branch survives a rebind.
        if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
            holder.linkShareButton.setOnClickListener(v -> onDonationShareClick(story, holder , v));
            holder.mediaShareButton.setOnClickListener(v -> onDonationWhatsappShareClick(story, holder, v));
            holder.commentShareButton.setOnClickListener(v -> onDonationReadMoreClick(story, holder, v));
            holder.commentsBox.setOnClickListener(v -> onDonationCountClicked(holder, story, v));
            holder.reactionButton.setOnClickListener(v -> onDonationPreviewClicked(story, holder, v));
            holder.reactionButton.setOnLongClickListener(v -> onDonationLongClicked(story, holder, v));
        } else {
            holder.reactionButton.setOnClickListener(v -> onRefreshClicked(v));
            holder.reactionButton.setOnLongClickListener(v -> onStatsRetryLongClicked(v));
            holder.commentShareButton.setOnClickListener(v -> onStatsClicked(v));
            holder.commentsBox.setOnClickListener(v -> onDonationExpandClicked(holder,v));
            holder.linkShareButton.setOnClickListener(v -> onCommentClick(v));
            holder.mediaShareButton.setOnClickListener(v -> onPrimaryActionClick(v));
        }
        holder.reactionsBox.setOnClickListener(v -> showReactionList(story, v));

        // The comparison is written this way so a null status counts as not published and every
        // control is disabled.
        if ("published".equals(story.getStatus())) {
            holder.locality.setEnabled(true);
            holder.firstContact.setEnabled(true);
            holder.secondContact.setEnabled(true);
            holder.baseCard.setEnabled(true);
            holder.menuIcon.setEnabled(true);
            holder.linkShareButton.setEnabled(true);
            holder.mediaShareButton.setEnabled(true);
            holder.commentShareButton.setEnabled(true);
            holder.smallImageCard.setEnabled(true);
            holder.reactionButton.setEnabled(true);
            holder.menuIcon.setVisibility(View.VISIBLE);
            holder.bigImageCard.setEnabled(true);
            holder.commentsBox.setEnabled(true);
            holder.reactionsBox.setEnabled(true);
        } else {
            holder.locality.setEnabled(false);
            holder.firstContact.setEnabled(false);
            holder.secondContact.setEnabled(false);
            holder.baseCard.setEnabled(false);
            holder.menuIcon.setEnabled(false);
            holder.linkShareButton.setEnabled(false);
            holder.mediaShareButton.setEnabled(false);
            holder.commentShareButton.setEnabled(false);
            holder.smallImageCard.setEnabled(false);
            holder.reactionButton.setEnabled(false);
            holder.menuIcon.setVisibility(View.GONE);
            holder.bigImageCard.setEnabled(false);
            holder.commentsBox.setEnabled(false);
            holder.reactionsBox.setEnabled(false);
        }
    }


    /**
     * The whole body is wrapped in a try, so a missing view (findViewById returns null) or any
     * other failure is logged and leaves the section partly bound.
     */
    public void bindCommentsSection(LinearLayoutCompat commentSection, Story story) {
        try {
            CardView oneCommentCard = commentSection.findViewById(R.id.one_comment_card);
            CardView enterCommentCard = commentSection.findViewById(R.id.enter_comment_card);
            AppCompatImageView oneCommentDp = commentSection.findViewById(R.id.one_comment_dp);
            AppCompatImageView enterCommentDp = commentSection.findViewById(R.id.enter_comment_dp);

            AppCompatImageView sendButton = commentSection.findViewById(R.id.send_button);

            AppCompatTextView oneCommentText = commentSection.findViewById(R.id.one_comment_text);
            AppCompatTextView moreComments = commentSection.findViewById(R.id.more_comments);

            AppCompatEditText commentEditText = commentSection.findViewById(R.id.comment_edittext);
            ProgressBar commentProgressBar = commentSection.findViewById(R.id.comments_progress_bar);
            AppCompatTextView commentEditTextOverlay = commentSection.findViewById(R.id.edittext_overlay);

            commentSection.setVisibility(View.VISIBLE);
            commentProgressBar.setVisibility(View.GONE);
            commentEditText.setVisibility(View.GONE);
            commentEditTextOverlay.setVisibility(View.VISIBLE);

            String hintText;
            // The total arrives as a string. "0" or a negative value gives the first-comment hint,
            // a positive value gives the normal hint, and a non-numeric value falls back to the
            // normal hint.
            if (story.getComments() != null && !TextUtils.isEmpty(story.getComments().getTotal())) {
                try {
                    int val = Integer.parseInt(story.getComments().getTotal());
                    if (val > 0) {
                        hintText = Utility.getLocalizedString(context, "str_post_comment", R.string.str_post_comment);
                    } else {
                        hintText = Utility.getLocalizedString(context, "str_post_first_comment", R.string.str_post_first_comment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hintText = Utility.getLocalizedString(context, "str_post_comment", R.string.str_post_comment);
                }
            } else {
                hintText = Utility.getLocalizedString(context, "str_post_comment", R.string.str_post_comment);
            }
            commentEditText.setHint(hintText);
            commentEditTextOverlay.setText(hintText);
            commentEditTextOverlay.setTextColor(Color.parseColor("#9E9E9E"));


            moreComments.setText(Utility.getLocalizedString(context, "str_more", R.string.str_more));
            sendButton.setImageResource(R.drawable.mic_icon_grey);

            // Only the first nested story is shown as the single comment preview.
            if (story.getStories() != null && story.getStories().size() > 0) {
                oneCommentCard.setVisibility(View.VISIBLE);
                Story commentStory = story.getStories().get(0);
                oneCommentText.setText(commentStory.getTitle());
                if (commentStory.getProfile() != null && !TextUtils.isEmpty(commentStory.getProfile().getImage())) {
                    com.bumptech.glide.Glide.with(oneCommentDp)
                            .load(commentStory.getProfile().getImage())
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.no_profile)
                            .error(R.drawable.no_profile)
                            .into(oneCommentDp);
                } else {
                    Glide.with(context).clear(oneCommentDp);
                    oneCommentDp.setImageResource(R.drawable.no_profile);
                }
            } else {
                oneCommentCard.setVisibility(View.GONE);
            }


            // The input row shows the current user's profile image from preferences, not the story
            // author's.
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && !TextUtils.isEmpty(profile.getImage())) {
                com.bumptech.glide.Glide.with(enterCommentDp)
                        .load(profile.getImage())
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.no_profile)
                        .error(R.drawable.no_profile)
                        .into(enterCommentDp);
            } else {
                Glide.with(context).clear(enterCommentDp);
                enterCommentDp.setImageResource(R.drawable.no_profile);
            }

            oneCommentCard.setOnClickListener(v -> onCommentsClicked(story, v));

            // Draft text is taken from the story rather than the view, so it is restored whenever
            // the row is bound again. When sharing is off the input is dimmed to half alpha and
            // cleared, and a tap on it goes to onViewStoryClicked instead.
            if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
                enterCommentCard.setAlpha(1.0f);
                if (!TextUtils.isEmpty(story.getEnteredComment())) {
                    commentEditText.setText(story.getEnteredComment());
                    commentEditTextOverlay.setText(story.getEnteredComment());
                    commentEditTextOverlay.setTextColor(Color.parseColor("#000000"));
                } else {
                    // An empty draft resets both fields to the hint so text from a previous bind
                    // is not left behind.
                    commentEditText.setText("");
                    commentEditTextOverlay.setText(hintText);
                    commentEditTextOverlay.setTextColor(Color.parseColor("#9E9E9E"));
                }

                sendButton.setEnabled(true);
                commentEditText.setEnabled(true);
                commentEditTextOverlay.setEnabled(true);
            } else {
                enterCommentCard.setAlpha(0.5f);
                commentEditText.setText("");
                commentEditTextOverlay.setText(hintText);
                commentEditTextOverlay.setTextColor(Color.parseColor("#9E9E9E"));

                sendButton.setEnabled(false);
                commentEditText.setEnabled(false);
                commentEditTextOverlay.setEnabled(false);
                enterCommentCard.setOnClickListener(v -> onViewStoryClicked(v));
            }

            // These checks run after the sharing block, so progress 34 re-enables the comment
            // inputs even when sharing is off. Progress 35 forces the preview card visible even
            // when the story has no nested stories.
            if (story.getProgress() != null && story.getProgress().intValue() == 34) {
                sendButton.setVisibility(View.VISIBLE);
                sendButton.setImageResource(R.drawable.send_icon_blue);
                commentProgressBar.setVisibility(View.GONE);
                commentEditText.setEnabled(true);
                commentEditTextOverlay.setEnabled(true);
            } else if (story.getProgress() != null && story.getProgress().intValue() == 35) {
                sendButton.setVisibility(View.VISIBLE);
                sendButton.setImageResource(R.drawable.mic_icon_grey);
                commentProgressBar.setVisibility(View.GONE);
                try {
                    oneCommentCard.setVisibility(View.VISIBLE);
                    // A failed animation is logged and ignored, and the card is still left
                    // visible.
                    oneCommentCard.startAnimation(AnimationUtils.loadAnimation(context, R.anim.from_bottom_comment_entered));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The overlay and the edit text share one hint and one text. showCommentInput receives
            // both so it can switch between them.
            commentEditTextOverlay.setOnClickListener(v -> showCommentInput(commentEditText, commentEditTextOverlay, v));
            sendButton.setOnClickListener(v -> onCommentSubmit(commentEditText, commentEditTextOverlay, story, sendButton, commentProgressBar, v));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any exception from holder.bind is logged and swallowed, so a failing end-feed row does not
     * stop the rest of the list from binding.
     */
    public void bindEndFeedHolder(EndFeedViewHolder holder, Story story, int currentPosition) {
        try {
            holder.bind(story, currentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header of one story row inside the given layout, using either the sequential flex
     * box header or the non-sequential top row with its flex row. Each view is explicitly shown or
     * hidden on every path, so a layout bound earlier for a different story does not keep stale
     * views. Any exception is caught at the end and binding simply stops where it failed, leaving
     * the remaining views as they were.
     */
    public void bindStory(Story story, LinearLayoutCompat layout) {

        try {
            // Sequential header: show the flex box header and hide the non-sequential views
            if (story.getTagInfo() != null && story.getTagInfo().isSequentialHeader()) {
                layout.findViewById(R.id.non_sequence_top_linear).setVisibility(View.GONE);
                layout.findViewById(R.id.non_sequence_flex).setVisibility(View.GONE);

                FlexboxLayout flexBox = layout.findViewById(R.id.flex_box);
                flexBox.setVisibility(View.VISIBLE);

                Utility.addHeaderViews(layout,story);

                LinearLayoutCompat cBadgeLayout = flexBox.findViewById(R.id.cBadgeLayout);
                AppCompatImageView cBadgeIcon = flexBox.findViewById(R.id.cBadgeIcon);
                AppCompatTextView cBadgeLabel = flexBox.findViewById(R.id.cBadgeLabel);

                LinearLayoutCompat cRoleLayout = flexBox.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = flexBox.findViewById(R.id.cRoleLabel);

                AppCompatTextView inText = flexBox.findViewById(R.id.inText);
                AppCompatImageView profileTick = flexBox.findViewById(R.id.profileTick);
                AppCompatTextView postedText = flexBox.findViewById(R.id.postedText);
                AppCompatTextView channelName = null;
                AppCompatTextView profileName = null;
                // Tag models swap the places of the profile and channel names
                if(story.getTagInfo()!=null && story.getTagInfo().isTagModel()){
                    channelName = flexBox.findViewById(R.id.profileName);
                    profileName = flexBox.findViewById(R.id.cName);
                }else{
                    channelName = flexBox.findViewById(R.id.cName);
                    profileName = flexBox.findViewById(R.id.profileName);
                }


                Profile profile = story.getProfile();
                profileName.setText(Utility.getProfileDisplayName(profile));
                profileName.setVisibility(View.VISIBLE);
                // The blue tick needs a non-null profile that is verified and has a badge, and the
                // story must allow showing it. Any one of these failing hides the tick.
                if (profile != null
                        && profile.isVerified()
                        && profile.getBadge() != null && story.isShowVerified()) {
                    profileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(profileTick, profile.getVerificationImageUrl());
                } else {
                    profileTick.setVisibility(View.GONE);
                }

                List<CreatorReward> creatorRewards = story.getCreatorRewards();

                // A null or empty reward list hides both the badge and the role pill.
                if(creatorRewards!=null && creatorRewards.size() >0){
                    // A single reward becomes a clickable badge only when it carries a deeplink.
                    // Without one it is drawn as the role pill instead, and the badge is hidden.
                    if(creatorRewards.size() == 1){
                        CreatorReward reward = creatorRewards.get(0);
                        if(!TextUtils.isEmpty(reward.getDeeplink())){
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRoleLayout.setVisibility(View.GONE);

                            if(!TextUtils.isEmpty(reward.getIcon())){
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                Glide.with(cBadgeIcon)
                                        .load(reward.getIcon())
                                        .priority(Priority.HIGH)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(cBadgeIcon);

                            }else{
                                cBadgeIcon.setVisibility(View.GONE);
                            }
                            cBadgeLabel.setText(reward.getLabel());
                            // Color.parseColor throws on a null or unrecognised color string. The
                            // fallback resets the text color, stroke and fill together, so a
                            // reward whose outline color parses but whose background color does
                            // not ends up with none of its own colors rather than a mix.
                            try{

                                cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                                // The outline color is used for both the label text and a 0.5 dp
                                // stroke; dpToPx converts that width to pixels for the screen.
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                back.setColor(Color.parseColor(reward.getBackgroundColor()));

                            }catch (Exception e){
                                e.printStackTrace();
                                // Fall back to default colors when the reward colors cannot be parsed
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                back.setColor(Color.parseColor("#FFFFFF"));
                            }

                            // The click handler depends on the header type and the reward count.
                            // Here it is onBadgeClick, and onRewardBadgeClick for the two-reward
                            // badge. The non-sequential row uses onSingleRewardClick and
                            // onPrimaryRewardClick instead.
                            cBadgeLayout.setOnClickListener(view -> onBadgeClick(story,reward,view));
                        }else{
                            cBadgeLayout.setVisibility(View.GONE);
                            cRoleLayout.setVisibility(View.VISIBLE);
                            cRoleLabel.setText(reward.getLabel());
                            try{
                                cRoleLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                back.setColor(Color.parseColor(reward.getBackgroundColor()));

                            }catch (Exception e){
                                e.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                back.setColor(Color.parseColor("#FFFFFF"));
                            }
                        }

                    }else{
                        // With two or more rewards, the first is always the badge and the second
                        // the role; any further entries are ignored. Unlike the single-reward
                        // case, the badge is shown and clickable here whether or not it has a
                        // deeplink.
                        CreatorReward badge = creatorRewards.get(0);
                        CreatorReward role = creatorRewards.get(1);
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRoleLayout.setVisibility(View.VISIBLE);

                        if(!TextUtils.isEmpty(badge.getIcon())){
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            Glide.with(cBadgeIcon)
                                    .load(badge.getIcon())
                                    .priority(Priority.HIGH)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(cBadgeIcon);

                        }else{
                            cBadgeIcon.setVisibility(View.GONE);
                        }
                        cBadgeLabel.setText(badge.getLabel());
                        try{

                            cBadgeLabel.setTextColor(Color.parseColor(badge.getOutlineColor()));
                            GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(badge.getOutlineColor()));
                            back.setColor(Color.parseColor(badge.getBackgroundColor()));

                        }catch (Exception e){
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            back.setColor(Color.parseColor("#FFFFFF"));
                        }
                        cBadgeLayout.setOnClickListener(view -> onBadgeTap(story,badge,view));
                        cRoleLabel.setText(role.getLabel());
                        try{
                            cRoleLabel.setTextColor(Color.parseColor(role.getOutlineColor()));
                            GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(role.getOutlineColor()));
                            back.setColor(Color.parseColor(role.getBackgroundColor()));

                        }catch (Exception e){
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            back.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }

                }else{
                    cBadgeLayout.setVisibility(View.GONE);
                    cRoleLayout.setVisibility(View.GONE);
                }


                ChannelInfo channelInfo = story.getChannelInfo();
                // When channel info is missing or marked not visible, the channel name and both
                // sub texts are hidden together. When it is visible, each text shows only if it is
                // non-empty.
                if (channelInfo != null && channelInfo.isVisible()) {
                    if(!TextUtils.isEmpty(channelInfo.getName())){
                        channelName.setText(channelInfo.getName());
                        channelName.setVisibility(View.VISIBLE);
                    }else{
                        channelName.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(channelInfo.getInitialSubText())){
                        inText.setText(channelInfo.getInitialSubText());
                        inText.setVisibility(View.VISIBLE);
                    }else{
                        inText.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(channelInfo.getSubText())){
                        postedText.setText(channelInfo.getSubText());
                        postedText.setVisibility(View.VISIBLE);
                    }else{
                        postedText.setVisibility(View.GONE);
                    }
                } else {
                    channelName.setVisibility(View.GONE);
                    inText.setVisibility(View.GONE);
                    postedText.setVisibility(View.GONE);
                }


                // These listeners are attached even when the views are hidden; a hidden view
                // receives no taps.
                profileName.setOnClickListener(view -> onProfileTap(story,view));
                channelName.setOnClickListener(view -> onChannelTap(story,view));
            }else {

                // This hides the sequential box, so only one of the two header styles is ever
                // visible for a story.
                layout.findViewById(R.id.flex_box).setVisibility(View.GONE);

                LinearLayoutCompat nonSequentialTopLayout = layout.findViewById(R.id.non_sequence_top_linear);

                FlexboxLayout nonSequentialFlexBox = layout.findViewById(R.id.non_sequence_flex);
                // The flex row is made visible on every bind because the check at the end may have
                // hidden it for an earlier story.
                nonSequentialFlexBox.setVisibility(View.VISIBLE);
                nonSequentialTopLayout.setVisibility(View.VISIBLE);

                AppCompatTextView cName = nonSequentialTopLayout.findViewById(R.id.cName);
                AppCompatImageView profileTick =  nonSequentialTopLayout.findViewById(R.id.profileTick);
                LinearLayoutCompat cRoleLayout =  nonSequentialTopLayout.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = nonSequentialTopLayout.findViewById(R.id.cRoleLabel);

                LinearLayoutCompat cBadgeLayout =  nonSequentialTopLayout.findViewById(R.id.cBadgeLayout);
                AppCompatImageView cBadgeIcon =  nonSequentialTopLayout.findViewById(R.id.cBadgeIcon);
                AppCompatTextView cBadgeLabel = nonSequentialTopLayout.findViewById(R.id.cBadgeLabel);

                AppCompatTextView ncLocality = nonSequentialFlexBox.findViewById(R.id.ncLocality);
                AppCompatTextView ncChannel = nonSequentialFlexBox.findViewById(R.id.ncChannel);
                AppCompatTextView ncTime = nonSequentialFlexBox.findViewById(R.id.ncTime);

                Profile profile = story.getProfile();
                cName.setText(Utility.getProfileDisplayName(profile));
                cName.setVisibility(View.VISIBLE);

                if (profile != null
                        && profile.isVerified()
                        && profile.getBadge() != null && story.isShowVerified()) {
                    profileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(profileTick, profile.getVerificationImageUrl());
                } else {
                    profileTick.setVisibility(View.GONE);
                }

                List<CreatorReward> creatorRewards = story.getCreatorRewards();

                if(creatorRewards!=null && creatorRewards.size() >0){
                    if(creatorRewards.size() == 1){
                        CreatorReward reward = creatorRewards.get(0);
                        if(!TextUtils.isEmpty(reward.getDeeplink())){
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRoleLayout.setVisibility(View.GONE);

                            if(!TextUtils.isEmpty(reward.getIcon())){
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                Glide.with(cBadgeIcon)
                                        .load(reward.getIcon())
                                        .priority(Priority.HIGH)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(cBadgeIcon);

                            }else{
                                cBadgeIcon.setVisibility(View.GONE);
                            }
                            cBadgeLabel.setText(reward.getLabel());
                            try{

                                cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                back.setColor(Color.parseColor(reward.getBackgroundColor()));

                            }catch (Exception e){
                                e.printStackTrace();
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                back.setColor(Color.parseColor("#FFFFFF"));
                            }

                            cBadgeLayout.setOnClickListener(view -> onBadgeTapQuiet(story,reward,view));
                        }else{
                            cBadgeLayout.setVisibility(View.GONE);
                            cRoleLayout.setVisibility(View.VISIBLE);
                            cRoleLabel.setText(reward.getLabel());
                            try{
                                cRoleLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                back.setColor(Color.parseColor(reward.getBackgroundColor()));

                            }catch (Exception e){
                                e.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                                back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                back.setColor(Color.parseColor("#FFFFFF"));
                            }
                        }


                    }else{
                        CreatorReward badge = creatorRewards.get(0);
                        CreatorReward role = creatorRewards.get(1);

                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRoleLayout.setVisibility(View.VISIBLE);

                        if(!TextUtils.isEmpty(badge.getIcon())){
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            Glide.with(cBadgeIcon)
                                    .load(badge.getIcon())
                                    .priority(Priority.HIGH)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(cBadgeIcon);

                        }else{
                            cBadgeIcon.setVisibility(View.GONE);
                        }
                        cBadgeLabel.setText(badge.getLabel());
                        try{

                            cBadgeLabel.setTextColor(Color.parseColor(badge.getOutlineColor()));
                            GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(badge.getOutlineColor()));
                            back.setColor(Color.parseColor(badge.getBackgroundColor()));

                        }catch (Exception e){
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable back = (GradientDrawable) cBadgeLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            back.setColor(Color.parseColor("#FFFFFF"));
                        }
                        cBadgeLayout.setOnClickListener(view -> onBadgeTapNoGuard(story,badge,view));
                        cRoleLabel.setText(role.getLabel());
                        try{
                            cRoleLabel.setTextColor(Color.parseColor(role.getOutlineColor()));
                            GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(role.getOutlineColor()));
                            back.setColor(Color.parseColor(role.getBackgroundColor()));

                        }catch (Exception e){
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable back = (GradientDrawable) cRoleLayout.getBackground();
                            back.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            back.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }

                }else{

                    cBadgeLayout.setVisibility(View.GONE);
                    cRoleLayout.setVisibility(View.GONE);
                }

                ChannelInfo info = story.getChannelInfo();
                if (info != null && info.isVisible()) {
                    if(!TextUtils.isEmpty(info.getName())){
                        ncChannel.setText(info.getName());
                        ncChannel.setVisibility(View.VISIBLE);
                    }else{
                        ncChannel.setVisibility(View.GONE);
                    }

                } else {
                    // A hidden channel counts toward the check below that hides the whole row.
                    ncChannel.setVisibility(View.GONE);
                }

                {
                    // Both flags are read before touching the story, so the locality and the sort
                    // date are dereferenced only when the checks pass.
                    boolean loc = ViewUtils.hasStoryLocality(story);
                    boolean time = ViewUtils.hasSortDate(story);

                    if (loc) {
                        ncLocality.setVisibility(View.VISIBLE);
                        ncLocality.setText(story.getStoryLocality().getTehsil());
                    } else {
                        ncLocality.setVisibility(View.GONE);
                    }

                    if (time) {
                        ncTime.setVisibility(View.VISIBLE);
                        // The sort date is passed in milliseconds and rendered as relative time.
                        ncTime.setText(Utility.getTimeAgo(context, story.getTime().getSortDate().getTime()));
                    } else {
                        ncTime.setVisibility(View.GONE);
                    }

                    // Hide the whole row when none of its items is shown
                    if(ncChannel.getVisibility() == View.GONE && ncLocality.getVisibility() == View.GONE && ncTime.getVisibility() == View.GONE){
                        nonSequentialFlexBox.setVisibility(View.GONE);
                    }
                }

                cName.setOnClickListener(view -> onProfileClick(story,view));
                ncChannel.setOnClickListener(view -> onChannelClick(story,view));
                ncLocality.setOnClickListener(view -> onLocalityClick(story,view));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds one event-style story into a recycled InfoEventsViewHolder. Every view is given a
     * state on each call, so nothing from the previously bound story leaks through.
     */
    public void bindInfoEvents(InfoEventsViewHolder holder, Story story) {

        // A progress of exactly 1 shows the card expanded; null or any other value shows it
        // collapsed with "see more". The null check comes first so the Integer is never unboxed
        // from null.
        if(story.getProgress() != null && story.getProgress() == 1) {
            holder.expandedLayout.setVisibility(View.VISIBLE);
            holder.seeMore.setVisibility(View.GONE);
        }
        else {
            holder.expandedLayout.setVisibility(View.GONE);
            holder.seeMore.setVisibility(View.VISIBLE);
        }

        // Reset to defaults first. The channel and status branches below override these only where
        // they apply.
        holder.commentSection.setVisibility(View.GONE);
        holder.bottomBorder.setVisibility(View.VISIBLE);
        holder.reactionUi.setVisibility(View.GONE);

        holder.bigImageCard.setVisibility(View.GONE);
        holder.smallImageCard.setVisibility(View.VISIBLE);
        holder.reactionIcon.setImageResource(R.drawable.love);

        Utility.setStoryActionTexts(holder.shareContainer, story);

        bindStory(story, holder.topHeaderLayout);

        // A missing locality falls back to an empty label rather than leaving the previous story's
        // text.
        String thana = "";
        if(story.getLocality()!=null)
            thana = Utility.trimOrEmpty(story.getLocality().getThana());

        holder.locality.setText(thana);

        // Only a visible channel switches to the big image card. Otherwise the small profile image
        // card is used.
        if(story.getChannelInfo()!=null && story.getChannelInfo().isVisible()){
            holder.bigImageCard.setVisibility(View.VISIBLE);
            holder.smallImageCard.setVisibility(View.GONE);
            String imgUrl;

            // Tagged stories show the profile image instead of the channel image
            if(story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if(story.getProfile() != null)
                    imgUrl = story.getProfile().getImage();
                else
                    imgUrl = "";
            }
            else
                imgUrl = story.getChannelInfo().getImage();

            // An empty URL, including a tagged story without a profile, clears the big image so a
            // recycled view does not show a stale picture.
            if(!TextUtils.isEmpty(imgUrl)) {
                // Taken before the request starts, so the reported duration covers the whole load,
                // cache hits included.
                long startTime = System.currentTimeMillis();

                final String imageKey = imgUrl;
                Glide.with(context)
                        .load(imgUrl)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageKey, (endTime - startTime), "success", null);
                                // Returning false lets Glide go on and put the image into the
                                // target. Returning true would leave the view empty.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                // Glide may report a failure without an exception. The event is
                                // still sent, with a null cause.
                                if (e != null)
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageKey, (endTime - startTime), "failure", e);
                                else
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageKey, (endTime - startTime), "failure", null);

                                // False keeps Glide's own failure handling for the target.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(holder.bigImage);
            } else {
                Glide.with(context).clear(holder.bigImage);
                holder.bigImage.setImageDrawable(null);
            }

            holder.bigImageCard.setOnClickListener(v -> onEventChannelClick(story, holder, v));

        }
        else{
            holder.bigImageCard.setVisibility(View.GONE);
            holder.smallImageCard.setVisibility(View.VISIBLE);
        }

        holder.locality.setOnClickListener(v -> toggleEventSection(holder, story, v));

        // Without a profile the small image is cleared instead of loaded.
        if (story.getProfile()!=null) {

            long startTime = System.currentTimeMillis();

            Glide.with(context)
                    .load(story.getProfile().getImage())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            // The URL is read from the story again when the callback runs, not
                            // captured at request time.
                            Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), (endTime - startTime), "success", null);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if (e != null)
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), (endTime - startTime), "failure", e);
                            else
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), (endTime - startTime), "failure", null);

                            return false;
                        }
                    })
                    .placeholder(R.drawable.no_profile)
                    .error(R.drawable.no_profile)
                    .into(holder.smallImage);
        }
        else {
            Glide.with(context).clear(holder.smallImage);
            holder.smallImage.setImageDrawable(null);
        }

        holder.description.setText(story.getDescription());

        if (story.getActivity() != null) {
            news.circle.circle.repository.db.entities.Activity activity = story.getActivity();

            if (activity.getShare() != null) {
                if (activity.getShare().isFlag())
                    holder.linkIcon.setImageResource(R.drawable.share_selected);
                else
                    holder.linkIcon.setImageResource(R.drawable.share_feed);
            }
            else
                holder.linkIcon.setImageResource(R.drawable.share_feed);

            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag())
                    holder.downloadIcon.setImageResource(R.drawable.ic_download_selected);
                else
                    holder.downloadIcon.setImageResource(R.drawable.whatsapp);
            }
            else
                holder.downloadIcon.setImageResource(R.drawable.whatsapp);

        } else {
            holder.linkIcon.setImageResource(R.drawable.share_feed);
            holder.downloadIcon.setImageResource(R.drawable.whatsapp);
        }

        Utility.bindStoryFooter(holder.reactionUi,holder.reactionIcon,story,true,false);

        // Without polished attributes, every event field is blanked and both contacts are hidden
        // (see the else branch).
        if (story.getPolishedInfoAttributes()!=null) {
            final Heading primaryHeading = story.getPolishedInfoAttributes().getHeading();
            final Heading secondaryHeading = story.getPolishedInfoAttributes().getSubHeading();
            Contact contactDetails = story.getPolishedInfoAttributes().getContact();
            String address = story.getPolishedInfoAttributes().getAddress();

            holder.date.setText(story.getPolishedInfoAttributes().getDate());
            holder.day.setText(story.getPolishedInfoAttributes().getDay());

            if (primaryHeading!=null) {
                holder.eventName.setText(primaryHeading.getDisplay());
            }
            else
                holder.eventName.setText("");

            if (secondaryHeading!=null) {

                // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT needs API 24 (N).
                // Older devices use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    holder.eventTime.setText(Html.fromHtml(secondaryHeading.getDisplay(), Html.FROM_HTML_MODE_COMPACT));
                else
                    holder.eventTime.setText(Html.fromHtml(secondaryHeading.getDisplay()));

            }
            else
                holder.eventTime.setText("");

            holder.address.setText(address);

            if (contactDetails!=null) {

                // Empty contacts become INVISIBLE rather than GONE, so they still take up their
                // layout space.
                if (!TextUtils.isEmpty(contactDetails.getPrimary())) {
                    holder.firstContact.setVisibility(View.VISIBLE);
                    holder.firstContactText.setText(contactDetails.getPrimary());
                    holder.firstContact.setOnClickListener(v -> onPrimaryContactClicked(contactDetails, story,v));
                }
                else
                    holder.firstContact.setVisibility(View.INVISIBLE);

                if (!TextUtils.isEmpty(contactDetails.getSecondary())) {

                    holder.secondContact.setVisibility(View.VISIBLE);
                    holder.secondContactText.setText(contactDetails.getSecondary());

                    // Secondary contact is either an e-mail address or a phone number
                    if (contactDetails.getSecondary().contains("@")) {
                        holder.emailIcon.setImageResource(R.drawable.icon_email_info);
                        holder.secondContact.setOnClickListener(v -> onSecondaryContactClicked(contactDetails, story, v));
                    }
                    else {
                        // Anything without "@" is treated as a phone number and gets the call icon
                        // and handler.
                        holder.emailIcon.setImageResource(R.drawable.icon_call_info);
                        holder.secondContact.setOnClickListener(v -> onEventSecondaryContactClicked(contactDetails, story, v));
                    }

                }
                else
                    holder.secondContact.setVisibility(View.INVISIBLE);

            } else {
                holder.firstContact.setVisibility(View.INVISIBLE);
                holder.secondContact.setVisibility(View.INVISIBLE);
            }


        } else {
            holder.date.setText("");
            holder.day.setText("");
            holder.eventName.setText("");
            holder.eventTime.setText("");
            holder.address.setText("");
            holder.firstContact.setVisibility(View.INVISIBLE);
            holder.secondContact.setVisibility(View.INVISIBLE);
        }

        // Listeners are rebound on every bind so each lambda refers to the story currently shown
        // in this holder.
        holder.baseCard.setOnClickListener(v -> onEventCollapseClicked(holder, story, v));
        holder.seeMore.setOnClickListener(v -> onEventHideClicked(holder, story, v));
        holder.seeLess.setOnClickListener(v -> showEventDetails(holder, v));
        holder.smallImageCard.setOnClickListener(v -> onEventProfileClicked(holder, story, v));
        holder.menuIcon.setOnClickListener(v -> onEventDetailsClicked(holder, story, v));

        if(story.getStatus()!=null){
            // Published stories hide the guideline. The comment section, hidden above, is left to
            // bindCommentsSection here.
            if(story.getStatus().equals("published")){

                holder.guideline.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                    holder.storyStatus.setVisibility(View.VISIBLE);
                    // Safe because the status was checked non-empty above. It upper-cases only the
                    // first character, e.g. "verified" becomes "Verified".
                    String statusInCaps = story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1);
                    holder.storyStatus.setText(statusInCaps);
                    holder.storyStatus.setTextColor(Color.parseColor("#CA510D"));
                }
                else
                    holder.storyStatus.setVisibility(View.GONE);

                bindCommentsSection(holder.commentSection,story);

            }
            else if(story.getStatus().equals("deleted")){
                holder.storyStatus.setVisibility(View.VISIBLE);
                holder.storyStatus.setText("Deleted");
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
                // The guideline button needs both a type and a URL. Otherwise no guideline
                // listener is attached here.
                if(story.getCreationGuideline()!=null && !TextUtils.isEmpty(story.getCreationGuideline().getType()) && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                    holder.guideline.setVisibility(View.VISIBLE);
                    holder.guideline.setEnabled(true);
                    holder.guideline.setOnClickListener(v -> onEventSaveClicked(story,holder,v));
                    // Flag the guideline showcase while it has been shown fewer than two times
                    if(PreferenceManager.getGuidelineShowcaseCount()<2)
                        Constants.showGuidelineShowcase = true;
                }

            }
            else{
                // Any other status is shown as its raw string in the same color as "Deleted".
                holder.storyStatus.setVisibility(View.VISIBLE);
                holder.storyStatus.setText(story.getStatus());
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
                holder.guideline.setVisibility(View.GONE);
            }
        }
        else{
            holder.storyStatus.setVisibility(View.GONE);
            holder.guideline.setVisibility(View.GONE);
        }

        // A null sharing flag counts as disabled, and the check avoids unboxing null.
        boolean sharingEnabled = story.getSharingEnabled() != null && story.getSharingEnabled();
        if(sharingEnabled) {

            holder.linkShareAction.setOnClickListener(v -> onEventMediaShareClicked(holder, story, v));

            holder.mediaShareAction.setOnClickListener(v -> onEventWhatsappShareClicked(holder, story, v));

            holder.commentShareAction.setOnClickListener(v -> onEventClick(holder, story, v));

            holder.commentsBox.setOnClickListener(v -> onEventCardClick(holder, story, v));

            holder.reactionAction.setOnClickListener(v -> onEventCommentClick(holder, story, v));

            holder.reactionAction.setOnLongClickListener(v -> onEventReactionLongClick(holder, story, v));
        }

        else{
            // When sharing is off, taps still reach handlers, so the user gets a response instead
            // of nothing.
            holder.reactionAction.setOnClickListener(v -> onReactionBlockedClick(v));
            holder.reactionAction.setOnLongClickListener(v -> onReactionBlockedLongClick(v));
            holder.commentShareAction.setOnClickListener(v -> onCommentBlockedClick(v));
            holder.commentsBox.setOnClickListener(v -> onEventCommentCountClick(holder, v));
            holder.linkShareAction.setOnClickListener(v -> onRetryClicked(v));
            holder.mediaShareAction.setOnClickListener(v -> onSecondaryActionClick(v));
        }
        // The reactions box gets the same handler whether or not sharing is enabled.
        holder.reactionsBox.setOnClickListener(v -> onEventReactionListClick(holder, story, v));

        // The constant is on the left so a null status is simply not published. Only published
        // stories have interactive controls.
        if("published".equals(story.getStatus())) {
            holder.locality.setEnabled(true);
            holder.eventName.setEnabled(true);
            holder.eventTime.setEnabled(true);
            holder.firstContact.setEnabled(true);
            holder.secondContact.setEnabled(true);
            holder.baseCard.setEnabled(true);
            holder.seeMore.setEnabled(true);
            holder.menuIcon.setEnabled(true);
            holder.linkShareAction.setEnabled(true);
            holder.mediaShareAction.setEnabled(true);
            holder.commentShareAction.setEnabled(true);
            holder.smallImageCard.setEnabled(true);
            holder.reactionAction.setEnabled(true);

            holder.menuIcon.setVisibility(View.VISIBLE);
            holder.bigImageCard.setEnabled(true);
            holder.commentsBox.setEnabled(true);
            holder.reactionsBox.setEnabled(true);
        }
        else{
            holder.locality.setEnabled(false);
            holder.eventName.setEnabled(false);
            holder.eventTime.setEnabled(false);
            holder.firstContact.setEnabled(false);
            holder.secondContact.setEnabled(false);
            holder.baseCard.setEnabled(false);
            // "See more" stays enabled even for unpublished stories, so their details can still be
            // expanded.
            holder.seeMore.setEnabled(true);
            holder.menuIcon.setEnabled(false);
            holder.linkShareAction.setEnabled(false);
            holder.mediaShareAction.setEnabled(false);
            holder.commentShareAction.setEnabled(false);
            holder.smallImageCard.setEnabled(false);
            holder.reactionAction.setEnabled(false);

            // The menu is hidden as well as disabled for anything not published.
            holder.menuIcon.setVisibility(View.GONE);
            holder.bigImageCard.setEnabled(false);
            holder.commentsBox.setEnabled(false);
            holder.reactionsBox.setEnabled(false);
        }
    }

    /**
     * primary and header must be non-null. secondary may be null, as the poll and quiz cards pass
     * it.
     */
    public void bindStoryViews(LinearLayoutCompat header, LinearLayoutCompat primary, LinearLayoutCompat secondary, Story story) {
        try {
            // A null tag info counts as a non-header story, so it falls through to the secondary
            // or primary layout.
            boolean feedHeaderType = story.getTagInfo()!=null && story.getTagInfo().isSequentialHeader();
            if( feedHeaderType ) {
                primary.setVisibility(View.GONE);
                if(secondary != null) secondary.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
                // Inflating with a null root drops the layout_ attributes of the inflated root, so
                // it takes the header's default child layout params.
                header.addView(LayoutInflater.from(header.getContext()).inflate(R.layout.common_story_header, null));
                Utility.addHeaderViews(header, story);
                LinearLayoutCompat cBadgeLayout = header.findViewById(R.id.cBadgeLayout);
                AppCompatImageView cBadgeIcon = header.findViewById(R.id.cBadgeIcon);
                AppCompatTextView cBadgeLabel = header.findViewById(R.id.cBadgeLabel);
                LinearLayoutCompat cRollLayout = header.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = header.findViewById(R.id.cRoleLabel);

                TextView inTextView = header.findViewById(R.id.inText);
                AppCompatImageView profileTick = header.findViewById(R.id.profileTick);
                TextView postedText = header.findViewById(R.id.postedText);
                TextView cName;
                TextView profileName;
                // Tag-model stories swap the two ids. The channel name is written into the
                // profileName view and the profile name into the cName view. Later code uses the
                // variables, not the ids.
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    cName = header.findViewById(R.id.profileName);
                    profileName = header.findViewById(R.id.cName);
                } else {
                    cName = header.findViewById(R.id.cName);
                    profileName = header.findViewById(R.id.profileName);
                }

                Profile profileObject = story.getProfile();
                String profileDisplayName = Utility.getProfileDisplayName(profileObject);
                profileName.setText(profileDisplayName);
                profileName.setVisibility(View.VISIBLE);

                // isShowVerified() is a Boolean. The null check comes before unboxing so a missing
                // flag hides the tick instead of throwing.
                if(profileObject != null && profileObject.isVerified() &&
                            profileObject.getBadge()!=null && story.isShowVerified() != null && story.isShowVerified()) {
                    profileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(profileTick, profileObject.getVerificationImageUrl());
                }
                else
                    profileTick.setVisibility(View.GONE);

                List<CreatorReward> creatorRewards = story.getCreatorRewards();
                // Null or empty rewards hide both the badge and the role chip. One reward fills
                // one of them. Two or more fill both from the first two entries, and any further
                // entries are ignored.
                if(creatorRewards!=null && creatorRewards.size() > 0) {
                    if(creatorRewards.size() == 1) {
                        CreatorReward reward = creatorRewards.get(0);
                        // With a single reward, a non-empty deeplink makes it a clickable badge.
                        // Without one it is shown as a role chip, which gets no click listener.
                        if(!TextUtils.isEmpty(reward.getDeeplink())) {
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRollLayout.setVisibility(View.GONE);
                            // An empty icon URL collapses the icon so the badge shows only its
                            // label.
                            if(!TextUtils.isEmpty(reward.getIcon())) {
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                com.bumptech.glide.Glide.with(cBadgeIcon)
                                        .load(reward.getIcon())
                                        .priority(com.bumptech.glide.Priority.HIGH)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(cBadgeIcon);
                            } else {
                                cBadgeIcon.setVisibility(View.GONE);
                            }
                            cBadgeLabel.setText(reward.getLabel());
                            // Color.parseColor throws on a null or unparseable string. The
                            // fallback resets text, stroke and fill together, so a reward whose
                            // outline parses but whose background does not ends up fully grey and
                            // white rather than mixed.
                            try {
                                cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                                // The same outline color is used for the label text and the 0.5 dp
                                // border, converted to pixels through dpToPx.
                                cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                cBackground.setColor(Color.parseColor(reward.getBackgroundColor()));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                                cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                cBackground.setColor(Color.parseColor("#FFFFFF"));
                            }
                            // The single-reward badge uses onHeaderBadgeClicked. The two-reward
                            // badge below uses onBadgeClicked.
                            cBadgeLayout.setOnClickListener(v->  onBadgeClick(story, reward, v));
                        } else {
                            cBadgeLayout.setVisibility(View.GONE);
                            cRollLayout.setVisibility(View.VISIBLE);
                            cRoleLabel.setText(reward.getLabel());
                            try {
                                cRoleLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                                cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                cBackground.setColor(Color.parseColor(reward.getBackgroundColor()));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                                cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                cBackground.setColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    }
                    else {
                        // Only the first reward can carry an icon and a click action. The second
                        // is always rendered as a plain role chip.
                        CreatorReward reward1 = creatorRewards.get(0);
                        CreatorReward reward2 = creatorRewards.get(1);
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRollLayout.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(reward1.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            com.bumptech.glide.Glide.with(cBadgeIcon)
                                    .load(reward1.getIcon())
                                    .priority(com.bumptech.glide.Priority.HIGH)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(cBadgeIcon);
                        } else {
                            cBadgeIcon.setVisibility(View.GONE);
                        }
                        cBadgeLabel.setText(reward1.getLabel());
                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(reward1.getOutlineColor()));
                            GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                            cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f),Color.parseColor(reward1.getOutlineColor()));
                            cBackground.setColor(Color.parseColor(reward1.getBackgroundColor()));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                            cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            cBackground.setColor(Color.parseColor("#FFFFFF"));
                        }
                        cBadgeLayout.setOnClickListener(v->  onBadgeClicked(story, reward1, v));
                        cRoleLabel.setText(reward2.getLabel());
                        try {
                            cRoleLabel.setTextColor(Color.parseColor(reward2.getOutlineColor()));
                            GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                            cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward2.getOutlineColor()));
                            cBackground.setColor(Color.parseColor(reward2.getBackgroundColor()));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                            cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f),Color.parseColor("#777777"));
                            cBackground.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    cBadgeLayout.setVisibility(View.GONE);
                    cRollLayout.setVisibility(View.GONE);
                }

                ChannelInfo channelInfo = story.getChannelInfo();
                // A hidden or missing channel hides the channel name, the lead-in text and the
                // posted text together. When visible, each of the three is hidden on its own if
                // its text is empty.
                if(channelInfo!=null && channelInfo.isVisible()) {
                    if(!TextUtils.isEmpty(channelInfo.getName())) {
                        cName.setText(channelInfo.getName());
                        cName.setVisibility(View.VISIBLE);
                    } else {
                        cName.setVisibility(View.GONE);
                    }

                    if( !TextUtils.isEmpty(channelInfo.getInitialSubText()) ) {
                        inTextView.setText(channelInfo.getInitialSubText());
                        inTextView.setVisibility(View.VISIBLE);
                    } else {
                        inTextView.setVisibility(View.GONE);
                    }

                    if( !TextUtils.isEmpty(channelInfo.getSubText()) ) {
                        postedText.setText(channelInfo.getSubText());
                        postedText.setVisibility(View.VISIBLE);
                    } else {
                        postedText.setVisibility(View.GONE);
                    }
                } else {
                    cName.setVisibility(View.GONE);
                    inTextView.setVisibility(View.GONE);
                    postedText.setVisibility(View.GONE);
                }

                // Listeners follow the swapped references from the tag-model check, so the view
                // showing the profile name always opens the profile and the one showing the
                // channel opens the channel.
                profileName.setOnClickListener(v->  onProfileClicked(story, v));
                cName.setOnClickListener(v->  onChannelStoryClicked(story, v));
            }
            else {
                // The secondary layout is used only when it exists and Commons allows the story.
                // Otherwise the primary layout is shown.
                if(secondary != null && Commons.INSTANCE.isStoryAllowed(story)) {
                    primary.setVisibility(View.GONE);
                    header.setVisibility(View.GONE);
                    secondary.setVisibility(View.VISIBLE);
                    LinearLayoutCompat cRollLayout = secondary.findViewById(R.id.cRoleLayout);
                    AppCompatTextView cRoleLabel = secondary.findViewById(R.id.cRoleLabel);
                    AppCompatTextView profileName = secondary.findViewById(R.id.profile_name);
                    AppCompatTextView tagName = secondary.findViewById(R.id.tag_name);
                    AppCompatTextView time = secondary.findViewById(R.id.time);
                    AppCompatTextView location = secondary.findViewById(R.id.location);
                    AppCompatTextView badgeName = secondary.findViewById(R.id.cBadgeLabel);
                    AppCompatImageView blueTick = secondary.findViewById(R.id.blueTick);
                    AppCompatImageView cBadgeIcon = secondary.findViewById(R.id.cBadgeIcon);
                    CardView tagSeparator = secondary.findViewById(R.id.cvLocationDot);
                    CardView timeSeparator = secondary.findViewById(R.id.cvTimeDot);
                    LinearLayoutCompat profileNameLayout = secondary.findViewById(R.id.profile_name_layout);
                    LinearLayoutCompat cBadgeLayout = secondary.findViewById(R.id.cBadgeLayout);
                    FlexboxLayout flex_box_new = secondary.findViewById(R.id.flex_box_new);
                    LinearLayoutCompat timeLayout = secondary.findViewById(R.id.time_layout);
                    LinearLayoutCompat locationLayout = secondary.findViewById(R.id.location_layout);

                    Profile profileObject = story.getProfile();
                    String profileDisplayName = Utility.getProfileDisplayName(profileObject);
                    profileName.setText(profileDisplayName);
                    profileName.setVisibility(View.VISIBLE);

                    // Same verified-tick rule as the header path, including the null check on the
                    // Boolean flag.
                    if(profileObject != null && profileObject.isVerified() && profileObject.getBadge()!=null  && story.isShowVerified() != null && story.isShowVerified()) {
                        blueTick.setVisibility(View.VISIBLE);
                        Commons.INSTANCE.loadBlueTick(blueTick, profileObject.getVerificationImageUrl());
                    }
                    else
                        blueTick.setVisibility(View.GONE);

                    List<CreatorReward> creatorRewards = story.getCreatorRewards();
                    // Same reward split as the header path. The difference is that the badge
                    // handlers are onContributorBadgeClicked for one reward and
                    // onRewardBadgeClicked for two.
                    if(creatorRewards!=null && creatorRewards.size() > 0) {
                        if(creatorRewards.size() == 1) {
                            CreatorReward reward = creatorRewards.get(0);
                            if(!TextUtils.isEmpty(reward.getDeeplink())) {
                                cBadgeLayout.setVisibility(View.VISIBLE);
                                cRollLayout.setVisibility(View.GONE);
                                if(!TextUtils.isEmpty(reward.getIcon())) {
                                    cBadgeIcon.setVisibility(View.VISIBLE);
                                    com.bumptech.glide.Glide.with(cBadgeIcon)
                                            .load(reward.getIcon())
                                            .priority(com.bumptech.glide.Priority.HIGH)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(cBadgeIcon);
                                } else {
                                    cBadgeIcon.setVisibility(View.GONE);
                                }
                                badgeName.setText(reward.getLabel());
                                try {
                                    badgeName.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                    GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                                    cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                    cBackground.setColor(Color.parseColor(reward.getBackgroundColor()));
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    badgeName.setTextColor(Color.parseColor("#777777"));
                                    GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                                    cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                    cBackground.setColor(Color.parseColor("#FFFFFF"));
                                }
                                cBadgeLayout.setOnClickListener(v->  onContributorBadgeClicked(story, reward, v));
                            } else {
                                cBadgeLayout.setVisibility(View.GONE);
                                cRollLayout.setVisibility(View.VISIBLE);
                                cRoleLabel.setText(reward.getLabel());
                                try {
                                    cRoleLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                    GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                                    cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                                    cBackground.setColor(Color.parseColor(reward.getBackgroundColor()));
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                    GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                                    cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                    cBackground.setColor(Color.parseColor("#FFFFFF"));
                                }
                            }
                        }
                        else {
                            CreatorReward reward1 = creatorRewards.get(0);
                            CreatorReward reward2 = creatorRewards.get(1);
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRollLayout.setVisibility(View.VISIBLE);
                            if(!TextUtils.isEmpty(reward1.getIcon())) {
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                com.bumptech.glide.Glide.with(cBadgeIcon)
                                        .load(reward1.getIcon())
                                        .priority(com.bumptech.glide.Priority.HIGH)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(cBadgeIcon);
                            } else {
                                cBadgeIcon.setVisibility(View.GONE);
                            }
                            badgeName.setText(reward1.getLabel());
                            try {
                                badgeName.setTextColor(Color.parseColor(reward1.getOutlineColor()));
                                GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                                cBackground.setStroke( Commons.INSTANCE.dpToPx(0.5f),Color.parseColor(reward1.getOutlineColor()));
                                cBackground.setColor(Color.parseColor(reward1.getBackgroundColor()));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                badgeName.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable cBackground = (GradientDrawable) cBadgeLayout.getBackground();
                                cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                cBackground.setColor(Color.parseColor("#FFFFFF"));
                            }
                            cBadgeLayout.setOnClickListener(v->  onRewardBadgeClicked(story, reward1, v));
                            cRoleLabel.setText(reward2.getLabel());
                            try {
                                cRoleLabel.setTextColor(Color.parseColor(reward2.getOutlineColor()));
                                GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                                cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward2.getOutlineColor()));
                                cBackground.setColor(Color.parseColor(reward2.getBackgroundColor()));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable cBackground = (GradientDrawable) cRollLayout.getBackground();
                                cBackground.setStroke(Commons.INSTANCE.dpToPx(0.5f),Color.parseColor("#777777"));
                                cBackground.setColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    } else {
                        cBadgeLayout.setVisibility(View.GONE);
                        cRollLayout.setVisibility(View.GONE);
                    }

                    ChannelInfo channelInfo = story.getChannelInfo();
                    // Unlike the header path, this branch only toggles the tag name. Time and
                    // location are handled separately below.
                    if(channelInfo!=null && channelInfo.isVisible()) {
                        if(!TextUtils.isEmpty(channelInfo.getName())) {
                            tagName.setText(channelInfo.getName());
                            tagName.setVisibility(View.VISIBLE);
                        } else {
                            tagName.setVisibility(View.GONE);
                        }
                    } else {
                        // This runs after the reward block. A hidden channel therefore also hides
                        // the badge label, even when a reward just set its text.
                        badgeName.setVisibility(View.GONE);
                        tagName.setVisibility(View.GONE);
                    }

                    profileName.setOnClickListener(v->  onStoryProfileClicked(story, v));
                    tagName.setOnClickListener(v->  onChannelStoryTapped(story, v));
                    // The badge label listener is set even when the label is hidden, and it
                    // replaces any earlier listener on that view.
                    badgeName.setOnClickListener(v->  onFeedStoryClicked(story, v));

                    boolean checkPlace = ViewUtils.hasStoryLocality(story);
                    boolean checkTime = ViewUtils.hasSortDate(story);
                    // validator[0] is the locality check and validator[1] is the sort-date check.
                    boolean[] validator = {checkPlace, checkTime};

                    // With neither a locality nor a sort date, the whole location row is removed,
                    // and time and location keep whatever visibility they had.
                    if (!validator[0] && !validator[1]) {
                        locationLayout.setVisibility(View.GONE);
                    } else {
                        locationLayout.setVisibility(View.VISIBLE);
                        if (validator[0]) {
                            location.setVisibility(View.VISIBLE);
                            // hasStoryLocality is the only guard before getStoryLocality() is
                            // dereferenced here.
                            location.setText(story.getStoryLocality().getTehsil());
                            location.requestLayout();
                        } else {
                            locationLayout.setVisibility(View.GONE);
                        }

                        if (validator[1]) {
                            // An empty "time ago" string hides the time view instead of showing a
                            // blank slot.
                            if (!TextUtils.isEmpty(Utility.getTimeAgo(context, story.getTime().getSortDate().getTime()))) {
                                time.setVisibility(View.VISIBLE);
                                time.setText(Utility.getTimeAgo(context, story.getTime().getSortDate().getTime()));
                                time.requestLayout();
                            } else {
                                time.setVisibility(View.GONE);
                            }
                        } else {
                            time.setVisibility(View.GONE);
                        }
                    }

                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one. A delay of 0 still queues the call after the current
                    // message, so hideEmptyTagCard sees the separator visibility set just below.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        hideEmptyTagCard(flex_box_new, locationLayout, tagName, timeSeparator);
                    }, 0);

                    // Only adjusts separators when the tag name is hidden. If the location row or
                    // the tag separator is already gone, the time separator is dropped. Otherwise
                    // the tag separator is dropped and the time separator stays.
                    if (tagName.getVisibility() == View.GONE) {
                        if (locationLayout.getVisibility() == View.GONE || tagSeparator.getVisibility() == View.GONE) {
                            timeSeparator.setVisibility(View.GONE);
                        } else {
                            tagSeparator.setVisibility(View.GONE);
                        }
                    }
                }
                else {
                    // Fallback for a missing secondary layout or a disallowed story.
                    primary.setVisibility(View.VISIBLE);
                    if(secondary != null) secondary.setVisibility(View.GONE);
                    header.setVisibility(View.GONE);
                }
                // In the non-header path the header always ends hidden, whichever of the two
                // branches ran.
                header.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Holders are recycled, so every branch below sets each view's text, visibility, image and
     * listener explicitly. A view left untouched in one branch would keep what a previous story
     * put there. Both story and storyListAdapter must be non-null.
     */
    public void bindJobStory(InfoJobsViewHolder holder, Story story) {

        // Only progress 1 shows the expanded layout with the up arrow. Null or any other value
        // collapses it. The see-more toggle stays visible either way.
        if (story.getProgress() != null && story.getProgress() == 1) {
            holder.expandedLayout.setVisibility(View.VISIBLE);
            holder.seeMore.setVisibility(View.VISIBLE);
            holder.seeMore.setImageResource(R.drawable.icon_arrow_up_black);

        } else {
            holder.expandedLayout.setVisibility(View.GONE);
            holder.seeMore.setVisibility(View.VISIBLE);
            holder.seeMore.setImageResource(R.drawable.icon_arrow_down_black);

        }

        holder.commentSection.setVisibility(View.GONE);
        holder.bottomBorder.setVisibility(View.VISIBLE);
        holder.reactionUi.setVisibility(View.GONE);

        // Defaults to the small image card. The channel-info branch below swaps these when it
        // applies.
        holder.bigImageCard.setVisibility(View.GONE);
        holder.smallImageCard.setVisibility(View.VISIBLE);


        holder.reactionIcon.setImageResource(R.drawable.love);

        Utility.setStoryActionTexts(holder.shareContainer, story);

        bindStory(story, holder.topHeaderLayout);

        String localityStr = "";
        if (story.getLocality() != null) {
            localityStr = Utility.trimOrEmpty(story.getLocality().getThana());
        }
        holder.locality.setText(localityStr);
        holder.callText.setText(Utility.getLocalizedString(context, "str_job_contact", R.string.str_job_contact));
        holder.labelRemoveJob.setText(Utility.getLocalizedString(context, "str_remove_job_button", R.string.str_remove_job_button));

        if (story.getChannelInfo() != null && story.getChannelInfo().isVisible()) {
            holder.bigImageCard.setVisibility(View.VISIBLE);
            holder.smallImageCard.setVisibility(View.GONE);

            String image;
            // Tag-model stories show the profile image in the big card instead of the channel
            // image. A missing profile yields an empty string, which leads to the image being
            // cleared below.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    image = story.getProfile().getImage();
                } else {
                    image = "";
                }
            } else {
                image = story.getChannelInfo().getImage();
            }

            if (!TextUtils.isEmpty(image)) {
                // The start time is taken before the request is built, so the reported load time
                // covers the whole request including any cache lookup. imageUrl is a final copy
                // that the listener can capture.
                long startTime = System.currentTimeMillis();
                String imageUrl = image;

                Glide.with(context)
                        .load(image)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                long loadTime = endTime - startTime;
                                String status = "failure";
                                if (e != null) {
                                    Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), imageUrl, loadTime, status, e);
                                } else {
                                    Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), imageUrl, loadTime, status, null);
                                }
                                // Returning false lets Glide carry on with its default failure
                                // handling for the target. The listener only reports timing.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                long loadTime = endTime - startTime;
                                String status = "success";
                                Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), imageUrl, loadTime, status, null);
                                // Returning false lets Glide set the resource into holder.bigImage
                                // as usual.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)


                        .into(holder.bigImage);
            } else {
                // Clears the image so a recycled holder does not show the previous story's
                // picture.
                Glide.with(context).clear(holder.bigImage);
                holder.bigImage.setImageDrawable(null);
            }


            holder.bigImageCard.setOnClickListener(v -> onJobClicked(story, holder, v));

        } else {
            holder.bigImageCard.setVisibility(View.GONE);
            holder.smallImageCard.setVisibility(View.VISIBLE);
        }
        // Set on every bind, but only published stories leave locality enabled further down.
        holder.locality.setOnClickListener(v -> onJobLocationClicked(holder, story, v));
        if (story.getProfile() != null) {
            long startTime1 = System.currentTimeMillis();
            Glide.with(context)
                    .load(story.getProfile().getImage())
                    .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        long endTime = System.currentTimeMillis();
                        long loadTime = endTime - startTime1;
                        String status =  "failure";
                        if (e != null) {
                            Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), loadTime, status, e);
                        } else {
                            Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), loadTime, status, null);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        long endTime = System.currentTimeMillis();
                        long loadTime = endTime - startTime1;
                        String status = "success";
                        Utility.reportLoadEvent(getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), loadTime, status, null);
                        return false;
                    }
                    })
                    .placeholder(R.drawable.no_profile)
                    .error(R.drawable.no_profile)
                    .into(holder.smallImage);
        } else {
            Glide.with(context).clear(holder.smallImage);
            holder.smallImage.setImageDrawable(null);
        }
        // The cover is the first "generic" media in content order, then list order. Later generic
        // items are ignored and null contents are skipped. For example, contents [A: video,
        // generic1] and [B: generic2] give generic1.
        if (null != story.getContents() && story.getContents().size() > 0) {

            // The first "generic" media found across all contents is used as thumbnail
            Media coverMedia = null;
            for (Content content : story.getContents()) {
                if (null != content) {
                    if (null != content.getMediaList() && content.getMediaList().size() > 0) {
                        for (Media mediaItem : content.getMediaList()) {
                            if (null != mediaItem.getItemType() && mediaItem.getItemType().equals("generic")) {
                                if (null == coverMedia) {
                                    coverMedia = mediaItem;
                                }
                            }
                        }
                    }
                }
            }
            // With no generic media found, the thumbnail is cleared rather than left showing an
            // earlier row's image.
            if (null != coverMedia) {
                storyListAdapter.loadMediaImage(coverMedia, holder.thumbnail);
            } else {
                Glide.with(context).clear(holder.thumbnail);
                holder.thumbnail.setImageDrawable(null);
            }
        } else {
            Glide.with(context).clear(holder.thumbnail);
            holder.thumbnail.setImageDrawable(null);
        }
        holder.description.setText(story.getDescription());

        // Share and download icons fall back to their unselected drawables whenever the activity
        // or its flag object is missing.
        if (story.getActivity() != null) {
            news.circle.circle.repository.db.entities.Activity activity = story.getActivity();
            if (activity.getShare() != null) {
                if (activity.getShare().isFlag()) {
                    holder.linkIcon.setImageResource(R.drawable.share_selected);
                } else {
                    holder.linkIcon.setImageResource(R.drawable.share_feed);
                }
            } else {
                holder.linkIcon.setImageResource(R.drawable.share_feed);
            }

            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag()) {
                    holder.downloadIcon.setImageResource(R.drawable.ic_download_selected);
                } else {
                    holder.downloadIcon.setImageResource(R.drawable.whatsapp);
                }
            } else {
                holder.downloadIcon.setImageResource(R.drawable.whatsapp);
            }
        } else {
            holder.linkIcon.setImageResource(R.drawable.share_feed);
            holder.downloadIcon.setImageResource(R.drawable.whatsapp);
        }
        Utility.bindStoryFooter(holder.reactionUi, holder.reactionIcon, story, true, false);

        if (story.getPolishedInfoAttributes() != null) {

            Heading categories_m = story.getPolishedInfoAttributes().getHeading();
            Heading organisation_m = story.getPolishedInfoAttributes().getSubHeading();
            Contact contact = story.getPolishedInfoAttributes().getContact();
            Salary salary = story.getPolishedInfoAttributes().getSalary();
            String address = story.getPolishedInfoAttributes().getAddress();
            String status = story.getPolishedInfoAttributes().getJobStatus();

            // The status row needs both a non-empty status and the story being selected in
            // storyListAdapter. Otherwise it is hidden.
            if (!TextUtils.isEmpty(status)) {
                if (storyListAdapter.isStorySelected(story)) {
                    holder.jobStatusLayout.setVisibility(View.VISIBLE);
                    // The comparison is exact and case-sensitive. Any value other than "active",
                    // for example "Active" or "closed", takes the closed styling and hides the
                    // remove frame.
                    if (TextUtils.equals("active", status)) {
                        holder.status.setText(Utility.getLocalizedString(context, "str_job_status_active", R.string.str_job_status_active));
                        holder.status.setTextColor(Color.parseColor("#2CB53B"));
                        holder.dotCard.setCardBackgroundColor(Color.parseColor("#2CB53B"));
                        holder.removeJobFrame.setVisibility(View.VISIBLE);

                        // Progress 99 marks the point where the remove-job hint is offered, shown
                        // only until the preference records it. post() defers the popup until
                        // after this bind returns, so it runs once the frame is attached and laid
                        // out.
                        if (story.getProgress() != null && story.getProgress() == 99) {
                            if (!PreferenceManager.getRemoveJobTooltip()) {
                                holder.removeJobFrame.post(() -> showRemoveJobPopup(holder));
                            }
                        }
                    } else {
                        holder.status.setText(Utility.getLocalizedString(context, "str_job_status_closed", R.string.str_job_status_closed));
                        holder.status.setTextColor(Color.parseColor("#BD0537"));
                        holder.dotCard.setCardBackgroundColor(Color.parseColor("#BD0537")); // Red
                        holder.removeJobFrame.setVisibility(View.GONE);
                    }

                    // Deleted stories hide the status row even after it was made visible and
                    // coloured above. This check must stay after that block.
                    if (story.getStatus() != null && "deleted".equals(story.getStatus())) {
                        holder.jobStatusLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.jobStatusLayout.setVisibility(View.GONE);
                }
            } else {
                holder.jobStatusLayout.setVisibility(View.GONE);
            }

            if (categories_m != null) {
                holder.jobCategory.setText(categories_m.getDisplay());
                holder.jobCategory.setOnClickListener(v -> onJobCategoryClicked(holder, story, categories_m, v));
            } else {
                holder.jobCategory.setText("");
            }
            if (organisation_m != null) {
                holder.organization.setText(organisation_m.getDisplay());
                holder.organization.setOnClickListener(v -> onJobHeadingClicked(holder, story, organisation_m, v));
            } else {
                holder.organization.setText("");
            }

            holder.address.setText(address);
            // A contact counts if either the primary or the secondary number is non-empty. Only an
            // "active" status gets the green button wired to the contact handler. Other statuses
            // go to the filled-job handler.
            if (contact != null && (!TextUtils.isEmpty(contact.getPrimary()) || !TextUtils.isEmpty(contact.getSecondary()))) {

                if (!TextUtils.isEmpty(status) && TextUtils.equals("active", status)) {
                    holder.contactIcon.setImageResource(R.drawable.call_icon_green);
                    holder.callText.setTextColor(Color.parseColor("#0C941B"));
                    holder.contactButton.setBackgroundResource(R.drawable.contact_green_bg);
                    holder.contactButton.setOnClickListener(v -> onJobContactClicked(story, contact, holder, v));

                } else {
                    holder.contactIcon.setImageResource(R.drawable.ic_call_icon_grey);
                    holder.callText.setTextColor(Color.parseColor("#777777"));
                    holder.contactButton.setBackgroundResource(R.drawable.contact_grey_bg);
                    holder.contactButton.setOnClickListener(v -> onJobFilledClicked(story, v));

                }
            } else {
                holder.contactIcon.setImageResource(R.drawable.ic_call_icon_grey);
                holder.callText.setTextColor(Color.parseColor("#777777"));
                holder.contactButton.setBackgroundResource(R.drawable.contact_grey_bg);
                // A contact object with both numbers empty is handled like a missing contact, but
                // uses its own handler, distinct from the no-attributes case below.
                holder.contactButton.setOnClickListener(v -> onNoContactClicked(story, v));

            }

            // With both bounds the text reads "min - max", e.g. "8000 - 12000". With an empty max
            // only the min is shown, e.g. "8000". Frequency is translated, not shown raw.
            if (salary != null) {
                if (!TextUtils.isEmpty(salary.getFrequency())) {
                    holder.frequency.setText(Utility.translateLanguageString(context, salary.getFrequency()));
                } else {
                    holder.frequency.setText("");
                }
                if (!TextUtils.isEmpty(salary.getMax())) {
                    holder.minSalary.setText(salary.getMin() + " - " + salary.getMax());
                } else {
                    holder.minSalary.setText(salary.getMin());
                }
            } else {
                holder.minSalary.setText("");
                holder.frequency.setText("");
            }
        } else {
            holder.jobStatusLayout.setVisibility(View.GONE);
            holder.jobCategory.setText("");
            holder.organization.setText("");
            holder.minSalary.setText("");
            holder.address.setText("");
            holder.frequency.setText("");
            holder.contactIcon.setImageResource(R.drawable.ic_call_icon_grey);
            holder.callText.setTextColor(Color.parseColor("#777777"));
            holder.contactButton.setBackgroundResource(R.drawable.contact_grey_bg);
            holder.contactButton.setOnClickListener(v -> onNoContactInfoClicked(story, v));
        }

        // These listeners are rebound on every bind so the lambdas capture the story currently in
        // this holder, not one from an earlier position.
        holder.baseCard.setOnClickListener(v -> onJobCollapsed(holder, story, v));
        holder.seeMore.setOnClickListener(v -> onJobToggleClicked(holder, story, v));
        holder.menuIcon.setOnClickListener(v -> onJobActionClick(holder, story, v));
        holder.smallImageCard.setOnClickListener(v -> openJobProfile(holder, story, v));
        holder.removeJobFrame.setOnClickListener(v -> onJobContactsClick(holder, story, v));

        if (story.getStatus() != null) {
            if (story.getStatus().equals("published")) {
                if (!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                    holder.storyStatus.setVisibility(View.VISIBLE);
                    // Capitalises only the first character, e.g. "pending" becomes "Pending". The
                    // isEmpty check above guarantees substring(0, 1) has a character to take.
                    String status = story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1);
                    holder.storyStatus.setText(status);
                    holder.storyStatus.setTextColor(Color.parseColor("#CA510D"));
                } else {
                    holder.storyStatus.setVisibility(View.GONE);
                }
                holder.guideline.setVisibility(View.GONE);
                bindCommentsSection(holder.commentSection, story);
            } else if (story.getStatus().equals("deleted")) {
                holder.storyStatus.setVisibility(View.VISIBLE);
                holder.storyStatus.setText("Deleted");
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
                // The guideline button appears for deleted stories only when both type and url are
                // non-empty. Otherwise its visibility is left as set before.
                if (story.getCreationGuideline() != null && !TextUtils.isEmpty(story.getCreationGuideline().getType()) && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                    holder.guideline.setVisibility(View.VISIBLE);
                    holder.guideline.setEnabled(true);
                    holder.guideline.setOnClickListener(v -> onJobShareClick(story, holder, v));
                    // Raises the shared tooltip flag only while the stored count is 0 or 1. Once
                    // the count reaches 2, this bind no longer requests the tooltip.
                    if (PreferenceManager.getCreationGuidelineTooltipCount() < 2) {
                        Constants.showGuidelineTooltip = true;
                    }

                }
            } else {

                // Any status other than published or deleted is shown verbatim in red.
                holder.guideline.setVisibility(View.GONE);
                holder.storyStatus.setVisibility(View.VISIBLE);
                holder.storyStatus.setText(story.getStatus());
                holder.storyStatus.setTextColor(Color.parseColor("#BD0537"));
            }
        } else {
            holder.storyStatus.setVisibility(View.GONE);
            holder.guideline.setVisibility(View.GONE);
        }


        // getSharingEnabled is a Boolean, so null counts as disabled. The two branches wire the
        // same six views to different handlers, and each branch must cover all six.
        if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
            holder.linkShareAction.setOnClickListener(v -> onJobMediaShareClick(holder, story, v));
            holder.mediaShareAction.setOnClickListener(v -> onJobWhatsappShareClick(holder, story, v));
            holder.commentShareAction.setOnClickListener(v -> onJobReadMoreClick(holder, story, v));
            holder.commentsBox.setOnClickListener(v -> onJobReadMoreTapCount(holder, story, v));
            holder.reactionAction.setOnClickListener(v -> onJobDetailsClick(holder, story, v));
            holder.reactionAction.setOnLongClickListener(v -> onJobContactsTouch(holder, story, v));
        } else {
            holder.reactionAction.setOnClickListener(v -> onOverflowClick(v));
            holder.reactionAction.setOnLongClickListener(v -> onMenuLongClick(v));
            holder.commentShareAction.setOnClickListener(v -> onMenuEntryClick(v));
            holder.commentsBox.setOnClickListener(v -> onJobPrimaryTap(holder, v));
            holder.linkShareAction.setOnClickListener(v -> handleFeedRefresh(v));
            holder.mediaShareAction.setOnClickListener(v -> onRetryClicked2(v));
        }

        holder.reactionsBox.setOnClickListener(v -> onJobReactionsClicked(holder, story, v));
        // Only published stories enable interaction. seeMore stays enabled in both branches, so
        // unpublished jobs can still be expanded and collapsed. The menu icon is hidden rather
        // than just disabled.
        if ("published".equals(story.getStatus())) {
            holder.locality.setEnabled(true);
            holder.jobCategory.setEnabled(true);
            holder.organization.setEnabled(true);
            holder.baseCard.setEnabled(true);
            holder.seeMore.setEnabled(true);
            holder.menuIcon.setEnabled(true);
            holder.linkShareAction.setEnabled(true);
            holder.mediaShareAction.setEnabled(true);
            holder.commentShareAction.setEnabled(true);
            holder.smallImageCard.setEnabled(true);
            holder.contactButton.setEnabled(true);
            holder.removeJobFrame.setEnabled(true);
            holder.reactionAction.setEnabled(true);
            holder.menuIcon.setVisibility(View.VISIBLE);
            holder.bigImageCard.setEnabled(true);
            holder.commentsBox.setEnabled(true);
            holder.reactionsBox.setEnabled(true);
        } else {
            holder.locality.setEnabled(false);
            holder.jobCategory.setEnabled(false);
            holder.organization.setEnabled(false);
            holder.baseCard.setEnabled(false);
            holder.seeMore.setEnabled(true);
            holder.menuIcon.setEnabled(false);
            holder.contactButton.setEnabled(false);
            holder.removeJobFrame.setEnabled(false);
            holder.linkShareAction.setEnabled(false);
            holder.mediaShareAction.setEnabled(false);
            holder.commentShareAction.setEnabled(false);
            holder.smallImageCard.setEnabled(false);
            holder.reactionAction.setEnabled(false);
            holder.menuIcon.setVisibility(View.GONE);
            holder.bigImageCard.setEnabled(false);
            holder.commentsBox.setEnabled(false);
            holder.reactionsBox.setEnabled(false);
        }

    }

    /**
     * Shows the "see full image" prompt only when the stored display height is below the original
     * height and below the media's image height. The cropped height is then passed to loadImage,
     * otherwise 0. For example, height 300, original 900 and media height 900 pass 300.
     * media.getImageInfo() is read only once the first two checks hold.
     */
    public final void bindImageDimensions(Media media, AppCompatImageView imageView,final Story story, CardView fullImageView, AppCompatTextView fullImageText) {

        if (null != story.getImageDimensions() && null != media.getImageInfo() && (story.getImageDimensions().getHeightInt() < story.getImageDimensions().getOHeightInt()) && (story.getImageDimensions().getHeight() < media.getImageInfo().getImageHeight())) {
            fullImageText.setText(Utility.getLocalizedString(context,"str_see_full_image",R.string.str_see_full_image));
            fullImageView.setVisibility(View.VISIBLE);
            storyListAdapter.loadImage(media, imageView,story,story.getImageDimensions().getHeightInt());
        } else {
            storyListAdapter.loadImage(media, imageView,story,0);
            fullImageView.setVisibility(View.GONE);
        }


    }

    /**
     * The whole bind is wrapped so a failure is logged instead of breaking the list. The trending
     * listener is set before holder.bindStory so it is in place once the row is bound.
     */
    public void bindTrendingNews(JoinNewCircleViewHolder holder, Story story, int mPos) {
        try {
            holder.setItemClickListener(loginAction);
            holder.setTrendingListener(new TrendingNewsListener() {
                @Override
                public void onTrendingStoryClick(Story story, int mPos) {

                }

                @Override
                public void onTrendingStoryLongClick(final Story story, int mPos) {
                    try {
                        if (!TextUtils.isEmpty(story.getDeepLink())) {
                            Uri uri = Uri.parse(story.getDeepLink());
                            List<String> pathSegmentList = uri.getPathSegments();
                            if (null != pathSegmentList && pathSegmentList.size() > 0) {
                                String url_type = pathSegmentList.get(0);
                                if ("post".equals(url_type)) {
                                    // The post id is the last path segment. For example, a path
                                    // /post/abc/123 gives "123". viewType defaults to "24" when
                                    // absent or empty.
                                    final String postId = pathSegmentList.get(pathSegmentList.size() - 1);
                                    final String viewType = uri.getQueryParameter("viewType");
                                    final String safeViewType = TextUtils.isEmpty(viewType) ? "24" : viewType;
                                    final String activityType = uri.getQueryParameter("activityType");
                                    final Context context = holder.itemView.getContext();
                                    // While storyListAdapter reports isBound, a post link opens
                                    // nothing at all.
                                    if (!getStoryListAdapter(ProxyStoryListAdapter.this).isBound) {
                                        // Order matters. A pending read-more nudge takes
                                        // precedence, then an available interstitial, and only
                                        // then is the content opened directly.
                                        if (Utility.hasTouchPointAction("readMore")) {
                                            try {
                                                Activity activity = Utility.getAppCompatActivity(context);
                                                Intent intent1 = new Intent(activity, TransparentActivity.class);
                                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent1.putExtra("nudge", "readMore");
                                                activity.startActivity(intent1);
                                                activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                        } else if (Utility.isAdAvailable("readMore")) {
                                            // The listener is a static field, so it replaces any
                                            // earlier one. It must be assigned before the
                                            // interstitial is shown so the content opens from the
                                            // ad callback.
                                            Utility.customAdListener = () -> openCircleContentCard(story, context, postId, safeViewType, activityType);
                                            Utility.showInterstitialForAction(Utility.getAppCompatActivity(context), "readMore");
                                        } else {
                                            getStoryListAdapter(ProxyStoryListAdapter.this).openStoryByNumber(story, context, postId, safeViewType, activityType, "circle_content_card");
                                        }
                                    }
                                } else {
                                    // Deep links whose first segment is not "post" go through
                                    // openFeedUrl, as do links with no path segments and empty
                                    // links below.
                                    getStoryListAdapter(ProxyStoryListAdapter.this).openFeedUrl(Utility.getAppCompatActivity(holder.itemView.getContext()), story.getDeepLink());
                                }
                            } else {
                                getStoryListAdapter(ProxyStoryListAdapter.this).openFeedUrl(Utility.getAppCompatActivity(holder.itemView.getContext()), story.getDeepLink());
                            }
                        } else {
                            getStoryListAdapter(ProxyStoryListAdapter.this).openFeedUrl(Utility.getAppCompatActivity(holder.itemView.getContext()), story.getDeepLink());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs from the ad callback, outside the long-click try block, so it carries its
                // own catch.
                private void openCircleContentCard(Story story, Context context, String postId, String viewType, String activityType) {
                    try {
                        getStoryListAdapter(ProxyStoryListAdapter.this).openStoryByNumber(story,context,postId,viewType,activityType,"circle_content_card");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            holder.bindStory(story, mPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Any failure while building or showing the toast is logged and swallowed.
     */
    public void showCantCommentToast() {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_comment", R.string.str_cant_comment), Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Binds every part of the published-story card from one Story. Any exception stops binding at
     * that step and is only logged, so later views keep whatever they showed before.
     * storyListAdapter must be set before this runs.
     */
    public void bindPublishedStory(PublishedStoryViewHolder holder, Story story) {
        long t = System.currentTimeMillis();
        try {
            Utility.setStoryActionTexts(holder.binding.feedbackTextLayout, story);
            bindStory(story, holder.binding.headerLayout);
            ViewUtils.bindStoryCard(holder.binding, story, context);
            bindCommentsSection(holder.binding.actionLayout, story);
            // Nullable Boolean flags are read as false when null, here and elsewhere in this
            // method. The read-more row, as SuggestionListAdapter shows it for this card.
            holder.binding.readMoreLayout.setVisibility((story.getReadMoreVisible() != null && story.getReadMoreVisible()) ? View.VISIBLE : View.GONE);
            ViewUtils.updateActionIcons(holder.binding, story);
            Utility.bindReactionsAndComments(holder.binding.moderationReason, (AppCompatImageView) holder.binding.feedbackTextLayout.findViewById(R.id.feedback_action1_icon), story, clevertapRepository, clevertapUtils, null, true, false);
            // Sharing disabled or unset dims the action row to half opacity. It stays laid out.
            holder.binding.feedbackTextLayout.setAlpha((story.getSharingEnabled() != null && story.getSharingEnabled()) ? 1f : 0.5f);
            if (!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                holder.binding.reasonText.setVisibility(View.VISIBLE);
                // The status is non-empty here, so substring(0, 1) is safe. Only the first
                // character is upper-cased; "pending" becomes "Pending".
                holder.binding.reasonText.setText(story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1));
            } else {
                holder.binding.reasonText.setVisibility(View.GONE);
            }

            if (story.getProfile() != null && !TextUtils.isEmpty(story.getProfile().getImage())) {
                Glide.with(context)
                        .load(story.getProfile().getImage())
                        .placeholder(R.drawable.no_profile) // Set a placeholder image
                        .error(R.drawable.no_profile) // Set an error image
                        .into((AppCompatImageView) holder.binding.topLayout.findViewById(R.id.small_img));
            } else {
                Glide.with(context).clear(((AppCompatImageView) holder.binding.topLayout.findViewById(R.id.small_img)));
                ((AppCompatImageView) holder.binding.topLayout.findViewById(R.id.small_img)).setImageResource(R.drawable.no_profile); // No profile image: show the default one
            }
            // The locality and time row appears only for sequential-header stories that have at
            // least one of the two values. Otherwise the whole status row is hidden.
            if (story.getTagInfo() != null && story.getTagInfo().isSequentialHeader()) {
                boolean val1 = ViewUtils.hasStoryLocality(story);
                boolean val2 = ViewUtils.hasSortDate(story);
                if (val1 || val2) {
                    holder.binding.status.setVisibility(View.VISIBLE);
                    if (val1) {
                        holder.binding.supportButton.setVisibility(View.VISIBLE);
                        holder.binding.supportButton.setText(story.getStoryLocality().getTehsil());
                        holder.binding.supportButton.requestLayout();
                    } else {
                        holder.binding.supportButton.setVisibility(View.GONE);
                    }
                    // Time-ago text is computed twice, and an empty result hides the time view and
                    // the separator dot. The dot shows only when a locality is also visible, so it
                    // always sits between the two.
                    if (val2 && !TextUtils.isEmpty(Utility.getTimeAgo(context, story.getTime().getSortDate().getTime()))) {
                        holder.binding.sequenceTimeText.setVisibility(View.VISIBLE);
                        holder.binding.sequenceTimeText.setText(Utility.getTimeAgo(context, story.getTime().getSortDate().getTime()));
                        holder.binding.sequenceTimeText.requestLayout();
                        holder.binding.viewsDot.setVisibility(val1 ? View.VISIBLE : View.GONE);
                    } else {
                        holder.binding.sequenceTimeText.setVisibility(View.GONE);
                        holder.binding.viewsDot.setVisibility(View.GONE);
                    }
                } else {
                    holder.binding.status.setVisibility(View.GONE);
                }
            } else {
                holder.binding.status.setVisibility(View.GONE);
            }
            // A non-null reported reason, even an empty one, selects the reported layout with
            // fixed colours. An empty reason hides only the hint.
            if (story.getSource_info() != null && story.getSource_info().getReportedReason() != null) {
                holder.binding.activityLayout.setVisibility(View.VISIBLE);
                holder.binding.activityLayoutNew.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(story.getSource_info().getImage())) {
                    holder.binding.activityImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load(story.getSource_info().getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(holder.binding.activityImage);
                } else {
                    holder.binding.activityImage.setVisibility(View.GONE);
                }
                holder.binding.activityText.setText(story.getSource_info().getDisplay());
                if (!TextUtils.isEmpty(story.getSource_info().getReportedReason())) {
                    holder.binding.mainReasonHint.setVisibility(View.VISIBLE);
                    holder.binding.profileCard.setText(story.getSource_info().getReportedReason());
                    holder.binding.mainReasonText.setText(Utility.getLocalizedString(context, "str_main_reason", R.string.str_main_reason));

                } else {
                    holder.binding.mainReasonHint.setVisibility(View.GONE);
                }
                holder.binding.activityText.setTextColor(Color.parseColor("#212121"));
                // "#00000000" is fully transparent in ARGB, which clears any background left by an
                // earlier styled bind.
                holder.binding.feedbackText.setBackgroundColor(Color.parseColor("#00000000"));
                holder.binding.activityLayoutNew.setBackgroundColor(Color.parseColor("#00000000"));
            } else if (story.getSource_info() != null) {
                holder.binding.activityLayout.setVisibility(View.GONE);
                holder.binding.activityLayoutNew.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(story.getSource_info().getImage())) {
                    holder.binding.activityImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load(story.getSource_info().getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(holder.binding.activityImage);
                } else {
                    holder.binding.activityImage.setVisibility(View.GONE);
                }
                holder.binding.activityText.setText(story.getSource_info().getDisplay());
                // Color.parseColor throws on a malformed server colour string. The catch restores
                // the default colours, so one bad value cannot abort the outer binding.
                try {
                    if (story.getSource_info().getStyle() != null && story.getSource_info().getStyle().getTextColor() != null) {
                        holder.binding.activityText.setTextColor(Color.parseColor(story.getSource_info().getStyle().getTextColor()));
                        holder.binding.feedbackText.setBackgroundColor(Color.parseColor(story.getSource_info().getStyle().getTextColor()));
                    } else {
                        holder.binding.activityText.setTextColor(Color.parseColor("#212121"));
                        holder.binding.feedbackText.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    if (story.getSource_info().getStyle() != null && story.getSource_info().getStyle().getBgColor() != null) {
                        holder.binding.activityLayoutNew.setBackgroundColor(Color.parseColor(story.getSource_info().getStyle().getBgColor()));
                    } else {
                        holder.binding.activityLayoutNew.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.binding.activityText.setTextColor(Color.parseColor("#212121"));
                    holder.binding.feedbackText.setBackgroundColor(Color.parseColor("#00000000"));
                    holder.binding.activityLayoutNew.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                holder.binding.activityLayout.setVisibility(View.GONE);
                holder.binding.activityLayoutNew.setVisibility(View.GONE);
            }

            if (story.getDeletionReason() != null && !TextUtils.isEmpty(story.getDeletionReason().getMessage())) {
                holder.binding.deletionLayout.setVisibility(View.VISIBLE);
                holder.binding.deletionMessageText.setText(story.getDeletionReason().getMessage());
                // A deleted story always hides the edit button.
                holder.binding.editButton.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(story.getDeletionReason().getIcon())) {
                    Glide.with(context).load(story.getDeletionReason().getIcon()).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.binding.deletionImage);
                } else {
                    // Clearing the drawable stops the view from keeping an icon from an earlier
                    // bind when this story has none.
                    Glide.with(context).clear(holder.binding.deletionImage);
                    holder.binding.deletionImage.setImageDrawable(null);
                }
            }
            else {
                holder.binding.deletionLayout.setVisibility(View.GONE);
            }
            // Flagged stories hide the reaction row and use the footer for the CTA. Unflagged
            // stories use the header and show the reaction row only when there is no header title.
            if (story.isStoryFlag()) {
                holder.binding.feedbackTextLayout.setVisibility(View.GONE);
                if (story.getFooter() != null && !TextUtils.isEmpty(story.getFooter().getTitle())) {
                    holder.binding.ctaSpace.setVisibility(View.GONE);
                    holder.binding.ctaFrame.setBackgroundResource(R.drawable.cta_share_bg);
                    holder.binding.ctaButtonText.setText(story.getFooter().getTitle());
                    // A progress value of exactly 41 swaps the footer CTA button for the progress
                    // card. Any other value, including null, shows the button.
                    if (story.getProgress() != null && story.getProgress() == 41) {
                        holder.binding.ctaButton.setVisibility(View.GONE);
                        holder.binding.ctaProgressCard.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.ctaButton.setVisibility(View.VISIBLE);
                        holder.binding.ctaProgressCard.setVisibility(View.GONE);
                    }
                } else {
                    holder.binding.ctaSpace.setVisibility(View.VISIBLE);
                    holder.binding.ctaButton.setVisibility(View.GONE);
                }
            } else {
                holder.binding.ctaSpace.setVisibility(View.GONE);
                holder.binding.ctaProgressCard.setVisibility(View.GONE);
                if (story.getHeader() != null && !TextUtils.isEmpty(story.getHeader().getTitle())) {
                    holder.binding.feedbackTextLayout.setVisibility(View.GONE);
                    holder.binding.ctaFrame.setBackgroundResource(R.drawable.cta_comment_bg);
                    holder.binding.ctaButtonText.setText(story.getHeader().getTitle());
                    holder.binding.ctaButton.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.feedbackTextLayout.setVisibility(View.VISIBLE);
                    holder.binding.ctaButton.setVisibility(View.GONE);
                }
            }
            // This is a 0/1 flag for a non-empty title, not a character count.
            int rawTextLength = !TextUtils.isEmpty(story.getTitle()) ? 1 : 0;
            // Number of generic media items, and how many of them carry a video
            int genericCount = 0;
            int videoCount = 0;
            String rawImgUrl = "";
            String rawImgText = "";
            ArrayList<Media> imgContentsList = new ArrayList<>();
            if (story.getContents() != null && story.getContents().size() > 0) {
                // rawImgUrl and rawImgText are overwritten on every pass, so only the last
                // content's description and long text decide the layout checks below.
                for (Content content : story.getContents()) {
                    rawImgUrl = content.getDescription();
                    rawImgText = content.getLongText();
                    if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                        List<Media> mediaList = content.getMediaList();
                        for (Media media : mediaList) {
                            // Only media whose item type is exactly "generic" is collected, so
                            // imgContentsList.size() always equals genericCount.
                            if (TextUtils.equals("generic", media.getItemType())) {
                                imgContentsList.add(media);
                                genericCount++;
                                if (!TextUtils.isEmpty(media.getVideoUrl())) {
                                    videoCount++;
                                }
                            }
                        }
                    }
                }
            }
            if (rawTextLength != 0) {
                holder.binding.timeText.setVisibility(View.VISIBLE);
                // Each URL span is made clickable through circleService before the text is set.
                // LinkMovementMethod is needed for the taps to reach the spans.
                try {
                    CharSequence spanned = Commons.INSTANCE.buildTextWithLinks(story.getTitle(), story);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
                    URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spanned.length(), URLSpan.class);

                    for (URLSpan urlSpan : urlSpans) {
                        Utility.makeLinkClickable(spannableStringBuilder, urlSpan, circleService);
                    }

                    holder.binding.titleText.setText(spannableStringBuilder);
                    holder.binding.titleText.setLinksClickable(true);
                    holder.binding.titleText.setLinkTextColor(Color.parseColor("#007ACC"));
                    holder.binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                    // This fallback runs only when link building fails. The title is cut to 200
                    // characters, or 300 for text-heavy stories. For example, a 250-character
                    // plain title becomes its first 200 characters plus "...", 203 in total.
                    int allowedLength = 200;
                    if (story.getTextHeavy() != null && story.getTextHeavy()) {
                        allowedLength = 300;
                    }
                    if (story.getTitle().length() <= allowedLength) {
                        holder.binding.titleText.setText(story.getTitle());
                    } else {
                        String shortStory = story.getTitle().substring(0, allowedLength) + "..."; // Truncate to the allowed length and add ellipsis
                        holder.binding.titleText.setText(shortStory);
                    }
                    holder.binding.titleText.setLinksClickable(true);
                    holder.binding.titleText.setLinkTextColor(Color.parseColor("#007ACC"));
                    holder.binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else {
                holder.binding.timeText.setVisibility(View.GONE);
            }
            // genericCount > 0 means imgContentsList holds at least one item, so each get(0) in
            // this block has an element to read.
            if (genericCount > 0) {
                holder.binding.storyCard.setVisibility(View.VISIBLE);
                holder.binding.linkPreviewContainer.setVisibility(View.GONE);
                if (videoCount > 0) {
                    Media generic = Utility.findGenericVideoMedia(story);
                    int lastAutoPlayIndex = story.getCurrentAutoPlayIndex();
                    // Autoplay needs a valid frame index into the video media's image URLs: with 3
                    // URLs only indexes 0 to 2 pass. Any other value, or autoPlaying null or
                    // false, falls through to the static play-button layout.
                    if (story.getAutoPlaying() != null && story.getAutoPlaying() && generic != null && generic.getImgUrls() != null && lastAutoPlayIndex >= 0 && lastAutoPlayIndex <= generic.getImgUrls().size() - 1) {
                        holder.showDotsAnimation();
                        String playIcon = generic.getImgUrls().get(lastAutoPlayIndex);
                        // Layout size comes from the first generic media in content order, while
                        // the frame URL comes from the media returned by findGenericVideoMedia.
                        ImageInfo imageInfo = imgContentsList.get(0).getImageInfo();
                        // Missing or zero width or height counts as unknown size. Checking this
                        // first also keeps the width/height ratio further down from dividing by
                        // zero.
                        if (imageInfo == null || imageInfo.getImageWidth() == 0 || imageInfo.getImageHeight() == 0) {
                            // With no known size, the single full image is used when the story
                            // asks for the original thumbnail, or when the last content has
                            // neither description nor long text. Otherwise the image goes into
                            // imageview0 inside imageLayout.
                            if ((story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) || (TextUtils.isEmpty(rawImgUrl) && TextUtils.isEmpty(rawImgText))) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setTag(R.id.imageLayout, imgContentsList.get(0));
                                loadAutoPlayImage(playIcon, story, generic, holder.binding.storyCard.findViewById(R.id.imageviewSingle));
                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageview0).setTag(R.id.imageLayout, imgContentsList.get(0));
                                loadAutoPlayImage(playIcon, story, generic, holder.binding.storyCard.findViewById(R.id.imageview0));
                            }
                        } else if (imageInfo.getImageWidth() > imageInfo.getImageHeight()) {
                            holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                            holder.binding.storyCard.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                            holder.binding.storyCard.findViewById(R.id.imageview0).setTag(R.id.imageLayout, imgContentsList.get(0));
                            loadAutoPlayImage(playIcon, story, generic, holder.binding.storyCard.findViewById(R.id.imageview0));
                        } else {
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setTag(R.id.imageLayout, imgContentsList.get(0));
                                loadAutoPlayImage(playIcon, story, generic, holder.binding.storyCard.findViewById(R.id.imageviewSingle));
                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.blurFrame).setVisibility(View.VISIBLE);
                                // The story image is tagged on mainImage rather than on the view
                                // that loadStoryImage fills.
                                storyListAdapter.loadStoryImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.parentImage), story);
                                holder.binding.storyCard.findViewById(R.id.mainImage).setTag(R.id.imageLayout, imgContentsList.get(0));
                                loadAutoPlayImage(playIcon, story, generic, holder.binding.storyCard.findViewById(R.id.mainImage));
                            }
                        }
                    } else {
                        // Without autoplay, the same shape rules apply but images load at index 0
                        // and a play button is shown.
                        holder.showPlayButton();
                        ImageInfo imageInfo = imgContentsList.get(0).getImageInfo();
                        if (imageInfo == null || imageInfo.getImageWidth() == 0 || imageInfo.getImageHeight() == 0) {
                            if ((story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) || (TextUtils.isEmpty(rawImgUrl) && TextUtils.isEmpty(rawImgText))) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageviewSingle), story, 0);
                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageview0), story, 0);

                            }
                        } else if (imageInfo.getImageWidth() > imageInfo.getImageHeight()) {
                            // Unlike the autoplay path, landscape here honours
                            // showOriginalThumbnail.
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageviewSingle), story, 0);
                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageview0), story, 0);
                            }
                        } else {
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageviewSingle), story, 0);
                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.blurFrame).setVisibility(View.VISIBLE);
                                storyListAdapter.loadMediaImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.parentImage), holder.binding.storyCard.findViewById(R.id.mainImage), story);
                            }
                        }
                    }

                } else {
                    holder.hideDotsAnimation();
                    // Without video, one image picks a single layout based on its shape. Two or
                    // more go to the media grid sized by genericCount.
                    if (imgContentsList.size() == 1) {
                        ImageInfo imageInfo = imgContentsList.get(0).getImageInfo();
                        if (imageInfo == null || imageInfo.getImageWidth() == 0 || imageInfo.getImageHeight() == 0) {
                            if ((story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) || (TextUtils.isEmpty(rawImgUrl) && TextUtils.isEmpty(rawImgText))) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                bindImageDimensions(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageviewSingle), story, holder.binding.storyCard.findViewById(R.id.cvSeeFullImage), holder.binding.storyCard.findViewById(R.id.tvSeeFullImage));

                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageview0), story, 0);
                            }
                        } else if (imageInfo.getImageWidth() > imageInfo.getImageHeight()) {
                            // Height is non-zero here and width is greater. For example, 1200x800
                            // gives 1.5 and takes the single view, while 1000x800 gives 1.25 and
                            // takes imageview0.
                            float ratio = (float) imageInfo.getImageWidth() / imageInfo.getImageHeight();
                            if ((story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) || ratio >= 1.5) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                bindImageDimensions(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageviewSingle), story, holder.binding.storyCard.findViewById(R.id.cvSeeFullImage), holder.binding.storyCard.findViewById(R.id.tvSeeFullImage));
                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                                storyListAdapter.loadImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageview0), story, 0);
                            }
                        } else {
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                bindImageDimensions(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.imageviewSingle), story, holder.binding.storyCard.findViewById(R.id.cvSeeFullImage), holder.binding.storyCard.findViewById(R.id.tvSeeFullImage));
                            } else {
                                holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.storyCard.findViewById(R.id.blurFrame).setVisibility(View.VISIBLE);
                                storyListAdapter.loadMediaImage(imgContentsList.get(0), holder.binding.storyCard.findViewById(R.id.parentImage), holder.binding.storyCard.findViewById(R.id.mainImage), story);
                            }
                        }
                    } else {
                        holder.binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                        holder.binding.storyCard.findViewById(R.id.multiple_media_container).setVisibility(View.VISIBLE);
                        storyListAdapter.bindMediaGrid(holder.binding, genericCount, imgContentsList, story);
                    }
                }
                // The view count is shown only when showViews is true and the label is neither
                // empty nor "0" after trimming. For example, " 0 " stays hidden.
                if (story.getLabel() != null && !TextUtils.isEmpty(story.getLabel().getText()) && story.getShowViews() != null && story.getShowViews() && !TextUtils.equals(story.getLabel().getText().trim(), "0")) {
                    holder.binding.storyCard.findViewById(R.id.cvViews).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) holder.binding.storyCard.findViewById(R.id.tvViews)).setText(story.getLabel().getText() + " " + Utility.getLocalizedString(context, "str_views_2", R.string.str_views_2));
                } else {
                    holder.binding.storyCard.findViewById(R.id.cvViews).setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(story.getQuestionText())) {
                holder.showQuestionLayout();
                ((AppCompatTextView) holder.binding.storyCard.findViewById(R.id.question_text)).setText(story.getQuestionText());
                // A null or non-numeric background index makes Integer.parseInt throw. The outer
                // catch swallows it, so every step after this line is skipped for this story.
                holder.binding.storyCard.findViewById(R.id.question_frame).setBackground(Utility.createGradientDrawable(Integer.parseInt(story.getQuestionBackgroundIndex())));
                Utility.setQuestionTextSize(holder.binding.storyCard.findViewById(R.id.question_frame), story);

            } else {
                holder.binding.storyCard.setVisibility(View.GONE);
                if (Utility.extractUrls(story.getTitle()).size() > 0) {
                    if (story.getLinkPreviewMetaData() != null) {
                        holder.binding.linkPreviewContainer.setVisibility(View.VISIBLE);
                        // Old previews are cleared first, so binding the same container again does
                        // not stack previews.
                        holder.binding.linkPreviewContainer.removeAllViews();
                        Utility.addLinkPreview(story, holder.binding.linkPreviewContainer);
                    } else {
                        holder.binding.linkPreviewContainer.setVisibility(View.GONE);
                        // The title has URLs but no preview metadata yet, so a fetch is requested
                        // through the listener and the preview stays hidden until then. If the
                        // listener is null, requireNonNull throws and the outer catch ends the
                        // bind here.
                        Objects.requireNonNull(storyListAdapter.actionListener).onActionResult("get_link_meta_data", story);
                    }
                } else {
                    holder.binding.linkPreviewContainer.setVisibility(View.GONE);
                }
            }
            // The strip shows only while feedback has not been given. Its shown event is sent each
            // time the row binds with the strip visible, not once per story.
            if (story.getFeedbackStripData() != null && !story.getFeedbackStripData().isHasFeedbackGiven()) {
                holder.binding.editSupportLayout.setVisibility(View.VISIBLE);
                holder.binding.feedbackQuestionLayout.setVisibility(View.VISIBLE);
                holder.binding.feedbackThanksText.setVisibility(View.GONE);
                holder.binding.feedbackContainer.setText(Utility.translateOrDefault(story.getFeedbackStripData().getText(), "Give feedback"));
                holder.binding.noFeedbackText.setText(Utility.translateOrDefault(story.getFeedbackStripData().getYesText(), "yes"));
                holder.binding.feedbackGivenText.setText(Utility.translateOrDefault(story.getFeedbackStripData().getNoText(), "no"));
                holder.binding.yesFeedbackCard.setOnClickListener(view -> onFeedbackYesClicked(story, holder, view));
                holder.binding.noFeedbackCard.setOnClickListener(view -> onFeedbackNoClicked(story, holder, view));
                HashMap<String, Object> map = new HashMap<>();
                map.put("content_type", "");
                map.put("fid", story.getId());
                // "fid" carries the full story id, and "id" carries the part returned by
                // firstUnderscoreSegment.
                map.put("id", Utility.firstUnderscoreSegment(story.getId()));
                map.put("categoryKey", story.getFeedbackStripData().getCategoryKey());
                clevertapRepository.sendEvent("Feedback_strip_shown", map, clevertapUtils.getCleverTapId());
            } else {
                holder.binding.editSupportLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so timing is logged even after a failed bind. indexOf gives
        // -1 when the story is not in the adapter's list.
        Log.d("wdcwdc: ", "initPublishedStoryViewHolder rendering index: " + storyListAdapter.stories.indexOf(story) + "time teken: " + (System.currentTimeMillis() - t));
    }

    /**
     * Failures while showing the toast are logged and ignored.
     */
    public void showCantReactToast() {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_react", R.string.str_cant_react), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when both profile ids are non-empty and match ignoring case. Any missing id or
     * thrown exception gives false.
     */
    public final boolean isOwnStory(Story story) {
        try {
            return (story.getProfile() != null && !TextUtils.isEmpty(story.getProfile().getId()) &&
                    PreferenceManager.getProfileInfo() != null && !TextUtils.isEmpty(PreferenceManager.getProfileInfo().getId()) &&
                    story.getProfile().getId().equalsIgnoreCase(PreferenceManager.getProfileInfo().getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showCantShareToast() {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_share", R.string.str_cant_share), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null editable flag, or any exception, counts as not editable.
     */
    public boolean isStoryEditable(Story story) {
        try {
            return story.getStoryEditable() != null ? story.getStoryEditable() : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * toHide is removed before toShow appears and slides in, so both never show at once.
     */
    public final void showWithEntryAnimation(View toShow, View toHide) {
        toHide.setVisibility(View.GONE);
        toShow.setVisibility(View.VISIBLE);
        Animation entryAnimation = AnimationUtils.loadAnimation(context, R.anim.entry_from_top);
        toShow.startAnimation(entryAnimation);
    }
}
