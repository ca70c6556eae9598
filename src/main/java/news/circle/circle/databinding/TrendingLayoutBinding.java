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
  public final AppCompatImageView ivTrending;

  public final TextView tvTrending;

  /**
   * ivTrending and tvTrending are filled from indices 1 and 2, the ids of the same names. The root is held only by the Impl.
   */
  public TrendingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivTrending, TextView tvTrending) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTrending = ivTrending;
    this.tvTrending = tvTrending;
  }
}
