/*
 * Binds an explore category tile with a title and a profile banner, and plays a fade-in-and-out
 * pulse on its card. A tap pulses for 1 second, forwards the story to the card click listener and
 * logs EXPLORE_CATEGORY_CLICKED. The tile at position 0 pulses for 2 seconds each time it is
 * bound. The root layout registered with setView must be a CardView, because the animation casts
 * it.
 */
package news.circle.circle.view.viewholder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.HashMap;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Story;

public class ExploreViewHolder extends BaseViewHolder {
  public ImageView banner;
  public TextView titleText;

  public ExploreViewHolder(View itemView) {
    super(itemView);
    this.banner = itemView.findViewById(R.id.banner);
    this.titleText = itemView.findViewById(R.id.title);
    setView(itemView.findViewById(R.id.rootLayout));
  }

  /**
   * Maps each animated angle from 0 to 180 degrees through sine, so the card's white alpha and
   * elevation rise to full and fall back to zero. At 30 degrees, sin is 0.5, so the alpha is 127
   * and the elevation is 2. At 90 degrees the alpha is 255 and the elevation is 4.
   */
  private void applyAnimatedFrame(ValueAnimator updated) {
    GradientDrawable border = new GradientDrawable();
    border.setColor(0xFFFFFFFF); //white background
    double sin = Math.sin(Math.toRadians((float) updated.getAnimatedValue()));
    int val = (int) (255 * sin);
    border.setAlpha(val);
    border.setCornerRadius(10);

    ((CardView) getView()).setCardBackgroundColor(Color.argb(val, 255, 255, 255));
    ((CardView) getView()).setRadius(10f);
    getView().setElevation(4 * (float)sin);
  }

  private void onExploreClick(Story story, View view) {
    final int ANIMATION_DURATION = 1000;
    startAnimation(ANIMATION_DURATION);
    getCardClickListener().onStoryClick(story);

    HashMap<String, Object> eventProps = new HashMap<>();
    eventProps.put("category_type", story.getTitle());
    getClevertapRepository().sendEvent("EXPLORE_CATEGORY_CLICKED",  eventProps, getClevertapUtils().getCleverTapId());
  }

  /**
   * Runs only on API 21 (Lollipop) and above. Each call builds a new animator, so overlapping
   * calls run independent pulses.
   */
  public final void startAnimation(final int ANIMATION_DURATION) {

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){

      ValueAnimator animator = new ValueAnimator();
      animator.setInterpolator(new AccelerateDecelerateInterpolator());
      animator.setDuration(ANIMATION_DURATION);
      animator.cancel();
      animator.setFloatValues(0f, 180f);
      animator.addUpdateListener(this::applyAnimatedFrame);
      animator.start();
    }
  }

  public void bindStory(Story story, Context context, int position) {
    titleText.setText(story.getTitle());
    // The banner is loaded only when the story has a profile, with no_profile as both placeholder
    // and error image.
    if (story.getProfile() != null) {
      System.currentTimeMillis();
      getRequestManager().load(story.getProfile().getImage()).placeholder(R.drawable.no_profile)
          .error(R.drawable.no_profile).into(banner);
    }
    getView().setOnClickListener(view -> onExploreClick(story, view));
    if (position == 0) startAnimation(2000);
  }
}
