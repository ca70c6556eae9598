/*
 * Keeps the headline text view of a channel row, found by the text id, for binding code to fill.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import news.circle.circle.R;

public class ChannelHeadlineViewHolder extends BaseViewHolder {
    public AppCompatTextView headlineText;

    public ChannelHeadlineViewHolder(View view) {
        super(view);
        headlineText = view.findViewById(R.id.text);
    }
}
