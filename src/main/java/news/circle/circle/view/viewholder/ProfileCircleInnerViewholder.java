/*
 * Looks up and exposes the views of one circle entry in a profile list: an image, a title, a
 * description, a badge area with a tick and badge text, and a join card with its label. The fields
 * are public and set once in the constructor, and binding code fills them.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import news.circle.circle.R;

public class ProfileCircleInnerViewholder extends BaseViewHolder {

    public LinearLayoutCompat baseLayout;
    public AppCompatImageView image;
    public AppCompatTextView title;
    public AppCompatTextView description;
    public LinearLayoutCompat badgeLayout;
    public AppCompatImageView tick;
    public AppCompatTextView joinCardText;
    public AppCompatTextView badge;
    public CardView joinCard;

    public ProfileCircleInnerViewholder(View itemView) {
        super(itemView);

        baseLayout = itemView.findViewById(R.id.base_layout);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.description);
        // This id is camelCase (badgeLayout), unlike the snake_case ids around it, so renaming
        // layout ids must keep it in step.
        badgeLayout = itemView.findViewById(R.id.badgeLayout);
        tick = itemView.findViewById(R.id.tick);
        joinCardText = itemView.findViewById(R.id.join_card_text);
        badge = itemView.findViewById(R.id.badge);
        joinCard = itemView.findViewById(R.id.join_card);
    }
}
