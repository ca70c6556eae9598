/*
 * Caches the widgets of an activity notification row, which contains several groups of views.
 * These are a text-and-media block with four image cards, an inshort image and title, an
 * only-title text, and an only-media card with sub-layouts for one, two, three or four images.
 * Profile-level views such as icons, blue tick, subtitles, time and border are found anywhere in
 * the row. The only-media views are searched only inside onlyMediaLayout, so that layout must be
 * looked up first. Binding code then chooses which group to show.
 */
package news.circle.circle.view.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import news.circle.circle.R;

public class NotifNewActivityViewHolder extends BaseViewHolder {
    public RelativeLayout baseLayout;
    public AppCompatTextView subTitle1, title, subTitle2, activityMsg, timeText,
            inshortTitle, onlyTitle, border, extraCount;
    public AppCompatImageView icon, icon2, blueTick, inshortImage,
            image1, image2, image3, image4, smallPlayIcon;
    /**
     * These image fields are grouped by suffix: one1 alone, one2 and two2, then three fields
     * ending in 3 and four ending in 4. The groups mirror the just1Img to just4Img layouts.
     */
    public AppCompatImageView one1;
    public AppCompatImageView one2, two2;
    public AppCompatImageView one3, two3, three3;
    public AppCompatImageView one4, two4, three4, four4;
    public AppCompatImageView alpha4;
    public LinearLayoutCompat textMediaLayout, profileLayout, onlyMediaLayout,
            just2Img, just3Img, just4Img;
    public CardView card1, card2, card3, card4, onlyMediaCard;
    public FrameLayout just1Img;
    public AppCompatImageView onlyMediaPlayIcon;
    public FrameLayout multipleImages;


    public NotifNewActivityViewHolder(View view) {
        super(view);
        baseLayout = view.findViewById(R.id.base_layout);
        subTitle1 = view.findViewById(R.id.subTitle1);
        title = view.findViewById(R.id.title);
        subTitle2 = view.findViewById(R.id.subTitle2);
        activityMsg = view.findViewById(R.id.activity_msg);
        timeText = view.findViewById(R.id.time);
        icon = view.findViewById(R.id.icon);
        icon2 = view.findViewById(R.id.icon2);
        onlyTitle = view.findViewById(R.id.only_title);
        textMediaLayout = view.findViewById(R.id.text_media_layout);
        multipleImages = view.findViewById(R.id.multiple_images);
        card1 = view.findViewById(R.id.card1);
        card2 = view.findViewById(R.id.card2);
        card3 = view.findViewById(R.id.card3);
        card4 = view.findViewById(R.id.card4);
        image1 = view.findViewById(R.id.image1);
        image2 = view.findViewById(R.id.image2);
        image3 = view.findViewById(R.id.image3);
        image4 = view.findViewById(R.id.image4);
        inshortImage = view.findViewById(R.id.inshort_image);
        inshortTitle = view.findViewById(R.id.inshort_title);
        smallPlayIcon = view.findViewById(R.id.small_play_icon);
        blueTick = view.findViewById(R.id.blueTick);
        profileLayout = view.findViewById(R.id.profile_layout);
        border = view.findViewById(R.id.border);

        // onlyMediaLayout must be assigned before the lookups below, because they search only
        // within it. If its id is missing, the field is null and the next line throws
        // NullPointerException.
        onlyMediaCard = view.findViewById(R.id.only_media_card);
        onlyMediaLayout = view.findViewById(R.id.only_media_layout);
        // just1Img is a FrameLayout, while the two-, three- and four-image groups are
        // LinearLayoutCompat, matching the declared field types. If the layout XML uses a
        // different type, the generic findViewById cast throws ClassCastException at the
        // assignment.
        just1Img = onlyMediaLayout.findViewById(R.id.just_1_img);
        just2Img = onlyMediaLayout.findViewById(R.id.just_2_img);
        just3Img = onlyMediaLayout.findViewById(R.id.just_3_img);
        just4Img = onlyMediaLayout.findViewById(R.id.just_4_img);
        onlyMediaPlayIcon = onlyMediaLayout.findViewById(R.id.only_media_play_icon);
        one1 = onlyMediaLayout.findViewById(R.id.one_1);
        one2 = onlyMediaLayout.findViewById(R.id.one_2);
        two2 = onlyMediaLayout.findViewById(R.id.two_2);
        one3 = onlyMediaLayout.findViewById(R.id.one_3);
        two3 = onlyMediaLayout.findViewById(R.id.two_3);
        three3 = onlyMediaLayout.findViewById(R.id.three_3);
        one4 = onlyMediaLayout.findViewById(R.id.one_4);
        two4 = onlyMediaLayout.findViewById(R.id.two_4);
        three4 = onlyMediaLayout.findViewById(R.id.three_4);
        four4 = onlyMediaLayout.findViewById(R.id.four_4);
        // Like every lookup from just1Img onward, alpha4 and extraCount are found only inside
        // onlyMediaLayout. A view with the same id elsewhere in the row is not returned.
        alpha4 = onlyMediaLayout.findViewById(R.id.alpha_4);
        extraCount = onlyMediaLayout.findViewById(R.id.extra_count);
    }
}
