/*
 * Keeps the heading, the nested list RecyclerView and the footer of a circle list row. The
 * RecyclerView's adapter and layout manager are left to binding code.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import news.circle.circle.R;

public class CircleListViewHolder extends BaseViewHolder {
    public AppCompatTextView headingText;
    public RecyclerView listRecycler;
    public AppCompatTextView footerText;

    public CircleListViewHolder(View view) {
        super(view);
        headingText = view.findViewById(R.id.heading);
        listRecycler = view.findViewById(R.id.list_recycler);
        footerText = view.findViewById(R.id.footer);
    }
}
