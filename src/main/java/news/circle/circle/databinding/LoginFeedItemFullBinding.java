/*
 * Declares the same six views as LoginFeedItemBinding, in a separate class with its own
 * constructor: a Lottie animation, image, heading, message, and a CardView button with its label.
 * LoginFeedItemFullBindingImpl supplies them in alphabetical parameter order, and the constructor
 * only assigns them.
 */
package news.circle.circle.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LoginFeedItemFullBinding extends ViewDataBinding {
  public final CardView button;

  public final AppCompatTextView buttonText;

  public final AppCompatTextView heading;

  public final AppCompatImageView image;

  public final LottieAnimationView lav;

  public final AppCompatTextView message;

  /**
   * The argument count and order must match what LoginFeedItemFullBindingImpl passes: seven views,
   * ending with the ProgressBar.
   */
  public LoginFeedItemFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
