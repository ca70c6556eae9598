/*
 * Holds a row's single message text, found with an id from com.razorpay.R rather than the app's R.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.razorpay.R;

public class TextMessageViewHolder extends BaseViewHolder {
    public AppCompatTextView message;

    public TextMessageViewHolder(View itemView) {
        super(itemView);
        message = itemView.findViewById(R.id.message);
    }
}
