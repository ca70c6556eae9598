/*
 * Builds the thumbnail-selection binding. mapBindings fills a 21-slot array from the view tree
 * using sViewsWithIds, and the three-argument constructor casts slots 1 to 20 into the parent's
 * fields, keeping slot 0 as the root. With no variables, dirtyFlags is a single pending mark:
 * invalidateAll sets it and requests a rebind, executeBindings clears it and hasPendingBindings
 * reads it.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class ActivityThumbnailSelectionBindingImpl extends ActivityThumbnailSelectionBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * One slot per view with an id, 1 to 20; slot 0 is the root, hence the count of 21 passed to
     * mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.thumbnail_list_card, 1);
        sViewsWithIds.put(R.id.list_title, 2);
        sViewsWithIds.put(R.id.list_description, 3);
        sViewsWithIds.put(R.id.previous_next_layout, 4);
        sViewsWithIds.put(R.id.previous, 5);
        sViewsWithIds.put(R.id.next, 6);
        sViewsWithIds.put(R.id.thumbnail_recycler, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.cancel_proceed_layout, 9);
        sViewsWithIds.put(R.id.cancel_card, 10);
        sViewsWithIds.put(R.id.cancel_card_text, 11);
        sViewsWithIds.put(R.id.preview_card, 12);
        sViewsWithIds.put(R.id.preview_card_text, 13);
        sViewsWithIds.put(R.id.change_edit_layout, 14);
        sViewsWithIds.put(R.id.change, 15);
        sViewsWithIds.put(R.id.edit, 16);
        sViewsWithIds.put(R.id.selected_thumbnail_card, 17);
        sViewsWithIds.put(R.id.selected_thumbnail, 18);
        sViewsWithIds.put(R.id.save_card, 19);
        sViewsWithIds.put(R.id.save_card_text, 20);
    }

    public final FrameLayout rootLayout;

    /**
     * -1 marks a pass as pending until the first one runs; the constructor's invalidateAll resets
     * it to 1.
     */
    public long dirtyFlags = -1L;

    public ActivityThumbnailSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        // There is nothing to push into views, so clearing the flag under the lock is the whole
        // pass.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    /**
     * Slot order differs from parameter order to match the parent's alphabetical parameters. For
     * example, slot 10 (cancel_card) is cast first and slot 1 (thumbnail_list_card) nineteenth.
     */
    public ActivityThumbnailSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.cardview.widget.CardView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
                , (android.widget.ProgressBar) bindings[8]
                , (androidx.cardview.widget.CardView) bindings[19]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
                , (androidx.cardview.widget.CardView) bindings[17]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared, this binding is stored on the root view, and then the first
        // pass is scheduled.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
