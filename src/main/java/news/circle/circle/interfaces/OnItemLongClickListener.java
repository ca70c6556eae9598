/*
 * Long-click counterpart of OnItemClickListener, with the same RecyclerView, View and position
 * arguments.
 */
package news.circle.circle.interfaces;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView recyclerView, View view, int position);
}
