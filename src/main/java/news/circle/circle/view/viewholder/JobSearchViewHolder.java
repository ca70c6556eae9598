/*
 * Caches the views of a search row (a container, a hint text, a base layout and a nested
 * RecyclerView) by looking each one up once in the constructor, and starts with the nested list
 * hidden.
 */
package news.circle.circle.view.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import news.circle.circle.R;

public class JobSearchViewHolder extends BaseViewHolder {
    public FrameLayout searchContainer;
    public AppCompatTextView searchHint;
    public RecyclerView recyclerView;
    public LinearLayoutCompat baseLayout;

    public JobSearchViewHolder(View view) {
        super(view);
        searchContainer = view.findViewById(R.id.search_container);
        searchHint = view.findViewById(R.id.search_hint);
        baseLayout = view.findViewById(R.id.base_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        // GONE, unlike INVISIBLE, takes the nested list out of layout, so it uses no space until
        // code elsewhere makes it visible.
        recyclerView.setVisibility(View.GONE);
    }
}
