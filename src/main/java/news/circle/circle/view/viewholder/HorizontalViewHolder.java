/*
 * Holds the views of a horizontal banner row and receives its image loader, network service and
 * analytics helpers in the constructor instead of through setters after creation. The constructor
 * also sets a default look: the card is visible while the Lottie banner, the title row and the CTA
 * card are hidden. Binding code outside this class must change those visibilities when a row needs
 * them.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.RequestManager;

import news.circle.circle.R;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

public class HorizontalViewHolder extends BaseViewHolder {
    public AppCompatImageView singleImage;
    public AppCompatImageView fakeImage;
    public CardView card;
    public LottieAnimationView bannerLottie;
    public LinearLayoutCompat baseLayout;
    public LinearLayoutCompat titleLayout;
    public AppCompatImageView arrowImage;
    public AppCompatTextView titleText;
    public AppCompatTextView ctaText;
    public CardView ctaCard;

    public HorizontalViewHolder(@NonNull View itemView, RequestManager requestManager, ClevertapUtils clevertapUtils, CircleService circleService, ClevertapRepository clevertapRepository) {
        super(itemView);
        // The dependencies are stored in the base class before any view lookup, so base-class
        // getters such as getRequestManager return them from the first bind onward.
        setRequestManager(requestManager);
        setCircleService(circleService);
        setClevertapUtils(clevertapUtils);
        setClevertapRepository(clevertapRepository);
        singleImage = itemView.findViewById(R.id.single_image);
        fakeImage = itemView.findViewById(R.id.fake_img);
        card = itemView.findViewById(R.id.card4);
        bannerLottie = itemView.findViewById(R.id.banner_lottie);
        baseLayout = itemView.findViewById(R.id.base);
        // These defaults are applied once, when the holder is created; this class has no method
        // that restores them when the holder is reused.
        card.setVisibility(View.VISIBLE);
        bannerLottie.setVisibility(View.GONE);
        titleLayout = itemView.findViewById(R.id.title_layout);
        arrowImage = itemView.findViewById(R.id.arrow_img);
        titleText = itemView.findViewById(R.id.title_text);
        ctaText = itemView.findViewById(R.id.cta_text);
        ctaCard = itemView.findViewById(R.id.cta_card);
        titleLayout.setVisibility(View.GONE);
        ctaCard.setVisibility(View.GONE);
    }
}
