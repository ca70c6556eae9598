/*
 * Binds a feed card that shows a parent story's child stories as a horizontal, page-snapping quiz
 * carousel, with header, reaction, comment and share controls around it. bindStory splits the
 * children into quiz items and comment-only items, builds a fresh QuizAdapter and layout manager,
 * scrolls to the first unanswered quiz and wires every story-dependent listener. MyScrollListener
 * then updates the arrows, counter and label each time scrolling stops, reading the shared
 * quizStories and currentStory fields. onClick and the scroll code cast the recycler's layout
 * manager to LinearLayoutManagerWithSmoothScroller, so they expect bindStory to have installed
 * one. Opening a story goes through openStory, which shows a nudge screen, an interstitial ad, or
 * PostDetailActivity, and analytics go to the CleverTap repository from the base holder.
 */
package news.circle.circle.view.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.OnReactionClickListener;
import news.circle.circle.interfaces.QuizSwipeListener;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.repository.db.entities.Activity;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.CustomBindingsKt;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.adapter.NewOnClickListener;
import news.circle.circle.view.adapter.ProxyStoryListAdapter;
import news.circle.circle.view.adapter.QuizAdapter;
import news.circle.circle.view.adapter.StoryListAdapter;
import news.circle.circle.view.custom.LinePagerIndicatorDecoration;
import news.circle.circle.view.custom.LinearLayoutManagerWithSmoothScroller;
import news.circle.circle.view.widget.ReactionPopUpWindow;
import news.circle.circle.view.widget.RemoveJobPopupWindow;

/**
 * Reused by the feed adapter, so bindStory resets visibility and listeners on each call instead of
 * relying on constructor state.
 */
public class QuizViewHolder extends BaseViewHolder implements View.OnClickListener {
    /**
     * Children shown as carousel pages; replaced on every bind, and falls back to all children
     * when none of them carries options.
     */
    public List<Story> quizStories = new ArrayList<>();
    /**
     * Children whose first content has no options, or that have no contents at all; the last one
     * is previewed in the single-comment card.
     */
    public List<Story> commentOnlyStories = new ArrayList<>();
    public Context context;
    public RecyclerView quizRecycler;
    public View scrollLeftButton;
    public View scrollRightButton;
    public QuizAdapter quizAdapter;
    public StoryListAdapter storyListAdapter;
    public AppCompatTextView quizLabel;
    public AppCompatTextView quizNumberText;
    public AppCompatTextView actionCtaText;
    public LinearLayoutCompat headerLayout;
    public FrameLayout reactionClickArea;
    public FrameLayout commentShareArea;
    public AppCompatImageView moreIcon;
    /**
     * Created once per holder and handed to every QuizAdapter built in bindStory, so all of those
     * adapters add to the same container.
     */
    public CompositeDisposable dataHelper;
    /**
     * May be null; onReactionSelected checks it before calling.
     */
    public CardClickListener cardClickListener2;
    public LinearLayoutCompat commentSection;
    public AppCompatEditText commentEditText;
    public AppCompatImageView sendButton;
    public AppCompatTextView commentOverlayText;
    public LinearLayoutCompat newHeader, headlineContainer;
    public AppCompatImageView actionMoreIcon, bigImage, smallImage;
    public CardView smallImageCard, bigImageCard;
    public AppCompatImageView shareIcon;
    public FloatingActionButton fabButton;
    public View fabAnchor;
    public LinearLayoutCompat reactionUi, shareContainer;
    public LinearLayoutCompat reactionsBox, commentsBox;
    /**
     * Set at the start of bindStory and read later by onClick's deep-link case, logMoreClicked and
     * the scroll listener's label.
     */
    public Story currentStory;
    public FrameLayout mediaShareArea;

    /**
     * Only the scroll arrows get listeners here; everything that depends on a story is wired in
     * bindStory.
     */
    public QuizViewHolder(View view, Context context, CardClickListener cardClickListener, StoryListAdapter storyListAdapter) {
        super(view);
        this.context = context;
        this.storyListAdapter = storyListAdapter;
        quizRecycler = view.findViewById(R.id.quiz_recycler);
        scrollLeftButton = view.findViewById(R.id.scroll_left);
        scrollLeftButton.setOnClickListener(this);
        scrollRightButton = view.findViewById(R.id.scroll_right);
        scrollRightButton.setOnClickListener(this);
        // Snapping settles the list on one quiz per page, so findFirstVisibleItemPosition names
        // the page being shown.
        final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
        mPagerSnapHelper.attachToRecyclerView(quizRecycler);

        quizRecycler.addItemDecoration(new LinePagerIndicatorDecoration());
        // Added once per holder; because it reads the quizStories field when an event arrives, it
        // follows whichever list the latest bind stored.
        quizRecycler.addOnScrollListener(new MyScrollListener());

        quizLabel = view.findViewById(R.id.labelQuiz);
        quizNumberText = view.findViewById(R.id.quiz_number);
        actionCtaText = view.findViewById(R.id.actionCta);
        headerLayout = view.findViewById(R.id.headerLayout);

        reactionClickArea = view.findViewById(R.id.actionReactionClick);
        commentShareArea = view.findViewById(R.id.actionCommentShare);
        // The link-share action is hidden for every quiz card.
        view.findViewById(R.id.actionLinkShare).setVisibility(View.GONE);
        moreIcon = view.findViewById(R.id.more_icon);

        dataHelper = new CompositeDisposable();
        cardClickListener2 = cardClickListener;

        commentSection = view.findViewById(R.id.comment_section);
        commentEditText = commentSection.findViewById(R.id.comment_edittext);
        sendButton = commentSection.findViewById(R.id.send_button);
        commentOverlayText = commentSection.findViewById(R.id.edittext_overlay);
        // The edit text stays hidden behind the overlay text until it gains focus;
        // onCommentFocusChanged swaps the two.
        commentEditText.setVisibility(View.GONE);
        commentOverlayText.setVisibility(View.VISIBLE);

        newHeader = view.findViewById(R.id.new_header);
        headlineContainer = newHeader.findViewById(R.id.flHeadline);
        actionMoreIcon = newHeader.findViewById(R.id.actionMore);
        bigImage = newHeader.findViewById(R.id.big_img);
        smallImage = newHeader.findViewById(R.id.small_img);
        smallImageCard = newHeader.findViewById(R.id.small_img_card);
        bigImageCard = newHeader.findViewById(R.id.big_img_card);
        AppCompatImageView downloadIcon = view.findViewById(R.id.ivDownload);
        shareIcon = view.findViewById(R.id.iv_share);
        fabButton = view.findViewById(R.id.fabButton);
        fabAnchor = view.findViewById(R.id.fabAnchor);

        reactionUi = view.findViewById(R.id.new_reaction_ui);
        shareContainer = view.findViewById(R.id.share_container);
        reactionsBox = reactionUi.findViewById(R.id.reactions_box);
        commentsBox = reactionUi.findViewById(R.id.comments_box);
        AppCompatTextView tvCommentsCount = reactionUi.findViewById(R.id.comments_count);
        AppCompatTextView reactionCount = view.findViewById(R.id.reactionCount);

        mediaShareArea = view.findViewById(R.id.actionMediaShare);
    }


    /**
     * Visibility defaults are restored first, because a recycled holder may still show a previous
     * story's sequential header or hidden FAB.
     */
    public void bindStory(Story story, ProxyStoryListAdapter proxyStoryListAdapter) {
        currentStory = story;
        actionCtaText.setVisibility(View.GONE);
        moreIcon.setVisibility(View.VISIBLE);
        commentSection.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        fabAnchor.setVisibility(View.VISIBLE);
        fabButton.setVisibility(View.VISIBLE);
        // The sequential header comes back only at the end of this method, when the tag info asks
        // for it and channel and profile data exist.
        newHeader.setVisibility(View.GONE);
        quizStories = new ArrayList<>();
        commentOnlyStories = new ArrayList<>();

        // Only the first content of each child decides its group, because the break leaves the
        // inner loop after one pass. Example: contents [A with no options, B with two options]
        // puts the child in commentOnlyStories. A child with null or empty contents also goes
        // there.
        for (Story childStory : story.getStories()) {
            if (childStory.getContents() != null && childStory.getContents().size() > 0) {
                for (Content content : childStory.getContents()) {
                    if (content.getOptionList() != null && content.getOptionList().size() > 0) {
                        quizStories.add(childStory);
                    } else {
                        commentOnlyStories.add(childStory);
                    }
                    break;
                }
            } else {
                commentOnlyStories.add(childStory);
            }
        }

        // With no quiz children the whole child list becomes the carousel, so it is not empty;
        // those same children also stay in commentOnlyStories.
        if (quizStories.size() == 0) {
            quizStories = story.getStories();
        }

        Utility.setStoryActionTexts(shareContainer, story);
        Utility.bindStoryFooter(reactionUi, shareIcon, story, true, false);

        reactionsBox.setOnClickListener(v -> onReactionListClicked(story, v));

        // QuizAdapter calls this on a swipe; onLastItemSwiped acts only when the visible page is
        // the last quiz.
        QuizSwipeListener swipeListener =
                () -> onLastItemSwiped(story);
        quizAdapter = new QuizAdapter(context, quizStories, getRequestManager(), getClevertapRepository(), getClevertapUtils(), getCircleService(), dataHelper);
        quizAdapter.setSwipeListener(swipeListener);

        // A new layout manager is made on each bind; onClick, onLastItemSwiped and
        // MyScrollListener cast getLayoutManager() back to this type.
        final LinearLayoutManagerWithSmoothScroller layoutManager = new LinearLayoutManagerWithSmoothScroller(context, LinearLayoutManager.HORIZONTAL, false);
        quizRecycler.setLayoutManager(layoutManager);
        quizRecycler.setAdapter(quizAdapter);


        // Picks the start page: the first quiz in which no option has a flagged vote activity. The
        // break after a flagged option leaves only the option loop, but isTaken stays true for
        // that quiz. Example: quizzes [voted, voted, open] stop with index 2 and scroll there.
        if (quizStories != null) {
            List<Story> quizes = quizStories;
            int index = 0;
            // set default show position
            for (Story quiz : quizes) {
                boolean isTaken = false;
                if (quiz.getContents() != null) {
                    for (Content content : quiz.getContents()) {
                        if (content.getOptionList() == null) {
                            continue;
                        }
                        for (Option contentOption : content.getOptionList()) {
                            if (contentOption.getVoteActivity().isFlag()) {
                                isTaken = true;
                                break;
                            }
                        }
                    }
                }

                if (!isTaken) {
                    layoutManager.smoothScrollToPosition(quizRecycler, new RecyclerView.State(), index);
                    break;
                }
                index++;
            }

            // When every quiz has a vote, index equals the list size, the position
            // MyScrollListener labels as the quiz result.
            if (index == quizes.size()) {
                // if all quizes are taken
                layoutManager.smoothScrollToPosition(quizRecycler, new RecyclerView.State(), index);
            }
            // Label and counter are set here only for the first page; for other start pages
            // MyScrollListener fills them when the smooth scroll goes idle.
            if (index == 0) {
                scrollLeftButton.setVisibility(View.GONE);
                quizLabel.setText(story.getDescription());
                quizNumberText.setVisibility(View.VISIBLE);
                String text = (index + 1) + "/" + quizes.size();
                quizNumberText.setText(text);
            } else {
                scrollLeftButton.setVisibility(View.VISIBLE);
            }
        }
        // Hidden at bind; MyScrollListener shows it only after the visible quiz has a vote.
        scrollRightButton.setVisibility(View.GONE);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#562080"));
        float radius = 8f;
        // Corner radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two top corners are rounded by 8.
        float[] radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        gradientDrawable.setCornerRadii(radii);
        headerLayout.setBackground(gradientDrawable);

        if (story.getComments() != null && !TextUtils.isEmpty(story.getComments().getTotal())) {
            try {
                int commentCount = Integer.parseInt(story.getComments().getTotal());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (story.getActivity() != null) {
            Activity activity = story.getActivity();
            if (activity.getDownload() != null) {
                boolean shareVisible = activity.getDownload().isFlag();
            }
        }

        moreIcon.setOnClickListener(v -> onMoreClicked(story, v));

        // onClick's reaction case reads the story back from this tag.
        reactionClickArea.setTag(story);
        if (story.getReaction() != null) {
            ViewUtils.updateReactionViews(story, reactionClickArea);
        }
        // The proxy adapter fills the shared comment section before the preview card below is
        // changed.
        proxyStoryListAdapter.bindCommentsSection(commentSection, story);

        // The preview uses the last comment-only child, showing its title and its profile image.
        if (commentOnlyStories.size() > 0) {
            AppCompatTextView oneCommentText = commentSection.findViewById(R.id.one_comment_text);
            oneCommentText.setText(commentOnlyStories.get(commentOnlyStories.size() - 1).getTitle());
            AppCompatImageView oneCommentDp = commentSection.findViewById(R.id.one_comment_dp);
            CustomBindingsKt.loadProfileImage(oneCommentDp, commentOnlyStories.get(commentOnlyStories.size() - 1).getProfile().getImage());
        } else {
            commentSection.findViewById(R.id.one_comment_card).setVisibility(View.GONE);
        }
        commentSection.findViewById(R.id.one_comment_card).setOnClickListener(v -> onOneCommentClicked(story, v));
        // The sequential header replaces the FAB only when the tag info requests it and both
        // channel info and profile are present.
        if (story.getTagInfo() != null && story.getTagInfo().isSequentialHeader()) {
            if (story.getChannelInfo() != null && story.getProfile() != null) {
                fabAnchor.setVisibility(View.GONE);
                fabButton.setVisibility(View.GONE);
                newHeader.setVisibility(View.VISIBLE);
                proxyStoryListAdapter.bindStoryViews(headlineContainer, headerLayout, null, story);
                bindSequentialHeader(story);
            }
        }

        // getSharingEnabled returns a Boolean, so the null check comes before unboxing. In the
        // else branch every listener is cleared, so a recycled holder does not keep the previous
        // story's handlers.
        if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
            reactionClickArea.setOnClickListener(v -> onShareClicked(story, v));
            reactionClickArea.setOnLongClickListener(v -> onShareLongClicked(story, v));
            commentShareArea.setOnClickListener(v -> onCommentShareClicked(story, v));
            commentsBox.setOnClickListener(v -> onCommentsBoxClicked(story, v));

            // A configured WhatsApp touch-point action takes priority over the adapter's normal
            // media share handler.
            if (Utility.hasTouchPointAction("whatsappShare")) {
                mediaShareArea.setOnClickListener(QuizViewHolder::shareOnWhatsapp);
            } else {
                mediaShareArea.setTag(story);
                mediaShareArea.setOnClickListener(new NewOnClickListener(story, storyListAdapter));
            }
        } else {
            reactionClickArea.setOnClickListener(null);
            reactionClickArea.setOnLongClickListener(null);
            commentShareArea.setOnClickListener(null);
            commentsBox.setOnClickListener(null);
            mediaShareArea.setOnClickListener(null);
        }
    }

    /**
     * Separate try blocks let the reaction dialog still open if sending the analytics event
     * throws.
     */
    private void onReactionListClicked(Story story, View view) {
        try {
            HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
            getClevertapRepository().sendEvent("REACTION_LIST_CLICKED", map, getClevertapUtils().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Utility.showReactionCountDialog(story.getReaction(),
                    Utility.getAppCompatActivity(view.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only acts when the first visible page is the last quiz index, for example position 4 with
     * five quizzes; earlier swipes do nothing.
     */
    private void onLastItemSwiped(Story quiz) {
        try {
            LinearLayoutManagerWithSmoothScroller layoutManager = (LinearLayoutManagerWithSmoothScroller) quizRecycler.getLayoutManager();
            if (layoutManager != null) {
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition == quizStories.size() - 1) {
                    showSwipeHintOnce(quiz);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored count is the number of hint shows left: each qualifying swipe shows the popup and
     * stores the count minus one, so a count of 3 gives three shows. Posting to moreIcon's queue
     * runs the popup after pending layout, which showMorePopup needs for moreIcon's width.
     */
    public final void showSwipeHintOnce(Story quiz) {
        try {
            int tooltipCount = PreferenceManager.getCountForQuizTooltip();
            if (tooltipCount > 0) {
                moreIcon.post(() -> {
                    showMorePopupSafely(quiz);
                });
                tooltipCount--;
                PreferenceManager.setCountForQuizTooltip(tooltipCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needed because the posted runnable runs outside the caller's try block.
     */
    private void showMorePopupSafely(Story quiz) {
        try {
            showMorePopup(quiz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the parent story without the comment flag, then logs the click off the UI thread.
     */
    private void onMoreClicked(Story story, View view) {
        openStory(story, view.getContext(), false, "");
        logMoreClickAsync("quiz");
    }

    /**
     * Analytics run on a separate, non-daemon thread so the click handler returns at once; the
     * thread reads the currentStory field at the moment it runs.
     */
    public final void logMoreClickAsync(String type) {
        try {
            Thread thread = new Thread(() -> {
                logMoreClicked(type);
            });
            thread.setDaemon(false);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the current story has no channel info, the dereference throws, the exception is caught
     * and no MORE_CLICKED event is sent.
     */
    private void logMoreClicked(String type) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", type);
            map.put("channelId", Utility.getChannelIdFromDeeplink(currentStory.getChannelInfo()));
            map.put("channelName", currentStory.getChannelInfo().getName());
            map.put("channelImage", currentStory.getChannelInfo().getImage());
            getClevertapRepository().sendEvent("MORE_CLICKED", map, getClevertapUtils().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "single_comment_card" source ends up in the COMMENT_CLICKED event that openStory sends.
     */
    private void onOneCommentClicked(Story story, View view) {
        openStory(story, view.getContext(), true, "single_comment_card");
    }

    /**
     * A short tap asks the adapter for the comment tooltip anchored to the reaction and comment
     * areas.
     */
    private void onShareClicked(Story story, View view) {
        storyListAdapter.showCommentTooltip(story, reactionClickArea, commentShareArea);
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    private boolean onShareLongClicked(Story story, View view) {
        storyListAdapter.showReactions(story, reactionClickArea, commentShareArea);
        return true;
    }

    private void onCommentShareClicked(Story story, View view) {
        openStory(story, view.getContext(), true, "");
    }

    private void onCommentsBoxClicked(Story story, View view) {
        openStory(story, view.getContext(), true, "");
    }

    /**
     * Static so it can be passed as a method reference for the WhatsApp nudge.
     */
    public static void shareOnWhatsapp(View view) {
        Commons.INSTANCE.sendNudgeFromView(view, "whatsappShare");
    }

    /**
     * Each call adds another watcher and does not replace an earlier one. The story is looked up
     * by adapter position, so the list must match the adapter's order. Typed text is saved on the
     * story and mirrored into the overlay, because the overlay is what shows while the edit text
     * is hidden.
     */
    public void setupCommentWatcher(List<Story> stories) {
        try {
            commentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        Story story = stories.get(getAdapterPosition());
                        String defaultHint = Utility.getLocalizedString(Utility.getAppCompatActivity(commentOverlayText.getContext()), "str_post_comment", R.string.str_post_comment);
                        // Hint choice: a positive total keeps the "post comment" text, zero or a
                        // negative number selects the first-comment text, and an unparsable total
                        // keeps the default.
                        if (story.getComments() != null && !TextUtils.isEmpty(story.getComments().getTotal())) {
                            try {
                                int count2 = Integer.parseInt(story.getComments().getTotal());
                                if (count2 > 0) {
                                    defaultHint = Utility.getLocalizedString(Utility.getAppCompatActivity(commentOverlayText.getContext()), "str_post_comment", R.string.str_post_comment);
                                } else {
                                    defaultHint = Utility.getLocalizedString(Utility.getAppCompatActivity(commentOverlayText.getContext()), "str_post_first_comment", R.string.str_post_first_comment);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Non-empty text turns the button into a blue send icon and black overlay
                        // text; empty text brings back the grey mic icon and grey hint.
                        if (s != null && s.length() > 0) {
                            story.setEnteredComment(s.toString());
                            sendButton.setImageResource(R.drawable.send_icon_blue);
                            commentOverlayText.setText(s);
                            commentOverlayText.setTextColor(Color.parseColor("#000000"));
                        } else {
                            story.setEnteredComment("");
                            sendButton.setImageResource(R.drawable.mic_icon_grey);
                            commentOverlayText.setText(defaultHint);
                            commentOverlayText.setTextColor(Color.parseColor("#9E9E9E"));
                        }
                        // Writes the story object back into the slot it already holds in the list.
                        stories.set(stories.indexOf(story), story);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            commentEditText.setOnFocusChangeListener(this::onCommentFocusChanged);

            // Lets the comment field keep its own touch gestures inside the scrolling parents.
            commentEditText.setOnTouchListener((v, event) -> handleParentTouch(v, event));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the real edit text only while it has focus; otherwise the overlay text takes its
     * place.
     */
    private void onCommentFocusChanged(View v, boolean hasFocus) {
        try {
            Log.d("rvcdevrv: ", " has focus: " + hasFocus);
            if (hasFocus) {
                commentEditText.setVisibility(View.VISIBLE);
                commentOverlayText.setVisibility(View.GONE);
            } else {
                commentEditText.setVisibility(View.GONE);
                commentOverlayText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the direct parent from intercepting touches while a gesture is on the view and lets it
     * intercept again on ACTION_UP; ACTION_MASK removes pointer-index bits before comparing.
     * Returning false leaves the touch to the view's own handling.
     */
    public static boolean handleParentTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        int action = event.getAction();
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    /**
     * Order of choice: a configured read-more nudge opens the transparent screen, else an
     * available ad opens the detail page after the interstitial, else the detail page opens at
     * once. The COMMENT_CLICKED event is sent whenever isCommentClicked is true, even if no
     * activity was found.
     */
    public final void openStory(final Story story, Context context, boolean isCommentClicked, String from) {
        try {
            AppCompatActivity activity = Utility.getAppCompatActivity(context);
            if (activity != null && story != null) {
                if (Utility.hasTouchPointAction("readMore")) {
                    Intent intent = new Intent(activity, TransparentActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("nudge", "readMore");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                } else if (Utility.isAdAvailable("readMore")) {
                    // The detail page is opened from this static callback once the interstitial
                    // calls it, so it is opened only through the ad path.
                    Utility.customAdListener = () -> openPostDetail(story, isCommentClicked, activity);
                    Utility.showInterstitialForAction(activity, "readMore");
                } else {
                    openPostDetail(story, isCommentClicked, activity);
                }
            }
            if (isCommentClicked) {
                HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
                Bundle analyticsBundle = new Bundle();
                if (story.getComments() != null) {
                    // commentCount goes into the map as the story's total string, or as the
                    // integer 0 when comments are missing.
                    map.put("commentCount", story.getComments().getTotal());
                    analyticsBundle.putString("commentCount", story.getComments().getTotal());
                } else {
                    map.put("commentCount", 0);
                    analyticsBundle.putString("commentCount", "0");
                }
                map.put("feedName", "" + story.getFeedName());
                Utility.putChannelInfo(map, story);
                map.put("from", from);
                getClevertapRepository().sendEvent("COMMENT_CLICKED", map,
                        getClevertapUtils().getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the activity-change broadcast first, then passes the whole story as Gson JSON together
     * with its id and comment fid. The result comes back to the activity under request code 6.
     */
    private void openPostDetail(final Story story, boolean isCommentClicked, AppCompatActivity activity) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
        Intent i = new Intent(context, PostDetailActivity.class);
        if (story.getComments() != null) {
            i.putExtra("storyCommentFid", story.getComments().getFId());
        }
        i.putExtra("comment_clicked", isCommentClicked);
        i.putExtra("story_type_quiz", true);
        i.putExtra("story_id", story.getId());
        Gson gson = new Gson();
        String jsonStory = gson.toJson(story);
        i.putExtra("story", jsonStory);
        activity.startActivityForResult(i, 6);
    }

    private void onTagMoreClicked(Story story, View view) {
        openStory(story, view.getContext(), false, "");
        logMoreClickAsync("quiz");
    }

    /**
     * The image comes from the profile for tag models and from the channel otherwise. It goes into
     * the big card when channel info is missing or visible, and into the small card when the
     * channel is hidden. Example: a tag model with a hidden channel shows the profile image in the
     * small card.
     */
    public final void bindSequentialHeader(Story story) {
        actionMoreIcon.setOnClickListener(v -> onTagMoreClicked(story, v));
        String imgUrl = null;
        if (story.getTagInfo().isTagModel()) {
            if (story.getProfile() != null) {
                imgUrl = story.getProfile().getImage();
            }
        } else {
            if (story.getChannelInfo() != null && story.getChannelInfo().getImage() != null) {
                imgUrl = story.getChannelInfo().getImage();
            }
        }
        if (story.getChannelInfo() == null) {
            bigImageCard.setVisibility(View.VISIBLE);
            smallImageCard.setVisibility(View.GONE);
            CustomBindingsKt.loadProfileImage(bigImage, imgUrl);
        } else {
            if (story.getChannelInfo().isVisible()) {
                bigImageCard.setVisibility(View.VISIBLE);
                smallImageCard.setVisibility(View.GONE);
                CustomBindingsKt.loadProfileImage(bigImage, imgUrl);
            } else {
                bigImageCard.setVisibility(View.GONE);
                smallImageCard.setVisibility(View.VISIBLE);
                CustomBindingsKt.loadProfileImage(smallImage, imgUrl);
            }
        }
    }

    /**
     * The popup is built with moreIcon's width and the "more_quiz" type and shown as a dropdown
     * under the icon; choosing an action goes to onMorePopupAction.
     */
    public final void showMorePopup(Story story) {
        try {
            AppCompatActivity activity = Utility.getAppCompatActivity(moreIcon.getContext());
            if (activity != null) {
                TooltipClickAction tooltipClickAction = (action) -> {
                    onMorePopupAction(story, activity, action);
                };
                RemoveJobPopupWindow popupWindow = new RemoveJobPopupWindow(activity,
                        moreIcon.getWidth(), "more_quiz", null);
                popupWindow.setWindowLayoutMode(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setTooltipClickAction(tooltipClickAction);
                popupWindow.showAsDropDown(moreIcon, 0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the "more_quiz" action does anything, and it does the same as tapping the more icon;
     * null or other actions are ignored.
     */
    private void onMorePopupAction(Story story, AppCompatActivity activity, String action) {
        try {
            if (action != null) {
                if (action.equals("more_quiz")) {
                    openStory(story, activity, false, "");
                    logMoreClickAsync("quiz");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The constructor registers this listener on the two scroll arrows; the other cases run only
     * for views that pass this holder as their click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.thumbnail:
            case R.id.actionCta: {
                // A story with an empty deep link does nothing; otherwise MainNewActivity gets the
                // link as intent data plus the story's view type and id.
                String deepLink = currentStory.getDeepLink();
                if (!TextUtils.isEmpty(deepLink)) {
                    Intent intent = new Intent(v.getContext(), MainNewActivity.class);
                    intent.putExtra("viewType", currentStory.getViewType());
                    intent.putExtra("fid", currentStory.getId());
                    intent.setData(Uri.parse(deepLink));
                    v.getContext().startActivity(intent);
                }

                break;
            }
            case R.id.actionReactionClick:
                Story story = (Story) v.getTag();
                // Crashlytics keys record which story and layout were active if the popup code
                // crashes.
                FirebaseCrashlytics.getInstance().setCustomKey("storyId", story.getId());
                FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", story.getLayout());
                OnReactionClickListener onReactionClickListener = (reaction) -> {
                    onReactionSelected(story, v, reaction);
                };
                ReactionPopUpWindow reactionPopUpWindow = new ReactionPopUpWindow(v.getContext(), story, onReactionClickListener, false);
                reactionPopUpWindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                reactionPopUpWindow.setClevertapRepository(getClevertapRepository());
                reactionPopUpWindow.setClevertapUtils(getClevertapUtils());
                // Centers the popup over v and lifts it above v by the popup's height plus 16.
                // Example: v 200 wide, popup 300 wide gives xOffset 100 - 150 = -50.
                int xOffset = v.getWidth() / 2 - reactionPopUpWindow.getWidth() / 2;
                reactionPopUpWindow.showAsDropDown(v, xOffset, -v.getHeight() - reactionPopUpWindow.getHeight() - 16, 0);
                break;
            // Moves back one page from the first visible one; on the first page it scrolls to 0
            // again.
            case R.id.scroll_left:
                LinearLayoutManagerWithSmoothScroller layoutManager = (LinearLayoutManagerWithSmoothScroller) quizRecycler.getLayoutManager();
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    layoutManager.smoothScrollToPosition(quizRecycler, new RecyclerView.State(), layoutManager.findFirstVisibleItemPosition() - 1);
                } else {
                    layoutManager.smoothScrollToPosition(quizRecycler, new RecyclerView.State(), 0);
                }
                break;
            // Moves one page past the last visible one, stopping at the adapter's last item.
            case R.id.scroll_right:
                layoutManager = (LinearLayoutManagerWithSmoothScroller) quizRecycler.getLayoutManager();
                if (layoutManager.findLastVisibleItemPosition() < quizRecycler.getAdapter().getItemCount() - 1) {
                    layoutManager.smoothScrollToPosition(quizRecycler, new RecyclerView.State(), layoutManager.findLastVisibleItemPosition() + 1);
                } else {
                    layoutManager.smoothScrollToPosition(quizRecycler, new RecyclerView.State(), quizRecycler.getAdapter().getItemCount() - 1);
                }
                break;
        }
    }

    /**
     * Applies the reaction to the model, tells the listener, refreshes the reaction views, then
     * sends CleverTap and Facebook events and caches the story as engaged with "react".
     */
    private void onReactionSelected(Story story, View v, String reaction) {
        Utility.applyReaction(story, reaction);
        if (cardClickListener2 != null) {
            cardClickListener2.onStoryAction(story, reaction);
        }
        ViewUtils.updateReactionViews(story, v);
        HashMap<String, Object> reactionIntent = new HashMap<String, Object>();
        reactionIntent.put("medium", "reaction");
        reactionIntent.put("story_id", story.getId());
        reactionIntent.put("clicked", reaction);
        reactionIntent.put("from", "Main activity");
        reactionIntent.put("feedName", "" + story.getFeedName());
        getClevertapRepository().sendEvent("REACTION_CLICKED", reactionIntent, getClevertapUtils().getCleverTapId());
        Utility.cacheStoryIfEngaged(story, getClevertapRepository(), "react", 0L);
        Bundle params = new Bundle();
        params.putString("medium", "reaction");
        params.putString("story_id", story.getId());
        params.putString("clicked", reaction);
        params.putString("from", "Main activity");
        AppEventsLogger facebookLogger = AppEventsLogger.newLogger(context);
        facebookLogger.logEvent("REACTION_CLICKED", params);
    }

    /**
     * Acts only when scrolling becomes idle, so the arrows and counter update once per settled
     * page.
     */
    public class MyScrollListener extends RecyclerView.OnScrollListener {

        private MyScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManagerWithSmoothScroller) quizRecycler.getLayoutManager();
                if (layoutManager != null) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem == 0) {
                        scrollLeftButton.setVisibility(View.GONE);
                    } else {
                        scrollLeftButton.setVisibility(View.VISIBLE);
                    }

                    // Unlike the start-page loop in bindStory, this loop has no break, which gives
                    // the same result. A position outside the quiz list leaves isTaken false, so
                    // the right arrow is hidden there.
                    boolean isTaken = false;
                    List<Story> quizes = quizStories;
                    if (firstVisibleItem < quizes.size()) {
                        Story quiz = quizes.get(firstVisibleItem);
                        if (quiz.getContents() != null) {
                            for (Content content : quiz.getContents()) {
                                if (content.getOptionList() != null) {
                                    for (Option contentOption : content.getOptionList()) {
                                        if (contentOption.getVoteActivity().isFlag()) {
                                            isTaken = true;
                                        }
                                    }
                                }

                            }
                        }
                    }
                    if (!isTaken) {
                        scrollRightButton.setVisibility(View.GONE);
                    } else {
                        scrollRightButton.setVisibility(View.VISIBLE);
                    }

                    // A position equal to the list size is the result page: the label switches to
                    // the localized result text and the counter is hidden. Otherwise, for page 2
                    // of 5 the counter reads "3/5" only if the index is 2, since it shows index +
                    // 1.
                    if (firstVisibleItem == quizes.size()) {
                        quizLabel.setText(Utility.getLocalizedString(context, "label_quiz_result", R.string.label_quiz_result));
                        quizNumberText.setVisibility(View.GONE);
                    } else {
                        quizLabel.setText(currentStory.getDescription());
                        quizNumberText.setVisibility(View.VISIBLE);
                        String text = (firstVisibleItem + 1) + "/" + quizes.size();
                        quizNumberText.setText(text);
                    }
                }
            }
        }

        /**
         * No work is done per scroll step; all updates wait for the idle state above.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }
}
