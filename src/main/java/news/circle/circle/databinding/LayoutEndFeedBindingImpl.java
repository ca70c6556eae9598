/*
 * Connects the layout rooted at a ConstraintLayout to LayoutEndFeedBinding. mapBindings walks the
 * root and returns eight slots: the root at 0, and the seven id-mapped views at the numbers set in
 * the static block. The long constructor casts them into the parent's fields and keeps the root in
 * rootLayout, then tags the root and calls invalidateAll. No values are bound, so executeBindings
 * only resets mDirtyFlags.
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

import com.airbnb.lottie.LottieAnimationView;

import news.circle.circle.R;

public class LayoutEndFeedBindingImpl extends LayoutEndFeedBinding {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // flContainer, ivGif and lavGif take slots 1 to 3, tvHeadline and tvDesc take 4 and 5, and
        // cvCta and tvCta take 6 and 7.
        sViewsWithIds.put(R.id.flContainer, 1);
        sViewsWithIds.put(R.id.ivGif, 2);
        sViewsWithIds.put(R.id.lavGif, 3);
        sViewsWithIds.put(R.id.tvHeadline, 4);
        sViewsWithIds.put(R.id.tvDesc, 5);
        sViewsWithIds.put(R.id.cvCta, 6);
        sViewsWithIds.put(R.id.tvCta, 7);
    }
    public final ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public LayoutEndFeedBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public LayoutEndFeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order starts with cvCta, so bindings[6] is cast first, and the headline
        // from bindings[4] comes last.
        super(bindingComponent, root, 0
                ,(CardView) bindings[6]
                ,(FrameLayout) bindings[1]
                ,(AppCompatImageView) bindings[2]
                ,(LottieAnimationView) bindings[3]
                ,(AppCompatTextView) bindings[7]
                ,(AppCompatTextView) bindings[5]
                ,(AppCompatTextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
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
