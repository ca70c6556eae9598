/*
 * Declares the views of the login feed item: a Lottie animation, an image, heading and message
 * texts, and a CardView button with its label. LoginFeedItemBindingImpl passes them from its
 * mapped slots and the constructor assigns them. No variables are bound.
 */
package news.circle.circle.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LoginFeedItemBinding extends ViewDataBinding {
  public final CardView button;

  public final AppCompatTextView buttonText;

  public final AppCompatTextView heading;

  public final AppCompatImageView image;

  public final LottieAnimationView lav;

  public final AppCompatTextView message;

  /**
   * Parameters come in alphabetical order of the view names, not in slot order. The
   * implementation's casts follow this order.
   */
  public LoginFeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView button, AppCompatTextView buttonText, AppCompatTextView heading,
      AppCompatImageView image, LottieAnimationView lav, AppCompatTextView message,
      ProgressBar pb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.buttonText = buttonText;
    this.heading = heading;
    this.image = image;
    this.lav = lav;
    this.message = message;
  }
}
