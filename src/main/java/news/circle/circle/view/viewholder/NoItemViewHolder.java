/*
 * Wraps an empty-state row. The constructor takes a view type code and looks up the row's text,
 * image and button by id only when the code is -1 or -2. Any other code gets just the base holder.
 */
package news.circle.circle.view.viewholder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Story;

public class NoItemViewHolder extends BaseViewHolder {

    public NoItemViewHolder(View view, int type) {
        super(view);
        if(type == -2 || type == -1) {
            AppCompatTextView bottomText = view.findViewById(R.id.empty_recycler_text);
            AppCompatImageView bottomImg = view.findViewById(R.id.empty_recycler_image);
            AppCompatTextView bottomBtn = view.findViewById(R.id.empty_recycler_btn);
        }
    }

    public void bindStory(Story story, Context context) {
    }
}
