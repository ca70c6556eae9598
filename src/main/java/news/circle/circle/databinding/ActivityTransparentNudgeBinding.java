package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Typed holder for the transparent nudge screen. It keeps twelve views, each set once in the
 * constructor.
 */
public abstract class ActivityTransparentNudgeBinding extends ViewDataBinding {
  public final AppCompatTextView messageText;

  public final CardView messageCard;

  public final AppCompatTextView actionText;

  public final CardView actionCard;

  public final CardView closeCard;

  public final CardView shareCard;

  public final AppCompatImageView leftIcon;

  public final AppCompatImageView rightIcon;

  /**
   * Lottie view that plays the nudge animation. This binding only holds a reference to it.
   */
  public final LottieAnimationView animationView;

  public final LinearLayoutCompat bottomLayout;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView footerText;

  /**
   * headerIcon and topLayout are accepted but not stored, so they are not reachable through this
   * binding. Keep the parameter order in line with the caller, since same-typed neighbours compile
   * when swapped.
   */
  public ActivityTransparentNudgeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView headerIcon, AppCompatTextView messageText,
      CardView messageCard, AppCompatTextView actionText, CardView actionCard, CardView closeCard,
      CardView shareCard, AppCompatImageView leftIcon,
      AppCompatImageView rightIcon, LottieAnimationView animationView, LinearLayoutCompat topLayout,
      LinearLayoutCompat bottomLayout,
      AppCompatTextView subtitleText, AppCompatTextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.messageCard = messageCard;
    this.actionText = actionText;
    this.actionCard = actionCard;
    this.closeCard = closeCard;
    this.shareCard = shareCard;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.animationView = animationView;
    this.bottomLayout = bottomLayout;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }
}
