/*
 * Looks up the views of a native ad card built on the Audience Network's NativeAdLayout and
 * MediaView widgets. The icon, headline, advertiser, body, media, call-to-action button and two
 * frames are kept as public fields. The holder binds no ad data itself, so whoever fills the card
 * works through these references.
 */
package news.circle.circle.view.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

import news.circle.circle.R;
import news.circle.circle.view.widget.CircularProgressBar;

public class FBNativeAdViewHolder extends BaseViewHolder {

  public LinearLayoutCompat container;
  /**
   * MediaView is the Audience Network widget for the advertiser icon, as adMediaView below is for
   * the main creative.
   */
  public MediaView adIconView;
  public AppCompatTextView headlineText;
  public AppCompatTextView advertiserText;
  public AppCompatTextView bodyText;
  public MediaView adMediaView;
  public Button callToActionButton;
  public FrameLayout firstFrame;
  public FrameLayout secondFrame;

  public FBNativeAdViewHolder(View itemView) {
    super(itemView);
    CardView parent = itemView.findViewById(R.id.rootLayout2);
    container = itemView.findViewById(R.id.rootLayout);
    NativeAdLayout adView = itemView.findViewById(R.id.ad_view);
    LinearLayoutCompat adViewContainer = itemView.findViewById(R.id.tag_container);
    adIconView = itemView.findViewById(R.id.ad_app_icon);
    headlineText = itemView.findViewById(R.id.ad_headline);
    advertiserText= itemView.findViewById(R.id.ad_advertiser);
    bodyText = itemView.findViewById(R.id.ad_body);
    adMediaView = itemView.findViewById(R.id.ad_media);
    callToActionButton = itemView.findViewById(R.id.ad_call_to_action);
    secondFrame = itemView.findViewById(R.id.frame2);
    firstFrame = itemView.findViewById(R.id.frame1);

    CircularProgressBar progressBar = itemView.findViewById(R.id.circular_progress_bar);
  }
}
