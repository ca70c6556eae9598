/*
 * Looks up a card and its title text view once in the constructor and keeps them in public fields
 * for binding code to fill.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import news.circle.circle.R;

public class ActionButtonTehsilViewHolder extends BaseViewHolder {
    public AppCompatTextView title;
    public CardView baseCard;
    public ActionButtonTehsilViewHolder(View v) {
       super(v);
        baseCard=v.findViewById(R.id.base_card);
        title=v.findViewById(R.id.title);
    }
}
