/*
 * Connects the story item layout, whose root is a CardView, to ListItemTrendingStoryBinding.
 * mapBindings returns six slots: the card at 0 and the five id-mapped views at 1 to 5. The
 * constructor casts them into the parent's fields, keeps the card in rootLayout, tags the root and
 * calls invalidateAll. Nothing is bound to data, so executeBindings just sets mDirtyFlags to 0.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class ListItemTrendingStoryBindingImpl extends ListItemTrendingStoryBinding {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // llRoot is slot 1, and the name, the thumbnails and the play button follow at 2 to 5.
        sViewsWithIds.put(R.id.llRoot, 1);
        sViewsWithIds.put(R.id.tvTrendStoryName, 2);
        sViewsWithIds.put(R.id.ivTrendThumbnail, 3);
        sViewsWithIds.put(R.id.ivTrendThumbnailSquare, 4);
        sViewsWithIds.put(R.id.btnPlay, 5);
    }
    public final CardView rootLayout;

    public long mDirtyFlags = -1L;

    public ListItemTrendingStoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ListItemTrendingStoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnPlay is first in the parent's order, so bindings[5] is cast before the thumbnails at
        // [3] and [4].
        super(bindingComponent, root, 0
                ,(AppCompatImageView) bindings[5]
                ,(AppCompatImageView) bindings[3]
                ,(AppCompatImageView) bindings[4]
                ,(LinearLayout) bindings[1]
                ,(AppCompatTextView) bindings[2]
        );
        this.rootLayout = (CardView) bindings[0];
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
            // This sets the flags to 1 rather than -1, which is only their value before the
            // constructor's call here.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
