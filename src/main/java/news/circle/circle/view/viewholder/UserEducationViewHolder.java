/*
 * Caches the image, title and description views of an item row, found once by id in the
 * constructor; an adapter fills them through the public fields.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import news.circle.circle.R;

public class UserEducationViewHolder extends BaseViewHolder {
    public AppCompatImageView image;
    public AppCompatTextView title;
    public AppCompatTextView description;

    public UserEducationViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.description);
    }
}
