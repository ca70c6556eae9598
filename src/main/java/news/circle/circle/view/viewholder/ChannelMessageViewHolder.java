/*
 * Holds a channel message text and an action button. The message id comes from the imported
 * com.razorpay.R class, and the button id from the app's own R.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.razorpay.R;

public class ChannelMessageViewHolder extends BaseViewHolder {
    public AppCompatTextView messageText;
    public AppCompatTextView actionButton;

    public ChannelMessageViewHolder(View view) {
        super(view);
        messageText = view.findViewById(R.id.message);
        actionButton = view.findViewById(news.circle.circle.R.id.button);
    }
}
