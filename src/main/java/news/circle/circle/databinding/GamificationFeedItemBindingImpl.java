/*
 * Connects the feed item layout, a FrameLayout root holding a card, a ConstraintLayout, a coin
 * image and three texts, to GamificationFeedItemBinding. mapBindings collects seven slots. The
 * constructor casts them into the parent's fields, keeps the root itself in rootLayout, then calls
 * invalidateAll. Since no data is bound, executeBindings only resets mDirtyFlags, and
 * hasPendingBindings reports whether that has happened since the last invalidateAll.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class GamificationFeedItemBindingImpl extends GamificationFeedItemBinding {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets its own slot in the array mapBindings returns. Slot 0 is kept for the root,
        // so the ids start at 1.
        sViewsWithIds.put(R.id.cvRoot, 1);
        sViewsWithIds.put(R.id.clRoot, 2);
        sViewsWithIds.put(R.id.ivCoin, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvDesc, 5);
        sViewsWithIds.put(R.id.tvCount, 6);
    }
    public final FrameLayout rootLayout;

    public long mDirtyFlags = -1L;

    public GamificationFeedItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public GamificationFeedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, tvCount is
        // the fourth view argument but comes from bindings[6], because R.id.tvCount maps to 6.
        super(bindingComponent, root, 0
                ,(ConstraintLayout) bindings[2]
                ,(CardView) bindings[1]
                ,(AppCompatImageView) bindings[3]
                ,(AppCompatTextView) bindings[6]
                ,(AppCompatTextView) bindings[5]
                ,(AppCompatTextView) bindings[4]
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
