/*
 * Binds a job card in a feed list, with its share and reaction actions, a job status area and an
 * inline comment box. The constructor finds each child view once, passes the request manager,
 * service and analytics helpers to BaseViewHolder's setters, and hides the story status, guideline
 * and job status views. The comment box starts with its editable field hidden behind a text
 * overlay; setupCommentInput makes focus swap the two, copies each keystroke into the overlay and
 * into the Story at this holder's adapter position, and keeps touches on the field from the
 * scrolling parent.
 */
package news.circle.circle.view.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.RequestManager;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Utility;

public class InfoJobsViewHolder extends BaseViewHolder {

    public LinearLayoutCompat shareContainer;
    public CardView baseCard;
    public AppCompatImageView menuIcon;
    public AppCompatTextView jobCategory;
    public AppCompatImageView thumbnail;
    public AppCompatTextView organization;
    public AppCompatTextView minSalary;
    public AppCompatTextView frequency;
    public AppCompatTextView locality;
    public AppCompatImageView seeMore;
    public LinearLayoutCompat expandedLayout;
    public AppCompatTextView description;
    public AppCompatTextView address;
    public FrameLayout linkShareAction;
    public FrameLayout reactionAction;
    public FrameLayout commentShareAction;
    public AppCompatImageView linkIcon;
    public AppCompatImageView reactionIcon;
    public AppCompatTextView storyStatus;
    public RelativeLayout jobStatusLayout;
    public CardView dotCard;
    public AppCompatTextView status;
    public FrameLayout removeJobFrame;
    public AppCompatTextView labelRemoveJob;
    public LinearLayoutCompat contactButton;
    public AppCompatImageView contactIcon;
    public AppCompatTextView callText;
    public AppCompatTextView guideline;
    public FrameLayout mediaShareAction;
    public AppCompatImageView downloadIcon;

    public CardView bigImageCard;
    public CardView smallImageCard;
    public AppCompatImageView bigImage;
    public AppCompatImageView smallImage;
    public LinearLayoutCompat topHeaderLayout;
    public View bottomBorder;
    public LinearLayoutCompat reactionUi;
    public LinearLayoutCompat reactionsBox;
    public LinearLayoutCompat commentsBox;
    public AppCompatTextView commentsCount;
    public LinearLayoutCompat commentSection;
    public AppCompatImageView sendButton;
    /**
     * Visible only while focused; otherwise editTextOverlay takes its place.
     */
    public AppCompatEditText commentEditText;
    /**
     * Shows the typed text in black, or a grey localized placeholder when the field is empty.
     */
    public AppCompatTextView editTextOverlay;

    /**
     * Each id below must exist in itemView's layout: findViewById returns null for a missing one,
     * and storyStatus, guideline, jobStatusLayout, commentSection, the two comment views and
     * reactionUi are used at once, so a missing one of those throws NullPointerException here.
     */
    public InfoJobsViewHolder(View itemView, Context context, RequestManager requestManager, CircleService circleService, OnActionListener onActionListener, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils) {
        super(itemView);
        setRequestManager(requestManager);
        setCircleService(circleService);
        setClevertapRepository(clevertapRepository);
        setClevertapUtils(clevertapUtils);

        shareContainer = itemView.findViewById(R.id.share_container);
        baseCard = itemView.findViewById(R.id.base_card);
        menuIcon = itemView.findViewById(R.id.menu_icon);
        jobCategory = itemView.findViewById(R.id.job_category);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        organization = itemView.findViewById(R.id.organization);
        minSalary = itemView.findViewById(R.id.min_salary);
        frequency = itemView.findViewById(R.id.frequency);
        locality = itemView.findViewById(R.id.locality);
        seeMore = itemView.findViewById(R.id.see_more);
        expandedLayout = itemView.findViewById(R.id.expanded_layout);
        description = itemView.findViewById(R.id.description);
        address = itemView.findViewById(R.id.address);
        linkShareAction = itemView.findViewById(R.id.actionLinkShare);
        reactionAction = itemView.findViewById(R.id.actionReactionClick);
        commentShareAction = itemView.findViewById(R.id.actionCommentShare);
        linkIcon = itemView.findViewById(R.id.ivLinkShare);
        reactionIcon = itemView.findViewById(R.id.ivReactionsClick);
        storyStatus = itemView.findViewById(R.id.story_status);
        jobStatusLayout = itemView.findViewById(R.id.job_status_layout);
        LinearLayoutCompat statusButtonLayout = itemView.findViewById(R.id.status_layout);
        dotCard = itemView.findViewById(R.id.dot_card);
        status = itemView.findViewById(R.id.status);
        contactButton = itemView.findViewById(R.id.contact_button);
        contactIcon = itemView.findViewById(R.id.contact_icon);
        callText = itemView.findViewById(R.id.call_text);
        removeJobFrame = itemView.findViewById(R.id.remove_job_frame);
        labelRemoveJob = itemView.findViewById(R.id.labelRemoveJob);
        guideline = itemView.findViewById(R.id.guideline);
        mediaShareAction = itemView.findViewById(R.id.actionMediaShare);
        downloadIcon = itemView.findViewById(R.id.ivDownload);
        // These three start hidden on every new holder; a card that should show them has to set
        // them visible when it is bound.
        storyStatus.setVisibility(View.GONE);
        guideline.setVisibility(View.GONE);
        jobStatusLayout.setVisibility(View.GONE);

        bigImageCard = itemView.findViewById(R.id.big_img_card);
        smallImageCard = itemView.findViewById(R.id.small_img_card);
        bigImage = itemView.findViewById(R.id.big_img);
        smallImage = itemView.findViewById(R.id.small_img);

        topHeaderLayout = itemView.findViewById(R.id.top_header_layout);
        bottomBorder = itemView.findViewById(R.id.bottom_border);

        commentSection = itemView.findViewById(R.id.comment_section);
        // Resolved within commentSection's subtree rather than the whole item.
        commentEditText = commentSection.findViewById(R.id.comment_edittext);
        sendButton = commentSection.findViewById(R.id.send_button);
        editTextOverlay = commentSection.findViewById(R.id.edittext_overlay);
        // Same state as the unfocused branch of toggleCommentInput, so the box begins where it
        // returns after losing focus.
        commentEditText.setVisibility(View.GONE);
        editTextOverlay.setVisibility(View.VISIBLE);

        // The reaction views that follow are searched for only inside this container.
        reactionUi = (LinearLayoutCompat) itemView.findViewById(R.id.new_reaction_ui);
        reactionsBox = reactionUi.findViewById(R.id.reactions_box);
        commentsBox = reactionUi.findViewById(R.id.comments_box);
        commentsCount = reactionUi.findViewById(R.id.comments_count);
    }

    /**
     * On focus the editable field appears and the overlay disappears; on focus loss the overlay
     * comes back. After any typing the overlay carries the same text as the field, because
     * onTextChanged copies it there. Exceptions from the view calls are only logged.
     */
    private void toggleCommentInput(View v, boolean hasFocus) {
        try {
            Log.d("rvcdevrv: ", " has focus: " + hasFocus);
            if (hasFocus) {
                commentEditText.setVisibility(View.VISIBLE);
                editTextOverlay.setVisibility(View.GONE);
            } else {
                commentEditText.setVisibility(View.GONE);
                editTextOverlay.setVisibility(View.VISIBLE);
            }
        } catch (Exception ape) {
            ape.printStackTrace();
        }
    }

    // Keeps the parent from intercepting touches on the comment field until the finger is lifted.
    public static boolean handleTouch(View v, MotionEvent event) {
        // Repeated on each event of the gesture so the parent keeps leaving touches to the field
        // while the finger moves.
        v.getParent().requestDisallowInterceptTouchEvent(true);

        // Masking reduces the action to its type, so bits that carry a pointer index do not stop
        // ACTION_UP from matching.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // false leaves the event unconsumed, so the field still handles it itself, for example to
        // take focus or move the cursor.
        return false;
    }

    /**
     * Pass the list the adapter binds from: the watcher reads and updates the Story at
     * getAdapterPosition in it on every text change.
     */
    public void setupCommentInput(List<Story> stories) {
        try {
            commentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // An unbound holder reports NO_POSITION (-1), which makes get throw; the
                        // catch below then logs and ignores the change.
                        Story story = stories.get(getAdapterPosition());

                        String placeholder;

                        // Placeholder choice from the story's comment total: "5" gives 5 and
                        // str_post_comment, "0" gives str_post_first_comment, and missing comments
                        // or an empty total give str_post_comment through the else branch. It is
                        // only displayed when the field is empty.
                        if (story.getComments() != null && !TextUtils.isEmpty(story.getComments().getTotal())) {
                            try {
                                int count_comment = Integer.parseInt(story.getComments().getTotal());

                                if (count_comment > 0)
                                    placeholder = Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()), "str_post_comment", R.string.str_post_comment);
                                else
                                    placeholder = Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()), "str_post_first_comment", R.string.str_post_first_comment);

                            } catch (Exception ape) {
                                // An unparsable total, such as "n/a", raises NumberFormatException
                                // and uses str_post_comment.
                                ape.printStackTrace();
                                placeholder = Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()), "str_post_comment", R.string.str_post_comment);
                            }
                        } else {
                            placeholder = Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()), "str_post_comment", R.string.str_post_comment);
                        }

                        // Typed text becomes the story's entered comment, the send icon is shown
                        // in place of the mic icon, and the overlay shows the text in black.
                        if (s != null && s.length() > 0) {
                            story.setEnteredComment(s.toString());
                            sendButton.setImageResource(R.drawable.send_icon_blue);
                            editTextOverlay.setText(s);
                            editTextOverlay.setTextColor(Color.parseColor("#000000"));
                        } else {
                            // An empty field stores "" rather than null, puts the mic icon back
                            // and shows the placeholder in grey.
                            story.setEnteredComment("");
                            sendButton.setImageResource(R.drawable.mic_icon_grey);
                            editTextOverlay.setText(placeholder);
                            editTextOverlay.setTextColor(Color.parseColor("#9E9E9E"));
                        }

                        // Writes the story back into the list at the first position whose element
                        // equals it.
                        stories.set(stories.indexOf(story), story);
                    } catch (Exception ape) {
                        // A failure on one change is logged and dropped; the watcher remains
                        // registered for the next change.
                        ape.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // After construction, this listener is what switches the field and overlay between
            // shown and hidden.
            commentEditText.setOnFocusChangeListener(this::toggleCommentInput);
            commentEditText.setOnTouchListener((v, event) -> handleTouch(v, event));
        } catch (Exception ape) {
            ape.printStackTrace();
        }
    }

}
