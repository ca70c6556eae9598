package news.circle.circle.view.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.util.List;
import java.util.Objects;

import androidx.arch.core.util.Function;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.interfaces.StoryEditDeleteListener;
import news.circle.circle.model.LinkPreviewMetaData;
import news.circle.circle.repository.db.entities.Locality;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.SuggestionListAdapter;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.circle.view.widget.ReportPopupWindow;
import news.circle.widget.LinearListViewLayout;

/**
 * An activity representing a single Post detail screen.
 */
public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, Function, CardClickListener,
        LinearListViewLayout.OnItemClickListener2, OnActionListener,
        Dispatcher, Dispatcher2 {
    public static final String TAG = PostDetailActivity.class.getName();
    public RequestManager requestManager;
    public Story story;
    public CardView channelJoinedCard;
    public List<Story> stories;
    public SuggestionListAdapter suggestionAdapter;
    public View pollContainer;
    public RecyclerView quizRecycler;
    public TextView subtitleText2;
    public CardView bigImageCard;
    public CardView quizCard;
    public AppCompatImageView alternateImage;
    public AppCompatImageView shareIcon2;
    public AppCompatImageView likeIcon;
    public AppCompatTextView statusText;
    public AppCompatImageView bookmarkIcon;
    public AppCompatImageView shareIcon;
    public View overlayView;
    public LinearListViewLayout listLayout;
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider5;
    public LinearLayoutCompat headerLayout;
    public LinearLayoutCompat bodyLayout;
    public LinearLayoutCompat actionContainer2;
    public LinearLayoutCompat shareContainer;
    public LinearLayoutCompat headerLayout2;
    public LinearLayoutCompat channelLayout;
    public boolean isLoading;
    public LinearLayoutCompat actionContainer;
    public LinearLayoutCompat headerLayout4;
    public TextView titleText;
    public TextView subtitleText;
    public TextView descriptionText2;
    public AppCompatTextView footerText;
    public AppCompatTextView pollFooterText;
    public FrameLayout pollFooter;
    public AppCompatTextView leftImage;
    public AppCompatTextView infoLabel;
    public FrameLayout headerFrame;
    public FrameLayout actionFrame;
    public FrameLayout commentShare;
    public FrameLayout bottomContainer;
    public FloatingActionButton fabButton;
    public View captionDivider;
    public View actionsDivider;
    public View bottomDivider;
    public AppCompatImageView avatarImage;
    public AppCompatImageView extraIcon;
    public ProgressBar progressBar;

    public String logTag = "MainNewActivity";

    /**
     * Caches the poll card's views into fields and then binds the poll. There is no try/catch
     * here, so a missing id fails at the first dereference (128, 144 or 158).
     */
    public final void bindPollLayout(View collapsedView) {
        //poll container
        pollContainer = collapsedView.findViewById(R.id.poll_container);
        // Header Text Part - STARTS
        descriptionText2 = collapsedView
                .findViewById(R.id.labelTodayPoll);

        subtitleText = collapsedView
                .findViewById(R.id.labelPollTitle);
        // Header Text Part -ENDS

        // Poll Items Part -STARTS
        listLayout = collapsedView
                .findViewById(R.id.lll);
        // Poll Items Part -ENDS

        // Poll Submit Part -STARTS
        subtitleText2 = collapsedView
                .findViewById(R.id.actionCta);

        headerLayout = collapsedView
                .findViewById(R.id.headerLayout);

        // POll Header Part -STARTS
        headerLayout2 = collapsedView.findViewById(R.id.new_header);
        // Searched only inside headerLayout2, so headerLayout2 must be assigned first. The header
        // lookups below follow the same rule.
        channelLayout = headerLayout2.findViewById(R.id.flHeadline);
        // New Poll header section - STARTS
        shareIcon = headerLayout2
                .findViewById(R.id.actionMore);

        shareIcon2 = headerLayout2
                .findViewById(R.id.big_img);

        alternateImage = headerLayout2
                .findViewById(R.id.small_img);
        quizCard = headerLayout2
                .findViewById(R.id.small_img_card);

        bigImageCard = headerLayout2
                .findViewById(R.id.big_img_card);

        // The actionMore icon is always hidden on a poll card.
        shareIcon.setVisibility(View.GONE);

        // New Poll header section - ENDS
        // POll Header Part -ENDS

        avatarImage = collapsedView
                .findViewById(R.id.ivDownload);

        extraIcon = collapsedView
                .findViewById(R.id.bioEdt);

        actionContainer = collapsedView
                .findViewById(R.id.new_reaction_ui);
        // Poll Footer - Aligned with Poll header contains poll result and interaction count - STARTS
        bodyLayout = actionContainer.findViewById(R.id.reactions_box);

        actionContainer2 = actionContainer
                .findViewById(R.id.comments_box);

        AppCompatTextView commentsCountView = actionContainer
                .findViewById(R.id.comments_count);

        AppCompatTextView reactionCountView = collapsedView
                .findViewById(R.id.reactionCount);

        headerFrame = collapsedView
                .findViewById(R.id.actionMediaShare);

        actionFrame = collapsedView
                .findViewById(R.id.actionReactionClick);

        commentShare = collapsedView
                .findViewById(R.id.actionCommentShare);

        // Poll cards send this click to onRefreshClicked. Quiz cards send the same view to
        // onActionButtonClicked instead.
        commentShare.setOnClickListener(v -> onRefreshClicked(v));

        // The link share action is never offered on a poll card.
        collapsedView.findViewById(R.id.actionLinkShare)
                .setVisibility(View.GONE);

        // Poll footer layout - Contains Poll result and interaction bar in poll
        pollFooter = collapsedView
                .findViewById(R.id.viewBelowShowResult);
        // Poll footer layout shown when vote or share performed - STARTS
        pollFooterText = collapsedView
                .findViewById(R.id.labelShowResults);
        // Poll number of votes and time left interaction bar info - STARTS
        footerText = collapsedView
                .findViewById(R.id.voteCountLabel);

        leftImage = collapsedView
                .findViewById(R.id.timeLabel);
        // Poll number of votes and time left interaction bar info - ENDS
        // Poll footer layout shown when vote or share performed - ENDS
        // Poll footer - Aligned with Poll header contains poll result and interaction count - ENDS

        // Share container - STARTS
        shareContainer = collapsedView.findViewById(R.id.share_container);

        //Poll Views
        bindPoll();

    }

    /**
     * Handles the popup's delete and edit callbacks. Any failure while wiring it is printed and
     * ignored.
     */
    public final void setupEditDeleteMenu(ReportPopupWindow popUpMenu) {
        try {
            popUpMenu.setStoryEditDeleteListener(new StoryEditDeleteListener() {
                @Override
                public void onStoryDeleted(Story story) {
                    // A delete goes to refreshStory with the story the popup reports.
                    PostDetailActivity.refreshStory(PostDetailActivity.this, story);
                }

                @Override
                public void onStoryEditRequested(Story story) {
                    try {


                        // When a "creation" touch-point action exists, the nudge screen opens and
                        // the editor does not.
                        if (Utility.hasTouchPointAction("creation")) {
                            Intent intent = new Intent(PostDetailActivity.this, TransparentActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("nudge", "creation");
                            startActivity(intent);
                            // Uses the same resource for enter and exit, so the nudge opens with
                            // one still transition.
                            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                        } else {

                            Intent intent = new Intent(PostDetailActivity.this, CreationActivity.class);
                            // The editor gets the story id, and postSource "story_edit" marks the
                            // launch as an edit.
                            intent.putExtra("storyID", story.getStoryID());
                            intent.putExtra("postSource", "story_edit");

                            // sourceChannel is only added for channel stories. For profile stories
                            // the extra is absent.
                            if (story.getChannelInfo() != null) {
                                intent.putExtra("sourceChannel",
                                        Utility.getChannelIdFromDeeplink(story.getChannelInfo()));
                            }

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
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

    /**
     * Quiz counterpart of bindPollLayout. It caches the views, hides the parts a quiz doesn't use,
     * then populates the story.
     */
    public final void bindQuizLayout(View collapsedView) {
        descriptionText2 = collapsedView
                .findViewById(R.id.labelQuiz);

        titleText = collapsedView
                .findViewById(R.id.quiz_number);
        // Share container - STARTS
        overlayView = collapsedView.findViewById(R.id.share_container);
        // Share container - ENDS

        subtitleText2 = collapsedView
                .findViewById(R.id.actionCta);

        headerLayout = collapsedView
                .findViewById(R.id.headerLayout);

        actionFrame = collapsedView
                .findViewById(R.id.actionReactionClick);

        bottomContainer = collapsedView
                .findViewById(R.id.commentLayout);

        AppCompatTextView commentLabelView = collapsedView
                .findViewById(R.id.commentLabel);

        quizRecycler = collapsedView
                .findViewById(R.id.quiz_recycler);

        actionsDivider = collapsedView
                .findViewById(R.id.scroll_left);
        // scroll_left and scroll_right both go to this activity's onClick.
        actionsDivider.setOnClickListener(this);

        captionDivider = collapsedView
                .findViewById(R.id.scroll_right);
        captionDivider.setOnClickListener(this);
        collapsedView.findViewById(R.id.more_icon).setVisibility(View.GONE);

        // The actionCta view is always hidden on a quiz card.
        subtitleText2.setVisibility(View.GONE);

        collapsedView.findViewById(R.id.comment_section)
                .setVisibility(View.GONE);

        headerLayout2 = collapsedView
                .findViewById(R.id.new_header);

        // Searched inside headerLayout2, so headerLayout2 must be assigned first.
        channelLayout = headerLayout2.findViewById(
                R.id.flHeadline);

        shareIcon = headerLayout2
                .findViewById(R.id.actionMore);

        shareIcon2 = headerLayout2
                .findViewById(R.id.big_img);

        alternateImage = headerLayout2
                .findViewById(R.id.small_img);
        quizCard = headerLayout2
                .findViewById(R.id.small_img_card);

        bigImageCard = headerLayout2
                .findViewById(R.id.big_img_card);

        fabButton = collapsedView
                .findViewById(R.id.fabButton);
        bottomDivider = collapsedView
                .findViewById(R.id.fabAnchor);

        shareIcon.setVisibility(View.GONE);

        avatarImage = collapsedView
                .findViewById(R.id.ivDownload);

        extraIcon = collapsedView
                .findViewById(R.id.bioEdt);

        actionContainer = collapsedView
                .findViewById(R.id.new_reaction_ui);

        // Searched inside actionContainer, so it depends on the lookup just above.
        bodyLayout = actionContainer.findViewById(R.id.reactions_box);

        actionContainer2 = actionContainer
                .findViewById(R.id.comments_box);

        AppCompatTextView commentsCountView = actionContainer
                .findViewById(R.id.comments_count);

        AppCompatTextView reactionCountView = collapsedView
                .findViewById(R.id.reactionCount);

        headerFrame = collapsedView
                .findViewById(R.id.actionMediaShare);

        collapsedView.findViewById(R.id.actionLinkShare)
                .setVisibility(View.GONE);

        final View root = collapsedView.findViewById(R.id.actionCommentShare);

        root.setOnClickListener(v -> {
            onActionButtonClicked(v);
        });

        shareContainer = collapsedView.findViewById(R.id.share_container);

        // Runs after every lookup above has assigned its field.
        populateStoryView();
    }

    /**
     * Shows the link preview container instead of the plain-text border.
     */
    public final void bindLinkPreview(CreationStoryViewHolder holder, LinkPreviewMetaData linkPreviewMetaData) {
        try {
            holder.onlyTextBorder.setVisibility(View.GONE);
            holder.linkPreviewContainer.setVisibility(View.VISIBLE);
            holder.linkPreviewContainer.setOnClickListener(this);

            // Clears the container first so that binding again doesn't stack a second preview.
            holder.linkPreviewContainer.removeAllViews();
            Utility.addLinkPreview(story, holder.linkPreviewContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ProfileActivity in "locality" mode, and only when the story's profile has a number.
     * The crash log entry is written first.
     */
    @Override
    public void onLocalityClick(Locality locality) {

        try {
            Utility.logCrashReport(TAG, "Location Clicked", locality.get_id(), 0L);
            Intent intent;
            if (story.getProfile().getNumber() != null) {
                intent = new Intent(this, ProfileActivity.class);
                intent.putExtra("type", "locality");
                intent.putExtra("id", locality.get_id());
                intent.putExtra("name", locality.getThana());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when profile info exists, the access token is non-empty and the two profile ids
     * match.
     */
    public final boolean isOwnStory(Story story) {
        try {
            if (PreferenceManager.getProfileInfo() != null && !TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                return Objects.requireNonNull(PreferenceManager.getProfile()).getId().equals(story.getProfile().getId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Pushes the current stories list to the adapter. A failure, such as the adapter not yet being
     * set, is printed and ignored.
     */
    public final void refreshSuggestions() {
        try {

            suggestionAdapter.updateStories(stories);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isStoryEditable(Story story) {
        // The && binds before ?:. A null story or a null editable flag gives false.
        return story != null && story.getStoryEditable() != null ? story.getStoryEditable() : false;
    }


    /**
     * Channel stories show the channel name, logo and join card. Stories without a channel show
     * the author's name, avatar and blue tick. With neither, the views are cleared.
     */
    public final void bindChannelOrProfile() {
        try {
            if (story.getChannelInfo() != null) {

                String channelName = story.getChannelInfo().getName();
                String channelImage = story.getChannelInfo().getImage();
                statusText.setText(channelName);
                bookmarkIcon.setVisibility(View.GONE);
                // The join card is shown only while the channel is not joined.
                if (story.getChannelInfo().isChannelJoined())
                    channelJoinedCard.setVisibility(View.GONE);
                else
                    channelJoinedCard.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(channelImage)) {
                    // Both callbacks subtract this start time. If the request starts at 1000 ms
                    // and the callback fires at 1350 ms, 350 is reported.
                    long startTime = System.currentTimeMillis();
                    Glide.with(this)
                            .load(channelImage)
                            .r0(new com.bumptech.glide.request.RequestListener<Drawable>() {

                                @Override
                                public boolean a(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target,
                                                 com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    long loadTime = System.currentTimeMillis();
                                    long actualLoadTime = loadTime - startTime;
                                    Utility.reportLoadEvent(PostDetailActivity.this, channelImage, actualLoadTime, "success", null);
                                    return false;
                                }

                                @Override
                                public boolean l(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                    long loadTime = System.currentTimeMillis();
                                    long actualLoadTime = loadTime - startTime;
                                    // The exception is forwarded only when it is non-null.
                                    // Otherwise the failure is reported with null.
                                    if (e != null)
                                        Utility.reportLoadEvent(PostDetailActivity.this, channelImage, actualLoadTime, "failure", e);
                                    else
                                        Utility.reportLoadEvent(PostDetailActivity.this, channelImage, actualLoadTime, "failure", null);
                                    return false;
                                }
                            })
                            .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                            .priority(Priority.HIGH)
                            .a(com.bumptech.glide.request.RequestOptions.u0()).into(likeIcon);
                } else {
                    // With no channel image, the view is cleared so the previous drawable doesn't
                    // remain.
                    likeIcon.setImageDrawable(null);
                }


                // Without a deeplink, no channel click listeners are attached here.
                if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                    statusText.setOnClickListener(view -> onPostChannelClicked(view));
                    likeIcon.setOnClickListener(view -> onPostChannelTapped(view));
                    channelJoinedCard.setOnClickListener(view -> onFeedChannelTapped(view));
                }


            } else {
                // Joined as first, a space, then last. For example, "A" and "B" give "A B".
                String userName = story.getProfile() != null ? story.getProfile().getName().getFirst() + " " + story.getProfile().getName().getLast() : "";

                if (story.getProfile() != null) {
                    statusText.setText(userName);

                    long startTime = System.currentTimeMillis();
                    requestManager
                            .load(story.getProfile().getImage())
                            .r0(new com.bumptech.glide.request.RequestListener<Drawable>() {

                                @Override
                                public boolean a(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target,
                                                 com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    long loadTime = System.currentTimeMillis();
                                    long actualLoadTime = loadTime - startTime;
                                    // The URL is read again from the current story when the
                                    // callback runs. If the story changes before loading finishes,
                                    // the newer story's URL is reported.
                                    Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(),
                                            actualLoadTime, "success", null);
                                    return false;
                                }

                                @Override
                                public boolean l(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                    long loadTime = System.currentTimeMillis();
                                    long actualLoadTime = loadTime - startTime;
                                    if (e != null)
                                        Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(),
                                                actualLoadTime, "failure", e);
                                    else
                                        Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(),
                                                actualLoadTime, "failure", null);
                                    return false;
                                }
                            })
                            .Y(R.drawable.no_profile)
                            .j(R.drawable.no_profile).a(com.bumptech.glide.request.RequestOptions.u0())
                            .into(likeIcon);

                    // Profile taps go to this activity's onClick, not to the channel handlers.
                    statusText.setOnClickListener(this);
                    likeIcon.setOnClickListener(this);

                    Profile profile = story.getProfile();
                    // The blue tick needs a verified profile, a non-null badge and showVerified
                    // true. A null showVerified counts as false.
                    if (profile != null && profile.isVerified() && profile.getBadge() != null
                            && story.isShowVerified() != null && story.isShowVerified()) {
                        bookmarkIcon.setVisibility(View.VISIBLE);
                        Commons.INSTANCE.loadBlueTick(bookmarkIcon, story.getProfile().getVerificationImageUrl());
                    } else {
                        bookmarkIcon.setVisibility(View.GONE);
                    }

                    // The join card is never shown for a profile story.
                    channelJoinedCard.setVisibility(View.GONE);

                } else {
                    // With neither a channel nor a profile, text, image, listeners and badges are
                    // cleared so nothing from an earlier bind remains.
                    statusText.setText("");
                    likeIcon.setImageDrawable(null);
                    statusText.setOnClickListener(null);
                    likeIcon.setOnClickListener(null);
                    bookmarkIcon.setVisibility(View.GONE);
                    channelJoinedCard.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null view or any other failure is printed and ignored.
     */
    public final void hideView(View view) {
        try {
            view.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
