/*
 * Connects the full login feed item layout to its binding without binding data, in the same way as
 * the shorter variant. A FrameLayout root fills slot 0 and seven views with ids fill slots 1 to 7;
 * they are handed to LoginFeedItemFullBinding, then everything is invalidated. executeBindings
 * only clears the dirty flags, so after one pass hasPendingBindings reports false until
 * invalidateAll runs again.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class LoginFeedItemFullBindingImpl extends LoginFeedItemFullBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id map fixes the slots, from lav at 1 to progress_bar at 7. Together with the root,
        // that gives the size 8 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lav, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.heading, 3);
        sViewsWithIds.put(R.id.message, 4);
        sViewsWithIds.put(R.id.button, 5);
        sViewsWithIds.put(R.id.button_text, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
    }
    // views
    public final android.widget.FrameLayout mboundView0;

    public LoginFeedItemFullBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public LoginFeedItemFullBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. A view whose type differs from
        // its cast makes construction fail with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.ProgressBar) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used. It is assigned outright, which replaces the all-ones
                // start value during construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
