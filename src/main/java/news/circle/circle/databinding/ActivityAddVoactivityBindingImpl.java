/*
 * Fills ActivityAddVoactivityBinding from an inflated view tree using the same slot scheme as
 * ActivityAddAudioBindingImpl. sViewsWithIds gives each view id a slot, mapBindings returns an
 * 8-slot array, and the constructor casts each slot to the parent's argument type. Its only state
 * is dirtyFlags: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it,
 * all under this object's lock.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class ActivityAddVoactivityBindingImpl extends ActivityAddVoactivityBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Keyed by a literal id value; slot 1 becomes headerIcon.
    sViewsWithIds.put(2131363129, 1);
    sViewsWithIds.put(R.id.page_title, 2);
    sViewsWithIds.put(R.id.done_card, 3);
    sViewsWithIds.put(R.id.done, 4);
    sViewsWithIds.put(R.id.nested_scroll_view, 5);
    sViewsWithIds.put(R.id.vo_edit_text, 6);
    sViewsWithIds.put(R.id.vo_count, 7);
  }
  // views
  public final LinearLayoutCompat rootLayout;
  // variables
  public long dirtyFlags = -1;

  public ActivityAddVoactivityBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 8 is root slot 0 plus the seven slots 1 to 7 listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  public ActivityAddVoactivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[4]
        , (CardView) bindings[3]
        , (AppCompatImageView) bindings[1]
        , (NestedScrollView) bindings[5]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[7]
        , (AppCompatEditText) bindings[6]
        );
    // Slot 0 is the root itself, which is why it is absent from sViewsWithIds.
    this.rootLayout = (LinearLayoutCompat) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // With no variables to bind, executing bindings only clears the flag and leaves every view
      // as it is.
      dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }
  /**
   * dirtyFlags starts at -1 and this call sets it to 1, so hasPendingBindings() stays true until executeBindings() clears it. The
   * lock keeps each long read or write whole across threads.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
