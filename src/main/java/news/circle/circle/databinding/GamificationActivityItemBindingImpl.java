/*
 * Binds a three-slot view tree: mapBindings places the root at slot 0 and the two registered ids
 * at slots 1 and 2. The constructor passes them to the superclass as root, slot 2, slot 1 to match
 * its parameter order. The dirty flag then only tracks whether a rebind pass is pending.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class GamificationActivityItemBindingImpl extends GamificationActivityItemBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTimeline, 1);
        sViewsWithIds.put(R.id.llActivities, 2);
    }

    public long mDirtyFlags = -1;

    public GamificationActivityItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public GamificationActivityItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]);

        // No root field is declared here: the inherited rootLayout holds slot 0, already assigned
        // by the superclass constructor. Its tag is cleared before setRootTag attaches this
        // binding to the view.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
