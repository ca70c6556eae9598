/*
 * Builds the item binding from a tree whose root is a CardView. mapBindings fills five slots, the
 * root at 0 and the views registered in the static block at 1 to 4, which the constructor casts in
 * slot order and passes up. Without bound variables, the dirty flag only tracks whether a rebind
 * pass is pending between invalidateAll and executeBindings.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class FavViewHolderBindingImpl extends FavViewHolderBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.clRoot, 1);
        sViewsWithIds.put(R.id.cvImage, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.title, 4);
    }

    public final CardView rootCard;
    /**
     * Nonzero means a pass is pending; the initial -1 and the 1 set by invalidateAll both count.
     */
    public long mDirtyFlags = -1;

    public FavViewHolderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the root slot plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public FavViewHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (androidx.cardview.widget.CardView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3],
                (androidx.appcompat.widget.AppCompatTextView) bindings[4]);

        // The root is kept in its own field here. Clearing its tag after mapping and then calling
        // setRootTag lets the binding be found from the view.
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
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
