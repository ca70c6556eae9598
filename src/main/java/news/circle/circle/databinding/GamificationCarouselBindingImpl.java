/*
 * Binds a four-slot view tree with a ConstraintLayout root. mapBindings puts the root at slot 0
 * and the title, list and indicator ids at 1, 2 and 3, and the constructor hands them to the
 * superclass in reverse slot order. The dirty flag only marks a pending rebind pass: invalidateAll
 * sets it and executeBindings clears it.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class GamificationCarouselBindingImpl extends GamificationCarouselBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.rvCarousel, 2);
        sViewsWithIds.put(R.id.dots_indicator, 3);
    }

    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = -1;

    public GamificationCarouselBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus three ids. A new id would take index 4 and need this count raised
        // to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public GamificationCarouselBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.mazenrashed.dotsindicator.DotsIndicator) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]);

        // The root tag is cleared after mapping, then setRootTag attaches this binding to the root
        // view.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
