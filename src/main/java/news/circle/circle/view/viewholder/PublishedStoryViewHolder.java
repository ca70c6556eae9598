/*
 * Binds one published-story card in a feed list and sends its taps to a StoryCardClickListener.
 * The constructor registers this holder as click listener on most tappable views, and onClick
 * switches on the view id to choose a listener method, passing the story at getAdapterPosition()
 * from the list that bindStories stores. bindStories also wires the comment box: a TextWatcher
 * saves the draft on the story and swaps the placeholder, icon and colour, and focus toggles
 * between the EditText and a read-only overlay. Further methods switch the media area between a
 * play button, a loading-dots animation, nothing, or a question card.
 */
package news.circle.circle.view.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.databinding.PublishedStoryItemBinding;
import news.circle.circle.interfaces.StoryCardClickListener;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.Utility;

public class PublishedStoryViewHolder extends BaseViewHolder implements View.OnClickListener {
    /**
     * The constructor casts the binding it receives to PublishedStoryItemBinding, so a binding of
     * any other layout fails with ClassCastException at construction.
     */
    public PublishedStoryItemBinding binding;
    /**
     * Resolved from the root view's context; passed to every listener call that takes an activity
     * and used to look up localized strings.
     */
    public Activity activity;
    /**
     * Null until setClickListener runs; while it is null, every click and long-click branch makes
     * no call.
     */
    public StoryCardClickListener clickListener;
    /**
     * Set by bindStories; every callback reads the story at getAdapterPosition() from this list,
     * so its order must match the adapter's items.
     */
    public List<Story> stories;

    public PublishedStoryViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = (PublishedStoryItemBinding) binding;
        this.activity = Utility.getAppCompatActivity(binding.getRoot().getContext());
        this.binding.labelReadMore.setText(Utility.getLocalizedString(activity, "label_read_more", R.string.label_read_more));

        this.binding.supportButton.setOnClickListener(this);
        this.binding.deletionLayout.setOnClickListener(this);
        this.binding.ctaButton.setOnClickListener(this);
        // Views inside included layouts (topLayout, feedbackTextLayout, moderationReason,
        // storyCard) are looked up by id; each id must exist in its container, because a null
        // result would throw here and the constructor catches nothing.
        this.binding.topLayout.findViewById(R.id.small_img_card).setOnClickListener(this);
        this.binding.headerLayout.setOnClickListener(this);
        this.binding.thanaName.setOnClickListener(this);
        // The title and the card itself open the post (the title and main_card_base cases).
        this.binding.titleText.setOnClickListener(this);
        this.binding.rootCard.setOnClickListener(this);
        this.binding.topLayout.findViewById(R.id.actionMore).setOnClickListener(this);
        this.binding.feedbackTextLayout.findViewById(R.id.actionCommentShare).setOnClickListener(this);
        this.binding.moderationReason.findViewById(R.id.comments_box).setOnClickListener(this);
        this.binding.feedbackTextLayout.findViewById(R.id.actionMediaShare).setOnClickListener(this);
        this.binding.feedbackTextLayout.findViewById(R.id.actionLinkShare).setOnClickListener(this);
        this.binding.feedbackTextLayout.findViewById(R.id.actionReactionClick).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.question_card).setOnClickListener(this);
        this.binding.linkPreviewContainer.setOnClickListener(this);
        this.binding.topLayout.findViewById(R.id.join_card).setOnClickListener(this);
        this.binding.topLayout.findViewById(R.id.big_img_card).setOnClickListener(this);
        this.binding.contributorBadgeHeading.setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.one_2).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.two_2).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.one_3).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.two_3).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.three_3).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.one_4).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.two_4).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.three_4).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.four_4).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.one_5).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.two_5).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.three_5).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.four_5).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.five_5).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.imageviewSingle).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.imageview0).setOnClickListener(this);
        this.binding.storyCard.findViewById(R.id.mainImage).setOnClickListener(this);
        // parentImage is not sent to onClick directly; its tap is forwarded to mainImage, so both
        // end up in the mainImage case.
        this.binding.storyCard.findViewById(R.id.parentImage).setOnClickListener(view -> {
            clickMainImage(view);
        });
        // A long press on the reaction button reports to the same listener method as a short tap,
        // but with true where onClick passes false.
        this.binding.feedbackTextLayout.findViewById(R.id.actionReactionClick).setOnLongClickListener(view -> onReactionLongClick(view));
    }

    private void clickMainImage(View view) {
        // performClick runs mainImage's own listener, which is this holder, so onClick sees
        // mainImage's id and view rather than parentImage's.
        binding.storyCard.findViewById(R.id.mainImage).performClick();
    }

    private boolean onReactionLongClick(View view) {
        if (clickListener != null)
            clickListener.onStoryPublishedState(activity, stories.get(getAdapterPosition()), view, true, binding);
        // Returns true even when no listener is set, which consumes the long press so no click
        // follows it.
        return true;
    }

    /**
     * Keeps one of the two comment views visible: the editable field while it has focus, otherwise
     * the overlay, whose text the TextWatcher in bindStories keeps equal to the draft or a
     * placeholder. Errors such as a missing id are printed and ignored.
     */
    private void setCommentFocused(View view, boolean hasFocus) {
        try {
            if (hasFocus) {
                binding.actionLayout.findViewById(R.id.comment_edittext).setVisibility(View.VISIBLE);
                binding.actionLayout.findViewById(R.id.edittext_overlay).setVisibility(View.GONE);
            } else {
                binding.actionLayout.findViewById(R.id.comment_edittext).setVisibility(View.GONE);
                binding.actionLayout.findViewById(R.id.edittext_overlay).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves as the comment EditText's touch listener. On every event it asks the parent not to
     * intercept, so a drag scrolls inside the field instead of the surrounding list. Returning
     * false leaves the event to the EditText's own handling, such as cursor placement and
     * scrolling.
     */
    public static boolean disallowInterceptOnTouch(View v, MotionEvent event) {
        // Disallow the touch request for parent scroll on touch of child view
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // ACTION_MASK strips the pointer-index bits so a plain compare with ACTION_UP works; when
        // the finger lifts, the parent may intercept again.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    /**
     * Replacing the listener takes effect on the next tap, since every branch reads the field when
     * it runs.
     */
    public void setClickListener(StoryCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Stores the list used by all callbacks, then wires text, focus and touch handling on the
     * comment EditText. A failure during wiring, such as a missing id, is printed, and the steps
     * after it are not run.
     */
    public void bindStories(List<Story> stories) {
        try {
            this.stories = stories;
            ((AppCompatEditText) binding.actionLayout.findViewById(R.id.comment_edittext)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // The story is looked up by adapter position when the text changes, not
                        // captured at bind time, so the watcher follows whichever story the holder
                        // shows at that moment.
                        Story story = stories.get(getAdapterPosition());
                        String commentText = "";

                        // Placeholder choice: a missing comments object or a blank total gives
                        // str_post_comment; a parsed total above zero also gives str_post_comment;
                        // zero or less gives str_post_first_comment. For example "12" gives the
                        // post-comment text and "0" gives the first-comment text.
                        if (story.getComments() == null || TextUtils.isEmpty(story.getComments().getTotal()))
                            commentText = Utility.getLocalizedString(activity, "str_post_comment", R.string.str_post_comment);
                        else {
                            try {
                                int total = Integer.parseInt(story.getComments().getTotal());
                                if (total > 0)
                                    commentText = Utility.getLocalizedString(activity, "str_post_comment", R.string.str_post_comment);
                                else
                                    commentText = Utility.getLocalizedString(activity, "str_post_first_comment", R.string.str_post_first_comment);
                            } catch (Exception e) {
                                // A total that is not a number, for example "abc", throws
                                // NumberFormatException here and falls back to the post-comment
                                // text.
                                e.printStackTrace();
                                commentText = Utility.getLocalizedString(activity, "str_post_comment", R.string.str_post_comment);
                            }
                        }

                        // With text present, the draft is saved on the story, the send icon turns
                        // blue, and the overlay mirrors the typed text in black, so it still shows
                        // the draft after focus leaves the field.
                        if (s != null && s.length() > 0) {
                            story.setEnteredComment(s.toString());
                            ((AppCompatImageView) binding.actionLayout.findViewById(R.id.send_button)).setImageResource(R.drawable.send_icon_blue);
                            ((AppCompatTextView) binding.actionLayout.findViewById(R.id.edittext_overlay)).setText(s);
                            ((AppCompatTextView) binding.actionLayout.findViewById(R.id.edittext_overlay)).setTextColor(Color.parseColor("#000000"));
                        } else {
                            // Empty text clears the draft, shows the grey mic icon and puts the
                            // placeholder chosen above into the overlay in grey.
                            story.setEnteredComment("");
                            ((AppCompatImageView) binding.actionLayout.findViewById(R.id.send_button)).setImageResource(R.drawable.mic_icon_grey);
                            ((AppCompatTextView) binding.actionLayout.findViewById(R.id.edittext_overlay)).setText(commentText);
                            ((AppCompatTextView) binding.actionLayout.findViewById(R.id.edittext_overlay)).setTextColor(Color.parseColor("#9E9E9E"));
                        }
                        // Writes the story back at the index that indexOf finds by equals; if the
                        // story is not in the list, indexOf returns -1, set throws, and the catch
                        // below prints it.
                        stories.set(stories.indexOf(story), story);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Focus changes swap the field and the overlay through setCommentFocused.
            binding.actionLayout.findViewById(R.id.comment_edittext).setOnFocusChangeListener((v, hasFocus) -> setCommentFocused(v, hasFocus));
            binding.actionLayout.findViewById(R.id.comment_edittext).setOnTouchListener((v, event) -> disallowInterceptOnTouch(v, event));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading state of the media area: hides the large play button and all image and multi-image
     * containers, shows the small play icon and the dots view, and starts the moving_dots Lottie
     * animation repeating without end. This method and the two that follow set the same fourteen
     * views, so calling any one of them fully replaces the state set by another.
     */
    public void showDotsAnimation() {
        try {
            binding.storyCard.findViewById(R.id.actionPlay).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.smallActionPlay).setVisibility(View.VISIBLE);
            binding.storyCard.findViewById(R.id.dots_animation).setVisibility(View.VISIBLE);
            binding.storyCard.findViewById(R.id.cvSeeFullImage).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.question_card).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.imageview0).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.blurFrame).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.multiple_media_container).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.just_2_img).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.just_3_img).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.just_4_img).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.just_5_img).setVisibility(View.GONE);
            ((LottieAnimationView) binding.storyCard.findViewById(R.id.dots_animation)).setAnimation(R.raw.moving_dots);
            ((LottieAnimationView) binding.storyCard.findViewById(R.id.dots_animation)).setRepeatCount(LottieDrawable.INFINITE);
            ((LottieAnimationView) binding.storyCard.findViewById(R.id.dots_animation)).playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the same fourteen views as showDotsAnimation, but hides all of them, including both
     * play icons and the dots, which leaves the media area empty.
     */
    public void hideDotsAnimation() {
        try {
            binding.storyCard.findViewById(R.id.actionPlay).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.smallActionPlay).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.dots_animation).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.cvSeeFullImage).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.question_card).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.imageview0).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.blurFrame).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.multiple_media_container).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.just_2_img).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.just_3_img).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.just_4_img).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.just_5_img).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the same fourteen views again, with only the large play button visible.
     */
    public void showPlayButton() {
        try {
            binding.storyCard.findViewById(R.id.actionPlay).setVisibility(View.VISIBLE);
            binding.storyCard.findViewById(R.id.smallActionPlay).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.dots_animation).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.cvSeeFullImage).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.question_card).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.imageview0).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.blurFrame).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.multiple_media_container).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.just_2_img).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.just_3_img).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.just_4_img).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.just_5_img).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Question-post state: hides the time text and link preview, shows the story card with its
     * question card, and hides the image, play, dots, see-full-image and views elements. It does
     * not touch imageview0, blurFrame or the multi-image containers, so those keep whatever
     * visibility they had before.
     */
    public void showQuestionLayout() {
        try {
            binding.timeText.setVisibility(View.GONE);
            binding.linkPreviewContainer.setVisibility(View.GONE);
            binding.storyCard.setVisibility(View.VISIBLE);
            binding.storyCard.findViewById(R.id.question_card).setVisibility(View.VISIBLE);
            binding.storyCard.findViewById(R.id.imageLayout).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.imageviewSingle).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.actionPlay).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.cvSeeFullImage).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.smallActionPlay).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.dots_animation).setVisibility(View.GONE);
            binding.storyCard.findViewById(R.id.cvViews).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Each branch makes no call when clickListener is null; otherwise it passes the story
            // at the current adapter position. Several ids share a case, and an id with no case
            // makes no call.
            switch (v.getId()) {
                case R.id.small_img_card:
                case R.id.profile_name:
                case R.id.profile_name_layout:
                    if (clickListener != null)
                        clickListener.onStoryHide(activity, stories.get(getAdapterPosition()));
                    break;

                case R.id.deletion_layout:
                    if (clickListener != null)
                        clickListener.onStoryReport(activity, stories.get(getAdapterPosition()));
                    break;

                case R.id.title:
                    if (clickListener != null)
                        clickListener.onStoryTagClick(activity, stories.get(getAdapterPosition()), "title");
                    break;

                // A question card shares the body case with main_card_base, so tapping it reports
                // "body".
                case R.id.question_card:
                case R.id.main_card_base:
                    if (clickListener != null)
                        clickListener.onStoryTagClick(activity, stories.get(getAdapterPosition()), "body");
                    break;

                case R.id.thanaName:
                    if (clickListener != null)
                        clickListener.onStoryLike(activity, stories.get(getAdapterPosition()));
                    break;

                case R.id.actionMore:
                    if (clickListener != null)
                        clickListener.onStoryMenuOpen(activity, stories.get(getAdapterPosition()), v);
                    break;

                // Taps on parentImage also land here, through clickMainImage, with mainImage as v.
                case R.id.imageviewSingle:
                case R.id.imageview0:
                case R.id.mainImage:
                    if (clickListener != null)
                        clickListener.onStoryTextClick(stories.get(getAdapterPosition()), v);
                    break;

                case R.id.channel_name:
                case R.id.channel_name_layout:
                case R.id.join_card:
                    if (clickListener != null)
                        clickListener.onStoryEdit(activity, stories.get(getAdapterPosition()));
                    break;

                case R.id.big_img_card:
                    if (clickListener != null)
                        clickListener.onStoryPin(activity, stories.get(getAdapterPosition()));
                    break;

                case R.id.actionCommentShare:
                case R.id.comments_box:
                    if (clickListener != null)
                        clickListener.onStoryDelete(activity, stories.get(getAdapterPosition()));
                    break;

                // A short tap passes false; the long-press path in onReactionLongClick passes true
                // for the same method.
                case R.id.actionReactionClick:
                    if (clickListener != null)
                        clickListener.onStoryPublishedState(activity, stories.get(getAdapterPosition()), v, false, binding);
                    break;
                case R.id.contributor_badge_heading:
                    if (clickListener != null)
                        clickListener.onStoryLinkClick(activity, stories.get(getAdapterPosition()), "heading");
                    break;
                case R.id.actionMediaShare:
                    if (clickListener != null)
                        clickListener.onStoryAvatarClick(activity, stories.get(getAdapterPosition()), v);
                    break;
                case R.id.actionLinkShare:
                    if (clickListener != null)
                        clickListener.onStoryImageClick(activity, stories.get(getAdapterPosition()), v);
                    break;
                case R.id.cta_button:
                    if (clickListener != null)
                        clickListener.onStoryShare(activity, stories.get(getAdapterPosition()));
                    break;
                case R.id.link_preview_container:
                    if (clickListener != null)
                        clickListener.onStoryComment(activity, stories.get(getAdapterPosition()));
                    break;
                // The tiles of the 2-, 3-, 4- and 5-image grids, fourteen in all, share one call;
                // the tapped tile view is passed so the listener can tell which tile was touched.
                case R.id.two_2:
                case R.id.one_2:
                case R.id.one_3:
                case R.id.two_3:
                case R.id.three_3:
                case R.id.one_4:
                case R.id.two_4:
                case R.id.three_4:
                case R.id.four_4:
                case R.id.one_5:
                case R.id.two_5:
                case R.id.three_5:
                case R.id.four_5:
                case R.id.five_5:
                    if (clickListener != null)
                        clickListener.onStoryMediaClick(stories.get(getAdapterPosition()), v);
                    break;
            }
        } catch (Exception e) {
            // A failing listener call, or getAdapterPosition() returning -1 while the holder has
            // no position, makes the branch throw; the exception is printed and the tap is
            // dropped.
            e.printStackTrace();
        }
    }
}
