package news.circle.circle.view.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import java.util.Objects;
import java.util.Random;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.interfaces.OnReactionClickListener;
import news.circle.circle.interfaces.ReactionListener;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Reaction;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.creation.CloseJobRequest;
import news.circle.circle.repository.networking.model.creation.DeleteStoryRequest;
import news.circle.circle.repository.networking.model.creation.JobAttributes;
import news.circle.circle.repository.networking.model.creation.create.CreateResponse;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.NewCommentListAdapter;
import news.circle.circle.view.adapter.SuggestionListAdapter;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;
import news.circle.circle.view.widget.ReactionPopUpWindow;
import news.circle.circle.viewmodel.StoryDetailViewModel;
import news.circle.widget.LinearListViewLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This screen shows a single post with comments and suggestions sections, reaction and tooltip
 * popups, and close-job and delete actions.
 */
public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, androidx.arch.core.util.Function,
        CardClickListener,
        LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher,
        Dispatcher2 {

    public static final String TAG = PostDetailActivity.class.getName();
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;
    public CircleService circleService;
    public LinearLayoutCompat commentsLayout;
    public LinearLayoutCompat commentsErrorLayout;
    public AppCompatImageView headerIcon;
    public AppCompatTextView channelTitleView;
    public AppCompatImageView closeIcon;
    public AppCompatTextView commentButton;
    public AppCompatTextView adContainer;
    public AppCompatTextView commentsRetryText;
    public ProgressBar progressBar3;
    public RecyclerView commentsList;
    public LinearLayoutCompat suggestionsLayout;
    public LinearLayoutCompat reactionsLayout;
    public AppCompatTextView headerActionText;
    public AppCompatTextView commentCountText;
    public AppCompatTextView suggestionsRetryText;
    public AppCompatTextView commentsEmptyText;
    public FrameLayout feedContainer;
    public ProgressBar suggestionsProgress;
    public RecyclerView suggestionsRecyclerView;
    public boolean isFlagSet;
    public String entityId;
    public String entityType;
    public Tab tab;
    public SuggestionListAdapter suggestionAdapter;
    public Tab commentsTab;
    public Story story;
    public AppCompatImageView actionIcon;
    public NewCommentListAdapter commentAdapter;
    public RequestManager mGlideRequestManager;
    public AppCompatTextView headerTitleText;
    public CountDownTimer countDownTimer;
    public AppCompatTextView commentsSeparator;
    public boolean feedbackDone = false;
    /**
     * These are the placeholder colours for loadImage, which picks an index with nextInt(4). The
     * array must keep at least four entries, and any extras are never picked.
     */
    public String[] cardColors = {"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
    public String logTag = "MainNewActivity";
    public boolean commentsLoaded = false;
    public boolean isSharing = false;

    public final void showReactionPopup2(Story story, View view, View view2, ReactionListener reactionListener) {
        // This is set before the try block, so it stays true even when the popup or tooltip fails.
        feedbackDone = true;
        try {
            // Context keys are recorded before any popup work so a crash inside carries the story
            // id and layout. Each value is prefixed with TAG.
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", TAG + story.getLayout());
            OnReactionClickListener reactionClickListener = str -> {
                handleReaction(story, reactionListener, view, str);
            };
            // With a listener the reaction is sent directly and no popup opens. It is sent only
            // when the story already has a Reaction object; with a null Reaction nothing is sent.
            if (reactionListener != null) {
                Reaction reaction = story.getReaction();
                if (reaction != null) {
                    // An active reaction is toggled off; otherwise default to "love"
                    String str = "love";
                    // Later checks overwrite earlier ones, so when several flags are set the last
                    // match wins. "un_love" beats sad, angry, smile and clap, in that order.
                    if (reaction.getClapShare() != null && reaction.getClapShare().isFlag()) {
                        str = "un_clap";
                    }
                    if (reaction.getSmileShare() != null && reaction.getSmileShare().isFlag()) {
                        str = "un_smile";
                    }
                    if (reaction.getAngryShare() != null && reaction.getAngryShare().isFlag()) {
                        str = "un_angry";
                    }
                    if (reaction.getSadShare() != null && reaction.getSadShare().isFlag()) {
                        str = "un_sad";
                    }
                    if (reaction.getLoveShare() != null && reaction.getLoveShare().isFlag()) {
                        str = "un_love";
                    }
                    reactionClickListener.onReactionClick(str);
                }
            } else {
                ReactionPopUpWindow reactionPopUpWindow = new ReactionPopUpWindow(view.getContext(),
                        story, reactionClickListener, true);
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
                reactionPopUpWindow.setWindowLayoutMode(-2, -2);
                reactionPopUpWindow.setClevertapRepository(clevertapRepository);
                reactionPopUpWindow.setClevertapUtils(clevertapUtils);
                reactionPopUpWindow.setScrollToComment(true);
                reactionPopUpWindow.setTooltipAnchor(true, view2);
                // The x offset centres the popup over the anchor, and the y offset lifts it by its
                // own height plus 16 px. For example, an anchor 200 wide and a popup 120 wide give
                // an x offset of 40.
                reactionPopUpWindow.showAsDropDown(view,
                        (view.getWidth() / 2) - (reactionPopUpWindow.getWidth() / 2),
                        (-view.getHeight() - reactionPopUpWindow.getHeight() - 16), 0);
            }
            if (!PreferenceManager.getCommentTooltip()) {
                TooltipClickAction clickAction = str -> {
                    performViewClick(view2, str);
                };
                Rect rect = new Rect();
                view2.getGlobalVisibleRect(rect);
                // This is the sum of left and right, which is twice the horizontal centre of the
                // visible area. For example, left 100 and right 300 give 400.
                int x1 = rect.right + rect.left;
                AppCompatActivity activity = Utility.getAppCompatActivity(view2.getContext());
                HomePageTooltipPopupWindow popup = new HomePageTooltipPopupWindow(activity, x1, "comment",
                        clickAction);
                // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
                popup.setWindowLayoutMode(-1, -2);
                popup.getContentView().getMeasuredHeight();
                // The negative y offset lifts the tooltip above the anchor by the anchor height,
                // the popup height and 64dp. At density 2.0 that margin is 128 px.
                popup.showAsDropDown(view2, 0, -view2.getHeight() - popup.getHeight() - dpToPx(64), 0);
                // The tooltip is marked as shown only after showAsDropDown returns. If showing it
                // throws, the catch skips this line and the tooltip is tried again on the next
                // call.
                PreferenceManager.markCommentTooltipShown();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This marks the job story closed on the server. On success it updates the local story,
     * broadcasts "close_job_status" with the story, greys out the card and contact views, and then
     * navigates.
     */
    public final void closeJob(Story story, AlertDialog dialog, RelativeLayout cardLayout,
                               LinearLayoutCompat contactLayout) {
        try {
            CloseJobRequest jobRequest = new CloseJobRequest();
            JobAttributes attributes = new JobAttributes();
            attributes.setJobStatus("closed");
            jobRequest.setInfoAttributes(attributes);
            Call<CreateResponse> call = circleService.closeJobStory(story.getStoryID(), jobRequest);
            // A Retrofit Call can run only once, so a clone is enqueued.
            call.clone().enqueue(new Callback<CreateResponse>() {
                @Override
                public void onResponse(Call<CreateResponse> call, Response<CreateResponse> response) {
                    try {
                        // The dialog is dismissed before the result is checked, so it closes on
                        // both success and error.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // A null body is treated the same as isSuccess() being false, and the user
                        // gets the try-again toast.
                        if (response.body() != null && response.body().isSuccess()) {
                            // The local status update has its own try block, so a failure there
                            // does not stop the broadcast below.
                            try {
                                getStory(PostDetailActivity.this).getPolishedInfoAttributes().setJobStatus("closed");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent broadcastIntent = new Intent("close_job_status");
                            Bundle componentInfo = new Bundle();
                            componentInfo.putParcelable("story", getStory(PostDetailActivity.this));
                            broadcastIntent.putExtras(componentInfo);
                            sendBroadcast(broadcastIntent);
                            // These view updates are isolated so that a missing view does not
                            // prevent the navigation that follows.
                            try {
                                cardLayout.findViewById(R.id.remove_job_frame).setVisibility(View.GONE);
                                ((AppCompatTextView) cardLayout.findViewById(R.id.status)).setText("Closed");
                                ((AppCompatTextView) cardLayout.findViewById(R.id.status)).setTextColor(Color.parseColor("#BD0537"));
                                ((CardView) cardLayout.findViewById(R.id.dot_card)).setCardBackgroundColor(Color.parseColor("#BD0537"));
                                ((AppCompatImageView) contactLayout.findViewById(R.id.contact_icon)).setImageResource(R.drawable.ic_call_icon_grey);
                                ((AppCompatTextView) contactLayout.findViewById(R.id.call_text)).setTextColor(Color.parseColor("#777777"));
                                contactLayout.setBackgroundResource(R.drawable.contact_grey_bg);
                                // Once the job is closed, tapping contact only shows the
                                // job-filled message.
                                contactLayout.setOnClickListener(v -> {
                                    try {
                                        Toast.makeText(PostDetailActivity.this, Utility.getLocalizedString(PostDetailActivity.this, "str_job_filled", R.string.str_job_filled), Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            navigateFromContext(PostDetailActivity.this, PostDetailActivity.this);
                        } else {
                            Toast.makeText(PostDetailActivity.this, Utility.getLocalizedString(PostDetailActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CreateResponse> call, Throwable t) {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(PostDetailActivity.this, Utility.getLocalizedString(PostDetailActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openLocalityFromUri(String uri, String source) {
        try {
            // The URI is decoded once before parsing so that the query parameters of an encoded
            // deep link can be read. Missing parameters come back null and are passed on as null
            // extras.
            Uri mUri = Uri.parse(Uri.decode(uri));
            String id = Utility.translatePlaceholders(mUri.getQueryParameter("filter"));
            String basePath = mUri.getQueryParameter("basePath");
            String heading = mUri.getQueryParameter("label");
            Intent intent = new Intent(this, PlaceHolderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name());
            intent.putExtra("name", heading);
            intent.putExtra("title", heading);
            intent.putExtra("id", id);
            intent.putExtra("basePath", basePath);
            intent.putExtra("creationDeeplink", mUri.toString());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openComments() {
        try {
            Intent intent = new Intent(this, CommentsActivity.class);
            // The whole story is handed over as a Gson JSON string rather than as a parcelable.
            String s = new Gson().toJson(story, Story.class);
            // Concatenating with "" turns a null id into the string "null". A null story throws
            // here, and no activity is started.
            intent.putExtra("baseStoryId", "" + story.getStoryID());
            intent.putExtra("storyString", s);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openNudge(String source) {
        try {
            Intent intent = new Intent(this, TransparentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("nudge", source);
            startActivity(intent);
            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This marks the story deleted on the server. On success it updates the local story,
     * broadcasts "update_deleted_story" from source "postPage", and then closes the screen; on
     * failure the user stays on the screen.
     */
    public final void deleteStory(Story story, AlertDialog dialog) {
        try {
            DeleteStoryRequest deleteStoryRequest = new DeleteStoryRequest();
            deleteStoryRequest.setStatus("deleted");
            Call<CreateResponse> call = circleService.deleteUserStory(story.getStoryID(), deleteStoryRequest);
            call.clone().enqueue(new Callback<CreateResponse>() {
                @Override
                public void onResponse(Call<CreateResponse> call, Response<CreateResponse> response) {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (response.body() != null && response.body().isSuccess()) {
                            getStory(PostDetailActivity.this).setStatus("deleted");
                            setVoted(PostDetailActivity.this, true);
                            Intent broadcastIntent = new Intent("update_deleted_story");
                            Bundle componentInfo = new Bundle();
                            componentInfo.putString("source", "postPage");
                            componentInfo.putParcelable("story", getStory(PostDetailActivity.this));
                            broadcastIntent.putExtras(componentInfo);
                            sendBroadcast(broadcastIntent);
                            // This toast uses the application context because the activity is
                            // closed a few lines below.
                            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(PostDetailActivity.this, "str_post_deleted", R.string.str_post_deleted), Toast.LENGTH_SHORT).show();
                            // "decrease_post_number" is sent only when a source screen was
                            // recorded.
                            if (!TextUtils.isEmpty(getSourceScreen(PostDetailActivity.this))) {
                                Intent intentRefresh = new Intent("decrease_post_number");
                                sendBroadcast(intentRefresh);
                            }
                            onBackPressed();
                        } else {
                            Toast.makeText(PostDetailActivity.this, Utility.getLocalizedString(PostDetailActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CreateResponse> call, Throwable t) {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(PostDetailActivity.this, Utility.getLocalizedString(PostDetailActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadImage(Media media, ImageView targetView) {
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        ImageInfo imageInfo = media.getImageInfo();
        int imageHeight = 0;
        int imageWidth = 0;
        // Both dimensions stay 0 when the media has no ImageInfo.
        if (imageInfo != null) {
            imageWidth = imageInfo.getImageWidth();
            imageHeight = imageInfo.getImageHeight();
        }
        // This yields 0 to 3, matching the four entries in cardColors.
        int index = new Random().nextInt(4);
        String color = cardColors[index];
        Drawable sizeDrawable;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setSize(imageWidth, imageHeight);
        sizeDrawable = drawable;
        RequestBuilder<Drawable> placeholderRequest = mGlideRequestManager.load(drawable);
        // The start time is taken before the request is built, so the reported duration covers the
        // whole load.
        long t1 = System.currentTimeMillis();
        // With an empty image URL only the coloured block is loaded.
        if (!TextUtils.isEmpty(media.getImgUrl()))
            mGlideRequestManager
                    .load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .r0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e,
                                                    Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            long t2 = System.currentTimeMillis();
                            if (e != null)
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Utility.getResizedImageUrl(media), t2 - t1, "failure", e);
                            else
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Utility.getResizedImageUrl(media), t2 - t1, "failure", null);
                            // Returning false lets Glide continue its default handling of the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long t2 = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this,
                                    Utility.getResizedImageUrl(media), t2 - t1, "success", null);
                            return false;
                        }
                    })
                    .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                    .override(imageWidth, imageHeight)
                    .X0(placeholderRequest)
                    .priority(Priority.LOW)
                    .k(sizeDrawable)
                    .into(targetView);
        else
            mGlideRequestManager.load(sizeDrawable)
                    .transition(DrawableTransitionOptions
                            .withCrossFade(crossFadeFactory))
                    .override(imageWidth, imageHeight)
                    .into(targetView);
    }

    /**
     * This stores the story, marks feedback done and closes the screen straight away.
     */
    public void bindStory(Story story) {
        this.story = story;
        feedbackDone = true;
        onBackPressed();
    }

    public final void bindTabs() {
        try {
            // This guard makes the method run at most once per activity instance. The flag is set
            // before any work, so a failure part way through is not retried.
            if (commentsLoaded)
                return;
            commentsLoaded = true;
            StoryDetailViewModel m = new ViewModelProvider(this).get(StoryDetailViewModel.class);
            if (story != null && story.getTabs() != null && story.getTabs().size() > 0) {
                // Matching is by substring, and "suggestions" is checked first, so a name
                // containing both words goes to the suggestions tab. If several tabs match, the
                // last one wins.
                for (Tab t : story.getTabs()) {
                    Log.d("rfdcwef: ", "story tab: " + new Gson().toJson(t, Tab.class));
                    if (!TextUtils.isEmpty(t.getName())) {
                        if (t.getName().contains("suggestions")) {
                            tab = t;
                        } else if (t.getName().contains("comments")) {
                            commentsTab = t;
                        }
                    }
                }
                if (commentsTab != null) {
                    commentsLayout.setVisibility(View.VISIBLE);
                    channelTitleView.setText(Utility.getLocalizedTabTitle(commentsTab));
                    commentButton.setText(commentsTab.getTabCount());
                    // The list is loaded only when the tab has a non-empty URL; otherwise the
                    // empty text is shown instead.
                    if (commentsTab.getUrl() != null &&
                            !TextUtils.isEmpty(commentsTab.getUrl().getValue())) {
                        commentsEmptyText.setVisibility(View.GONE);
                        commentsList.setVisibility(View.GONE);
                        // The error layout is made visible during loading because it hosts the
                        // progress bar; the retry text stays hidden until a load fails.
                        commentsErrorLayout.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.GONE);
                        commentsRetryText.setVisibility(View.GONE);
                        progressBar3.setVisibility(View.VISIBLE);
                        commentAdapter = new NewCommentListAdapter(this, "outer");
                        commentAdapter.setSourcePage("postPage");
                        commentAdapter.setClevertapUtils(clevertapUtils);
                        commentAdapter.setClevertapRepository(clevertapRepository);
                        commentAdapter.setCircleService(circleService);
                        commentAdapter.setPostStory(story);
                        setCommentListener();
                        commentsList.setLayoutManager(new LinearLayoutManager(this));
                        commentsList.setAdapter(commentAdapter);
                        commentsList.setNestedScrollingEnabled(false);
                        loadComments();
                    } else {
                        commentsEmptyText.setVisibility(View.VISIBLE);
                        commentsList.setVisibility(View.GONE);
                        commentsErrorLayout.setVisibility(View.GONE);
                    }
                }
                if (tab != null) {
                    // The separator is shown only when both the comments and suggestions sections
                    // are present.
                    if (commentsTab != null)
                        commentsSeparator.setVisibility(View.VISIBLE);
                    suggestionsLayout.setVisibility(View.VISIBLE);
                    headerActionText.setText(Utility.getLocalizedTabTitle(tab));
                    suggestionsRecyclerView.setVisibility(View.GONE);
                    reactionsLayout.setVisibility(View.VISIBLE);
                    commentCountText.setVisibility(View.GONE);
                    suggestionsRetryText.setVisibility(View.GONE);
                    suggestionsProgress.setVisibility(View.VISIBLE);
                    suggestionAdapter = new SuggestionListAdapter(this, circleService);
                    suggestionAdapter.setClevertapRepository(clevertapRepository);
                    suggestionAdapter.setClevertapUtils(clevertapUtils);
                    DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                    Drawable divider = AppCompatResources.getDrawable(this, R.drawable.suggestion_feed_divider);
                    // If the divider drawable is missing, this throws and the outer catch abandons
                    // the suggestions setup. The layout visibility changes above it stay applied.
                    Objects.requireNonNull(divider);
                    itemDecoration.setDrawable(divider);
                    suggestionsRecyclerView.addItemDecoration(itemDecoration);
                    suggestionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    suggestionsRecyclerView.setAdapter(suggestionAdapter);
                    suggestionsRecyclerView.setNestedScrollingEnabled(false);
                    isSharing = true;
                    loadSuggestions();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the same as the comments part of bindTabs but without the once-only guard. Each call
     * builds a new adapter and reloads the comments, and the two copies must be kept in sync.
     */
    public final void bindComments() {
        try {
            if (commentsTab != null) {
                commentsLayout.setVisibility(View.VISIBLE);
                channelTitleView.setText(Utility.getLocalizedTabTitle(commentsTab));
                commentButton.setText(commentsTab.getTabCount());
                if (commentsTab.getUrl() != null &&
                        !TextUtils.isEmpty(commentsTab.getUrl().getValue())) {
                    commentsEmptyText.setVisibility(View.GONE);
                    commentsList.setVisibility(View.GONE);
                    commentsErrorLayout.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.GONE);
                    commentsRetryText.setVisibility(View.GONE);
                    progressBar3.setVisibility(View.VISIBLE);
                    commentAdapter = new NewCommentListAdapter(this, "outer");
                    commentAdapter.setSourcePage("postPage");
                    commentAdapter.setClevertapUtils(clevertapUtils);
                    commentAdapter.setClevertapRepository(clevertapRepository);
                    commentAdapter.setCircleService(circleService);
                    commentAdapter.setPostStory(story);
                    setCommentListener();
                    commentsList.setLayoutManager(new LinearLayoutManager(this));
                    commentsList.setAdapter(commentAdapter);
                    commentsList.setNestedScrollingEnabled(false);
                    loadComments();
                } else {
                    commentsEmptyText.setVisibility(View.VISIBLE);
                    commentsList.setVisibility(View.GONE);
                    commentsErrorLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final int dpToPx(int dp) {
        // The result uses the system display density and truncates toward zero. For example, 3dp
        // at density 1.5 gives 4.5, which becomes 4.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public final void refreshSuggestions3() {
        try {
            // The adapter is null until bindTabs creates it, and the resulting exception is
            // caught.
            suggestionAdapter.removeFooter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
