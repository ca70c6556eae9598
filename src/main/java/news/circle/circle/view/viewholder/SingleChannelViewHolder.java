/*
 * Holds the views of a channel row, each looked up once by id in the constructor so that an
 * adapter can fill them through the public fields without repeated lookups. The row includes cards
 * for the picture, a dot, the join action and progress, plus texts for the name, member count,
 * description and join label. An id missing from the inflated layout leaves its field null, and
 * nothing here checks for that.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import news.circle.circle.R;

public class SingleChannelViewHolder extends BaseViewHolder {
    public CardView baseCard;
    public CardView dpOuterCard;
    public CardView dotCard;
    public CardView joinCard;
    public AppCompatImageView profilePic;
    public AppCompatTextView channelName;
    public AppCompatTextView members;
    public AppCompatTextView joinCardText;
    public AppCompatImageView arrow;
    public AppCompatTextView description;
    public CardView progressCard;

    public SingleChannelViewHolder(View itemView) {
        super(itemView);
        baseCard = itemView.findViewById(R.id.base_card);
        dpOuterCard = itemView.findViewById(R.id.dp_outer_card);
        dotCard = itemView.findViewById(R.id.dot_card);
        joinCard = itemView.findViewById(R.id.join_card);
        profilePic = itemView.findViewById(R.id.profile_pic);
        channelName = itemView.findViewById(R.id.channel_name);
        members = itemView.findViewById(R.id.members);
        joinCardText = itemView.findViewById(R.id.join_card_text);
        arrow = itemView.findViewById(R.id.arrow);
        description = itemView.findViewById(R.id.description);
        progressCard = itemView.findViewById(R.id.progress_card);
    }
}
