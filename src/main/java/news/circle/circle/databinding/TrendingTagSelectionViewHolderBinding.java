/*
 * Holds the root layout, the rv_trending_tags RecyclerView and the binding of the included
 * trending layout, all set once in the constructor that TrendingTagSelectionViewHolderBindingImpl
 * calls.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the trending tag selection item, which includes the trending layout.
 */
public abstract class TrendingTagSelectionViewHolderBinding extends ViewDataBinding {
  /**
   * Holds Target Views
   */
  public final LinearLayoutCompat rootLayout;

  public final RecyclerView rvTrendingTags;

  /**
   * A nested binding rather than a view, so the included views are reached through it, as in
   * trendingLayout.tvTrending.
   */
  public final TrendingLayoutBinding trendingLayout;

  public TrendingTagSelectionViewHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat rootLayout, RecyclerView rvTrendingTags,
      TrendingLayoutBinding trendingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.rvTrendingTags = rvTrendingTags;
    this.trendingLayout = trendingLayout;
  }
}
