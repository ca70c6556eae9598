package news.circle.circle.view.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.facebook.appevents.AppEventsLogger;
import java.util.HashMap;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.interfaces.OnReactionClickListener;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Activity;
import news.circle.circle.repository.db.entities.Locality;
import news.circle.circle.repository.db.entities.Rest;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.custom.LinearLayoutManagerWithSmoothScroller;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.circle.view.widget.ReactionPopUpWindow;
import news.circle.circle.view.widget.ReportPopupWindow;
import news.circle.widget.LinearListViewLayout;

/**
 * Activity for a single post. onClick routes taps by view id, and several ids share one branch.
 */
public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, androidx.arch.core.util.Function,
        CardClickListener, LinearListViewLayout.OnItemClickListener, OnActionListener, Dispatcher, Dispatcher2 {

    public static final String TAG = PostDetailActivity.class.getName();
    public String TAG2 = "MainNewActivity";

    public CompositeDisposable disposables3;
    public String channelRole;
    public String channelName;
    public String channelId;

    public Story story;
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;
    public CircleService circleService;

    public AppCompatTextView shareCountView;
    public FrameLayout contentFrame;
    public RecyclerView quizRecycler;
    public LinearLayoutCompat actionsLayout;
    public View overlayView;
    public AppCompatImageView avatarImage;
    public FrameLayout headerFrame;
    public AppCompatTextView titleView;
    public FrameLayout footerFrame;
    public ProgressBar progressBar;
    public RecyclerView storyRecycler;
    public FrameLayout bottomFrame;
    public AppCompatImageView backImage;
    public AppCompatImageView menuImage;
    public AppCompatImageView reactionImage;
    public AppCompatTextView reactionCountView;
    public CountDownTimer countDownTimer;
    public boolean feedbackDone = false;

    @Override
    public void onClick(View view) {
        // Ids not listed fall to default and do nothing.
        switch (view.getId()) {
            case R.id.backarrow:
            case R.id.new_back:
                onBackPressed();
                break;
            case R.id.commentLayout:
            case R.id.rlLoggedIn:
            case R.id.actionCommentShare:
                Log.d("ervdcvr: ", " here 4");
                openComments();
                break;
            case R.id.link_preview_container:
                try {
                    AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                    // If the title holds no URL, get(0) throws and the catch below swallows it, so
                    // the tap does nothing.
                    String firstUrl = (String) Utility.extractUrls(story.getTitle()).get(0);
                    Utility.openLink(firstUrl, activity, circleService);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.scroll_left:
                LinearLayoutManagerWithSmoothScroller layoutManager_left = (LinearLayoutManagerWithSmoothScroller) quizRecycler.getLayoutManager();
                // Moves one item back from the first visible item. When the first visible item is
                // 0, or none is visible (RecyclerView.NO_POSITION, -1), the list scrolls to 0. For
                // example, first visible 3 scrolls to 2.
                if (layoutManager_left.findFirstVisibleItemPosition() > 0) {
                    layoutManager_left.smoothScrollToPosition(quizRecycler, new RecyclerView.State(), layoutManager_left.findFirstVisibleItemPosition() - 1);
                } else {
                    layoutManager_left.smoothScrollToPosition(quizRecycler, new RecyclerView.State(), 0);
                }
                break;
            case R.id.scroll_right:
                LinearLayoutManagerWithSmoothScroller layoutManager_right = (LinearLayoutManagerWithSmoothScroller) quizRecycler.getLayoutManager();
                // Moves one item past the last visible item, capped at the last index. For
                // example, with 10 items, last visible 4 scrolls to 5 and last visible 9 stays at
                // 9.
                if (layoutManager_right.findLastVisibleItemPosition() < (quizRecycler.getAdapter().getItemCount() - 1)) {
                    layoutManager_right.smoothScrollToPosition(quizRecycler, new RecyclerView.State(), layoutManager_right.findLastVisibleItemPosition() + 1);
                } else {
                    layoutManager_right.smoothScrollToPosition(quizRecycler, new RecyclerView.State(), quizRecycler.getAdapter().getItemCount() - 1);
                }
                break;
            case R.id.feedback_why:
                Action action = story.getFeedback().getOption().getAction();
                // Only the "rest" protocol sends a request, and any other protocol ignores the
                // tap. The tapped view's tag must be a CreationStoryViewHolder or the cast throws.
                // The progress layout is shown before the request, and the success and error
                // callbacks both receive the holder and view.
                if (TextUtils.equals("rest", action.getProtocol())) {
                    CreationStoryViewHolder holder = (CreationStoryViewHolder) view.getTag();
                    holder.feedbackProgressLayout.setVisibility(View.VISIBLE);
                    Rest rest = action.getRest();
                    Disposable disposable = circleService.makeCustomGetRequest(rest.getRoute())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.c())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.a())
                            .subscribe(
                                    response -> openFeedbackFromNudge(holder, view, response),
                                    e -> showRetryError(holder, view, e));

                    disposables3.a(disposable);
                }
                break;

            case R.id.actionLinkShare:
                // Set by both share branches and the reaction branch to record that the user acted
                // on the post.
                feedbackDone = true;
                com.google.firebase.crashlytics.FirebaseCrashlytics instance = com.google.firebase.crashlytics.FirebaseCrashlytics.a();
                // Values are prefixed with TAG, the fully qualified class name, so "5" is recorded
                // as "news.circle.circle.view.activities.PostDetailActivity5".
                instance.d("storyId", TAG + story.getId());
                instance.d("storyLayout", TAG + story.getLayout());
                // The share type is set on the story before shareStory, which receives the story.
                // The media share below uses "link" instead.
                String type = (Utility.canShareActual(story) ? "actual" : "preview");
                story.setShareType(type);
                String shareCountStr = null;
                if (shareCountView != null) {
                    shareCountView.setVisibility(View.VISIBLE);
                    Activity storyActivity = story.getActivity();
                    // The flag lets the count rise at most once per story. For example, with a
                    // total of 41 the first tap shows 42 and sets the flag, and a second tap
                    // leaves both unchanged. shareCountStr stays null when the flag is already set
                    // or shareCountView is null, so analytics then gets a null shareCount.
                    if (storyActivity != null && null != storyActivity.getShare() && !storyActivity.getShare().isFlag()) {
                        shareCountStr = String.valueOf(storyActivity.getShare().getTotal() + 1);
                        shareCountView.setText(Utility.formatCount(Long.valueOf(shareCountStr)));
                        storyActivity.getShare().setFlag(true);
                        // The model total is raised as well as the label, so later reads of the
                        // story see the same count the label shows.
                        storyActivity.getShare().setTotal(storyActivity.getShare().getTotal() + 1);
                        avatarImage.setImageResource(R.drawable.share_selected);
                    }
                }

                // With no channelId on the activity, the channel comes from the story's
                // channelInfo and the role is passed as null. A null channelInfo gives a null
                // name.
                if (TextUtils.isEmpty(channelId)) {
                    String storyChannelName = story.getChannelInfo() != null ? story.getChannelInfo().getName() : null;
                    setShareChannel(null, Utility.getChannelId(story.getChannelInfo()), storyChannelName);
                } else {
                    setShareChannel(channelRole, channelId, channelName);
                }
                shareStory(story);

                HashMap<String, Object> map = buildAnalyticsParams(story);

                map.put("medium", "share");
                map.put("shareType", story.getShareType());
                map.put("clicked_from", "post page");
                map.put("shareCount", shareCountStr);
                map.put("story_type", story.getLayout());
                // Appending "" turns a null feed name into the string "null" rather than leaving
                // the value null.
                map.put("feedName", story.getFeedName() + "");
                // Channel values held by the activity take priority over the story's own.
                // channelJoined is set only when a role is present, and "none" counts as not
                // joined.
                if (!TextUtils.isEmpty(channelId)) {
                    map.put("channelId", channelId);

                } else {
                    Utility.addChannelParams(map, story);
                }
                if (!TextUtils.isEmpty(channelName)) {
                    map.put("channelName", channelName);
                }
                if (!TextUtils.isEmpty(channelRole)) {
                    map.put("channelRole", channelRole);
                    if (!"none".equals(channelRole))
                        map.put("channelJoined", "true");
                    else map.put("channelJoined", "false");
                }

                map.put("storyNumber", String.valueOf(story.getNumber()));

                clevertapRepository.sendEvent("SHARE_CLICKED", map, clevertapUtils.getCleverTapId());
                Utility.trackStoryEvent(story, clevertapRepository, "share", 0L);

                Bundle bundle = new Bundle();
                bundle.putString("medium", "share");
                bundle.putString("shareType", story.getShareType());
                bundle.putString("clicked_from", "post page");
                bundle.putString("shareCount", shareCountStr);
                bundle.putString("story_type", story.getLayout());
                // The same event name, with a subset of the map's keys, is also sent through AppEventsLogger
                // as a Bundle.
                AppEventsLogger.h(this).g("SHARE_CLICKED", bundle);

                break;
            case R.id.actionMediaShare:
                feedbackDone = true;
                com.google.firebase.crashlytics.FirebaseCrashlytics instance1 = com.google.firebase.crashlytics.FirebaseCrashlytics.a();
                instance1.d("storyId", TAG + story.getId());
                instance1.d("storyLayout", TAG + story.getLayout());
                story.setShareType("link");
                // Shares straight to the app with package "com.whatsapp".
                shareStoryToApp(story, "com.whatsapp", "Whatsapp", "download");
                HashMap<String, Object> map2 = buildAnalyticsParams(story);
                map2.put("medium", "whatsapp");
                map2.put("shareType", story.getShareType());
                map2.put("clicked_from", "post page");
                // This path never changes the share counter, so shareCount is always null here.
                map2.put("shareCount", null);
                map2.put("story_type", story.getLayout());
                map2.put("feedName", story.getFeedName() + "");
                if (!TextUtils.isEmpty(channelId)) {
                    map2.put("channelId", channelId);

                } else {
                    Utility.addChannelParams(map2, story);
                }
                if (!TextUtils.isEmpty(channelName)) {
                    map2.put("channelName", channelName);
                }
                if (!TextUtils.isEmpty(channelRole)) {
                    map2.put("channelRole", channelRole);
                    if (!"none".equals(channelRole))
                        map2.put("channelJoined", "true");
                    else map2.put("channelJoined", "false");
                }
                map2.put("storyNumber", String.valueOf(story.getNumber()));
                clevertapRepository.sendEvent("SHARE_CLICKED", map2, clevertapUtils.getCleverTapId());
                Utility.trackStoryEvent(story, clevertapRepository, "share", 0L);

                Bundle bundle2 = new Bundle();
                bundle2.putString("medium", "whatsapp");
                bundle2.putString("shareType", story.getShareType());
                bundle2.putString("clicked_from", "post page");
                bundle2.putString("shareCount", null);
                bundle2.putString("story_type", story.getLayout());
                AppEventsLogger.h(this).g("SHARE_CLICKED", bundle2);
                break;
            case R.id.actionReactionClick:
                feedbackDone = true;
                // instance1 is declared in the actionMediaShare case; a switch body is one scope,
                // so it can be reassigned here, but it must be assigned before use because that
                // case's assignment does not run when this case is taken.
                instance1 = com.google.firebase.crashlytics.FirebaseCrashlytics.a();
                instance1.d("storyId", TAG + story.getId());
                instance1.d("storyLayout", TAG + story.getLayout());
                OnReactionClickListener reactionListener = new OnReactionClickListener() {
                    @Override
                    public void onReactionClick(String action) {
                        // The story's reaction is updated first; onStoryAction, the view refresh
                        // and both analytics events then read the story through getStory.
                        Utility.updateReaction(PostDetailActivity.getStory(PostDetailActivity.this), action);

                        onStoryAction(PostDetailActivity.getStory(PostDetailActivity.this), action);

                        ViewUtils.updateReactionView(PostDetailActivity.getStory(PostDetailActivity.this), view);

                        HashMap<String, Object> map = PostDetailActivity.buildStoryMap(PostDetailActivity.this,
                                PostDetailActivity.getStory(PostDetailActivity.this));

                        map.put("medium", "reaction");
                        map.put("story_id", PostDetailActivity.getStory(PostDetailActivity.this).getId());
                        map.put("clicked", action);
                        map.put("from", "Post page");
                        map.put("story_type", PostDetailActivity.getStory(PostDetailActivity.this).getLayout());
                        map.put("feedName", PostDetailActivity.getStory(PostDetailActivity.this).getFeedName() + "");
                        // getSourceScreen, getSourceId and getUserRole fill the same channelId,
                        // channelName and channelRole keys that the share branches fill from the
                        // fields.
                        if (!TextUtils.isEmpty(PostDetailActivity.getSourceScreen(PostDetailActivity.this))) {
                            map.put("channelId", PostDetailActivity.getSourceScreen(PostDetailActivity.this));

                        } else {
                            Utility.addChannelParams(map, PostDetailActivity.getStory(PostDetailActivity.this));
                        }
                        if (!TextUtils.isEmpty(PostDetailActivity.getSourceId(PostDetailActivity.this))) {
                            map.put("channelName", PostDetailActivity.getSourceId(PostDetailActivity.this));
                        }
                        if (!TextUtils.isEmpty(PostDetailActivity.getUserRole(PostDetailActivity.this))) {
                            map.put("channelRole", PostDetailActivity.getUserRole(PostDetailActivity.this));
                            if (!"none".equals(PostDetailActivity.getUserRole(PostDetailActivity.this)))
                                map.put("channelJoined", "true");
                            else map.put("channelJoined", "false");
                        }
                        clevertapRepository.sendEvent("REACTION_CLICKED", map, clevertapUtils.getCleverTapId());
                        Utility.trackStoryEvent(PostDetailActivity.getStory(PostDetailActivity.this), clevertapRepository, "react", 0L);

                        Bundle bundle3 = new Bundle();
                        bundle3.putString("medium", "reaction");
                        bundle3.putString("story_id", PostDetailActivity.getStory(PostDetailActivity.this).getId());
                        bundle3.putString("clicked", action);
                        bundle3.putString("from", "Post page");
                        bundle3.putString("story_type", PostDetailActivity.getStory(PostDetailActivity.this).getLayout());
                        AppEventsLogger.h(PostDetailActivity.this).g("REACTION_CLICKED", bundle3);
                    }
                };
                // Worked offsets for the call below: a 100 px wide, 40 px tall view and a 60x120
                // popup give x = 50 - 30 = 20 and y = -(40 + 120 + 16) = -176.
                ReactionPopUpWindow popupWindow = new ReactionPopUpWindow(view.getContext(), story, reactionListener, false);
                popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setClevertapRepository(clevertapRepository);
                popupWindow.setClevertapUtils(clevertapUtils);
                // Shown above the tapped view, horizontally centred on it
                popupWindow.showAsDropDown(view, view.getWidth() / 2 - popupWindow.getWidth() / 2, -(view.getHeight() + popupWindow.getHeight() + 16), Gravity.START | Gravity.BOTTOM);

                break;
            case R.id.toolbar_menu:
            case R.id.menu_icon:
            case R.id.overflow_menu:
            case R.id.actionMore:
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                // The menu opens only when an AppCompatActivity can be resolved from the view and
                // a story is loaded; otherwise the tap is ignored.
                if (activity != null && story != null) {

                    Bundle bundle5 = new Bundle();
                    bundle5.putString("type", "stories");
                    // The report popup gets both the formatted id and the whole story as a
                    // Parcelable.
                    bundle5.putString("value", Utility.formatId(story.getId()));
                    bundle5.putParcelable("story", story);
                    ReportPopupWindow popUpWindow = new ReportPopupWindow(
                            activity, bundle5,
                            circleService,
                            clevertapRepository, clevertapUtils);

                    setupEditDeleteMenu(popUpWindow);
                    popUpWindow.setOnStoryDeletedListener(story1 -> onStoryDeleted(story1));
                    popUpWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The popup is anchored at the view's top edge, aligned to its end side.
                    popUpWindow.showAsDropDown(view, 0, -view.getHeight(), Gravity.END);
                    popUpWindow.setActionListener(this);
                    popUpWindow.setCardClickListener(this);
                    popUpWindow.setDispatcher(this);
                }
                break;
            case R.id.actionLocation:
            case R.id.post_locality:
                // This branch reads the story from the tapped view's tag, not the story field, so
                // the tag must be a Story.
                Story parent = (Story) view.getTag();

                // Reuses the instance variable declared in the actionLinkShare case; it has to be
                // assigned here because that case's assignment does not run on this path.
                instance = com.google.firebase.crashlytics.FirebaseCrashlytics.a();
                instance.d("storyId", TAG + parent.getId());
                instance.d("storyLayout", TAG + parent.getLayout());

                Locality locality_post = parent.getLocality();
                if (null != locality_post) {
                    onLocalityClick(locality_post);

                    HashMap<String, Object> map1 = new HashMap<>();
                    // Location is added only when thana is present. City and LocationUid are
                    // always put, even when null. No event is sent when the story has no locality.
                    if (locality_post.getThana() != null)
                        map1.put("Location", locality_post.getThana());
                    map1.put("City", locality_post.getCity());
                    map1.put("LocationUid", locality_post.getId());
                    map1.put("viewType", parent.getViewType());
                    clevertapRepository.sendEvent("LOCATION_CLICKED", map1, clevertapUtils.getCleverTapId());

                }
                break;
            case R.id.dp:
            case R.id.reporter:
            case R.id.reporter_img:
            case R.id.user_name:
                // Any exception in this branch, a null story included, is printed and the tap has
                // no further effect.
                try {
                    // Shows the nudge instead of the reporter's profile when required
                    if (Utility.shouldShowNudge(story.getProfile(), null, null)) {
                        openNudge("browseProfile");
                    } else {
                        instance = com.google.firebase.crashlytics.FirebaseCrashlytics.a();
                        instance.d("storyId", TAG + story.getId());
                        instance.d("storyLayout", TAG + story.getLayout());
                        // The profile opens and REPORTER_CLICKED is sent only when the story has a
                        // profile.
                        if (null != story.getProfile()) {
                            onProfileClick(story.getProfile());

                            HashMap<String, Object> map1 = new HashMap<>();
                            map1.put("ReporterName", story.getProfile().getName());
                            map1.put("ReporterUid", story.getProfile().getNumber());
                            map1.put("viewType", story.getViewType());
                            map1.put("clicked_from", "post page");
                            map1.put("feedName", story.getFeedName() + "");
                            map1.put("fid", story.getId() + "");
                            clevertapRepository.sendEvent("REPORTER_CLICKED", map1, clevertapUtils.getCleverTapId());

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }
}
