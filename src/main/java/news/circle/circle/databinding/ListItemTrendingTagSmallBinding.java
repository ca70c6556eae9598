package news.circle.circle.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding whose only named child is the included trending tag layout, exposed as llTrendingTag.
 */
public abstract class ListItemTrendingTagSmallBinding extends ViewDataBinding {
  public final ListItemTrendingTagBinding llTrendingTag;

  public ListItemTrendingTagSmallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListItemTrendingTagBinding llTrendingTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTrendingTag = llTrendingTag;
  }
}
