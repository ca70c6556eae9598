/*
 * Looks up the views of a circle search result row once: an image with a tick icon, title,
 * description and extra info texts, a see-all label, and a join card with its own label. The
 * fields are public and set only in the constructor, and any id missing from the inflated layout
 * leaves its field null.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import news.circle.circle.R;

public class CircleSearchViewHolder extends BaseViewHolder {
    public LinearLayoutCompat baseLayout;
    public AppCompatImageView imageView;
    public AppCompatImageView tickIcon;
    public AppCompatTextView titleText;
    public AppCompatTextView descriptionText;
    public AppCompatTextView extraInfoText;
    public AppCompatTextView joinCardText;
    public AppCompatTextView seeAllText;
    public CardView joinCard;

    public CircleSearchViewHolder(View view) {
        super(view);
        baseLayout = view.findViewById(R.id.base_layout);
        imageView = view.findViewById(R.id.image);
        tickIcon = view.findViewById(R.id.tick);
        titleText = view.findViewById(R.id.title);
        descriptionText = view.findViewById(R.id.description);
        extraInfoText = view.findViewById(R.id.extra_info);
        joinCardText = view.findViewById(R.id.join_card_text);
        seeAllText = view.findViewById(R.id.see_all);
        joinCard = view.findViewById(R.id.join_card);
    }
}
