/*
 * Builds the story header binding. mapBindings collects 15 views into slots 0 to 14: rootLayout
 * and profileLayout are found by binding tag in slots 0 and 1, and the rest by the ids in
 * sViewsWithIds. The three-argument constructor casts each slot and passes it to
 * StoryHeaderBinding by position. It then clears the two tags, registers the binding on the root
 * and schedules a bind. With no expressions to evaluate, dirtyFlags alone records whether a bind
 * is pending.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import news.circle.circle.R;

public class StoryHeaderBindingImpl extends StoryHeaderBinding {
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
    // Slots 0 and 1 have no entry here, while 2 through 14 do, which matches the count of 15.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.profile_name,2);
    sViewsWithIds.put(R.id.blueTick,3);
    sViewsWithIds.put(R.id.cBadgeLayout,4);
    sViewsWithIds.put(R.id.cBadgeIcon,5);
    sViewsWithIds.put(R.id.cBadgeLabel,6);
    sViewsWithIds.put(R.id.flex_box_new,7);
    sViewsWithIds.put(R.id.tag_name,8);
    sViewsWithIds.put(R.id.location_layout,9);
    sViewsWithIds.put(R.id.cvLocationDot,10);
    sViewsWithIds.put(R.id.location,11);
    sViewsWithIds.put(R.id.time_layout,12);
    sViewsWithIds.put(R.id.cvTimeDot,13);
    sViewsWithIds.put(R.id.time,14);
  }

  public long dirtyFlags = -1L;

  public StoryHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 15 is one more than the highest slot, 14.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,root,15,sIncludes,sViewsWithIds));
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

  public StoryHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order follows the parent's parameters. bindings[3] (blueTick) comes first, and root slot
    // 0 is the eighth argument, rootLayout.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[3]
        , (AppCompatImageView) bindings[5]
        , (AppCompatTextView) bindings[6]
        , (LinearLayoutCompat) bindings[4]
        , (CardView) bindings[10]
        , (CardView) bindings[13]
        , (FlexboxLayout) bindings[7]
        , (LinearLayoutCompat) bindings[0]
        , (AppCompatTextView) bindings[11]
        , (LinearLayoutCompat) bindings[9]
        , (AppCompatTextView) bindings[2]
        , (LinearLayoutCompat) bindings[1]
        , (AppCompatTextView) bindings[8]
        , (AppCompatTextView) bindings[14]
        , (LinearLayoutCompat) bindings[12]
        );
    // Only the tag-found views in slots 0 and 1 get their tags cleared.
    this.rootLayout.setTag(null);
    this.profileLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
