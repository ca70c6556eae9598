/*
 * Builds the trending layout binding from three slots. Slot 0 holds the root LinearLayoutCompat,
 * found by tag and kept in this class's own trendingLayout field. Slots 1 and 2 hold ivTrending
 * and tvTrending, found by their ids. As in the other layouts without expressions, dirtyFlags only
 * records whether a bind is pending.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class TrendingLayoutBindingImpl extends TrendingLayoutBinding {
  /**
   * Included layouts
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to their binding indices
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivTrending,1);
    sViewsWithIds.put(R.id.tvTrending,2);
  }

  // views
  public final LinearLayoutCompat trendingLayout;

  public long dirtyFlags = -1L;

  public TrendingLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 3 covers slots 0 to 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,root,3,sIncludes,sViewsWithIds));
  }

  /**
   * Clears the dirty flags; the layout has no expressions to evaluate.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  /**
   * Returns whether any binding is still dirty.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  /**
   * Marks every binding dirty and schedules a rebind.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  public TrendingLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (TextView) bindings[2]
        );
    // Assigned after super because the parent has no parameter for the root. It must be set before
    // the setTag call on the next line.
    this.trendingLayout = (LinearLayoutCompat) bindings[0];
    this.trendingLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
