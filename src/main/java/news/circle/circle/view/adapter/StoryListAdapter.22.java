package news.circle.circle.view.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import com.facebook.appevents.AppEventsLogger;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.channels.RewardPosterRequest;
import news.circle.circle.repository.networking.model.jobFilter.JobResponse;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ReportOptions;
import news.circle.circle.repository.networking.model.post.PostResponse;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.ProfileActivity;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.CarouselViewHolder;
import news.circle.circle.view.viewholder.InfoBirthdayViewHolder;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

import com.bumptech.glide.request.target.Target;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter for the story list. Network lookups here open stories and profiles, and their failures
 * show a "try again" toast rather than throwing.
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder>
        implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {

    public CardClickListener cardClickListener;
    public AppCompatButton actionButton;
    public boolean flag;
    public ProxyStoryListAdapter proxyAdapter;
    public Context context;
    public List<Story> stories;

    public RequestManager glideRequestManager;

    public CompositeDisposable compositeDisposable;
    public CompositeDisposable audioDisposable;
    public CompositeDisposable avatarRequest;

    /**
     * Starts at -1, which is outside every valid adapter position.
     */
    public int selectedPosition = -1;

    public CircleService circleService;
    public CompositeDisposable selectedDisposable;

    public ViewPager2 viewPager;
    /**
     * Ends in ": " because it is used as a prefix in crash report logs.
     */
    public String logTag = StoryListAdapter.class.getName() + ": ";

    public Story currentStory;

    public String searchQuery = "";
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;

    // true while a story request is in flight
    public boolean isBound = false;
    public EditProfileViewModel editProfileViewModel;

    /**
     * showBirthdayImage picks an index from 0 to 3, so this array must keep at least four
     * parseable colours.
     */
    public String[] cardColors = new String[]{"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};

    public HashSet<String> seenIds;

    public Set<String> channelIds;

    /**
     * Shows a random birthday image over the card, then cross-fades after five seconds. The images
     * list must not be empty, because Random.nextInt(0) throws IllegalArgumentException.
     */
    public void showBirthdayImage(InfoBirthdayViewHolder holder, List<String> images) {
        holder.giftIcon.setVisibility(View.GONE);
        holder.overlayAnimation.setVisibility(View.VISIBLE);

        String image = images.get(new Random().nextInt(images.size()));

        com.bumptech.glide.request.transition.DrawableCrossFadeFactory requestOptions = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder()
                .b(true)
                .a();
        // The size is read at call time. Before layout it is 0 x 0, and both the gradient and the
        // requested image size take that value.
        int circleWidth = holder.thumbnail.getWidth();
        int circleHeight = holder.thumbnail.getHeight();
        int idx = new Random().nextInt(4);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(cardColors[idx]));
        gradientDrawable.setSize(circleWidth, circleHeight);
        com.bumptech.glide.RequestBuilder<Drawable> thumbnailRequest = com.bumptech.glide.Glide.u((context))
                .s(gradientDrawable);
        // Captured before the request starts, so the reported duration covers the whole load on
        // both success and failure.
        long startTime = System.currentTimeMillis();

        com.bumptech.glide.Glide.u(context)
                .v(image)
                .r0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean a(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        long endTime = System.currentTimeMillis();
                        Utility.reportLoadEvent(context, image, (endTime - startTime), "success", null);
                        return false;
                    }

                    @Override
                    public boolean l(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        long endTime = System.currentTimeMillis();
                        if (e != null)
                            Utility.reportLoadEvent(context, image, (endTime - startTime), "failure", e);
                        else
                            Utility.reportLoadEvent(context, image, (endTime - startTime), "failure", null);
                        return false;
                    }
                })
                .Y0(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.i(requestOptions))
                .X(circleWidth, circleHeight)
                .X0(thumbnailRequest)
                .a0(com.bumptech.glide.Priority.HIGH)
                .k(gradientDrawable)
                .F0(holder.overlayAnimation);

        // after five seconds switch the birthday views on the main thread
        var d = io.reactivex.Completable.i(5, TimeUnit.SECONDS).h(io.reactivex.schedulers.Schedulers.c()).d(io.reactivex.android.schedulers.AndroidSchedulers.a())
                .e(() -> crossFadeBirthdayViews(holder));

        this.compositeDisposable.a(d);
    }

    @Override
    public Story getStoryAt(int position) {
        // Returns null for an empty list, a negative position or one past the end. Callers must
        // handle null instead of expecting an exception.
        if (stories.isEmpty() || position <= -1 || position >= stories.size())
            return null;
        Story story = stories.get(position);
        return story;
    }

    /**
     * Fetches a story by id and opens it. isBound is set before the enqueue and cleared on every
     * exit path: failure, the end of onResponse, or an exception while enqueueing.
     */
    public final void openStoryByNumber(Story story,
                                        Context context,
                                        String storyId,
                                        String viewType,
                                        String clickedFrom) {
        try {
            isBound = true;

            // clone() gives a fresh Retrofit Call, because a Call instance can only be executed
            // once.
            circleService.getStoryFromNumber(storyId).clone().enqueue(new Callback<PostResponse>() {
                @Override
                public void onFailure(Call<PostResponse> call, Throwable throwable) {

                    try {
                        isBound = false;
                        Toast.makeText(StoryListAdapter.this.context, Utility.getLocalizedString(StoryListAdapter.this.context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                            if (response.body().getFeedData() != null) {
                                FeedData feedData = new FeedData();
                                feedData.setData(response.body().getFeedData());
                                Story feedStory = EntityApiConverter.toStory(feedData, storyId);

                                try {
                                    // A null or non-numeric viewType throws NumberFormatException.
                                    // In that case the view type falls back to 24.
                                    feedStory.setViewType(Integer.parseInt(viewType));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    //failsafe
                                    feedStory.setViewType(24);
                                }
                                boolean fromComments = false;
                                // Only the exact value "comment" opens the story at its comments.
                                // Null, empty and any other value open it normally.
                                if (!TextUtils.isEmpty(clickedFrom) && TextUtils.equals("comment", clickedFrom))
                                    fromComments = true;
                                openStory(feedStory, context, fromComments);

                                // Analytics run in their own try block, so a failure here cannot
                                // undo the story that was just opened or reach the outer reset
                                // below.
                                try {
                                    HashMap<String, Object> analyticsParams = Commons.INSTANCE.buildAnalyticsMap(feedStory);
                                    analyticsParams.put("viewType", feedStory.getViewType());
                                    // Only "search" is reported as search_results. Every other
                                    // source, including null, is reported as notification_tab.
                                    if ("search".equals(clickedFrom)) {
                                        analyticsParams.put("clickedFrom", "search_results");
                                    } else {
                                        analyticsParams.put("clickedFrom", "notification_tab");
                                    }
                                    analyticsParams.put("story_type", feedStory.getLayout());
                                    if (feedStory.getLayout() != null && feedStory.getLayout().equals("inshort")) {
                                        analyticsParams.put("isOnlyText", Utility.isGenericMediaAbsent(feedStory));
                                    }
                                    analyticsParams.put("feedName", feedStory.getFeedName() + "");
                                    analyticsParams.put("isFollowed", Utility.isFollowerFlagged(feedStory));
                                    analyticsParams.put("storyNumber", feedStory.getNumber() + "");
                                    Utility.putChannelInfo(analyticsParams, feedStory);
                                    analyticsParams.put("notificationTopTab", PreferenceManager.getNotificationTopTabType() + "");
                                    clevertapRepository.sendEvent("READMORE_CLICKED", analyticsParams, clevertapUtils.getCleverTapId());
                                    Utility.cacheStoryIfEngaged(feedStory, clevertapRepository, "read", 0L);

                                    // This second event always reports "notification_inbox",
                                    // whatever clickedFrom was.
                                    android.os.Bundle params = new android.os.Bundle();
                                    params.putString("clickedFrom", "notification_inbox");
                                    params.putString("story_type", feedStory.getLayout());
                                    AppEventsLogger.h(StoryListAdapter.this.context).g("READMORE_CLICKED", params);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else
                                Toast.makeText(StoryListAdapter.this.context, Utility.getLocalizedString(StoryListAdapter.this.context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(StoryListAdapter.this.context, Utility.getLocalizedString(StoryListAdapter.this.context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Resets the progress of the passed-in story, not feedStory, so its card
                        // can be redrawn without a pending state.
                        story.setProgress(0);
                        refreshStory(story);
                        e.printStackTrace();
                    }
                    // Runs after both success and caught exceptions, so the in-flight flag never
                    // stays set after a response arrives.
                    isBound = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isBound = false;
        }

    }

    @Override
    public boolean onFailedToRecycleView(BaseViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    /**
     * Requests a reward poster share for the story. The progress is raised and dispatched first so
     * the card shows work in progress. Every path that fails resets it to 0 and dispatches again.
     */
    public void sharePoster(Story story, Activity hostActivity) {
        try {
            story.setProgress(41);
            onStoryShared(story);
            String storyId = story.getStoryID();
            String channelId = "";
            try {
                // The channel id is the "id" query parameter of the channel deeplink. A missing
                // channel info or deeplink leaves it empty, and a missing parameter gives null.
                // Both are caught by the check below.
                channelId = Uri.parse(story.getChannelInfo().getDeeplink()).getQueryParameter("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // TextUtils.isEmpty treats null and "" alike, so neither a missing story id nor a
            // missing channel id reaches the request.
            if (TextUtils.isEmpty(storyId) || TextUtils.isEmpty(channelId)) {
                Toast.makeText(hostActivity, Utility.getLocalizedString(hostActivity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                story.setProgress(0);
                onStoryShared(story);
                return;
            }
            RewardPosterRequest rewardPosterRequest = new RewardPosterRequest();
            rewardPosterRequest.setChannelId(channelId);
            rewardPosterRequest.setStoryId(storyId);
            circleService.shareRewardPoster(rewardPosterRequest).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                    try {
                        Toast.makeText(hostActivity, Utility.getLocalizedString(hostActivity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        story.setProgress(0);
                        onStoryShared(story);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    try {
                        // On success the progress is not reset here. A "refresh" action is
                        // dispatched to the listener instead.
                        if (response.body() != null && response.body().isSuccess()) {
                            Toast.makeText(hostActivity, Utility.getLocalizedString(hostActivity, "str_post_shared", R.string.str_post_shared), Toast.LENGTH_SHORT).show();
                            Action action = new Action();
                            action.setType("refresh");
                            actionListener.onAction(action);
                        } else {
                            Toast.makeText(hostActivity, Utility.getLocalizedString(hostActivity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            story.setProgress(0);
                            onStoryShared(story);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectStory(Story addedStory) {
        try {
            // The insert must come before notifyItemInserted(0), so RecyclerView sees the new item
            // at position 0 and shifts the rest by one.
            stories.add(0, addedStory);
            notifyItemInserted(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as openStoryByNumber, but the lookup is scoped to a channel. clickedFrom is used
     * only for the comments check; analytics always report notification_tab.
     */
    public final void openStoryByNumberAndChannel(Story story,
                                                  Context context,
                                                  String storyId,
                                                  String viewType,
                                                  String clickedFrom,
                                                  String channelID) {
        try {
            isBound = true;

            // A fresh Call from clone(), as above. isBound follows the same set-and-clear rule.
            circleService.getStoryFromNumberAndChannel(storyId, channelID).clone().enqueue(new Callback<PostResponse>() {
                @Override
                public void onFailure(Call<PostResponse> call, Throwable throwable) {

                    try {
                        isBound = false;
                        Toast.makeText(StoryListAdapter.this.context, Utility.getLocalizedString(StoryListAdapter.this.context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                            if (response.body().getFeedData() != null) {
                                FeedData feedData = new FeedData();
                                feedData.setData(response.body().getFeedData());
                                Story feedStory = EntityApiConverter.toStory(feedData, storyId);

                                try {
                                    feedStory.setViewType(Integer.parseInt(viewType));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A null or non-numeric viewType falls back to 24, as in
                                    // openStoryByNumber.
                                    feedStory.setViewType(24);
                                }
                                boolean fromComments = false;
                                if (!TextUtils.isEmpty(clickedFrom) && TextUtils.equals("comment", clickedFrom))
                                    fromComments = true;
                                openStory(feedStory, context, fromComments);

                                try {
                                    HashMap<String, Object> analyticsParams = Commons.INSTANCE.buildAnalyticsMap(feedStory);
                                    analyticsParams.put("viewType", feedStory.getViewType());
                                    analyticsParams.put("clickedFrom", "notification_tab");
                                    analyticsParams.put("story_type", feedStory.getLayout());
                                    if (feedStory.getLayout() != null && feedStory.getLayout().equals("inshort")) {
                                        analyticsParams.put("isOnlyText", Utility.isGenericMediaAbsent(feedStory));
                                    }
                                    analyticsParams.put("feedName", feedStory.getFeedName() + "");
                                    analyticsParams.put("isFollowed", Utility.isFollowerFlagged(feedStory));
                                    analyticsParams.put("storyNumber", feedStory.getNumber() + "");
                                    Utility.putChannelInfo(analyticsParams, feedStory);
                                    analyticsParams.put("notificationTopTab", PreferenceManager.getNotificationTopTabType() + "");
                                    clevertapRepository.sendEvent("READMORE_CLICKED", analyticsParams, clevertapUtils.getCleverTapId());
                                    Utility.cacheStoryIfEngaged(feedStory, clevertapRepository, "read", 0L);

                                    android.os.Bundle params = new android.os.Bundle();
                                    params.putString("clickedFrom", "notification_inbox");
                                    params.putString("story_type", feedStory.getLayout());
                                    AppEventsLogger.h(StoryListAdapter.this.context).g("READMORE_CLICKED", params);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else
                                Toast.makeText(StoryListAdapter.this.context, Utility.getLocalizedString(StoryListAdapter.this.context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(StoryListAdapter.this.context, Utility.getLocalizedString(StoryListAdapter.this.context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Resets the passed-in story's progress after any exception in handling
                        // the response.
                        story.setProgress(0);
                        refreshStory(story);
                        e.printStackTrace();
                    }
                    isBound = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isBound = false;
        }
    }

    /**
     * Opens the profile screen only when the profile has a number. Without one nothing happens. A
     * null profile or name is caught and only logged.
     */
    public final void openProfileActivity(Story story) {
        try {
            Utility.logCrashReport(logTag, "Reported Clicked", story.getProfile().getId(), 0L);
            Name name = story.getProfile().getName();

            // Each part goes through string concatenation, so a null first or last part appears as
            // the text "null".
            String pName = name.getFirst() + " " + name.getLast();
            if (story.getProfile().getNumber() != null) {
                Intent intent = new Intent(context, ProfileActivity.class);
                intent.putExtra("type", "profile");
                intent.putExtra("id", story.getProfile().getId());
                intent.putExtra("name", pName);
                intent.putExtra("image", story.getProfile().getImage());
                intent.putExtra("number", story.getProfile().getNumber().toString());
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCommentDisabled() {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_comment", R.string.str_cant_comment), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isStorySelected(Story story) {
        try {
            // Signed-out users, meaning no profile info or an empty access token, never match.
            if (PreferenceManager.getProfileInfo() == null || TextUtils.isEmpty(PreferenceManager.getAccessToken()))
                return false;
            // True only when the saved profile id equals the story's profile id. A null saved
            // profile, profile id or story profile throws, is caught, and gives false.
            return Objects.requireNonNull(PreferenceManager.getProfile()).getId().equals(story.getProfile().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Loads a profile by sender id and opens it. A toast is shown when the body is missing,
     * unsuccessful, has no profile, or the converted profile has no id.
     */
    public final void loadProfileAndOpen(String senderID, String clickedFrom) {
        try {
            circleService.getProfileWV(senderID).clone().enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    try {
                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                            if (response.body().getProfile() != null) {
                                Profile profile = EntityApiConverter.toProfile(response.body().getProfile());
                                if (profile.getId() != null)
                                    StoryListAdapter.openProfile(StoryListAdapter.this, profile, clickedFrom);
                                else
                                    Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Auto-scroll is restarted each time a carousel view reattaches, for example when it is
        // scrolled back into view.
        if (holder instanceof CarouselViewHolder)
            ((CarouselViewHolder) holder).restartAutoScroll();
    }

    /**
     * Shows a cancelable dialog with the primary and secondary contact. Tapping either one passes
     * the dialog to its handler.
     */
    public void showContactInfo(Context context, Contact contact, Story story) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.TransparentDialog);
            dialogBuilder.setCancelable(true);
            View contactLayout = LayoutInflater.from(context).inflate(R.layout.contact_info_dialog_layout, null);
            AppCompatTextView primaryText = (contactLayout.findViewById(R.id.first));
            AppCompatTextView secondaryText = (contactLayout.findViewById(R.id.second));
            primaryText.setText(contact.getPrimary());
            secondaryText.setText(contact.getSecondary());
            dialogBuilder.setView(contactLayout);
            // The dialog is created before the click listeners are set, because the lambdas
            // capture it.
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
            primaryText.setOnClickListener(view -> callPrimaryContact(contact, story, dialog, view));
            secondaryText.setOnClickListener(view -> contactSecondary(contact, story, dialog, view));
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies a flag change for id across all loaded stories. Stories with view type 74 carry the
     * flag on their content items. Other stories carry it on the author's follower state and on
     * the follow report option.
     */
    @Override
    public void setStatus(String id, boolean isFlagged) {
        try {
            for (var story : stories) {
                // A type-74 story is notified even when none of its contents matched. It then
                // skips the profile check.
                if (story != null && story.getViewType() != null && story.getViewType() == 74) {
                    var contents = story.getContents();
                    if (contents != null && contents.size() > 0)
                        for (var content : contents) {
                            // An empty id never matches, even against an empty content id.
                            if (!TextUtils.isEmpty(content.getId()) && !TextUtils.isEmpty(id) && TextUtils.equals(id, content.getId()))
                                content.setContentFlag(isFlagged);
                        }
                    // indexOf returns the first equal story. If the same story appears twice, only
                    // the first position is refreshed.
                    notifyItemChanged(stories.indexOf(story));
                    continue;
                }
                if (story != null && story.getProfile() != null && story.getProfile().getId() != null && story.getProfile().getId().equals(id)) {
                    // Assumes profile activity and followers are present. A null here throws, and
                    // the catch below stops the whole loop over the remaining stories.
                    story.getProfile().getProfileActivity().getFollowers().setFlag(isFlagged);
                    if (story.getReportOptions() != null && story.getReportOptions().size() > 0)
                        for (ReportOptions reportOptions : story.getReportOptions()) {
                            if (!TextUtils.isEmpty(reportOptions.getAction()))
                                if (TextUtils.equals("profile_follow", reportOptions.getAction()) ||
                                        TextUtils.equals("profile_unfollow", reportOptions.getAction()))
                                    if (isFlagged) {
                                        reportOptions.setAction("profile_unfollow");
                                        reportOptions.setKey("label_followed");
                                    } else {
                                        reportOptions.setAction("profile_follow");
                                        reportOptions.setKey("label_follow");
                                    }
                        }
                    notifyItemChanged(stories.indexOf(story));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
