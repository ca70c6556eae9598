/*
 * Holds the views of a layout with a FrameLayout container, an image view, a Lottie animation
 * view, a headline, a description, and a card with its own text. The constructor only stores each
 * view it is given, after the parent constructor runs.
 */
package news.circle.circle.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LayoutEndFeedBinding extends ViewDataBinding {
    public final CardView cvCta;
    public final FrameLayout flContainer;
    public final AppCompatImageView ivGif;
    public final LottieAnimationView lavGif;
    public final AppCompatTextView tvCta;
    public final AppCompatTextView tvDesc;
    public final AppCompatTextView tvHeadline;
    public LayoutEndFeedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cvCta
        , FrameLayout flContainer
        , AppCompatImageView ivGif
        , LottieAnimationView lavGif
        , AppCompatTextView tvCta
        , AppCompatTextView tvDesc
        , AppCompatTextView tvHeadline
    ) {
        // The parent gets _localFieldCount unchanged, and the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.cvCta = cvCta;
        this.flContainer = flContainer;
        this.ivGif = ivGif;
        this.lavGif = lavGif;
        this.tvCta = tvCta;
        this.tvDesc = tvDesc;
        this.tvHeadline = tvHeadline;
    }
}
