/*
 * Holds the views of an explore-channel row (image, tick, title, description, join card and label)
 * as public fields for the adapter to fill. It binds no data itself.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import news.circle.circle.R;

public class ExploreChannelViewHolder extends BaseViewHolder {

  public LinearLayoutCompat baseLayout;
  public AppCompatImageView imageView;
  public AppCompatImageView tickIcon;
  public AppCompatTextView titleText;
  public AppCompatTextView descriptionText;
  public AppCompatTextView joinCardText;
  public CardView joinCard;
  public LinearLayoutCompat labelLayout;
  public AppCompatTextView labelText;
  public AppCompatImageView arrowIcon;

  public ExploreChannelViewHolder(View itemView) {
    super(itemView);
    baseLayout = itemView.findViewById(R.id.base_layout);
    imageView = itemView.findViewById(R.id.image);
    tickIcon = itemView.findViewById(R.id.tick);
    titleText = itemView.findViewById(R.id.title);
    descriptionText = itemView.findViewById(R.id.description);
    joinCardText = itemView.findViewById(R.id.join_card_text);
    joinCard = itemView.findViewById(R.id.join_card);
    labelLayout = itemView.findViewById(R.id.label_layout);
    labelText = itemView.findViewById(R.id.label);
    arrowIcon = itemView.findViewById(R.id.arrow);
    // The arrow is hidden as soon as the holder is created, and nothing in this class shows it
    // again.
    arrowIcon.setVisibility(View.GONE);
  }
}
