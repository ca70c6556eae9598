/*
 * Binds a layout whose root is a CardView holding a coin image and a title text, and tracks only
 * whether a rebind is pending. The short constructor lets mapBindings fill a three-slot array, and
 * the long one casts those slots into the parent's fields. It ends by calling invalidateAll. Since
 * no values are bound, the next executeBindings just clears dirtyFlags.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class GamificationEducationItemBindingImpl extends GamificationEducationItemBinding {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    
    public long dirtyFlags = -1;
    
    
    public GamificationEducationItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

    }
    public GamificationEducationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                ,(CardView) bindings[0]
                ,(AppCompatImageView) bindings[1]
                ,(AppCompatTextView) bindings[2]
        );
        this.rootCard.setTag(null);
        setRootTag(root);
        // Leaves the flags nonzero, so hasPendingBindings() returns true until executeBindings() clears them.
        invalidateAll();
    }
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root card. ivCoin lands in bindings[1] and tvTitle in bindings[2], which
        // is the order the constructor casts them.
        sViewsWithIds.put(R.id.ivCoin, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
    }
    
    @Override
    public boolean hasPendingBindings() {
        // The lock makes this read see a value written by invalidateAll or executeBindings on
        // another thread.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
