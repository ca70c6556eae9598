/*
 * Builds the video-template binding from an inflated tree whose root is a LinearLayoutCompat. The
 * two-argument constructor has ViewDataBinding.mapBindings collect 41 slots: slot 0 for the root
 * and 1 to 40 for the ids registered in the static block. The three-argument constructor casts
 * each slot and passes them in the superclass's parameter order, which differs from slot order.
 * With no bound variables, the dirty flag only records a pending rebind pass: invalidateAll sets
 * it and calls requestRebind, executeBindings clears it and hasPendingBindings reports it.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityVideoTemplateBindingImpl extends ActivityVideoTemplateBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Static and shared by every instance. Each index is the slot in the mapped array, so the
     * constructor's bindings[n] casts depend on these numbers staying in step.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is keyed by a literal id rather than an R constant, and its view is passed to the
        // superclass as mediaIcon.
        sViewsWithIds.put(2131363129, 1);
        sViewsWithIds.put(news.circle.circle.R.id.page_title, 2);
        sViewsWithIds.put(news.circle.circle.R.id.post_card, 3);
        sViewsWithIds.put(news.circle.circle.R.id.post, 4);
        sViewsWithIds.put(news.circle.circle.R.id.nested_scroll_view, 5);
        sViewsWithIds.put(news.circle.circle.R.id.only_media_layout, 6);
        sViewsWithIds.put(news.circle.circle.R.id.only_image, 7);
        sViewsWithIds.put(news.circle.circle.R.id.only_image_text, 8);
        sViewsWithIds.put(news.circle.circle.R.id.only_video, 9);
        sViewsWithIds.put(news.circle.circle.R.id.only_video_text, 10);
        // Slot 11 is passed to the superclass as mediaContainer, so this layout is reached through
        // that field.
        sViewsWithIds.put(news.circle.circle.R.id.selected_media_layout, 11);
        sViewsWithIds.put(news.circle.circle.R.id.selected_media_text, 12);
        sViewsWithIds.put(news.circle.circle.R.id.add_more_text, 13);
        sViewsWithIds.put(news.circle.circle.R.id.media_recycler, 14);
        sViewsWithIds.put(news.circle.circle.R.id.media_disclaimer_card, 15);
        sViewsWithIds.put(news.circle.circle.R.id.media_disclaimer_text, 16);
        sViewsWithIds.put(news.circle.circle.R.id.close_media_disclaimer, 17);
        sViewsWithIds.put(news.circle.circle.R.id.empty_media_layout, 18);
        sViewsWithIds.put(news.circle.circle.R.id.empty_image, 19);
        sViewsWithIds.put(news.circle.circle.R.id.empty_image_text, 20);
        sViewsWithIds.put(news.circle.circle.R.id.empty_video, 21);
        sViewsWithIds.put(news.circle.circle.R.id.empty_video_text, 22);
        sViewsWithIds.put(news.circle.circle.R.id.voice_over_layout, 23);
        sViewsWithIds.put(news.circle.circle.R.id.voice_over_heading, 24);
        sViewsWithIds.put(news.circle.circle.R.id.add_voice_over, 25);
        sViewsWithIds.put(news.circle.circle.R.id.self_vo, 26);
        sViewsWithIds.put(news.circle.circle.R.id.self_vo_text, 27);
        sViewsWithIds.put(news.circle.circle.R.id.artist_vo, 28);
        sViewsWithIds.put(news.circle.circle.R.id.artist_vo_text, 29);
        sViewsWithIds.put(news.circle.circle.R.id.added_voice_over, 30);
        sViewsWithIds.put(news.circle.circle.R.id.vo_added_message, 31);
        sViewsWithIds.put(news.circle.circle.R.id.edit_vo_card, 32);
        sViewsWithIds.put(news.circle.circle.R.id.edit_vo_text, 33);
        sViewsWithIds.put(news.circle.circle.R.id.remove_vo_card, 34);
        sViewsWithIds.put(news.circle.circle.R.id.remove_vo_text, 35);
        sViewsWithIds.put(news.circle.circle.R.id.title_layout, 36);
        sViewsWithIds.put(news.circle.circle.R.id.title_extra_info_layout, 37);
        sViewsWithIds.put(news.circle.circle.R.id.title_extra_info, 38);
        sViewsWithIds.put(news.circle.circle.R.id.title_edit_text, 39);
        sViewsWithIds.put(news.circle.circle.R.id.title_count, 40);
    }

    public final LinearLayoutCompat rootLayout;
    /**
     * Set to -1 at construction, to 1 by invalidateAll and to 0 by executeBindings.
     * hasPendingBindings only tests for nonzero, so both -1 and 1 mean a pass is due.
     */
    public long mDirtyFlags = -1;

    public ActivityVideoTemplateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 41 slots: the root at 0 plus indices 1 to 40 from the static block. An id added at index
        // 41 needs this count raised too.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast throws ClassCastException if a slot holds a view of another type, so the array
     * must come from this layout's mapping.
     */
    public ActivityVideoTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter list, not slot numbers. For example, the first
        // argument is slot 13 (addMoreText) and the fourteenth is slot 1 (mediaIcon).
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[25]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[30]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[28]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[29],
                (androidx.appcompat.widget.AppCompatImageView) bindings[17]
                , (androidx.cardview.widget.CardView) bindings[32]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19],
                (androidx.appcompat.widget.AppCompatTextView) bindings[20]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[21]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1],
                (androidx.cardview.widget.CardView) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (androidx.core.widget.NestedScrollView) bindings[5],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4],
                (androidx.cardview.widget.CardView) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[34]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[35],
                (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[26],
                (androidx.appcompat.widget.AppCompatTextView) bindings[27]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[39],
                (androidx.appcompat.widget.AppCompatTextView) bindings[38]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[37]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[36]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[23]);
        // Slot 0 is the root view. Its layout tag is cleared after mapping, and setRootTag then
        // records this binding on the root so it can be retrieved from the view.
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests the first rebind pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is written under the same lock by invalidateAll and executeBindings, so the
        // read is taken under it as well.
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
        // Runs outside the lock and schedules executeBindings rather than running it at once, so
        // hasPendingBindings stays true until that pass.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No variables or expressions are bound, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }

}
