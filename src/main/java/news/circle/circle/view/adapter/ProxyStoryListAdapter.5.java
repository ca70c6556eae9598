package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.JoinNudgeActivity;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.activities.TransparentMicActivity;
import news.circle.circle.view.viewholder.InfoBirthdayViewHolder;
import news.circle.circle.view.viewholder.InfoDiscountViewHolder;
import news.circle.circle.view.viewholder.InfoEventsViewHolder;

import com.bumptech.glide.request.target.Target;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.Completable;

/**
 * Holds the click, comment, refresh and auto-play logic for StoryListAdapter, working on its story
 * list and shared helpers.
 */
public class ProxyStoryListAdapter {

    public StoryListAdapter storyListAdapter;
    public List<Story> stories;
    /**
     * When true, comment submission is ignored.
     */
    public boolean enabled = false;
    public long lastStoryId = -1L;
    public final Context context;
    public final CircleService circleService;
    public final ClevertapUtils clevertapUtils;
    public final ClevertapRepository clevertapRepository;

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

    private void onBadgeClick(Story story, CreatorReward badge, View view) {
        // Badges on stories that are not published do nothing, with no event and no navigation.
        if (!TextUtils.equals("published", story.getStatus()))
            return;
        try {
            HashMap map = Commons.INSTANCE.buildAnalyticsMap(story);
            // Concatenating with an empty string records a null label as the text "null" instead
            // of failing.
            map.put("type", badge.getLabel() + "");
            map.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                map.put("tagModel", "true");
            } else {
                map.put("tagModel", "false");
            }
            // An analytics failure is swallowed so the deeplink below still opens.
            clevertapRepository.sendEvent("contributor_badge_clicked", map, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        storyListAdapter.openFeedUrl(Utility.getAppCompatActivity(view.getContext()), badge.getDeeplink());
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
                    .g(DiskCacheStrategy.a)
                    .priority(Priority.HIGH)
                    .a(new RequestOptions().h())
                    .r0(new RequestListener<Drawable>() {
                        @Override
                        public boolean l(GlideException e, Object model, Target<Drawable> target,
                                         boolean isFirstResource) {
                            try {
                                // A failed load schedules the same advance as a successful one,
                                // after the same 2 seconds. A broken url is skipped rather than
                                // stalling the carousel.
                                io.reactivex.disposables.Disposable disposable = Completable.i(2L, TimeUnit.SECONDS)
                                        .h(io.reactivex.schedulers.Schedulers.c())
                                        .d(io.reactivex.android.schedulers.AndroidSchedulers.a())
                                        .e(() -> advanceAutoPlayOnError(story, media));
                                // Registered with the adapter's compositeDisposable so the pending
                                // advance is tracked together with the adapter's other work.
                                getStoryListAdapter(ProxyStoryListAdapter.this).compositeDisposable.a(disposable);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // Returning false leaves the normal result handling to the image
                            // loader, so the listener only adds the advance step.
                            return false;
                        }

                        @Override
                        public boolean a(Drawable resource, Object model, Target<Drawable> target,
                                         DataSource dataSource, boolean isFirstResource) {
                            try {
                                io.reactivex.disposables.Disposable disposable = Completable.i(2L, TimeUnit.SECONDS)
                                        .h(io.reactivex.schedulers.Schedulers.c())
                                        .d(io.reactivex.android.schedulers.AndroidSchedulers.a())
                                        .e(() -> advanceAutoPlayOnLoad(story, media));
                                getStoryListAdapter(ProxyStoryListAdapter.this).compositeDisposable.a(disposable);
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
}
