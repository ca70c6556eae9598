/*
 * Binds one String variable to the text view of a CardView layout. setText and invalidateAll each
 * set a dirty bit and ask for a rebind. executeBindings then copies and clears the bits under the
 * lock and writes mText through TextViewBindingAdapter.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class LayoutNumberCardBindingImpl extends LayoutNumberCardBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * With no id map, both views are found by tag, the card at slot 0 and the text at slot 1, which
   * is why the constructor clears both tags.
   */
  public static final SparseIntArray sViewsWithIds = null;
  public long mDirtyFlags = -1L;
  public LayoutNumberCardBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public LayoutNumberCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CardView) bindings[0]
        , (AppCompatTextView) bindings[1]
        );
    this.root.setTag(null);
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then zeroing under the lock means a setText that arrives during this pass sets
      // a fresh bit and is handled on the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String text = mText;
    // 0x3 covers bit 0x1 from setText and bit 0x2 from invalidateAll(). The initial value of -1 passes as
    // well.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.textView, text);
    }
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setText(String Text) {
    this.mText = Text;
    synchronized (this) {
      // The OR keeps bit 0x2. If invalidateAll has run and no pass has happened yet, the flags
      // become 0x3.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
}
