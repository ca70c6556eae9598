/*
 * Builds the trending tag selection item binding, which nests a TrendingLayoutBinding for its
 * include of trending_layout. sIncludes tells mapBindings to put that nested binding, not a view,
 * in slot 1. The root is slot 0 and rv_trending_tags is slot 2. executeBindings,
 * hasPendingBindings and invalidateAll each handle this binding's dirtyFlags and then pass the
 * call on to the nested binding.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import news.circle.circle.R;

public class TrendingTagSelectionViewHolderBindingImpl extends TrendingTagSelectionViewHolderBinding {
  /**
   * Included layouts
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to their binding indices
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // Inside the view in slot 0, the include named trending_layout fills slot 1 and is inflated
    // from R.layout.trending_layout. The table is sized 3, the binding count.
    sIncludes.setIncludes(0
        , new String[] {"trending_layout"}
        , new int[] {1}
        , new int[] {R.layout.trending_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_trending_tags,2);
  }

  public long dirtyFlags = -1L;

  public TrendingTagSelectionViewHolderBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,root,3,sIncludes,sViewsWithIds));
  }

  /**
   * Clears the dirty flags and executes the included layout's bindings.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
    // Runs after this binding's own flags are cleared, because the nested binding keeps separate
    // dirtyFlags.
    ViewDataBinding.executeBindingsOn(trendingLayout);
  }

  /**
   * Returns whether this or the included layout still has dirty bindings.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    if (trendingLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  /**
   * Marks every binding dirty, including the included layout's, and schedules a rebind.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is 2L rather than 1L, but any nonzero value counts as pending.
      dirtyFlags = 2L;
    }
    trendingLayout.invalidateAll();
    requestRebind();
  }

  public TrendingTagSelectionViewHolderBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (LinearLayoutCompat) bindings[0]
        , (RecyclerView) bindings[2]
        , (TrendingLayoutBinding) bindings[1]
        );
    this.rootLayout.setTag(null);
    // Links the nested binding to this one as its container. This relies on super having already
    // set trendingLayout.
    setContainedBinding(trendingLayout);
    setRootTag(root);
    invalidateAll();
  }
}
