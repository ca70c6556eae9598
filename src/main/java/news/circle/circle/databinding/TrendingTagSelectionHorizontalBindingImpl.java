/*
 * Builds the horizontal trending tag binding from two slots. Slot 0 holds the root FrameLayout,
 * found by tag and kept as container, and slot 1 holds the RecyclerView from the rvTrendingTag id.
 * invalidateAll sets dirtyFlags and executeBindings clears it.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import news.circle.circle.R;

public class TrendingTagSelectionHorizontalBindingImpl extends TrendingTagSelectionHorizontalBinding {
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
    sViewsWithIds.put(R.id.rvTrendingTag,1);
  }

  // views
  public final FrameLayout container;

  public long dirtyFlags = -1L;

  public TrendingTagSelectionHorizontalBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Two slots: the root at 0 and rvTrendingTag at 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,root,2,sIncludes,sViewsWithIds));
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

  public TrendingTagSelectionHorizontalBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        );
    // The root is held only in this class, not in the parent. It must be assigned before its tag
    // is cleared.
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
