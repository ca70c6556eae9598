/*
 * Holds the views of a job-search prompt card, an image, text and a yes/no button pair, found once
 * in the constructor.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import news.circle.circle.R;

public class JobSearchNudgeViewHolder extends BaseViewHolder {
    public AppCompatImageView image;
    public AppCompatTextView text;
    public CardView baseCard;
    public LinearLayoutCompat buttonLayout;
    public AppCompatTextView yesButton;
    public AppCompatTextView noButton;

    public JobSearchNudgeViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        text = itemView.findViewById(R.id.text);
        baseCard = itemView.findViewById(R.id.base_card);
        buttonLayout = itemView.findViewById(R.id.button_layout);
        yesButton = itemView.findViewById(R.id.yes);
        noButton = itemView.findViewById(R.id.no);

        // The yes/no buttons start hidden on every new holder, so they stay hidden until something
        // sets buttonLayout visible.
        buttonLayout.setVisibility(View.GONE);
    }
}
