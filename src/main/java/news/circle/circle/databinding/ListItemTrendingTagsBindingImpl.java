/*
 * Binds a list item made of three included layouts, a RecyclerView and a dots indicator under a
 * LinearLayoutCompat root. The constructor maps six slots, registers the three child bindings as
 * contained, then invalidates everything. Each lifecycle method visits the children in one fixed
 * order: llTrending, llSingleTag, ll2Tag. invalidateAll marks all of them, hasPendingBindings
 * returns true as soon as one has work, and executeBindings clears this binding's flag and then
 * runs each child's pending bindings.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class ListItemTrendingTagsBindingImpl extends ListItemTrendingTagsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // All three includes sit inside the root in slot 0 and take slots 1, 2 and 3 in array
        // order. trending_layout therefore lands in slot 1, which the constructor casts to
        // TrendingLayoutBinding.
        sIncludes.setIncludes(0, 
            new String[] {"trending_layout", "list_item_trending_tag", "list_item_trending_2tags"},
            new int[] {1, 2, 3},
            new int[] {R.layout.trending_layout, R.layout.list_item_trending_tag, R.layout.list_item_trending_2tags});
        // The two views with ids take the slots after the includes, 4 and 5, which gives six slots
        // counting the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rvTrendingTags, 4);
        sViewsWithIds.put(R.id.dots_indicator, 5);
    }
    // views
    public final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ListItemTrendingTagsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ListItemTrendingTagsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 equals the number of included bindings. The casts follow the base constructor's
        // parameter order, not slot order.
        super(bindingComponent, root, 3
            , (com.mazenrashed.dotsindicator.DotsIndicator) bindings[5]
            , (news.circle.circle.databinding.ListItemTrending2tagsBinding) bindings[3]
            , (news.circle.circle.databinding.ListItemTrendingTagBinding) bindings[2]
            , (news.circle.circle.databinding.TrendingLayoutBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        setContainedBinding(this.ll2Tag);
        setContainedBinding(this.llSingleTag);
        setContainedBinding(this.llTrending);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        llTrending.invalidateAll();
        llSingleTag.invalidateAll();
        ll2Tag.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (llTrending.hasPendingBindings()) {
            return true;
        }
        if (llSingleTag.hasPendingBindings()) {
            return true;
        }
        if (ll2Tag.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(llTrending);
        executeBindingsOn(llSingleTag);
        executeBindingsOn(ll2Tag);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
