/*
 * Holds the views of a feed card that shows store and item names, a description, an address, a
 * date range and two contacts, and runs its inline comment box. The constructor passes the image
 * loader and service objects to the base holder, caches the child views, and starts the comment
 * area collapsed, with the overlay text showing in place of the edit field. After construction,
 * watchComments attaches a text watcher plus focus and touch listeners to the edit field. Typing
 * copies the draft into the Story at this holder's adapter position and mirrors it onto the
 * overlay, while focus changes swap which of the two views is visible.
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

public class InfoDiscountViewHolder extends BaseViewHolder {

    public LinearLayoutCompat shareContainer;
    public CardView baseCard;
    public AppCompatImageView menuIcon;
    public AppCompatImageView thumbnail;
    public AppCompatTextView locality;
    public AppCompatImageView seeMoreIcon;
    public LinearLayoutCompat expandedLayout;
    public AppCompatTextView description;
    public AppCompatTextView address;
    public AppCompatTextView dateDuration;
    public LinearLayoutCompat firstContact;
    public AppCompatTextView firstContactText;
    public LinearLayoutCompat secondContact;
    public AppCompatTextView secondContactText;
    public AppCompatImageView emailIcon;
    public AppCompatImageView seeLessIcon;
    public FrameLayout linkShareButton;
    public FrameLayout reactionButton;
    public FrameLayout commentShareButton;
    public AppCompatImageView reactionIcon;
    public AppCompatImageView commentIcon;
    public AppCompatTextView storeName;
    public AppCompatTextView itemName;
    public AppCompatTextView storyStatus;
    public AppCompatTextView guideline;
    public FrameLayout mediaShareButton;
    public AppCompatImageView downloadIcon;

    public CardView bigImageCard;
    public CardView smallImageCard;
    public AppCompatImageView bigImage;
    public AppCompatImageView smallImage;

    public LinearLayoutCompat topHeaderLayout;
    public View bottomBorder;

    public LinearLayoutCompat commentSection;
    public AppCompatEditText commentEditText;
    public AppCompatImageView sendButton;
    /**
     * Text view that stands in for the comment field while the field lacks focus; it shows either
     * the typed draft or a prompt chosen in watchComments.
     */
    public AppCompatTextView editTextOverlay;

    public LinearLayoutCompat reactionUi;
    public LinearLayoutCompat reactionsBox;
    public LinearLayoutCompat commentsBox;
    public AppCompatTextView commentsCount;

    /**
     * The Context and OnActionListener arguments are accepted, but the constructor body does not
     * read them; only the four service objects are stored, through the base-class setters.
     */
    public InfoDiscountViewHolder(View itemView, Context context, RequestManager requestManager, CircleService circleService, OnActionListener onActionListener, ClevertapRepository clevertapService, ClevertapUtils clevertapUtilsObject) {
        super(itemView);
        setRequestManager(requestManager);
        setCircleService(circleService);
        setClevertapRepository(clevertapService);
        setClevertapUtils(clevertapUtilsObject);

        shareContainer = itemView.findViewById(R.id.share_container);
        baseCard = itemView.findViewById(R.id.base_card);
        menuIcon = itemView.findViewById(R.id.menu_icon);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        locality = itemView.findViewById(R.id.locality);
        seeMoreIcon = itemView.findViewById(R.id.see_more);
        expandedLayout = itemView.findViewById(R.id.expanded_layout);
        description = itemView.findViewById(R.id.description);
        address = itemView.findViewById(R.id.address);
        dateDuration = itemView.findViewById(R.id.date_duration);
        firstContact = itemView.findViewById(R.id.first_contact);
        firstContactText = itemView.findViewById(R.id.first_contact_text);
        secondContact = itemView.findViewById(R.id.second_contact);
        secondContactText = itemView.findViewById(R.id.second_contact_text);
        emailIcon = itemView.findViewById(R.id.email_icon);
        seeLessIcon = itemView.findViewById(R.id.see_less);
        linkShareButton = itemView.findViewById(R.id.actionLinkShare);
        reactionButton = itemView.findViewById(R.id.actionReactionClick);
        commentShareButton = itemView.findViewById(R.id.actionCommentShare);
        reactionIcon = itemView.findViewById(R.id.reactionImage);
        commentIcon = itemView.findViewById(R.id.commentImage);
        storeName = itemView.findViewById(R.id.store_name);
        itemName = itemView.findViewById(R.id.item_name);
        storyStatus = itemView.findViewById(R.id.story_status);
        guideline = itemView.findViewById(R.id.guideline);

        mediaShareButton = itemView.findViewById(R.id.actionMediaShare);
        downloadIcon = itemView.findViewById(R.id.ivDownload);

        // The guideline and status labels start hidden for every card built with this holder.
        guideline.setVisibility(View.GONE);
        storyStatus.setVisibility(View.GONE);
        bigImageCard = itemView.findViewById(R.id.big_img_card);
        smallImageCard = itemView.findViewById(R.id.small_img_card);
        bigImage = itemView.findViewById(R.id.big_img);
        smallImage = itemView.findViewById(R.id.small_img);

        topHeaderLayout = itemView.findViewById(R.id.top_header_layout);
        bottomBorder = itemView.findViewById(R.id.bottom_border);

        commentSection = itemView.findViewById(R.id.comment_section);
        // These three are looked up inside commentSection rather than itemView, so their ids only
        // need to be unique within that section.
        commentEditText = commentSection.findViewById(R.id.comment_edittext);
        sendButton = commentSection.findViewById(R.id.send_button);
        editTextOverlay = commentSection.findViewById(R.id.edittext_overlay);
        // Starts in the unfocused state that onCommentFocusChanged restores: the edit field is
        // gone and the overlay is visible.
        commentEditText.setVisibility(View.GONE);
        editTextOverlay.setVisibility(View.VISIBLE);

        reactionUi = itemView.findViewById(R.id.new_reaction_ui);
        // The reaction and comment boxes are found inside reactionUi, so that container must exist
        // in the layout or these lookups throw.
        reactionsBox = reactionUi.findViewById(R.id.reactions_box);
        commentsBox = reactionUi.findViewById(R.id.comments_box);
        commentsCount = reactionUi.findViewById(R.id.comments_count);
    }

    /**
     * Keeps exactly one of the two views visible. Gaining focus shows the real edit field for
     * typing, and losing it shows the overlay again, which still holds whatever the text watcher
     * last mirrored onto it.
     */
    private void onCommentFocusChanged(View v, boolean hasFocus) {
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

    // Keeps the parent from intercepting touches until the finger is lifted
    public static boolean onCommentTouch(View v, MotionEvent event) {
        // This is requested on every event, including ACTION_DOWN, so an enclosing scrolling
        // parent cannot take over the gesture while the user works in the field.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Masking with ACTION_MASK strips the pointer-index bits, so the check compares only the
        // action code.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false leaves the event unconsumed, so the EditText still handles it normally
        // for cursor placement and focus.
        return false;
    }

    /**
     * stories must be the list this holder's adapter position indexes into. addTextChangedListener
     * adds to the field's watchers rather than replacing them, so each call adds another watcher,
     * while the focus and touch listeners set below replace earlier ones.
     */
    public void watchComments(List<Story> stories) {
        try {

            commentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    try {
                        // getAdapterPosition returns -1 when the holder is not bound to a
                        // position; get then throws, and the catch below drops that keystroke's
                        // update.
                        Story story = stories.get(getAdapterPosition());
                        String commentText;

                        // Chooses the empty-field prompt from the comment total, which is held as
                        // a string. For example, "3" gives the str_post_comment prompt and "0"
                        // gives str_post_first_comment. A null comments object or an empty total
                        // also gives str_post_comment.
                        if (story.getComments() != null && !TextUtils.isEmpty(story.getComments().getTotal())) {

                            try {
                                int total = Integer.parseInt(story.getComments().getTotal());
                                commentText = total > 0 ? Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()),"str_post_comment",R.string.str_post_comment) : Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()),"str_post_first_comment",R.string.str_post_first_comment);
                            } catch (Exception e) {
                                // A total that does not parse, such as "12k", throws
                                // NumberFormatException and falls back to the str_post_comment
                                // prompt.
                                e.printStackTrace();
                                commentText = Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()),"str_post_comment",R.string.str_post_comment);
                            }

                        } else {
                            commentText = Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()),"str_post_comment",R.string.str_post_comment);
                        }

                        // With text present, the draft is saved on the story, the send icon turns
                        // blue, and the overlay shows the draft in black. With an empty field, the
                        // draft is reset to "", the mic icon returns, and the overlay shows the
                        // prompt in grey.
                        if (s != null && s.length() > 0) {
                            story.setEnteredComment(s.toString());
                            sendButton.setImageResource(R.drawable.send_icon_blue);
                            editTextOverlay.setText(s);
                            editTextOverlay.setTextColor(Color.parseColor("#000000"));
                        } else {
                            story.setEnteredComment("");
                            sendButton.setImageResource(R.drawable.mic_icon_grey);
                            editTextOverlay.setText(commentText);
                            editTextOverlay.setTextColor(Color.parseColor("#9E9E9E"));
                        }
                        // Stores the story back at the index that indexOf reports for it; the
                        // setter calls above already acted on the object taken from the list.
                        stories.set(stories.indexOf(story), story);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Focus toggles between the edit field and the overlay through onCommentFocusChanged.
            commentEditText.setOnFocusChangeListener((v, hasFocus) -> onCommentFocusChanged(v, hasFocus));
            // The touch listener keeps parent views from intercepting the gesture until the finger
            // lifts.
            commentEditText.setOnTouchListener((v, event) -> onCommentTouch(v, event));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
