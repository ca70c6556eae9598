/*
 * Holds a row with a heading, a nested RecyclerView and a see-more footer, each found once by id
 * in the constructor.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import news.circle.circle.R;

public class TrendingCircleViewHolder extends BaseViewHolder {
    public RecyclerView recyclerView;
    public AppCompatTextView heading;
    public LinearLayoutCompat footerLayout;
    public AppCompatTextView seeMoreText;

    public TrendingCircleViewHolder(View itemView) {
        super(itemView);
        heading = itemView.findViewById(R.id.heading);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        footerLayout = itemView.findViewById(R.id.footer_layout);
        seeMoreText = itemView.findViewById(R.id.see_more_text);
        // The footer starts hidden, so a caller that wants it shown must make it visible after
        // construction.
        footerLayout.setVisibility(View.GONE);
    }
}
