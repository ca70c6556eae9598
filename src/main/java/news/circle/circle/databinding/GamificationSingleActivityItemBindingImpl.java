/*
 * Connects the single activity item layout, whose root is a LinearLayoutCompat, to
 * GamificationSingleActivityItemBinding. mapBindings returns six slots: the root at 0 and five
 * id-mapped views at 1 to 5. The constructor casts them into the parent's fields, keeps the root
 * in rootLayout and calls invalidateAll. After that only the dirty state changes: executeBindings
 * sets mDirtyFlags to 0, and hasPendingBindings reports whether it is nonzero.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class GamificationSingleActivityItemBindingImpl extends GamificationSingleActivityItemBinding {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivImage, 1);
        sViewsWithIds.put(R.id.tvActivity, 2);
        // The badge layout, its icon and its label take slots 3 to 5, after the image and the
        // activity text.
        sViewsWithIds.put(R.id.cBadgeLayout, 3);
        sViewsWithIds.put(R.id.cBadgeIcon, 4);
        sViewsWithIds.put(R.id.cBadgeLabel, 5);
    }
    public final LinearLayoutCompat rootLayout;

    public long mDirtyFlags = -1L;

    public GamificationSingleActivityItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public GamificationSingleActivityItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The badge views come first in the parent's order, so bindings[4], [5] and [3] are cast
        // before the image at [1].
        super(bindingComponent, root, 0
                ,(AppCompatImageView) bindings[4]
                ,(AppCompatTextView) bindings[5]
                ,(LinearLayoutCompat) bindings[3]
                ,(AppCompatImageView) bindings[1]
                ,(AppCompatTextView) bindings[2]
        );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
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
