/*
 * Caches the widgets of a larger notification row: icon, title, description, time, a border text
 * view, and a button made of a card, a label and a progress bar. All lookups happen once in the
 * constructor, and the results are exposed as public fields for binding code.
 */
package news.circle.circle.view.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import news.circle.circle.R;

public class NotifCommunicBigViewHolder extends BaseViewHolder {
    public RelativeLayout baseLayout;
    public AppCompatImageView icon;
    public AppCompatTextView title, buttonText, description, timeText, border;
    public CardView buttonCard;
    public ProgressBar buttonProgress;

    public NotifCommunicBigViewHolder(View view) {
        super(view);
        baseLayout = view.findViewById(R.id.base_layout);
        icon = view.findViewById(R.id.icon);
        title = view.findViewById(R.id.title);
        buttonText = view.findViewById(R.id.button_text);
        description = view.findViewById(R.id.description);
        timeText = view.findViewById(R.id.time);
        buttonCard = view.findViewById(R.id.button_card);
        buttonProgress = view.findViewById(R.id.button_progress);
        // The border is typed as AppCompatTextView rather than a plain View, so it supports the
        // same text and styling calls as the other labels.
        border = view.findViewById(R.id.border);
    }
}
