/*
 * Binds a LinearLayoutCompat row that includes the same tag layout twice, and drives both child
 * bindings from this one. mapBindings fills three slots: the row at 0 and the two included
 * bindings at 1 and 2. The constructor registers each as a contained binding before calling
 * invalidateAll. Pending-work checks, binding passes and invalidation all go first to this object
 * and then to trendingTag1 and trendingTag2, in that order.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemTrending2tagsBindingImpl extends ListItemTrending2tagsBinding {
    
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(3);
        // Index 0 is the slot whose view holds the includes. Each name goes to slot 1 or 2 with
        // the matching layout id, and both are the same layout here.
        sIncludes.setIncludes(0
            , new String[] {"list_item_trending_tag", "list_item_trending_tag"}
            , new int[] {1, 2}
            , new int[] {news.circle.circle.R.layout.list_item_trending_tag,
                news.circle.circle.R.layout.list_item_trending_tag});
        sViewsWithIds = null;
    }
    public final LinearLayoutCompat rootLayout;

    public long mDirtyFlags = -1L;

    public ListItemTrending2tagsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ListItemTrending2tagsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                ,(ListItemTrendingTagBinding) bindings[1]
                ,(ListItemTrendingTagBinding) bindings[2]
        );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.trendingTag1);
        setContainedBinding(this.trendingTag2);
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
        // This object's own flags are checked first, and an included binding with pending work
        // also counts, so the row reports true if any of the three is dirty.
        if (this.trendingTag1.hasPendingBindings()) {
            return true;
        }
        if (this.trendingTag2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.trendingTag1);
        ViewDataBinding.executeBindingsOn(this.trendingTag2);
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is nonzero, so hasPendingBindings() reports work. It also leaves the two low bits clear.
            this.mDirtyFlags = 4;
        }
        // Both included tags are invalidated too before requestRebind() is called.
        this.trendingTag1.invalidateAll();
        this.trendingTag2.invalidateAll();
        requestRebind();
    }
}
