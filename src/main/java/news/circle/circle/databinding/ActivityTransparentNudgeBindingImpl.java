/*
 * Wraps a transparent-nudge layout whose root is a FrameLayout. The two-argument constructor has
 * ViewDataBinding.mapBindings walk the inflated tree into a 15-slot array: the root goes in slot 0
 * and the views whose ids sViewsWithIds lists go in slots 1 to 14. The three-argument constructor
 * then casts those slots and hands them to the superclass. No variables are bound, so mDirtyFlags
 * only tracks whether a rebind pass is pending: invalidateAll raises it, executeBindings clears it
 * and hasPendingBindings reads it.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class ActivityTransparentNudgeBindingImpl extends ActivityTransparentNudgeBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; an id absent from the tree
     * leaves its slot null.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btnCancel, 1);
        sViewsWithIds.put(R.id.mainLayer, 2);
        sViewsWithIds.put(2131362335, 3);
        sViewsWithIds.put(R.id.layer2, 4);
        sViewsWithIds.put(R.id.cdLottie, 5);
        sViewsWithIds.put(R.id.lavLottie, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.tvSubTitle, 8);
        sViewsWithIds.put(R.id.cdImageCard, 9);
        sViewsWithIds.put(R.id.ivImageCard, 10);
        sViewsWithIds.put(R.id.btnNo_card, 11);
        sViewsWithIds.put(R.id.btnNo, 12);
        sViewsWithIds.put(R.id.btnYes_card, 13);
        sViewsWithIds.put(R.id.btnYes, 14);
    }

    public final FrameLayout rootLayout;
    /**
     * Starts at -1, which hasPendingBindings already counts as pending, since it only tests for
     * nonzero.
     */
    public long mDirtyFlags = -1;

    public ActivityTransparentNudgeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is one root slot plus the 14 indices mapped above; adding an id at index 15 means
        // raising this count as well.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public ActivityTransparentNudgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.cardview.widget.CardView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (androidx.cardview.widget.CardView) bindings[13]
                , (androidx.cardview.widget.CardView) bindings[9]
                , (androidx.cardview.widget.CardView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3],
                (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (com.airbnb.lottie.LottieAnimationView) bindings[6]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2],
                (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]);
        // Slot 0 holds the root view. Its layout tag is cleared once mapping is done, and
        // setRootTag then records this binding on the root so it can be looked up from the view.
        this.rootLayout = (FrameLayout) bindings[0];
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
