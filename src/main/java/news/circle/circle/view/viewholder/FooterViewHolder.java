/*
 * Holds the views of a footer row; only for view type 9 does it look up the heading and see-more
 * layout and register the action CTA view with the base class, so for other types these fields
 * stay null.
 */
package news.circle.circle.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import news.circle.circle.R;

public class FooterViewHolder extends BaseViewHolder {
    public TextView heading;
    public LinearLayoutCompat seeMoreLayout;

    public FooterViewHolder(@NonNull View itemView, int viewType) {
        super(itemView);
        // Only this view type's layout carries the heading and see-more views
        if (viewType == 9){
            heading  =  itemView.findViewById(R.id.heading);
            setView(itemView.findViewById(R.id.actionCta));
            seeMoreLayout = itemView.findViewById(R.id.layoutSeeMore);
        }
    }
}
