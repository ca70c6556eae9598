/*
 * Holds direct references to the widgets of a comment row, so binding code can set them through
 * public fields without searching the view tree again. The constructor calls findViewById once per
 * widget when the holder is created. RecyclerView then reuses that holder for many rows. If an id
 * is absent from the inflated layout, its field stays null, and any binding code that touches that
 * field throws NullPointerException.
 */
package news.circle.circle.view.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import news.circle.circle.R;

public class NewCommentViewHolder extends BaseViewHolder {
    public AppCompatImageView dpImage, blueTickIcon, heartIcon, menuIcon;
    public AppCompatTextView nameText, heartCount, commentText, timeText,
        deleteText, replyText, replyInnerText, allRepliesText, allCommentsText,
        authorText;
    public LinearLayoutCompat deleteLayout, replyLayout, replyLayoutInner, allRepliesLayout;
    public ProgressBar deleteProgress;
    public CardView dpCard, authorCard, allCommentsCard;

    /**
     * This is a nested list for replies inside a single comment row, separate from the outer
     * RecyclerView. Its adapter and layout manager are not set in this class.
     */
    public RecyclerView repliesRecycler;

    public NewCommentViewHolder(View view) {
        // Each lookup below searches the whole row on its own, so the order of these assignments
        // has no effect on the result.
        super(view);
        dpCard = view.findViewById(R.id.dp_card);
        allCommentsCard = view.findViewById(R.id.all_comments_card);
        dpImage = view.findViewById(R.id.dp);
        blueTickIcon = view.findViewById(R.id.blueTick);
        heartIcon = view.findViewById(R.id.heart_icon);
        menuIcon = view.findViewById(R.id.menu_icon);
        nameText = view.findViewById(R.id.name);
        heartCount = view.findViewById(R.id.heart_count);
        commentText = view.findViewById(R.id.comment);
        timeText = view.findViewById(R.id.time);
        deleteText = view.findViewById(R.id.delete);
        replyText = view.findViewById(R.id.reply);
        replyInnerText = view.findViewById(R.id.reply_inner);
        allRepliesText = view.findViewById(R.id.all_replies_text);
        allCommentsText = view.findViewById(R.id.all_comments_text);
        deleteLayout = view.findViewById(R.id.delete_layout);
        replyLayout = view.findViewById(R.id.reply_layout);
        replyLayoutInner = view.findViewById(R.id.reply_layout_inner);
        deleteProgress = view.findViewById(R.id.delete_progress);
        repliesRecycler = view.findViewById(R.id.replies_recycler);
        allRepliesLayout = view.findViewById(R.id.all_replies_layout);
        authorCard = view.findViewById(R.id.author_card);
        authorText = view.findViewById(R.id.author_text);
    }
}
