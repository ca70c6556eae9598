/*
 * Click callback that passes the RecyclerView, a View and an int position.
 */
package news.circle.circle.interfaces;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
    void onItemClick(RecyclerView recyclerView, View view, int position);
}
