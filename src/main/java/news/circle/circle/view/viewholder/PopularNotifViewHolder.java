/*
 * Holds the views of a notification row. The row has header and text parts, a text-with-media
 * part, and a media-only layout holding four container groups with their image slots. Every view
 * is looked up once in the constructor and exposed as a public field for binding code to fill. The
 * media-only children are all searched inside onlyMediaLayout rather than the whole item view. The
 * layout must therefore hold each id as a descendant of that group, with a view type matching its
 * field.
 */
package news.circle.circle.view.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import news.circle.circle.R;

public class PopularNotifViewHolder extends BaseViewHolder {

    public LinearLayoutCompat baseLayout;
    public LinearLayoutCompat channelNameLayout;
    public LinearLayoutCompat textMediaLayout;
    public AppCompatImageView icon;
    public AppCompatImageView inshortImage;
    public AppCompatImageView smallPlayIcon;
    public AppCompatTextView channelName;
    public AppCompatTextView inshortTitle;
    public AppCompatTextView onlyTitle;
    public AppCompatTextView reporter;
    public AppCompatTextView time;
    public AppCompatTextView border;
    public CardView dot;
    public CardView onlyMediaCard;
    public LinearLayoutCompat onlyMediaLayout;
    public FrameLayout imageJust1;
    public LinearLayoutCompat imageJust2;
    public LinearLayoutCompat imageJust3;
    public LinearLayoutCompat imageJust4;
    public AppCompatImageView onlyMediaPlayIcon;
    public AppCompatImageView imageOne1;
    public AppCompatImageView imageOne2;
    public AppCompatImageView imageTwo2;
    public AppCompatImageView imageOne3;
    public AppCompatImageView imageTwo3;
    public AppCompatImageView imageThree3;
    public AppCompatImageView imageOne4;
    public AppCompatImageView imageTwo4;
    public AppCompatImageView imageThree4;
    public AppCompatImageView imageFour4;
    public AppCompatImageView imageAlpha4;
    public AppCompatTextView extraCount;


    /**
     * Runs every lookup once per holder, so binding code can reuse these references each time the
     * row is rebound.
     */
    public PopularNotifViewHolder(@NonNull View itemView) {
        super(itemView);
        baseLayout = itemView.findViewById(R.id.base_layout);
        channelNameLayout = itemView.findViewById(R.id.channel_name_layout);
        textMediaLayout = itemView.findViewById(R.id.text_media_layout);
        icon = itemView.findViewById(R.id.icon);
        inshortImage = itemView.findViewById(R.id.inshort_image);
        smallPlayIcon = itemView.findViewById(R.id.small_play_icon);
        channelName = itemView.findViewById(R.id.channel_name);
        inshortTitle = itemView.findViewById(R.id.inshort_title);
        onlyTitle = itemView.findViewById(R.id.only_title);
        reporter = itemView.findViewById(R.id.reporter);
        time = itemView.findViewById(R.id.time);
        border = itemView.findViewById(R.id.border);

        // The media card and the dot are looked up from the whole item view, not from a
        // sub-layout.
        onlyMediaCard = itemView.findViewById(R.id.only_media_card);
        dot = itemView.findViewById(R.id.dot);

        // All lookups from here on search only inside this layout. A matching id that sits
        // elsewhere in the item view returns null.
        onlyMediaLayout = itemView.findViewById(R.id.only_media_layout);
        // The four containers have different types: the first is a FrameLayout and the other three
        // are LinearLayoutCompat. The view behind each id must match its field's type, or the
        // assignment throws ClassCastException.
        imageJust1 = onlyMediaLayout.findViewById(R.id.just_1_img);
        imageJust2 = onlyMediaLayout.findViewById(R.id.just_2_img);
        imageJust3 = onlyMediaLayout.findViewById(R.id.just_3_img);
        imageJust4 = onlyMediaLayout.findViewById(R.id.just_4_img);

        // The play icon belongs to the media-only layout, apart from smallPlayIcon in the
        // text-with-media part.
        onlyMediaPlayIcon = onlyMediaLayout.findViewById(R.id.only_media_play_icon);

        // The groups ending in 1 to 4 hold one, two, three and four image slots in turn, each
        // found by its own id.
        imageOne1 = onlyMediaLayout.findViewById(R.id.one_1);

        imageOne2 = onlyMediaLayout.findViewById(R.id.one_2);
        imageTwo2 = onlyMediaLayout.findViewById(R.id.two_2);

        imageOne3 = onlyMediaLayout.findViewById(R.id.one_3);
        imageTwo3 = onlyMediaLayout.findViewById(R.id.two_3);
        imageThree3 = onlyMediaLayout.findViewById(R.id.three_3);

        imageOne4 = onlyMediaLayout.findViewById(R.id.one_4);
        imageTwo4 = onlyMediaLayout.findViewById(R.id.two_4);
        imageThree4 = onlyMediaLayout.findViewById(R.id.three_4);
        imageFour4 = onlyMediaLayout.findViewById(R.id.four_4);
        // The alpha view and the extra-count label come from the same media-only layout as the
        // fourth image group.
        imageAlpha4 = onlyMediaLayout.findViewById(R.id.alpha_4);
        extraCount = onlyMediaLayout.findViewById(R.id.extra_count);
    }

}
