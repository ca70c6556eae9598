/*
 * Caches the widgets of a compact notification row. It has the same icon, title, description,
 * time, border and card-based button as the larger notification holder. It adds a blue tick icon,
 * two subtitles, and a frame holding four image cards. Each reference is looked up once in the
 * constructor and kept in a public field, so binding code can show, hide or fill it for each item.
 */
package news.circle.circle.view.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import news.circle.circle.R;

public class NotifCommunicSmallViewHolder extends BaseViewHolder {
    public RelativeLayout baseLayout;
    public AppCompatImageView icon, blueTick;
    public AppCompatTextView title, buttonText, description, timeText, border;
    public CardView buttonCard, card1, card2, card3, card4;
    public ProgressBar buttonProgress;
    public AppCompatTextView subTitle1;
    public AppCompatTextView subTitle2;
    public FrameLayout multipleImages;
    public AppCompatImageView image1, image2, image3, image4;


    public NotifCommunicSmallViewHolder(View view) {
        super(view);
        baseLayout = view.findViewById(R.id.base_layout);
        icon = view.findViewById(R.id.icon);
        title = view.findViewById(R.id.title);
        buttonText = view.findViewById(R.id.button_text);
        description = view.findViewById(R.id.description);
        timeText = view.findViewById(R.id.time);
        buttonCard = view.findViewById(R.id.button_card);
        buttonProgress = view.findViewById(R.id.button_progress);
        subTitle1 = view.findViewById(R.id.subTitle1);
        blueTick = view.findViewById(R.id.blueTick);
        border = view.findViewById(R.id.border);
        subTitle2 = view.findViewById(R.id.subTitle2);

        // This is the multiple-image group: a frame plus four card and image pairs numbered 1 to
        // 4. Each is found by searching the whole row, not only inside the multipleImages frame.
        multipleImages = view.findViewById(R.id.multiple_images);
        card1 = view.findViewById(R.id.card1);
        card2 = view.findViewById(R.id.card2);
        card3 = view.findViewById(R.id.card3);
        card4 = view.findViewById(R.id.card4);
        image1 = view.findViewById(R.id.image1);
        image2 = view.findViewById(R.id.image2);
        image3 = view.findViewById(R.id.image3);
        image4 = view.findViewById(R.id.image4);
    }

}
