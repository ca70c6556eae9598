/*
 * Caches the child views of a post suggestion list item so binding code can set them without
 * looking them up on every bind. The views come from three regions: the item root, a top header,
 * and a media-only area. The media-only area holds separate containers for one to five images,
 * plus a play icon and an extra-count label. Callers read and change these public fields directly,
 * and the class keeps no other state.
 */
package news.circle.circle.view.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import news.circle.circle.R;

public class PostSuggestionViewHolder extends BaseViewHolder {

    public LinearLayoutCompat baseLayout;
    public AppCompatImageView image;
    public AppCompatTextView title;
    public LinearLayoutCompat textMediaLayout, onlyMediaLayout;
    public CardView textMediaCard;
    public AppCompatImageView playIcon;
    public AppCompatTextView readMoreLabel;
    public AppCompatTextView borderText;
    public FrameLayout readMoreFrame;
    public CardView onlyMediaCard;
    public LinearLayoutCompat topHeaderLayout;
    public CardView imgCard;
    public AppCompatImageView img;
    /**
     * The one-image slot is a FrameLayout while the two- to five-image slots are
     * LinearLayoutCompat rows, so code that switches between them must use the matching field
     * types.
     */
    public FrameLayout just1ImgFrame;
    public LinearLayoutCompat just2Img;
    public LinearLayoutCompat just3Img;
    public LinearLayoutCompat just4Img;
    public LinearLayoutCompat just5Img;
    /**
     * Image fields are named by position and slot count, matching layout ids such as one_1,
     * three_4 or five_5; the five-image set also has alpha_5.
     */
    public AppCompatImageView onlyMediaPlayIcon, one1Img, one2Img, two2Img, one3Img, two3Img, three3Img, one4Img, two4Img, three4Img, four4Img, one5Img, two5Img, three5Img, four5Img, five5Img, alpha5Img;
    public AppCompatTextView extraCountText;

    public PostSuggestionViewHolder(View itemView) {
        super(itemView);

        // Every lookup runs once here, and findViewById returns null for an id missing from the
        // inflated layout, so such a field stays null for the holder's whole life.
        baseLayout = itemView.findViewById(R.id.base_layout);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        textMediaLayout = itemView.findViewById(R.id.text_media_layout);
        onlyMediaLayout = itemView.findViewById(R.id.only_media_layout);
        CardView colorCard = itemView.findViewById(R.id.color_card);
        textMediaCard = itemView.findViewById(R.id.text_media_card);
        playIcon = itemView.findViewById(R.id.play_icon);
        readMoreLabel = itemView.findViewById(R.id.labelReadMore);
        borderText = itemView.findViewById(R.id.border);
        readMoreFrame = itemView.findViewById(R.id.read_more_frame);
        onlyMediaCard = itemView.findViewById(R.id.only_media_card);
        topHeaderLayout = itemView.findViewById(R.id.top_header_layout);
        // Header views are searched only inside topHeaderLayout, so that layout must exist or
        // construction throws a NullPointerException; scoping also stops them matching same-id
        // views elsewhere in the item.
        imgCard = topHeaderLayout.findViewById(R.id.img_card);
        img = topHeaderLayout.findViewById(R.id.img);
        // Media slots are likewise searched only inside onlyMediaLayout, which must be present for
        // the same reason.
        just1ImgFrame = onlyMediaLayout.findViewById(R.id.just_1_img);
        just2Img = onlyMediaLayout.findViewById(R.id.just_2_img);
        just3Img = onlyMediaLayout.findViewById(R.id.just_3_img);
        just4Img = onlyMediaLayout.findViewById(R.id.just_4_img);
        just5Img = onlyMediaLayout.findViewById(R.id.just_5_img);
        onlyMediaPlayIcon = onlyMediaLayout.findViewById(R.id.only_media_play_icon);
        one1Img = onlyMediaLayout.findViewById(R.id.one_1);
        one2Img = onlyMediaLayout.findViewById(R.id.one_2);
        two2Img = onlyMediaLayout.findViewById(R.id.two_2);
        one3Img = onlyMediaLayout.findViewById(R.id.one_3);
        two3Img = onlyMediaLayout.findViewById(R.id.two_3);
        three3Img = onlyMediaLayout.findViewById(R.id.three_3);
        one4Img = onlyMediaLayout.findViewById(R.id.one_4);
        two4Img = onlyMediaLayout.findViewById(R.id.two_4);
        three4Img = onlyMediaLayout.findViewById(R.id.three_4);
        four4Img = onlyMediaLayout.findViewById(R.id.four_4);
        one5Img = onlyMediaLayout.findViewById(R.id.one_5);
        two5Img = onlyMediaLayout.findViewById(R.id.two_5);
        three5Img = onlyMediaLayout.findViewById(R.id.three_5);
        four5Img = onlyMediaLayout.findViewById(R.id.four_5);
        five5Img = onlyMediaLayout.findViewById(R.id.five_5);
        alpha5Img = onlyMediaLayout.findViewById(R.id.alpha_5);
        extraCountText = onlyMediaLayout.findViewById(R.id.extra_count);
    }
}
