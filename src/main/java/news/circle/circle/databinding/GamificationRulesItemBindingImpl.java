/*
 * Connects the rules item layout, rooted at a FrameLayout, to GamificationRulesItemBinding. The
 * short constructor asks mapBindings for eight slots, one for the root and seven for the ids
 * listed in the static block. The long constructor casts them into the parent's fields, keeps the
 * root in rootLayout, tags the root with this binding and calls invalidateAll. With no variables
 * bound, executeBindings only clears mDirtyFlags.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class GamificationRulesItemBindingImpl extends GamificationRulesItemBinding {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers fix where each view lands; for example, llTop is bindings[1] and
        // ivArrow is bindings[3].
        sViewsWithIds.put(R.id.llTop, 1);
        sViewsWithIds.put(R.id.tvQuestionText, 2);
        sViewsWithIds.put(R.id.ivArrow, 3);
        sViewsWithIds.put(R.id.llBottom, 4);
        sViewsWithIds.put(R.id.ivRules, 5);
        sViewsWithIds.put(R.id.tvDesc, 6);
        sViewsWithIds.put(R.id.tvNote, 7);
    }
    public final FrameLayout rootLayout;

    public long mDirtyFlags = -1L;

    public GamificationRulesItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public GamificationRulesItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, so ivArrow comes first from bindings[3], then
        // ivRules from bindings[5]. If the view in a slot is not the cast type, this line throws a
        // ClassCastException.
        super(bindingComponent, root, 0
                ,(AppCompatImageView) bindings[3]
                ,(AppCompatImageView) bindings[5]
                ,(LinearLayoutCompat) bindings[4]
                ,(LinearLayoutCompat) bindings[1]
                ,(AppCompatTextView) bindings[6]
                ,(AppCompatTextView) bindings[7]
                ,(AppCompatTextView) bindings[2]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
