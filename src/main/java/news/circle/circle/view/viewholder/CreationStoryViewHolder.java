/*
 * Holds the view references for one story card in a feed and gives them a starting visibility,
 * then connects the inline comment box to a list of stories. The constructor looks every view up
 * once. Several lookups search only inside a sub-layout, such as the share row, the media
 * container, the two upload overlays or the comment section, so that a repeated ID resolves to the
 * right copy. releaseMediaImages passes the media image views and the multi-image containers to a
 * hide helper. setCommentListeners ties typing, focus and touch on the comment field to the Story
 * at this holder's adapter position. Typed text is saved on that story and mirrored into a text
 * overlay, and the overlay swaps places with the field as focus comes and goes.
 */
package news.circle.circle.view.viewholder;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Utility;

/**
 * Every field is public and is assigned in the constructor. The holder's own methods change only
 * visibility, icons, overlay text and the entered comment stored on a Story.
 */
public class CreationStoryViewHolder extends BaseViewHolder {
    public CardView mainCard;
    public LinearLayoutCompat topHeaderLayout;

    public AppCompatImageView actionMoreButton;
    public AppCompatTextView statusText;

    public FrameLayout titleFrame;
    /**
     * readMoreLabel2 and readMoreFrame2 both start out GONE; the end of the constructor sets this.
     */
    public AppCompatTextView titleText, readMoreLabel, readMoreLabel2;
    public LinearLayoutCompat mediaContainer;
    public LinearLayoutCompat shareTypeLayout;
    public FrameLayout linkShareAction;
    public FrameLayout mediaShareAction;
    public FrameLayout reactionClickAction;
    public FrameLayout commentShareAction;
    public FrameLayout readMoreFrame, readMoreFrame2;
    public AppCompatImageView downloadIcon, shareImageB, shareImageA;

    public View imageLayout;
    public AppCompatImageView playAction;
    public AppCompatImageView smallPlayAction;
    public LottieAnimationView dotsAnimation;
    public FrameLayout gradientFrame, blurFrame, mediaFrame, moreFrame, questionFrame;

    /**
     * releaseMediaImages resets mediaImage0 to mediaImage5, mergedImage2 and singleImage, but it
     * leaves mainImage and parentImage as they are.
     */
    public AppCompatImageView mediaImage0, mediaImage1, mediaImage2, mediaImage3, mediaImage4, mediaImage5, singleImage, mainImage, parentImage, mergedImage2;

    public CardView seeFullImageCard;
    public AppCompatTextView seeFullImageText;
    public CardView viewsCard;
    public AppCompatTextView viewsText;

    /**
     * Upload progress controls for the media area. This group and the title group below are two
     * copies of the same layout, and only the overlay each one is looked up in tells them apart.
     */
    public LinearLayoutCompat bodyUploadingOverlay;
    public CardView bodyUploadingCard;
    public AppCompatTextView bodyUploadingText;
    public AppCompatTextView bodyPercentage;
    public ProgressBar bodyProgressBar;
    public FrameLayout bodyFailedLayout;
    public AppCompatTextView bodyRetryText;
    public ProgressBar bodyIndeterminateProgress;

    public LinearLayoutCompat titleUploadingOverlay;
    public CardView titleUploadingCard;
    public AppCompatTextView titleUploadingText;
    public AppCompatTextView titlePercentage;
    public ProgressBar titleProgressBar;
    public FrameLayout titleFailedLayout;
    public AppCompatTextView titleRetryText;

    public LinearLayoutCompat descriptionLayout;
    public AppCompatTextView descriptionText, descriptionPostText;
    public WebView webView;
    public View onlyTextBorder;
    public View noFeedbackBorder;

    public LinearLayoutCompat linkPreviewContainer;

    public AppCompatTextView feedbackTitle;
    public AppCompatImageView feedbackRemove;
    public RecyclerView feedbackOptions;
    public AppCompatTextView feedbackWhy;
    public View feedbackProgressLayout, feedbackLayoutContainer;

    /**
     * Layouts and image slots for posts with two, three, four or five images. All five containers
     * start out GONE.
     */
    public LinearLayoutCompat multipleMediaContainer, twoImageContainer, threeImageContainer, fourImageContainer, fiveImageContainer;
    public AppCompatImageView imageTwo1, imageTwo2, imageThree1, imageThree2, imageThree3, imageFour1, imageFour2, imageFour3, imageFour4, imageFive1, imageFive2, imageFive3, imageFive4, imageFive5, imageFiveAlpha;
    public AppCompatTextView extraCountText;

    public LinearLayoutCompat thanaLayout;
    public AppCompatTextView thanaNameText, timeText;
    public CardView viewsDot;

    public CardView bigImageCard;
    public CardView smallImageCard;
    public AppCompatImageView bigImage;
    public AppCompatImageView smallImage;

    public LinearLayoutCompat activityLayout;
    public AppCompatImageView activityImage;
    public AppCompatTextView activityText, topDividerText;

    public CardView joinCard;
    public AppCompatTextView joinText;
    public LinearLayoutCompat adContainer;
    public CardView adCard;

    public LinearLayoutCompat deletionLayout;
    public LinearLayoutCompat editSupportLayout;
    public AppCompatImageView deletionImage;
    public AppCompatTextView reasonText, editButton, supportButton;
    public FrameLayout blurredDeletedFrame;

    public LinearLayoutCompat moderationReason;
    public AppCompatTextView mainReasonHint, mainReasonText;

    public LinearLayoutCompat contributorBadgeHeading;
    public LinearLayoutCompat badgeImageContainer;
    public AppCompatImageView contributorIcon;
    public AppCompatTextView contributorMessage;

    public LinearLayoutCompat newReactionLayout;
    public LinearLayoutCompat commentsBox;
    public CardView ctaButton, ctaProgressCard;
    public AppCompatTextView ctaButtonText, ctaSpaceText;
    public FrameLayout ctaFrame;
    public LinearLayoutCompat commentSection;
    /**
     * The editable field and editTextOverlay take turns being visible. The constructor shows the
     * overlay first, and a focus change swaps the two.
     */
    public AppCompatEditText commentEditText;
    public AppCompatImageView sendButton;
    public AppCompatTextView editTextOverlay;

    public CardView questionCard;
    public AppCompatTextView questionText;

    public CreationStoryViewHolder(View itemView) {
        super(itemView);

        mainCard = itemView.findViewById(R.id.main_card_base);

        topHeaderLayout = itemView.findViewById(R.id.top_header_layout);
        actionMoreButton = itemView.findViewById(R.id.actionMore);
        statusText = itemView.findViewById(R.id.status);
        titleFrame = itemView.findViewById(R.id.title_frame);
        titleText = itemView.findViewById(R.id.title);
        readMoreFrame = itemView.findViewById(R.id.read_more_frame);
        readMoreLabel = itemView.findViewById(R.id.labelReadMore);
        readMoreFrame2 = itemView.findViewById(R.id.read_more_frame2);
        readMoreLabel2 = itemView.findViewById(R.id.labelReadMore2);
        // mediaContainer must be assigned before the many lookups below that search inside it, or
        // those calls throw a NullPointerException.
        mediaContainer = itemView.findViewById(R.id.all_media_container);

        shareTypeLayout = itemView.findViewById(R.id.ll_share_type);
        // These lookups search only inside shareTypeLayout, so these IDs cannot match a view with
        // the same ID elsewhere in the card.
        linkShareAction = shareTypeLayout.findViewById(R.id.actionLinkShare);
        mediaShareAction = shareTypeLayout.findViewById(R.id.actionMediaShare);
        reactionClickAction = shareTypeLayout.findViewById(R.id.actionReactionClick);
        commentShareAction = shareTypeLayout.findViewById(R.id.actionCommentShare);
        downloadIcon = shareTypeLayout.findViewById(R.id.ivDownload);
        shareImageA = shareTypeLayout.findViewById(R.id.share_image_1);
        shareImageB = shareTypeLayout.findViewById(R.id.share_image_2);
        AppCompatImageView shareImageC = shareTypeLayout.findViewById(R.id.share_image_3); //not used

        imageLayout = mediaContainer.findViewById(R.id.imageLayout);
        playAction = mediaContainer.findViewById(R.id.actionPlay);
        smallPlayAction = mediaContainer.findViewById(R.id.smallActionPlay);
        dotsAnimation = mediaContainer.findViewById(R.id.dots_animation);
        AppCompatTextView labelText = mediaContainer.findViewById(R.id.label_label);
        gradientFrame = mediaContainer.findViewById(R.id.gradientView);
        mediaImage0 = mediaContainer.findViewById(R.id.imageview0);
        mergedImage2 = mediaContainer.findViewById(R.id.imageview2merged);
        mediaImage1 = mediaContainer.findViewById(R.id.imageview1);
        mediaImage2 = mediaContainer.findViewById(R.id.imageview2);
        mediaImage3 = mediaContainer.findViewById(R.id.imageview3);
        mediaImage4 = mediaContainer.findViewById(R.id.imageview4);
        mediaImage5 = mediaContainer.findViewById(R.id.imageview5);
        parentImage = mediaContainer.findViewById(R.id.parentImage);
        mainImage = mediaContainer.findViewById(R.id.mainImage);
        blurFrame = mediaContainer.findViewById(R.id.blurFrame);
        mediaFrame = mediaContainer.findViewById(R.id.frameLayout);
        moreFrame = mediaContainer.findViewById(R.id.frameLayoutMore);
        AppCompatTextView moreLeftCountText = mediaContainer.findViewById(R.id.moreLeftCount);
        singleImage = mediaContainer.findViewById(R.id.imageviewSingle);
        seeFullImageCard = mediaContainer.findViewById(R.id.cvSeeFullImage);
        seeFullImageText = mediaContainer.findViewById(R.id.tvSeeFullImage);
        viewsCard = mediaContainer.findViewById(R.id.cvViews);
        viewsText = mediaContainer.findViewById(R.id.tvViews);

        bodyUploadingOverlay = mediaContainer.findViewById(R.id.body_uploading_overlay);
        // Searching inside each overlay is what keeps the body copy and the title copy apart.
        // itemView.findViewById would return the first match in the tree for both copies.
        bodyUploadingCard = bodyUploadingOverlay.findViewById(R.id.uploading_card);
        bodyUploadingText = bodyUploadingOverlay.findViewById(R.id.uploading_text);
        bodyPercentage = bodyUploadingOverlay.findViewById(R.id.percentage);
        bodyProgressBar = bodyUploadingOverlay.findViewById(R.id.progress_bar);
        bodyFailedLayout = bodyUploadingOverlay.findViewById(R.id.failed_layout);
        bodyRetryText = bodyUploadingOverlay.findViewById(R.id.retry_text);
        bodyIndeterminateProgress = bodyUploadingOverlay.findViewById(R.id.indeterminate_progress);

        titleUploadingOverlay = itemView.findViewById(R.id.title_uploading_overlay);
        // These IDs are the same as in the body overlay, so this group must keep its
        // titleUploadingOverlay scope. Unlike the body group, it looks up no indeterminate
        // progress bar.
        titleUploadingCard = titleUploadingOverlay.findViewById(R.id.uploading_card);
        titleUploadingText = titleUploadingOverlay.findViewById(R.id.uploading_text);
        titlePercentage = titleUploadingOverlay.findViewById(R.id.percentage);
        titleProgressBar = titleUploadingOverlay.findViewById(R.id.progress_bar);
        titleFailedLayout = titleUploadingOverlay.findViewById(R.id.failed_layout);
        titleRetryText = titleUploadingOverlay.findViewById(R.id.retry_text);

        descriptionLayout = itemView.findViewById(R.id.description_layout);
        webView = itemView.findViewById(R.id.webview);
        descriptionText = itemView.findViewById(R.id.body_description);
        descriptionPostText = itemView.findViewById(R.id.body_description_post);
        onlyTextBorder = itemView.findViewById(R.id.only_text_border);
        noFeedbackBorder = itemView.findViewById(R.id.no_feedback_border);

        linkPreviewContainer = itemView.findViewById(R.id.link_preview_container);

        CardView feedbackLayout = itemView.findViewById(R.id.feedback_layout);
        feedbackTitle = itemView.findViewById(R.id.feedback_title);
        feedbackRemove = itemView.findViewById(R.id.feedback_remove);
        feedbackOptions = itemView.findViewById(R.id.feedback_options);
        feedbackWhy = itemView.findViewById(R.id.feedback_why);
        feedbackProgressLayout = itemView.findViewById(R.id.feedbackProgressLayout);
        feedbackLayoutContainer = itemView.findViewById(R.id.feedback_layout_container);

        multipleMediaContainer = mediaContainer.findViewById(R.id.multiple_media_container);
        twoImageContainer = mediaContainer.findViewById(R.id.just_2_img);
        threeImageContainer = mediaContainer.findViewById(R.id.just_3_img);
        fourImageContainer = mediaContainer.findViewById(R.id.just_4_img);
        fiveImageContainer = mediaContainer.findViewById(R.id.just_5_img);

        imageTwo1 = mediaContainer.findViewById(R.id.one_2);
        imageTwo2 = mediaContainer.findViewById(R.id.two_2);
        imageThree1 = mediaContainer.findViewById(R.id.one_3);
        imageThree2 = mediaContainer.findViewById(R.id.two_3);
        imageThree3 = mediaContainer.findViewById(R.id.three_3);
        imageFour1 = mediaContainer.findViewById(R.id.one_4);
        imageFour2 = mediaContainer.findViewById(R.id.two_4);
        imageFour3 = mediaContainer.findViewById(R.id.three_4);
        imageFour4 = mediaContainer.findViewById(R.id.four_4);
        imageFive1 = mediaContainer.findViewById(R.id.one_5);
        imageFive2 = mediaContainer.findViewById(R.id.two_5);
        imageFive3 = mediaContainer.findViewById(R.id.three_5);
        imageFive4 = mediaContainer.findViewById(R.id.four_5);
        imageFive5 = mediaContainer.findViewById(R.id.five_5);
        imageFiveAlpha = mediaContainer.findViewById(R.id.alpha_5);
        extraCountText = mediaContainer.findViewById(R.id.extra_count);

        // All the multi-image layouts start out hidden, so a new card shows none of them by
        // default.
        multipleMediaContainer.setVisibility(View.GONE);
        twoImageContainer.setVisibility(View.GONE);
        threeImageContainer.setVisibility(View.GONE);
        fourImageContainer.setVisibility(View.GONE);
        fiveImageContainer.setVisibility(View.GONE);

        thanaLayout = itemView.findViewById(R.id.thana_layout);
        thanaNameText = itemView.findViewById(R.id.thanaName);
        timeText = itemView.findViewById(R.id.time_text);
        viewsDot = itemView.findViewById(R.id.views_dot);

        bigImageCard = itemView.findViewById(R.id.big_img_card);
        smallImageCard = itemView.findViewById(R.id.small_img_card);
        bigImage = itemView.findViewById(R.id.big_img);
        smallImage = itemView.findViewById(R.id.small_img);

        activityLayout = itemView.findViewById(R.id.activity_layout_new);
        activityImage = itemView.findViewById(R.id.activity_image);
        activityText = itemView.findViewById(R.id.activity_text);
        topDividerText = itemView.findViewById(R.id.tvTopDivider);

        joinCard = itemView.findViewById(R.id.join_card);
        joinText = itemView.findViewById(R.id.join_text);
        adContainer = itemView.findViewById(R.id.ad_container);
        adCard = itemView.findViewById(R.id.ad_card);

        deletionLayout = itemView.findViewById(R.id.deletion_layout);
        editSupportLayout = itemView.findViewById(R.id.edit_support_layout);
        deletionImage = itemView.findViewById(R.id.deletion_image);
        reasonText = itemView.findViewById(R.id.reason_text);
        editButton = itemView.findViewById(R.id.edit_button);
        supportButton = itemView.findViewById(R.id.support_button);
        blurredDeletedFrame = itemView.findViewById(R.id.blurred_deleted_frame);

        moderationReason = itemView.findViewById(R.id.moderation_reason);
        mainReasonHint = itemView.findViewById(R.id.main_reason_hint);
        mainReasonText = itemView.findViewById(R.id.main_reason);
        // The moderation reason block starts out hidden.
        moderationReason.setVisibility(View.GONE);

        contributorBadgeHeading = itemView.findViewById(R.id.contributor_badge_heading);
        badgeImageContainer = itemView.findViewById(R.id.badge_image_container);
        contributorIcon = itemView.findViewById(R.id.contributor_icon_2);
        contributorMessage = itemView.findViewById(R.id.contributor_msg);

        newReactionLayout = itemView.findViewById(R.id.new_reaction_ui);
        commentsBox = newReactionLayout.findViewById(R.id.comments_box);

        ctaButton = itemView.findViewById(R.id.cta_button);
        ctaButtonText = itemView.findViewById(R.id.cta_button_text);
        ctaSpaceText = itemView.findViewById(R.id.cta_space);
        ctaProgressCard = itemView.findViewById(R.id.cta_progress_card);
        ctaFrame = itemView.findViewById(R.id.cta_frame);

        commentSection = itemView.findViewById(R.id.comment_section);
        commentEditText = commentSection.findViewById(R.id.comment_edittext);
        sendButton = commentSection.findViewById(R.id.send_button);
        editTextOverlay = commentSection.findViewById(R.id.edittext_overlay);
        // The real field starts out GONE with the overlay in its place. onFocusChanged reverses
        // this when the field gains focus.
        commentEditText.setVisibility(View.GONE);
        editTextOverlay.setVisibility(View.VISIBLE);

        questionCard = mediaContainer.findViewById(R.id.question_card);
        questionFrame = mediaContainer.findViewById(R.id.question_frame);
        questionText = mediaContainer.findViewById(R.id.question_text);

        readMoreFrame2.setVisibility(View.GONE);
        readMoreLabel2.setVisibility(View.GONE);

        // The second description text starts out hidden, like the second read-more pair above it.
        descriptionPostText.setVisibility(View.GONE);
    }


    /**
     * This is the target of the comment field's focus listener. When the field gains focus, it
     * shows the field and hides the overlay. When focus is lost, it hides the field and shows the
     * overlay, which still holds the text that onTextChanged mirrored into it. Any exception is
     * printed and otherwise ignored.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        try {
            Log.d("rvcdevrv: ", " has focus: " + hasFocus);
            if (hasFocus) {
                commentEditText.setVisibility(View.VISIBLE);
                editTextOverlay.setVisibility(View.GONE);
            } else {
                commentEditText.setVisibility(View.GONE);
                editTextOverlay.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes each single-media image view, the media and blur frames, the see-full-image card and
     * every multi-image container to Commons.INSTANCE.hideView. playAction, smallPlayAction,
     * gradientFrame, moreFrame and the question views are left untouched. If one call throws, the
     * views after it are skipped and the stack trace is printed.
     */
    public void releaseMediaImages() {
        try {
            Commons.INSTANCE.hideView(mediaImage0);
            Commons.INSTANCE.hideView(mediaImage1);
            Commons.INSTANCE.hideView(mediaImage2);
            Commons.INSTANCE.hideView(mediaImage3);
            Commons.INSTANCE.hideView(mediaImage4);
            Commons.INSTANCE.hideView(mediaImage5);
            Commons.INSTANCE.hideView(mediaFrame);
            Commons.INSTANCE.hideView(blurFrame);
            Commons.INSTANCE.hideView(mergedImage2);
            Commons.INSTANCE.hideView(singleImage);
            Commons.INSTANCE.hideView(seeFullImageCard);

            Commons.INSTANCE.hideView(twoImageContainer);
            Commons.INSTANCE.hideView(threeImageContainer);
            Commons.INSTANCE.hideView(fourImageContainer);
            Commons.INSTANCE.hideView(fiveImageContainer);

            Commons.INSTANCE.hideView(multipleMediaContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Keeps the parent from intercepting the touch stream until the finger is lifted.
    public static boolean onTouchDisallowIntercept(View v, MotionEvent m) {
        // This runs on every event, including ACTION_DOWN, so the parent cannot take over the
        // gesture while the finger is in this view. Android's ViewGroup passes the request up
        // through all of its ancestors.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // ACTION_MASK removes the pointer-index bits, so a lift is recognised as ACTION_UP
        // whatever those bits hold.
        if ((m.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false leaves the event to the view's own handling, so cursor placement and
        // focus still work.
        return false;
    }

    /**
     * stories must be the list that the holder's binding adapter position indexes, because
     * onTextChanged reads from it by that position. Each call adds one more TextWatcher on top of
     * any already attached, while the focus and touch listeners replace any earlier ones.
     */
    public void setCommentListeners(List<Story> stories) {
        try {
            commentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // The position is read at each change rather than captured when the
                        // listener is set. If it is NO_POSITION (-1) or past the end of the list,
                        // get throws and the outer catch skips this update.
                        Story story = stories.get(getBindingAdapterPosition());
                        String hintStrText;
                        // The hint depends on the comment total, which is parsed from a string.
                        // For example, "3" gives str_post_comment, while "0" or "-1" gives
                        // str_post_first_comment. Null comments, an empty total, or text that will
                        // not parse, such as "abc", all fall back to str_post_comment.
                        if (story.getComments() != null && !TextUtils.isEmpty(story.getComments().getTotal())) {
                            try {
                                int totalCount = Integer.parseInt(story.getComments().getTotal());
                                if (totalCount > 0) {
                                    hintStrText = Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()),
                                            "str_post_comment", R.string.str_post_comment);
                                } else {
                                    hintStrText = Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()),
                                            "str_post_first_comment", R.string.str_post_first_comment);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                hintStrText = Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()),
                                        "str_post_comment", R.string.str_post_comment);
                            }
                        } else {
                            hintStrText = Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()), "str_post_comment", R.string.str_post_comment);
                        }

                        // When there is text, it is saved on the story and the send icon turns
                        // blue. The overlay copies the typed text in black, so the card reads the
                        // same when the field is hidden again.
                        if (s != null && s.length() > 0) {
                            story.setEnteredComment(s.toString());
                            sendButton.setImageResource(R.drawable.send_icon_blue);
                            editTextOverlay.setText(s);
                            editTextOverlay.setTextColor(Color.parseColor("#000000"));
                        } else {
                            story.setEnteredComment("");
                            sendButton.setImageResource(R.drawable.mic_icon_grey);
                            editTextOverlay.setText(hintStrText);
                            editTextOverlay.setTextColor(Color.parseColor("#9E9E9E"));
                        }
                        // Writes the story back at the first index whose element equals it, as
                        // found by indexOf. Because the story was taken from this list, that slot
                        // is normally the one just read.
                        stories.set(stories.indexOf(story), story);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Setting this listener replaces any earlier focus listener on the field.
            commentEditText.setOnFocusChangeListener((view, hasFocus) -> {
                onFocusChanged(view, hasFocus);
            });

            // Lets the comment field keep its touch stream when it sits inside a parent that
            // scrolls.
            commentEditText.setOnTouchListener((v, event) -> {
                return onTouchDisallowIntercept(v, event);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
