/*
 * Shows a fixed empty-state card for a tehsil list. The constructor looks up the image and text
 * views once, and bindStory fills them with localized heading and message strings and a fixed
 * drawable, without reading the story passed in.
 */
package news.circle.circle.view.viewholder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.Utility;

public class EmptyTehsilHolder extends BaseViewHolder{

    public AppCompatImageView image;
    public AppCompatTextView title;
    public AppCompatTextView message;
    public Context context;

    public EmptyTehsilHolder(View itemView) {
        super(itemView);
        // The context is resolved through Utility from the item view's context and is used only
        // for the localized string lookups in bindStory.
        context = Utility.getAppCompatActivity(itemView.getContext());
        this.image = itemView.findViewById(R.id.image);
        this.title = itemView.findViewById(R.id.title);
        this.message = itemView.findViewById(com.razorpay.R.id.message);
    }

    public void bindStory(Story story)
    {
        // Any exception while filling the views is printed and swallowed, so the card may be left
        // partly filled.
        try {
            title.setText(Utility.getLocalizedString(context, "str_empty_tehsil_head", R.string.str_empty_tehsil_head));
            message.setText(Utility.getLocalizedString(context, "str_empty_tehsil_msg", R.string.str_empty_tehsil_msg));
            image.setImageResource(R.drawable.empty_tehsil_box);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
