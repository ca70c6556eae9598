package news.circle.circle.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the trending layout.
 */
public abstract class TrendingLayoutBinding extends ViewDataBinding {
  /**
   * Holds Target Views
   */
  public final AppCompatImageView trendingIcon;

  public final TextView trendingText;

  /**
   * trendingIcon and trendingText are filled from indices 1 and 2, the ivTrending and tvTrending
   * ids. The root is held only by the Impl.
   */
  public TrendingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView trendingIcon, TextView trendingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trendingIcon = trendingIcon;
    this.trendingText = trendingText;
  }
}
