/*
 * Holds the border text and title views of a profile section that lists circles, looked up once
 * when the holder is created; other code sets their contents.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import news.circle.circle.R;

public class ProfileCirclesViewHolder extends BaseViewHolder {

    public AppCompatTextView borderText;
    public AppCompatTextView title;

    public ProfileCirclesViewHolder(View itemView) {
        super(itemView);
        borderText = (AppCompatTextView) itemView.findViewById(R.id.border);
        title = (AppCompatTextView) itemView.findViewById(R.id.title);
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
    }
}
