package news.circle.circle.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the horizontal trending tag selection layout.
 */
public abstract class TrendingTagSelectionHorizontalBinding extends ViewDataBinding {
  /**
   * Holds Target Views
   */
  public final RecyclerView rvTrendingTag;

  /**
   * rvTrendingTag comes from binding index 1, which the Impl maps from the rvTrendingTag id.
   */
  public TrendingTagSelectionHorizontalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvTrendingTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTrendingTag = rvTrendingTag;
  }
}
