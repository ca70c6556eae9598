/*
 * Binds the trending tag row layout without binding any data. The constructor locates the root
 * LinearLayoutCompat and five views with ids in a six-slot array, then passes those five views to
 * the base class. The dirty flags are the only state. invalidateAll sets them, hasPendingBindings
 * reports them, and executeBindings clears them without touching any view.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class ListItemTrendingTagBindingImpl extends ListItemTrendingTagBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers index the array that mapBindings fills. Slot 0 is the root, so five ids
        // plus the root give the size 6 passed by the first constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cvTrendingTag, 1);
        sViewsWithIds.put(R.id.flContainer, 2);
        sViewsWithIds.put(R.id.tvTrendingTag, 3);
        sViewsWithIds.put(R.id.cvCtaTrending, 4);
        sViewsWithIds.put(R.id.tvCtaTrending, 5);
    }
    // views
    public final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ListItemTrendingTagBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ListItemTrendingTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Each cast must match the view's type in the
        // layout, or a ClassCastException is thrown.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the single bit 0x1 instead of OR-ing it in. The constructor body
                // runs after the field initializer, so this also replaces the all-ones start
                // value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
