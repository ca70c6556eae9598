package news.circle.circle.view.activities;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.creation.CreationGuideline;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.widget.LinearListViewLayout;

public class PostDetailActivity extends  Hilt_PostDetailActivity implements View.OnClickListener, androidx.arch.core.util.Function,
        CardClickListener, LinearListViewLayout.OnItemClickListener, OnActionListener, Dispatcher, Dispatcher2 {

    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;

    public AppCompatImageView shareIcon;
    public AppCompatTextView channelTitleView;
    public AppCompatImageView backButton;
    public AppCompatTextView commentButton;
    public ProgressBar progressBar;
    public AppCompatTextView titleText;
    public FrameLayout contentFrame;
    public AppCompatImageView bottomAvatar;
    public AppCompatImageView reactionIcon;
    public boolean isSharing;
    public String templateName;
    public AppCompatEditText commentInput;
    public String templateId;
    public AppCompatEditText commentBarEditText;
    public AppCompatImageView bookmarkButton;
    public BroadcastReceiver networkReceiver;
    public CardView cardView;
    public long startTime;
    public List<Story> stories;
    public Story story;
    public LinearLayoutCompat commentsLayout2;
    public RequestManager requestManager;
    public LinearLayoutCompat headerLayout2;
    public TextView toolbarTitle;
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider5;

    /**
     * Four placeholder colours, indexed by nextInt(4) in loadMediaImages.
     */
    public String[] cardColors = {
            "#f3f8ff",
            "#deecff",
            "#c6cfff",
            "#e8d3ff"
    };

    public String logTag = "MainNewActivity";

    public boolean isCreationAnimating = false;

    /**
     * 0 means the title width has not been cached yet.
     */
    public int measuredWidth = 0;
    public boolean animationStarted = false;
    public boolean hasMore = false;


    /**
     * Opens the story's creation guideline by type, then always queues the same background task.
     */
    public final void handleGuidelineClick(Story story, View clickedView) {
        try {

            CreationGuideline creationGuideline = story.getCreationGuideline();
            android.app.Activity currentActivity = Utility.getAppCompatActivity(clickedView.getContext());

            // A null type throws and ends in the catch. An unknown type matches no case and goes
            // straight to runInBackground.
            switch (creationGuideline.getType()) {
                case "image":
                    String imgUrl = creationGuideline.getUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        Intent intent = new Intent(currentActivity, FullImageActivity.class);
                        intent.putExtra("url", imgUrl);
                        // Adds a new-task flag to every launch. The activity comes from the
                        // clicked view's context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        currentActivity.startActivity(intent);
                    }
                    break;
                case "video":
                    String videoUrl = creationGuideline.getUrl();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        Intent intent = new Intent(currentActivity, VideoPlayerActivity.class);
                        intent.putExtra("url", videoUrl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        currentActivity.startActivity(intent);
                    }
                    break;
                case "web":
                    String webUrl = creationGuideline.getUrl();
                    if (!TextUtils.isEmpty(webUrl)) {
                        Intent webIntent = new Intent(currentActivity, BrowserActivity.class);
                        webIntent.putExtra("url", webUrl);
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        currentActivity.startActivity(webIntent);
                    }
                    break;
                case "deeplink":
                    String deeplinkUrl = creationGuideline.getUrl();
                    if (!TextUtils.isEmpty(deeplinkUrl)) {
                        shareStory(currentActivity, deeplinkUrl);
                    }
                    break;
            }
            // Runs after any case, even when the URL was empty. It is skipped only if an exception
            // was thrown above.
            runInBackground("guideline_deleted_story");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackExpireJobPopupClick(String name) {
        try {
            HashMap<String, Object> prop = new HashMap<>();
            prop.put("clickedOn", name);
            // The inner try means a missing profile or location still sends the event, with an
            // empty tehsilName.
            try {
                prop.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getTehsilName());
            } catch (Exception e) {
                e.printStackTrace();
                prop.put("tehsilName", "");
            }
            clevertapRepository.pushEvent("EXPIRE_JOB_POPUP_CLICKED", prop, clevertapUtils.getCleverTapApi());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleGuidelineClickWithUrl(Story story, View clickedView, String url) {
        try {

            android.app.Activity currentActivity = Utility.getAppCompatActivity(clickedView.getContext());

            // A non-empty url takes precedence and goes to shareStory. The guideline is read only
            // when url is empty.
            if(!TextUtils.isEmpty(url)) {
                shareStory(currentActivity, url);
            } else {
                CreationGuideline creationGuideline = story.getCreationGuideline();
                switch (creationGuideline.getType()) {
                    case "image":
                        String imgUrl = creationGuideline.getUrl();
                        if (!TextUtils.isEmpty(imgUrl)) {
                            Intent intent = new Intent(currentActivity, FullImageActivity.class);
                            intent.putExtra("url", imgUrl);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            currentActivity.startActivity(intent);
                        }
                        break;
                    case "video":
                        String videoUrl = creationGuideline.getUrl();
                        if (!TextUtils.isEmpty(videoUrl)) {
                            Intent intent = new Intent(currentActivity, VideoPlayerActivity.class);
                            intent.putExtra("url", videoUrl);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            currentActivity.startActivity(intent);
                        }
                        break;
                    case "web":
                        String webUrl = creationGuideline.getUrl();
                        if (!TextUtils.isEmpty(webUrl)) {
                            Intent webIntent = new Intent(currentActivity, BrowserActivity.class);
                            webIntent.putExtra("url", webUrl);
                            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            currentActivity.startActivity(webIntent);
                        }
                        break;
                    case "deeplink":
                        String deeplinkUrl = creationGuideline.getUrl();
                        if (!TextUtils.isEmpty(deeplinkUrl)) {
                            shareStory(currentActivity, deeplinkUrl);
                        }
                        break;
                }
            }

            runInBackground("guideline_deleted_story");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackClassifiedClick(Story story) {
        try {
            HashMap<String, Object> prop = new HashMap<>();

            prop.put("storyId", story.getStoryID());
            try {
                // Same fallback as above: if the profile or location can't be read, tehsilName
                // becomes empty instead of dropping the event.
                prop.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getTehsilName());
            } catch (Exception e) {
                e.printStackTrace();
                prop.put("tehsilName", "");
            }
            prop.put("clickedOn","job hatayein");
            clevertapRepository.pushEvent("CLASSIFIED_CLICKED", prop, clevertapUtils.getCleverTapApi());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackCreationViews(CreationStoryViewHolder creationStoryViewHolder) {
        try {
            // If any call throws, the views after it keep their current visibility.
            hideView(creationStoryViewHolder.headerView);
            hideView(creationStoryViewHolder.titleView);
            hideView(creationStoryViewHolder.mediaImage2);
            hideView(creationStoryViewHolder.descriptionView);
            hideView(creationStoryViewHolder.mediaLayout);
            hideView(creationStoryViewHolder.videoLayout);
            hideView(creationStoryViewHolder.pollLayout);
            hideView(creationStoryViewHolder.guidelineView);
            hideView(creationStoryViewHolder.profileView);
            hideView(creationStoryViewHolder.channelView);
            hideView(creationStoryViewHolder.shareView);
            hideView(creationStoryViewHolder.commentView);
            hideView(creationStoryViewHolder.likeView);
            hideView(creationStoryViewHolder.saveView);
            hideView(creationStoryViewHolder.footerView);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public final void trackChannelFeedExplore() {
        try {
            HashMap<String, Object> prop = buildAnalyticsParams(story);
            prop.put("story_type", story.getLayout());
            // String concatenation turns a null feed name into the text "null" instead of omitting
            // the key.
            prop.put("feedName", ""+story.getFeedName());
            if(story.getChannelInfo() != null) {
                prop.put("channelName", "" + story.getChannelInfo().getName());
                // channelJoined is sent as the string "true" or "false", never as a boolean.
                if(story.getChannelInfo().isChannelJoined()) {
                    prop.put("channelJoined", "true");
                } else {
                    prop.put("channelJoined", "false");
                }
                String channelId = Utility.getChannelIdFromDeeplink(story.getChannelInfo());
                if(!TextUtils.isEmpty(channelId)) {
                    prop.put("channelId",channelId);
                }
            }
            prop.put("cardType","postPageTapCard");
            clevertapRepository.pushEvent("channel_feed_explore", prop, clevertapUtils.getCleverTapApi());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void hideCreationCardTitle() {
        try {
            // If the channel turns the creation animation off, nothing happens. A null story or
            // channel info lands in the catch, which leaves the title untouched.
            if (!story.getChannelInfo().isShowCreationAnimation()) {

            } else if(!isCreationAnimating) {

                // A title that is already GONE has nothing to collapse.
                if (titleText.getVisibility() == View.GONE) {

                } else {
                    // The width is read once and cached in the field. Later calls then shrink from
                    // the original width, not from a partly collapsed one. If the title has not
                    // been measured yet this reads 0, and the next call tries again.
                    if(measuredWidth == 0) {
                        measuredWidth = titleText.getMeasuredWidth();
                    }
                    int initialWidth = measuredWidth; // Store the initial width for calculation

                    Log.d("wecwdwc: ", "hideCreationCardTitle initialWidth: " + initialWidth);

                    final Animation hideAnim = new Animation() {

                        @Override
                        public void applyTransformation(float interpolatedTime, Transformation t) {
                            try {
                                Log.d("wecwdwc: ", "hideCreationCardTitle interpolatedTime: " + interpolatedTime);

                                // At the final frame the view is set GONE instead of being left at
                                // width 0.
                                if (interpolatedTime == 1) {
                                    // Animation completed, hide the title
                                    getPollTitleView(PostDetailActivity.this).setVisibility(View.GONE);
                                } else {
                                    // Gradually reduce the width based on interpolatedTime
                                    ViewGroup.LayoutParams params = getPollTitleView(PostDetailActivity.this).getLayoutParams();
                                    // Width falls linearly with time. For example, 300 px at time
                                    // 0.4 gives 300 - 120 = 180 px.
                                    params.width = initialWidth - (int) (initialWidth * interpolatedTime);
                                    getPollTitleView(PostDetailActivity.this).requestLayout();
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }

                        @Override
                        public boolean willChangeBounds() {
                            return true;
                        }

                    };

                    // Mark the animation as running while it plays
                    hideAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The tooltip-shown state is true only while the collapse is running
                            // and is set back to false when it ends.
                            setTooltipShown(PostDetailActivity.this,true);

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            setTooltipShown(PostDetailActivity.this,false);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });

                    // Set the duration for the animation
                    hideAnim.setDuration((int) (initialWidth / titleText.getContext().getResources().getDisplayMetrics().density)); // Adjust duration based on width

                    // Start the animation
                    titleText.startAnimation(hideAnim);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    /**
     * Builds one view-time record for the story at curPosition and stores it in a persisted list
     * that is sent in batches of 10.
     */
    public final void sendViewTimeEvent(int curPosition, int percentageIs, long viewTime, long timeInterval) {
        try {
            Log.d("edcrvef: ", "sendViewTimeEvent called percent : "+percentageIs+" index: "+curPosition+" timespent: "+timeInterval);
            // A position outside the list throws here, and the outer catch drops the event.
            Story story = stories.get(curPosition);
            if (story != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", Utility.firstUnderscoreSegment(story.getId()));
                params.put("fid", story.getId());
                params.put("timeSpent", "" + timeInterval);
                params.put("feedName", "" + story.getFeedName());
                params.put("position", "" + curPosition);
                params.put("size", "" + stories.size());
                params.put("timestamp",""+viewTime);
                params.put("visibility",""+percentageIs);
                // Location and tab keys are added only when the preference holds a value, so
                // events may lack them.
                if(PreferenceManager.getCity() != null) {
                    params.put("city", PreferenceManager.getCity());
                }
                if(PreferenceManager.getCityId() != null) {
                    params.put("cityId", PreferenceManager.getCityId());
                }
                if(PreferenceManager.getCityName() != null) {
                    params.put("cityName", PreferenceManager.getCityName());
                }
                if(PreferenceManager.getTabType() != null) {
                    params.put("feedType", PreferenceManager.getTabType());
                }
                if(PreferenceManager.getTopTabType() != null) {
                    params.put("topTabType", PreferenceManager.getTopTabType());
                }
                params.put("sourcePage","feedPage");
                params.put("storyNumber",""+story.getNumber());
                if(story.getChannelInfo() != null) {
                    params.put("channelName", ""+story.getChannelInfo().getName());
                    if(story.getChannelInfo().isChannelJoined()) {
                        params.put("channelJoined", "true");
                    } else {
                        params.put("channelJoined", "false");
                    }
                    String channelId = Utility.getChannelIdFromDeeplink(story.getChannelInfo());
                    if(!TextUtils.isEmpty(channelId)) {
                        params.put("channelId",channelId);
                    }
                }

                // Get existing list or create new one
                ArrayList<HashMap<String, Object>> storyViews = PreferenceManager.getStoryViews();
                // With no stored list, the first view starts a new one and is saved without a
                // batch check. The size check only runs when adding to an existing list.
                if(storyViews == null || storyViews.size() == 0) {
                    storyViews = new ArrayList<>();
                    // params holds only strings. The cast through a wildcard map lets it sit in
                    // the stored list of HashMap<String, Object>, and its values stay strings.
                    storyViews.add((HashMap<String, Object>) (HashMap<?, ?>) params);
                    PreferenceManager.setStoryViews(storyViews);
                } else {

                    HashMap<String, Object> viewParams = (HashMap<String, Object>) (HashMap<?, ?>) params;
                    storyViews.add(viewParams);

                    // Check if we have 10 or more items and send to Clevertap if needed
                    if(storyViews.size() >= 10) {
                        clevertapRepository.pushEvents
                                ("STORY_TIME_SPENT", storyViews, clevertapUtils.getCleverTapApi());
                        storyViews.clear();

                    }
                    PreferenceManager.setStoryViews(storyViews);

                }
            }
        } catch (Exception ignored) {
                ignored.printStackTrace();
        }

    }

    public final void hideKeyboard() {
        try {
            InputMethodManager imm =
                    (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            // With nothing focused, a fresh unattached View supplies the window token to pass to
            // the input method manager.
            if (view == null) {
                view = new View(this);
            }
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Sizes both image views from the media's reported dimensions and loads the image over a
     * random-colour placeholder.
     */
    public final void loadMediaImages(Media media, AppCompatImageView fullImageView2, AppCompatImageView mediaImage) {

        DrawableCrossFadeFactory mediaRequestOptions =
                new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

        // If the media has no ImageInfo, width and height stay 0. Those zeros go unchanged into
        // the placeholder size and into override below.
        int height=0,width=0;

        ImageInfo imageInfo = media.getImageInfo();
        if(imageInfo!=null) {
            width = imageInfo.getImageWidth();
            height = imageInfo.getImageHeight();

            Display mdisp = getWindowManager().getDefaultDisplay();
            Point mdispSize = new Point();
            mdisp.getSize(mdispSize);
            int windowW = mdispSize.x;
            // Both image views span the screen width minus 46 dp, converted to pixels first.
            windowW=windowW-dpToPx(46);

            // Keeps the image's aspect ratio at the available width. For example, a 1200x800 image
            // has a ratio of 1.5, so with windowW at 960 px, newH is 960 / 1.5 = 640 px.
            int newH = (int)(windowW/((float)width/height));

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(windowW, newH);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(windowW, newH);

            fullImageView2.setLayoutParams(lp);
            mediaImage.setLayoutParams(lp2);



        }else {
            Display mdisp = getWindowManager().getDefaultDisplay();
            Point mdispSize = new Point();
            mdisp.getSize(mdispSize);
            int windowW = mdispSize.x;
            windowW=windowW-dpToPx(46);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(windowW,FrameLayout.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(windowW,FrameLayout.LayoutParams.WRAP_CONTENT);

            fullImageView2.setLayoutParams(lp);
            mediaImage.setLayoutParams(lp2);
        }

        // nextInt(4) returns 0 to 3, which matches the four entries of cardColors. If the array
        // changes size, this bound must change with it.
        int randomIndex = new Random().nextInt(4);
        int colorIs =  Color.parseColor(cardColors[randomIndex]);



        // One solid drawable in a randomly picked colour, sized to the image's reported
        // dimensions. Both load paths below reuse it.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorIs);
        drawable.setSize(width, height);

        RequestBuilder<Drawable> thumbnailRequest = requestManager
                .load(drawable);


        if(!TextUtils.isEmpty(media.getImgUrl())) {
            // This local shadows the startTime field. The listener captures it, so each load is
            // timed in milliseconds from the moment this request is built.
            long startTime = System.currentTimeMillis();
            requestManager
                    .load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .r0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            long time = endTime - startTime; // diff in ms

                            if (e != null) {
                                Utility.reportLoadEvent(PostDetailActivity.this, Utility.getResizedImageUrl(media), time, "failure", e);
                            } else {
                                Utility.reportLoadEvent(PostDetailActivity.this, Utility.getResizedImageUrl(media), time, "failure", null);
                            }
                            // Returning false leaves the failure to Glide's normal handling; the
                            // listener only reports it.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            long time = endTime - startTime; // diff in ms
                            Utility.reportLoadEvent(PostDetailActivity.this, Utility.getResizedImageUrl(media), time, "success", null);
                            // Returning false lets Glide still set the loaded drawable on the
                            // target after the event is reported.
                            return false;
                        }
                    })
                    .transition(DrawableTransitionOptions.i(mediaRequestOptions))
                    .override(width, height)
                    .X0(thumbnailRequest)
                    .priority(Priority.LOW)
                    .k(drawable)
                    .into(fullImageView2);
        } else {
            // With no image URL, only the coloured drawable is shown, still at the overridden
            // size.
            requestManager.load(drawable)
                    .transition(DrawableTransitionOptions.i(mediaRequestOptions))
                    .override(width, height)
                    .into(fullImageView2);
        }
    }

    /**
     * Hides the comments and header layouts with a fade, at most once while animationStarted stays
     * true.
     */
    public final void hideFooterWithFade() {
        try {
            // The flag is set before any animation is attached, so repeat calls skip this block.
            // Nothing in this method clears it again.
            if(!animationStarted && commentsLayout2.getVisibility() != View.GONE) {
                animationStarted = true;

                // One-element arrays let the two anonymous listeners share mutable flags, because
                // captured locals must be effectively final.
                final boolean[] fadeOutQuestionDone = {false};
                final boolean[] fadeOutHeaderDone = {false};


                commentsLayout2.setVisibility(View.GONE);


                Animation fadeOutQuestion = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
                fadeOutQuestion.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Whichever fade ends second clears the flag, so setFlagged(false) runs
                        // once, after both have finished.
                        fadeOutQuestionDone[0] = true;
                        if(fadeOutHeaderDone[0]) {

                            setFlagged(PostDetailActivity.this, false);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                commentsLayout2.setAnimation(fadeOutQuestion);

                headerLayout2.setVisibility(View.GONE);


                Animation fadeOutHeader = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
                fadeOutHeader.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fadeOutHeaderDone[0] = true;
                        if(fadeOutQuestionDone[0]) {

                            setFlagged(PostDetailActivity.this, false);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                headerLayout2.setAnimation(fadeOutHeader);
            }


        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Refreshes the avatars, the enabled state of the comment, bookmark and card controls, and the
     * comment hints from the profile and current story.
     */
    public final void updateHeaderState() {
        try {
            Profile profile= PreferenceManager.getProfileInfo();
            if(profile!=null) {

                if(!TextUtils.isEmpty(profile.getImage())) {
                    Glide.with(this).load(profile.getImage())
                            .diskCacheStrategy(DiskCacheStrategy.a)
                            .priority(Priority.HIGH)
                            .into(bottomAvatar);
                    Glide.with(this).load(profile.getImage())
                            .diskCacheStrategy(DiskCacheStrategy.a)
                            .priority(Priority.HIGH)
                            .into(reactionIcon);
                } else {
                    bottomAvatar.setImageResource(R.drawable.no_profile);
                    reactionIcon.setImageResource(R.drawable.no_profile);
                }
            } else {
                bottomAvatar.setImageResource(R.drawable.no_profile);
                reactionIcon.setImageResource(R.drawable.no_profile);
            }

            // The inputs are enabled only for a published story with sharing enabled set to true.
            // A null sharing flag counts as disabled.
            if(story  != null && !TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published")) {
                if(story.getSharingEnabled() != null && story.getSharingEnabled()) {
                    commentInput.setEnabled(true);
                    bookmarkButton.setEnabled(true);
                    cardView.setEnabled(true);
                } else {
                    commentInput.setEnabled(false);
                    bookmarkButton.setEnabled(false);
                    cardView.setEnabled(false);
                }
            } else {
                commentInput.setEnabled(false);
                bookmarkButton.setEnabled(false);
                cardView.setEnabled(false);
            }
            // comment hint depends on whether the story already has comments
            if (story!=null && story.getComments() != null && !TextUtils.isEmpty(story.getComments()
                    .getTotal())) {

                try {
                    // A total of "0" or less shows the first-comment hint. Non-numeric text falls
                    // into the catch and gets the normal hint.
                    if (Integer.parseInt(story.getComments().getTotal())
                            > 0) {
                        commentInput.setHint(
                                Utility.getLocalizedString(this, "str_post_comment", R.string.str_post_comment));
                        commentBarEditText.setHint(
                                Utility.getLocalizedString(this, "str_post_comment", R.string.str_post_comment));



                    } else {
                        commentInput.setHint(
                                Utility.getLocalizedString(this, "str_post_first_comment", R.string.str_post_first_comment));
                        commentBarEditText.setHint(
                                Utility.getLocalizedString(this, "str_post_first_comment", R.string.str_post_first_comment));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    commentInput.setHint(
                            Utility.getLocalizedString(this, "str_post_comment", R.string.str_post_comment));
                    commentBarEditText.setHint(
                            Utility.getLocalizedString(this, "str_post_comment", R.string.str_post_comment));

                }
            } else {
                commentInput.setHint(
                        Utility.getLocalizedString(this, "str_post_comment", R.string.str_post_comment));
                commentBarEditText.setHint(
                        Utility.getLocalizedString(this, "str_post_comment", R.string.str_post_comment));

            }
            // The listeners are set again on every call, replacing the earlier ones.
            cardView.setOnClickListener(this::onCommentSendClick);
            commentButton.setOnClickListener(this::onCommentSectionClick);
            bookmarkButton.setOnClickListener(this::onVoiceCommentClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
