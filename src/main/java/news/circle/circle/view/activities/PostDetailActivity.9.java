package news.circle.circle.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import com.bumptech.glide.RequestManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.adapter.QuizAdapter;
import news.circle.circle.view.custom.LinePagerIndicatorDecoration;
import news.circle.circle.view.custom.LinearLayoutManagerWithSmoothScroller;
import news.circle.widget.LinearListViewLayout;

/**
 * Detail screen for a single post. Which banner layout it inflates depends on isPoll, isQuiz and
 * the story's view type, checked in that order.
 */
@AndroidEntryPoint
public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, StoryActions.ActionListener, CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {

    public ClevertapUtils clevertapUtils;
    public CardView bannerCard;
    public ClevertapRepository clevertapRepository;
    public AppCompatImageView bannerImage;
    public CircleService circleService;
    public View bottomDivider;
    public LinearLayoutCompat commentsLayout;
    public FloatingActionButton fabButton;
    public LinearLayoutCompat commentsLoadingLayout;
    public AppCompatImageView storyIcon;
    public AppCompatTextView commentsHeading;
    public FrameLayout actionFrame;
    public AppCompatTextView commentButton;
    public AppCompatTextView commentsFailedMsg;
    public AppCompatTextView commentsRetryText;
    public CardView commentsRetryCard;
    public LinearLayoutCompat headerLayout;
    public ProgressBar commentsProgressBar;
    public LinearLayoutCompat headerContentLayout;
    public RecyclerView commentsRecyclerView;
    public LinearLayoutCompat actionContainer;
    public RecyclerView quizRecycler;
    public LinearLayoutCompat suggestionsLayout;
    public LinearLayoutCompat bodyLayout;
    public QuizAdapter quizAdapter;
    public LinearLayoutCompat suggestionsLoadingLayout;
    public LinearLayoutCompat actionBarLayout;
    public View actionsDivider;
    public AppCompatTextView suggestionsHeading;
    public View captionDivider;
    public AppCompatTextView suggestionsFailedMsg;
    public AppCompatImageView extraIcon;
    public AppCompatTextView suggestionsRetryText;
    public FrameLayout shareFrame;
    public AppCompatTextView commentsHeadingMargin;
    public FrameLayout cardFrame;
    public CardView suggestionsRetryCard;
    public ProgressBar suggestionsProgressBar;
    public RecyclerView suggestionsRecyclerView;
    public FrameLayout commentsBottomLayout;
    public AppCompatImageView bottomAvatar;
    public AppCompatImageView animatedBarAvatar;
    public boolean launchComments;
    public AppCompatEditText commentInput;
    public boolean isPoll;
    public AppCompatEditText commentBarEditText;
    public boolean isQuiz;
    public AppCompatImageView micIcon;
    public CardView sendButton;
    public Tab tab;
    public RelativeLayout rootLayout;
    public AppCompatImageView backButton;
    public AppCompatImageView toolbarDp;
    public Story story;
    public AppCompatImageView toolbarBTick;
    public AppCompatImageView toolbarMenu;
    public LinearLayoutCompat actionContainer2;
    public LinearLayoutCompat headerTileCont;
    public RequestManager requestManager;
    public LinearLayoutCompat headerActionCont;
    public AppCompatTextView headerTool;
    public AppCompatTextView captionText;
    public TextView descriptionText;
    public AppCompatTextView toolbarBorder;
    public TextView pageCountText;
    public AppCompatTextView suggestionsSeparator;
    public CompositeDisposable disposables;
    public LinearLayoutCompat headerTagLayout;
    public AppCompatTextView commentsBorder;
    public LinearLayoutCompat animatedCommentBar;
    public CardView channelJoinedCard;
    public NestedScrollView scrollView;
    public LinearLayoutCompat bannerContainer;
    /**
     * Set to true only as the last step of populateStoryView, so it stays false if that method
     * throws partway.
     */
    public boolean quizInitialized = false;
    public int colorIndex = 0;

    /**
     * Binds the shared detail views and inflates one banner layout into bannerContainer. Any
     * exception is only printed, so a failure midway leaves the remaining steps undone.
     */
    public final void initNewUI(){
        try {

            Log.d("ervdcvr: ", " general or poll story received : initNewUI");

            rootLayout=findViewById(R.id.main_container);
            backButton =  findViewById(R.id.new_back);

            //HEADER
            toolbarDp=findViewById(R.id.toolbar_dp);
            toolbarBTick=findViewById(R.id.toolbar_blueTick);
            toolbarMenu=findViewById(R.id.toolbar_menu);

            headerTileCont=findViewById(R.id.toolbar_name_container);
            headerActionCont = findViewById(R.id.toolbar_action_container);
            headerTool = findViewById(R.id.toolbar_title);
            captionText=findViewById(R.id.toolbar_join_text);
            toolbarBorder = findViewById(R.id.toolbar_border);
            commentsBorder = findViewById(R.id.comments_border);
            suggestionsSeparator= findViewById(R.id.suggestions_border);
            channelJoinedCard=findViewById(R.id.toolbar_join_card);
            scrollView=findViewById(R.id.new_nested_scroll_view);

            bannerContainer = findViewById(R.id.story_card_container);
            bannerCard = findViewById(R.id.new_nudge_card);
            bannerImage = findViewById(R.id.new_nudge_image);
            commentsLayout = findViewById(R.id.comments_container);
            commentsLoadingLayout = findViewById(R.id.comments_loading_layout);
            commentsHeading = findViewById(R.id.comments_heading);
            commentButton = findViewById(R.id.new_comments);
            commentsFailedMsg = findViewById(R.id.comments_failed_msg);
            commentsRetryText = findViewById(R.id.comments_retry_text);
            commentsRetryCard = findViewById(R.id.comments_retry_card);
            commentsProgressBar = findViewById(R.id.comments_progress_bar);
            commentsRecyclerView = findViewById(R.id.comments_recycler_view);
            suggestionsLayout = findViewById(R.id.suggestions_container);
            suggestionsLoadingLayout = findViewById(R.id.suggestions_loading_layout);
            suggestionsHeading = findViewById(R.id.suggestions_heading);

            commentsHeadingMargin = findViewById(R.id.comments_heading_margin);
            suggestionsFailedMsg = findViewById(R.id.suggestions_failed_msg);
            suggestionsRetryText = findViewById(R.id.suggestions_retry_text);
            suggestionsRetryCard = findViewById(R.id.suggestions_retry_card);
            suggestionsProgressBar = findViewById(R.id.suggestions_progress_bar);
            suggestionsRecyclerView = findViewById(R.id.suggestions_recycler_view);

            commentsBottomLayout = findViewById(R.id.comments_bottom_layout);
            bottomAvatar = findViewById(R.id.bottom_dp);
            commentInput = findViewById(R.id.comment_edit_text);
            micIcon = findViewById(R.id.mic_icon);

            sendButton = findViewById(R.id.send_button);
            animatedCommentBar=findViewById(R.id.llAnimateCommentBar);

            // The comment bar reuses the ids comment_edit_text and bottom_dp. Looking them up
            // inside animatedCommentBar gets that copy; findViewById on the activity returns the
            // first match in the tree.
            commentBarEditText=animatedCommentBar.findViewById(R.id.comment_edit_text);
            animatedBarAvatar=animatedCommentBar.findViewById(R.id.bottom_dp);

            headerTileCont.setVisibility(View.GONE);
            headerActionCont.setVisibility(View.GONE);
            commentsHeadingMargin.setVisibility(View.GONE);

            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
            toolbarMenu.setOnClickListener(this);

            captionText.setText(Utility.getLocalizedString(this, "str_join_short", R.string.str_join_short));

            commentInput.setOnTouchListener((v, event) ->
                    onCommentInputTouched(v,event));

            suggestionsRetryCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSuggestionsRetryClicked(v);
                }
            });

            commentsRetryCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentsRetryClicked(v);
                }
            });

            // This listener is never removed, so onRootGlobalLayout runs on every layout pass of
            // the root.
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout () {
                    onRootGlobalLayout();
                }
            });

          // Poll wins over quiz, and both win over the story's view type. Only view types 51, 52,
          // 53, 56, 57 and 58 show the borders; 24, any other type and a missing story or type all
          // fall back to creation_story_layout with the borders hidden.
          if(isPoll){
              toolbarBorder.setVisibility(View.GONE);
              commentsBorder.setVisibility(View.GONE);
              suggestionsSeparator.setVisibility(View.GONE);
              // inflate with a non-null root attaches the new layout to bannerContainer. Clearing
              // it first keeps exactly one banner layout inside, even if this runs again.
              bannerContainer.removeAllViews();
              View pollLayout = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.list_item_polls_detailed, bannerContainer);
              bindPollLayout(pollLayout);
          }else if(isQuiz){
              toolbarBorder.setVisibility(View.GONE);
              commentsBorder.setVisibility(View.GONE);
              suggestionsSeparator.setVisibility(View.GONE);
              bannerContainer.removeAllViews();
              View pollLayout = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.list_item_quiz, bannerContainer);
              bindQuizLayout(pollLayout);
          } else if(story!=null && story.getViewType()!=null){
              if(story.getViewType()==51){

                  toolbarBorder.setVisibility(View.VISIBLE);
                  commentsBorder.setVisibility(View.VISIBLE);
                  suggestionsSeparator.setVisibility(View.VISIBLE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.layout_info_blood_donation, bannerContainer);
                  bindBloodDonationLayout(dialogLayout3);
              }
              else if(story.getViewType()==52){

                  toolbarBorder.setVisibility(View.VISIBLE);
                  commentsBorder.setVisibility(View.VISIBLE);
                  suggestionsSeparator.setVisibility(View.VISIBLE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.layout_info_events, bannerContainer);
                  bindEventsLayout(dialogLayout3);
              }
              else if(story.getViewType()==57){

                  toolbarBorder.setVisibility(View.VISIBLE);
                  commentsBorder.setVisibility(View.VISIBLE);
                  suggestionsSeparator.setVisibility(View.VISIBLE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.layout_info_buy_rent, bannerContainer);
                  bindBuyRentLayout(dialogLayout3);
              }
              else if(story.getViewType()==58){

                  toolbarBorder.setVisibility(View.VISIBLE);
                  commentsBorder.setVisibility(View.VISIBLE);
                  suggestionsSeparator.setVisibility(View.VISIBLE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.layout_info_discounts, bannerContainer);
                  bindDiscountsLayout(dialogLayout3);
              }
              else if(story.getViewType()==56){

                  toolbarBorder.setVisibility(View.VISIBLE);
                  commentsBorder.setVisibility(View.VISIBLE);
                  suggestionsSeparator.setVisibility(View.VISIBLE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.layout_info_jobs, bannerContainer);
                  bindJobsLayout(dialogLayout3);
              }

              else if(story.getViewType()==53){

                  toolbarBorder.setVisibility(View.VISIBLE);
                  commentsBorder.setVisibility(View.VISIBLE);
                  suggestionsSeparator.setVisibility(View.VISIBLE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.layout_info_birthday, bannerContainer);
                  bindBirthdayLayout(dialogLayout3);
              }
              else if(story.getViewType()==24){

                  toolbarBorder.setVisibility(View.GONE);
                  commentsBorder.setVisibility(View.GONE);
                  suggestionsSeparator.setVisibility(View.GONE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.creation_story_layout, bannerContainer);
                  bindCreationStoryLayout(dialogLayout3);
              }
              else{

                  toolbarBorder.setVisibility(View.GONE);
                  commentsBorder.setVisibility(View.GONE);
                  suggestionsSeparator.setVisibility(View.GONE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.creation_story_layout, bannerContainer);

                  bindCreationStoryLayout(dialogLayout3);
              }
          }else{

              toolbarBorder.setVisibility(View.GONE);
              commentsBorder.setVisibility(View.GONE);
              suggestionsSeparator.setVisibility(View.GONE);
              bannerContainer.removeAllViews();
              View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.creation_story_layout, bannerContainer);
              bindCreationStoryLayout(dialogLayout3);
          }

            // The nudge card needs both a deeplink and an image URL; if either is empty the card
            // is hidden and the container goes back to white.
            if(story!=null && story.getBannerNudge() != null &&
                    !TextUtils.isEmpty(story.getBannerNudge().getDeeplink())
                    && !TextUtils.isEmpty(story.getBannerNudge().getImageUrl())) {
                bannerCard.setVisibility(View.VISIBLE);
                bannerContainer.setBackgroundColor(Color.parseColor("#EEEEEE"));
                loadBannerNudge();
            } else {
                bannerContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
                bannerCard.setVisibility(View.GONE);
            }

            // Comments and suggestions start hidden, whatever story type was bound above.
            commentsLayout.setVisibility(View.GONE);
            suggestionsLayout.setVisibility(View.GONE);

            ViewTreeObserver vto = scrollView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // Range, offset and height are stored on the activity so later scroll
                        // handling can compare against them.
                        int scrollViewHeight = scrollView.computeVerticalScrollRange();
                        int scrollPosition = scrollView.computeVerticalScrollOffset();
                        int heightOfVisibleArea = scrollView.getHeight();
                        PostDetailActivity.setScrollRange(PostDetailActivity.this, scrollViewHeight);
                        PostDetailActivity.setScrollOffset(PostDetailActivity.this, scrollPosition);
                        PostDetailActivity.setVisibleHeight(PostDetailActivity.this, heightOfVisibleArea);

                        // The whole content fits on screen without scrolling
                        if (PostDetailActivity.getScrollRange(PostDetailActivity.this) <= PostDetailActivity.getVisibleHeight(PostDetailActivity.this)) {
                            PostDetailActivity.onContentFitsScreen(PostDetailActivity.this);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    // Remove the listener to avoid multiple calls
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    onNestedScrollChanged();
                }
            });

            scrollView.setOnTouchListener((view, motionEvent) -> onScrollViewTouched(view,motionEvent));

            updateHeaderState();

            // The comments screen replaces this one. The story travels as JSON, its id as a
            // string, and canShowNudge as the string "true", not a boolean.
            if (launchComments) {
                Log.d("ervdcvr: ", " general / poll story received : initNewUI launching comments");

                Intent i = new Intent(this, CommentsActivity.class);
                String storyJsonString = new Gson().toJson(story, Story.class);
                i.putExtra("baseStoryId", "" + story.getStoryID());
                i.putExtra("storyString", storyJsonString);
                i.putExtra("canShowNudge", "true");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

                // finish runs after the comments screen starts, so back from there does not return
                // here.
                finish();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Needs story and story.getStories() to be non-null. The views used here but not found in
     * initNewUI, such as bottomDivider, fabButton, headerLayout and quizRecycler, must already be
     * assigned. There is no try here, so exceptions reach the caller.
     */
    public final void populateStoryView()  {
        toolbarMenu.setVisibility(View.GONE);
        toolbarBTick.setVisibility(View.GONE);
        channelJoinedCard.setVisibility(View.GONE);

        findViewById(R.id.toolbar_dp_card).setVisibility(View.GONE);

        headerTool.setVisibility(View.GONE);


        // Keeps only stories that have at least one content with a non-empty option list. For
        // example, 5 stories of which 3 have options give a 3-item list.
        List<Story> tempdata= new ArrayList<>();
        for(Story story1 : story.getStories()){
            if(story1.getContents()!=null&&story1.getContents().size()>0){
                for(Content content1: story1.getContents()){
                    if(content1.getOptionList()!=null&&content1.getOptionList().size()>0){
                        tempdata.add(story1);
                        break;
                    }
                }
            }
        }

        // When no story has options, every story is shown instead, so the pager is never empty
        // just because the filter matched nothing.
        if(tempdata.size()==0){
            tempdata=story.getStories();
        }


        // The sequential header needs tag info marked sequential plus both channel info and a
        // profile. When it shows, the bottom divider and FAB are hidden.
        if (story.getTagInfo() != null && story.getTagInfo().isSequentialHeader() && story.getChannelInfo() != null && story.getProfile() != null) {

            bottomDivider.setVisibility(View.GONE);
            fabButton.setVisibility(View.GONE);

            headerLayout.setVisibility(View.VISIBLE);
            bindSequentialHeader(headerContentLayout, headerTagLayout, null, story);
            showSequentialHeaderStory(story);
        }

        Utility.bindStoryFooter(actionContainer, extraIcon, story, false, false);

        Utility.setStoryActionTexts(actionContainer2,story);

        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#562080"));
        // The values are x/y pairs for the corners in the order top-left, top-right, bottom-right,
        // bottom-left. The top corners get an 8px radius and the bottom corners stay square.
        float[] radii={8f,8f,8f,8f,0f,0f,0f,0f};
        gradientDrawable.setCornerRadii(radii);
        headerTagLayout.setBackground(gradientDrawable);

        bodyLayout.setOnClickListener(v -> onBodyLayoutClicked(v));

        actionBarLayout.setOnClickListener(v -> onActionBarLayoutClicked(v));

        actionFrame.setOnClickListener(v -> onReactionClicked(v));
        actionFrame.setOnLongClickListener(v -> showReactionsOnLongPress(v));

        // The touch-point setting decides whether the share frame goes through WhatsApp or the
        // general share handler; only one listener is set.
        if (Utility.hasTouchPointAction("whatsappShare")) {
            shareFrame.setOnClickListener(v -> onWhatsappShareClicked(v));
        } else {
            shareFrame.setOnClickListener(v -> onShareClicked(v));
        }


        if (story.getReaction() != null) {


            ViewUtils.updateReactionViews(story, actionFrame);
        }

        // The snap helper stops the horizontal list on one whole item per swipe, and the
        // decoration draws the page indicator line.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(quizRecycler);
        quizRecycler.addItemDecoration(new LinePagerIndicatorDecoration());
        quizRecycler.addOnScrollListener(new MyScrollListener());
        quizAdapter = new QuizAdapter(this, tempdata, this.requestManager, clevertapRepository, clevertapUtils, circleService, disposables);
        LinearLayoutManagerWithSmoothScroller layoutManager = new LinearLayoutManagerWithSmoothScroller(this, RecyclerView.HORIZONTAL, false);
        quizRecycler.setLayoutManager(layoutManager);
        quizRecycler.setAdapter(quizAdapter);

        // Scroll to the first story in which no option has been voted yet
        int posvot=0;
        // posvot counts stories that already have a vote. The loop stops at the first story with
        // none and scrolls there.
        for(Story story1 : tempdata){
            boolean mayBeVoted=false;
            // Contents and option lists are read here without the null and empty checks used in
            // the filter above.
            for(Content c: story1.getContents()){
                // The break only leaves this option loop; the content loop goes on, but mayBeVoted
                // is already true and does not change.
                for(Option option:c.getOptionList()){
                    if(option.getVoteActivity().isFlag()){
                        mayBeVoted=true;
                        break;
                    }
                }
            }
            if(!mayBeVoted){
                layoutManager.smoothScrollToPosition(quizRecycler,new RecyclerView.State(),posvot);
                break;
            }
            posvot++;
        }

        // posvot equals the list size only when every story has a vote; for 3 fully voted stories,
        // the scroll target is 3.
        if(posvot==tempdata.size()){
            layoutManager.smoothScrollToPosition(quizRecycler,new RecyclerView.State(),posvot);

        }

        // Description and page count are shown only when the pager starts on the first story. With
        // 4 stories the text reads "1/4".
        if(posvot==0) {
            actionsDivider.setVisibility(View.GONE);
            descriptionText.setText(story.getDescription());
            pageCountText.setVisibility(View.VISIBLE);
            String mid="1"+"/"+tempdata.size();
            pageCountText.setText(mid);
        }else{
            actionsDivider.setVisibility(View.VISIBLE);

        }
        // The caption divider is hidden on both branches above.
        captionDivider.setVisibility(View.GONE);

        quizInitialized=true;
    }

}
