/*
 * Holds the views of an option row; the lookups happen only for view type 6.
 */
package news.circle.circle.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import news.circle.circle.R;

public class OptionViewHolder extends BaseViewHolder {

    public ImageView mediaItem;
    public TextView optionText;
    public ImageView actionPlay;

    public OptionViewHolder(View view, int viewType){
        super(view);
         // Other view types skip every lookup, leaving all three fields null and setView uncalled.
         if(viewType==6) {
            mediaItem = view.findViewById(R.id.mediaItem);
            optionText = view.findViewById(R.id.optionText);
            setView(view.findViewById(R.id.actionCta));
            actionPlay = view.findViewById(R.id.actionPlay);
        }
    }
}
