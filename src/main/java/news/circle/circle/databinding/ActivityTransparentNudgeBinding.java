/*
 * Declares the view references for a layout made of a sliding card with a title and subtitle, an
 * image card, a Lottie animation card, yes and no buttons with their cards, a left icon and a
 * close icon. The constructor stores every view it is given except topLayout, and stores
 * headerIcon under a different name.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ActivityTransparentNudgeBinding extends ViewDataBinding {
  public final AppCompatTextView btnNo;

  public final CardView btnNoCard;

  public final AppCompatTextView btnYes;

  public final CardView btnYesCard;

  public final CardView cdImageCard;

  public final CardView cdLottie;

  public final AppCompatImageView leftIcon;

  public final AppCompatImageView ivImageCard;

  /**
   * The Lottie view that plays the animation; cdLottie is a separate CardView field.
   */
  public final LottieAnimationView lavLottie;

  public final LinearLayoutCompat slidingCard;

  public final AppCompatTextView tvSubTitle;

  public final AppCompatTextView tvTitle;
  /**
   * The close button of the sliding card (id btnCancel).
   */
  public final AppCompatImageView closeSlidingCard;

  /**
   * topLayout is accepted but not stored, so it is not reachable through this binding. Keep the
   * parameter order in line with the caller, since same-typed neighbours compile
   * when swapped.
   */
  public ActivityTransparentNudgeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView headerIcon, AppCompatTextView btnNo,
      CardView btnNoCard, AppCompatTextView btnYes, CardView btnYesCard, CardView cdImageCard,
      CardView cdLottie, AppCompatImageView leftIcon,
      AppCompatImageView ivImageCard, LottieAnimationView lavLottie, LinearLayoutCompat topLayout,
      LinearLayoutCompat slidingCard,
      AppCompatTextView tvSubTitle, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnNoCard = btnNoCard;
    this.btnYes = btnYes;
    this.btnYesCard = btnYesCard;
    this.cdImageCard = cdImageCard;
    this.cdLottie = cdLottie;
    this.leftIcon = leftIcon;
    this.ivImageCard = ivImageCard;
    this.lavLottie = lavLottie;
    this.slidingCard = slidingCard;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    // The headerIcon argument is kept as closeSlidingCard; there is no headerIcon field, so code
    // that needs that view must read this one.
    this.closeSlidingCard = headerIcon;
  }
}
