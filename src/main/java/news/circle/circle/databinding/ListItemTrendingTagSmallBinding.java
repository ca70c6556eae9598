package news.circle.circle.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding whose only named child is the included trending tag layout, exposed as trendingTag.
 */
public abstract class ListItemTrendingTagSmallBinding extends ViewDataBinding {
  public final ListItemTrendingTagBinding trendingTag;

  public ListItemTrendingTagSmallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListItemTrendingTagBinding trendingTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trendingTag = trendingTag;
  }
}
