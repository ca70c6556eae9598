/*
 * Binds an eight-slot card layout: mapBindings places the CardView root at slot 0 and the seven
 * registered ids at 1 to 7, and the constructor passes them to the superclass. With no bound
 * variables, mDirtyFlags only records whether a rebind pass is pending. invalidateAll sets it to 1
 * and requests the pass; executeBindings resets it to 0.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

/**
 * The root CardView at slot 0 feeds the inherited cvRoot, so no root field is declared here.
 */
public class GamificationCarouselInnerItemBindingImpl extends GamificationCarouselInnerItemBinding {

    public static final IncludedLayouts sIncludes = null;
    /**
     * The constructor's bindings[n] casts rely on these slot indices, so renumbering an entry
     * means updating the matching cast.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivCoin, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvDesc, 3);
        sViewsWithIds.put(R.id.clCount, 4);
        sViewsWithIds.put(R.id.tvCollect, 5);
        sViewsWithIds.put(R.id.ivCountImage, 6);
        sViewsWithIds.put(R.id.tvCount, 7);
    }

    /**
     * Starts at -1, which hasPendingBindings already treats as pending.
     */
    public long mDirtyFlags = -1;

    public GamificationCarouselInnerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is root slot 0 plus ids 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public GamificationCarouselInnerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not ascending slot order: slot 4 first,
        // then root slot 0 as cvRoot, then the remaining views.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4],
                (androidx.cardview.widget.CardView) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1],
                (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5],
                (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3],
                (androidx.appcompat.widget.AppCompatTextView) bindings[2]);

        // cvRoot was set by the superclass constructor before this line runs.
        cvRoot.setTag(null);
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
        // Nothing is bound, so clearing the flag completes the pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
