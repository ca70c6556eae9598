/*
 * Holds the views of one story card whose layout also carries listing details, such as locality,
 * price, category, address, two contact rows and expand and collapse icons, and wires up the
 * card's inline comment box. The constructor passes the shared helpers to BaseViewHolder, resolves
 * every view once and starts the comment area idle, with the field hidden and a read-only overlay
 * showing. Once bindCommentWatcher receives the adapter's story list, typing updates the story at
 * this holder's position, focus decides whether the field or the overlay is shown, and a touch
 * helper keeps the parent from taking over drags inside the field.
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

public class InfoBuyRentViewHolder extends BaseViewHolder {

    public LinearLayoutCompat shareContainer;
    public CardView baseCard;
    public AppCompatImageView menuIcon;
    public AppCompatImageView thumbnail;
    /**
     * The detail fields from here down to seeLess are only looked up in this class; it attaches no
     * click or expand behaviour to them.
     */
    public AppCompatTextView locality;
    public AppCompatImageView seeMore;
    public LinearLayoutCompat expandedLayout;
    public AppCompatTextView description;
    public AppCompatTextView address;
    public LinearLayoutCompat firstContact;
    public AppCompatTextView firstContactLabel;
    public LinearLayoutCompat secondContact;
    public AppCompatTextView secondContactLabel;
    public AppCompatImageView emailIcon;
    public AppCompatImageView seeLess;
    public FrameLayout actionLinkShare;
    public FrameLayout actionReactionClick;
    public FrameLayout actionCommentShare;
    public AppCompatImageView shareIcon;
    public AppCompatImageView reactionIcon;
    public AppCompatTextView itemCategory;
    public AppCompatTextView price;
    public AppCompatTextView type;
    public AppCompatTextView storyStatus;
    public AppCompatTextView guideline;
    public FrameLayout actionMediaShare;
    public AppCompatImageView downloadIcon;

    public CardView bigImgCard;
    public CardView smallImgCard;
    public AppCompatImageView bigImg;
    public AppCompatImageView smallImg;
    public View bottomBorder;
    public LinearLayoutCompat topHeaderLayout;
    public AppCompatEditText commentEdittext;
    public LinearLayoutCompat commentSection;
    public AppCompatImageView sendButton;
    public AppCompatTextView edittextOverlay;
    public LinearLayoutCompat newReactionUi;
    public LinearLayoutCompat reactionsBox;
    public LinearLayoutCompat commentsBox;
    public AppCompatTextView commentsCount;

    /**
     * Of the arguments, only the request manager, service and analytics helpers are kept, through
     * the base-class setters; context and listener are not stored.
     */
    public InfoBuyRentViewHolder(View view, Context context, RequestManager requestManager, CircleService circleService,
                                 OnActionListener onActionListener, ClevertapRepository clevertapRepository,
                                 ClevertapUtils clevertapUtils) {
        super(view);
        setRequestManager(requestManager);
        setCircleService(circleService);
        setClevertapRepository(clevertapRepository);
        setClevertapUtils(clevertapUtils);
        shareContainer = view.findViewById(R.id.share_container);
        baseCard = view.findViewById(R.id.base_card);
        menuIcon = view.findViewById(R.id.menu_icon);
        thumbnail = view.findViewById(R.id.thumbnail);
        locality = view.findViewById(R.id.locality);
        seeMore = view.findViewById(R.id.see_more);
        expandedLayout = view.findViewById(R.id.expanded_layout);
        description = view.findViewById(R.id.description);
        address = view.findViewById(R.id.address);
        firstContact = view.findViewById(R.id.first_contact);
        firstContactLabel = view.findViewById(R.id.first_contact_label);
        secondContact = view.findViewById(R.id.second_contact);
        secondContactLabel = view.findViewById(R.id.second_contact_label);
        emailIcon = view.findViewById(R.id.email_icon);
        seeLess = view.findViewById(R.id.see_less);
        actionLinkShare = view.findViewById(R.id.actionLinkShare);
        actionReactionClick = view.findViewById(R.id.actionReactionClick);
        actionCommentShare = view.findViewById(R.id.actionCommentShare);
        shareIcon = view.findViewById(R.id.share_icon);
        reactionIcon = view.findViewById(R.id.reaction_icon);
        itemCategory = view.findViewById(R.id.item_category);
        price = view.findViewById(R.id.price);
        type = view.findViewById(R.id.type);
        storyStatus = view.findViewById(R.id.story_status);
        guideline = view.findViewById(R.id.guideline);
        actionMediaShare = view.findViewById(R.id.actionMediaShare);
        downloadIcon = view.findViewById(R.id.ivDownload);

        // These two labels begin hidden, so a card shows them only when they are later made
        // visible.
        guideline.setVisibility(View.GONE);
        storyStatus.setVisibility(View.GONE);

        bigImgCard = view.findViewById(R.id.big_img_card);
        smallImgCard = view.findViewById(R.id.small_img_card);
        bigImg = view.findViewById(R.id.big_img);
        smallImg = view.findViewById(R.id.small_img);
        topHeaderLayout = view.findViewById(R.id.top_header_layout);
        bottomBorder = view.findViewById(R.id.bottom_border);
        commentSection = view.findViewById(R.id.comment_section);
        // Looked up within commentSection, so only views inside that section can match these ids.
        commentEdittext = commentSection.findViewById(R.id.comment_edittext);
        sendButton = commentSection.findViewById(R.id.send_button);
        edittextOverlay = commentSection.findViewById(R.id.edittext_overlay);

        // The comment field starts gone with the overlay in its place; the focus listener set in
        // bindCommentWatcher reverses this.
        commentEdittext.setVisibility(View.GONE);
        edittextOverlay.setVisibility(View.VISIBLE);
        newReactionUi = view.findViewById(R.id.new_reaction_ui);
        // These lookups go through newReactionUi, so that container must be present in the layout
        // for the constructor to finish.
        reactionsBox = newReactionUi.findViewById(R.id.reactions_box);
        commentsBox = newReactionUi.findViewById(R.id.comments_box);
        commentsCount = newReactionUi.findViewById(R.id.comments_count);
    }

    /**
     * Focus shows the EditText and hides the overlay, and losing focus does the reverse; the view
     * argument is not used.
     */
    private void updateCommentVisibility(View view, boolean hasFocus) {
        try {
            Log.d("rvcdevrv: ", " has focus: " + hasFocus);
            if (hasFocus) {
                commentEdittext.setVisibility(View.VISIBLE);
                edittextOverlay.setVisibility(View.GONE);
            } else {
                commentEdittext.setVisibility(View.GONE);
                edittextOverlay.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Keeps the parent from intercepting touches until the finger is lifted.
    public static boolean disallowInterceptOnTouch(View view, MotionEvent motionEvent) {

        // Requested even on ACTION_DOWN, so a parent that scrolls does not take the drag away from
        // the field.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // ACTION_MASK drops the pointer index that multi-touch actions encode, leaving just the
        // action code.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP returns interception to the parent; other actions leave the
                // request in place.
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // Not consuming the event lets the EditText's own touch handling run after this listener.
        return false;
    }

    /**
     * Registers text, focus and touch listeners on the comment field; the list must be the one the
     * adapter binds, and calling this again adds a second text watcher.
     */
    public void bindCommentWatcher(List<Story> stories) {
        try {
            commentEdittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {

                        // The story is chosen by the holder's current adapter position, so
                        // recycling redirects writes to the newly shown story; position -1 makes
                        // get throw, which the catch below absorbs.
                        Story currentStory = stories.get(getAdapterPosition());

                        String defaultText = "";
                        // Prompt for an empty field: a total of "5" gives str_post_comment, "0"
                        // gives str_post_first_comment, and null comments, an empty string or an
                        // unparseable total such as "n/a" all use str_post_comment.
                        if (currentStory.getComments() != null && !TextUtils.isEmpty(currentStory.getComments().getTotal())) {
                            try {
                                defaultText = Integer.parseInt(currentStory.getComments().getTotal()) > 0 ? Utility.getLocalizedString(Utility.getAppCompatActivity(edittextOverlay.getContext()), "str_post_comment", R.string.str_post_comment) :
                                        Utility.getLocalizedString(Utility.getAppCompatActivity(edittextOverlay.getContext()), "str_post_first_comment", R.string.str_post_first_comment);
                            } catch (Exception e) {
                                e.printStackTrace();
                                defaultText = Utility.getLocalizedString(Utility.getAppCompatActivity(edittextOverlay.getContext()), "str_post_comment", R.string.str_post_comment);
                            }
                        } else {
                            defaultText = Utility.getLocalizedString(Utility.getAppCompatActivity(edittextOverlay.getContext()), "str_post_comment", R.string.str_post_comment);
                        }
                        // Non-empty text is stored as the story's entered comment, swaps in the
                        // blue send icon and is copied in black to the overlay, so it still shows
                        // once the field loses focus; empty text stores "", shows the grey mic
                        // icon and puts back the grey prompt.
                        if (s != null && s.length() > 0) {
                            currentStory.setEnteredComment(s.toString());
                            sendButton.setImageResource(R.drawable.send_icon_blue);
                            edittextOverlay.setText(s);
                            edittextOverlay.setTextColor(Color.parseColor("#000000"));
                        } else {
                            currentStory.setEnteredComment("");
                            sendButton.setImageResource(R.drawable.mic_icon_grey);
                            edittextOverlay.setText(defaultText);
                            edittextOverlay.setTextColor(Color.parseColor("#9E9E9E"));
                        }
                        // The story is located again by equals and written back in place; a -1
                        // index would make set throw, handled by the catch.
                        stories.set(stories.indexOf(currentStory), currentStory);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            commentEdittext.setOnFocusChangeListener((view, hasFocus) -> {
                updateCommentVisibility(view, hasFocus);
            });

            // Lets drags that start in the comment field stay with it instead of the parent taking
            // them.
            commentEdittext.setOnTouchListener((v, event) -> disallowInterceptOnTouch(v, event));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
