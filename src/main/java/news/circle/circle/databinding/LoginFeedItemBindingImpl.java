/*
 * Connects the login feed item layout to its binding without binding any data. The constructor
 * maps a FrameLayout root into slot 0 and seven views with ids into slots 1 to 7, passes them to
 * LoginFeedItemBinding, then invalidates. With no variables, executeBindings has nothing to set
 * and only clears the dirty flags, so hasPendingBindings returns false after the first pass.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class LoginFeedItemBindingImpl extends LoginFeedItemBinding  {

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

    public LoginFeedItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public LoginFeedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. Each cast must match the view's
        // type in the layout, or construction fails with a ClassCastException.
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
                // 0x1 is the only bit this binding uses. It is assigned outright, which replaces
                // the all-ones start value during construction.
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
