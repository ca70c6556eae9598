/*
 * Holds the views of a poll card and wires its inline comment box. The constructor looks up views
 * only for view type 7; for any other type every field stays null. setupCommentInput attaches
 * three listeners to the comment field. A text watcher stores the typed text on the story at this
 * holder's adapter position and mirrors it, or a hint, into an overlay label. A focus listener
 * swaps the field and the overlay, and a touch listener keeps parent views from taking the
 * gesture. The overlay starts visible and the field hidden, and the field shows only while it has
 * focus.
 */
package news.circle.circle.view.viewholder;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.Utility;
import news.circle.widget.GridViewListLayout;

public class PollViewHolder extends BaseViewHolder {

    public TextView todayPollLabel;
    public TextView pollTitleLabel;
    public GridViewListLayout pollListLayout;
    public TextView actionCta;
    public TextView voteCountLabel;
    public TextView timeLabel;
    public AppCompatTextView showResultsLabel, loadingLabel;
    public AppCompatImageView pollImage;
    public View pollImageLayout, pollRoot;
    public FrameLayout reactionCountLayout;
    public LinearLayoutCompat headerLayout, commentSection;
    public AppCompatImageView moreIcon;
    public FrameLayout reactionClickLayout;
    public CountDownTimer countDownTimer;

    public LinearLayoutCompat shareContainer;

    public LinearLayoutCompat newHeader, headlineLayout;
    public AppCompatImageView bigImage, smallImage,actionMore;
    public CardView bigImageCard, smallImageCard;

    public AppCompatEditText commentEditText;
    public AppCompatImageView sendButton;
    public AppCompatTextView editTextOverlay;
    public FloatingActionButton fabButton;
    public View fabAnchor;
    public FrameLayout actionMediaShare,actionCommentShare,viewBelowShowResult;
    public LinearLayoutCompat newReactionUi, reactionsBox, commentsBox;
    public AppCompatImageView downloadIcon;

    /**
     * viewType selects which lookups run, and only the value 7 is handled.
     */
    public PollViewHolder(@NonNull View itemView, int viewType) {
        super(itemView);
        // For any other view type the holder keeps null views, so binding code must not touch
        // them.
        if (viewType == 7) {
            loadingLabel = itemView.findViewById(R.id.loadingLabel);
            pollRoot = itemView.findViewById(R.id.poll_root);
            todayPollLabel = itemView.findViewById(R.id.labelTodayPoll);
            pollTitleLabel = itemView.findViewById(R.id.labelPollTitle);
            pollListLayout = itemView.findViewById(R.id.lll);
            setView(itemView.findViewById(R.id.pollLayout));
            TextView commentLabel = itemView.findViewById(R.id.commentLabel);
            actionCta = itemView.findViewById(R.id.actionCta);
            voteCountLabel = itemView.findViewById(R.id.voteCountLabel);
            timeLabel = itemView.findViewById(R.id.timeLabel);
            headerLayout = itemView.findViewById(R.id.headerLayout);
            moreIcon = itemView.findViewById(R.id.more_icon);
            showResultsLabel = itemView.findViewById(R.id.labelShowResults);
            reactionClickLayout = itemView.findViewById(R.id.actionReactionClick);
            reactionCountLayout = itemView.findViewById(R.id.reactionCountLayout);
            pollImage = itemView.findViewById(R.id.pollImage);
            pollImageLayout = itemView.findViewById(R.id.pollImageLayout);
            commentSection = itemView.findViewById(R.id.comment_section);
            // The comment views are searched inside commentSection, so they must be its
            // descendants. setupCommentInput and onCommentFocusChanged depend on these three being
            // non-null.
            commentEditText = commentSection.findViewById(R.id.comment_edittext);
            sendButton = commentSection.findViewById(R.id.send_button);
            editTextOverlay = commentSection.findViewById(R.id.edittext_overlay);
            // Starting state: only the overlay is visible. It changes only when the field gains or
            // loses focus.
            commentEditText.setVisibility(View.GONE);
            editTextOverlay.setVisibility(View.VISIBLE);

            newHeader = itemView.findViewById(R.id.new_header);
            // The header children are searched inside newHeader rather than the whole item view.
            headlineLayout = newHeader.findViewById(R.id.flHeadline);
            bigImage = newHeader.findViewById(R.id.big_img);
            smallImage = newHeader.findViewById(R.id.small_img);
            actionMore = newHeader.findViewById(R.id.actionMore);
            bigImageCard = newHeader.findViewById(R.id.big_img_card);
            smallImageCard = newHeader.findViewById(R.id.small_img_card);

            fabButton = itemView.findViewById(R.id.fabButton);
            fabAnchor = itemView.findViewById(R.id.fabAnchor);

            newReactionUi = itemView.findViewById(R.id.new_reaction_ui);
            // The reaction and comment boxes are searched inside newReactionUi, so they must sit
            // under it in the layout.
            reactionsBox = newReactionUi.findViewById(R.id.reactions_box);
            commentsBox = newReactionUi.findViewById(R.id.comments_box);
            AppCompatTextView commentsCount = newReactionUi.findViewById(R.id.comments_count);
            AppCompatTextView reactionCount = itemView.findViewById(R.id.reactionCount);
            actionMediaShare = itemView.findViewById(R.id.actionMediaShare);
            actionCommentShare = itemView.findViewById(R.id.actionCommentShare);
            viewBelowShowResult = itemView.findViewById(R.id.viewBelowShowResult);

            shareContainer=itemView.findViewById(R.id.share_container);

            AppCompatImageView ivDownload=itemView.findViewById(R.id.ivDownload);
            downloadIcon=itemView.findViewById(R.id.download_icon);
        }
    }

    /**
     * Gaining focus shows the editable field and hides the overlay; losing focus does the reverse,
     * so exactly one of the two is visible.
     */
    private void onCommentFocusChanged(View view, boolean hasFocus){
        try {
            Log.d("rvcdevrv: ", " has focus: "+hasFocus);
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

    // Keeps parents from intercepting touches on the comment box until the finger is lifted
    public static boolean onCommentTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // Masking with ACTION_MASK removes the pointer-index bits, so the comparison works for
        // multi-touch events as well. Only ACTION_UP lifts the disallow request that was set on
        // the line above.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning false leaves the event to the EditText itself, so focus and cursor placement
        // still work.
        return false;
    }

    /**
     * stories must be the same list the adapter indexes with getAdapterPosition, because the
     * watcher writes the entered text into that list.
     */
    public void setupCommentInput(List<Story> stories){
        try {
            commentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // While the holder is detached the position can be -1. stories.get then
                        // throws, the catch below swallows it, and that keystroke is not recorded.
                        int position = getAdapterPosition();
                        Story story = stories.get(position);
                        String hint;
                        // The hint depends on the parsed comment total. For example, "0" gives the
                        // first-comment hint and "12" gives the post-comment hint. A total that is
                        // missing, empty or not an integer also gives the post-comment hint.
                        if (story.getComments()!=null && !TextUtils.isEmpty(story.getComments().getTotal())){
                            try {
                                int commentCount = Integer.parseInt(story.getComments().getTotal());
                                if (commentCount > 0){
                                    hint = Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()), "str_post_comment", R.string.str_post_comment);
                                } else {
                                    hint = Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()), "str_post_first_comment", R.string.str_post_first_comment);
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                                hint = Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()), "str_post_comment", R.string.str_post_comment);
                            }
                        } else {
                            hint = Utility.getLocalizedString(Utility.getAppCompatActivity(editTextOverlay.getContext()), "str_post_comment", R.string.str_post_comment);
                        }
                        // With text present, the story keeps it, the send icon turns blue and the
                        // overlay shows the text in black. With no text, the stored comment is
                        // cleared, a grey mic icon appears and the overlay shows the hint in grey.
                        if (s!=null && s.length()>0){
                            story.setEnteredComment(s.toString());
                            sendButton.setImageResource(R.drawable.send_icon_blue);
                            editTextOverlay.setText(s);
                            editTextOverlay.setTextColor(Color.parseColor("#000000"));
                        } else {
                            story.setEnteredComment("");
                            sendButton.setImageResource(R.drawable.mic_icon_grey);
                            editTextOverlay.setText(hint);
                            editTextOverlay.setTextColor(Color.parseColor("#9E9E9E"));
                        }
                        // indexOf finds the first entry equal to story, and set writes story back
                        // into that slot.
                        stories.set(stories.indexOf(story), story);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Focus changes swap the field and the overlay through onCommentFocusChanged.
            commentEditText.setOnFocusChangeListener((view, hasFocus)-> onCommentFocusChanged(view, hasFocus));
            // The touch handler stops scrolling parents from taking drags that start in the
            // comment field.
            commentEditText.setOnTouchListener((view, event)->onCommentTouch(view, event));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
