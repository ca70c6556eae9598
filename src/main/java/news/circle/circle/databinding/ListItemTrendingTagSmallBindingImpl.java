/*
 * Wraps a FrameLayout root around an included trending tag layout and forwards each binding step
 * to that child binding. The constructor maps two slots, the frame in slot 0 and the included
 * binding in slot 1, registers the child as contained, then invalidates both. invalidateAll,
 * hasPendingBindings and executeBindings each handle this binding's own flag first and the child
 * second. As a result, a child with pending work makes this binding report pending too.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class ListItemTrendingTagSmallBindingImpl extends ListItemTrendingTagSmallBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Include entry 0 places the include inside the view in slot 0 and puts its binding in
        // slot 1. The size 2 matches the two slots mapBindings allocates.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"list_item_trending_tag"},
            new int[] {1},
            new int[] {R.layout.list_item_trending_tag});
        sViewsWithIds = null;
    }
    // views
    public final android.widget.FrameLayout mboundView0;

    public ListItemTrendingTagSmallBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ListItemTrendingTagSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (news.circle.circle.databinding.ListItemTrendingTagBinding) bindings[1]
            );
        setContainedBinding(this.llTrendingTag);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        llTrendingTag.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (llTrendingTag.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(llTrendingTag);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
