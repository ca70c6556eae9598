/*
 * Connects a text-only rules item to GamificationRulesTextItemBinding, whose root ConstraintLayout
 * is held by the parent. mapBindings fills three slots: the root at 0, and the title and subtitle
 * at their ids' slots. The constructor casts them, clears the root's tag, tags the root with this
 * binding and marks everything dirty. executeBindings has nothing to set, so it just resets
 * dirtyFlags.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class GamificationRulesTextItemBindingImpl extends GamificationRulesTextItemBinding {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    
    /**
     * Starts with all bits set. The constructor's invalidateAll() then sets it to 1, and executeBindings() clears it to 0.
     */
    public long dirtyFlags = -1;
    
    
    public GamificationRulesTextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

    }
    public GamificationRulesTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvSubTitle is passed before tvTitle, so bindings[2] comes first here even though the
        // title has the lower slot.
        super(bindingComponent, root, 0
                ,(ConstraintLayout) bindings[0]
                ,(AppCompatTextView) bindings[2]
                ,(AppCompatTextView) bindings[1]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvSubTitle, 2);
    }
    
    @Override
    public boolean hasPendingBindings() {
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
        // The flag is set before requestRebind is called, so a pass triggered by it finds work
        // pending.
        requestRebind();
    }
}
