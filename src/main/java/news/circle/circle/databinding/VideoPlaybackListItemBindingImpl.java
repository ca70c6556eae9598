/*
 * Turns an inflated video playback list item into its binding: a static table maps view IDs to
 * slot numbers, mapBindings fills a slot array from the view tree, and the array constructor casts
 * each slot into a base-class field. No binding variables or observed fields exist, so the
 * dirty-flag methods only record that a rebind was requested, and executeBindings leaves the views
 * untouched.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import news.circle.circle.R;
import news.circle.widget.SplitProgressBar;

public class VideoPlaybackListItemBindingImpl extends VideoPlaybackListItemBinding  {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings resolves no
     * include slots.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to its slot in the bindings array; slots 0 and 1 are missing because those
     * views are found by their layout tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * The root view, taken from slot 0.
     */
    @NonNull
    public final ConstraintLayout rootView;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_player, 2);
        sViewsWithIds.put(R.id.posterPreView, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.splitProgressBar, 6);
        sViewsWithIds.put(R.id.action_menu, 7);
        sViewsWithIds.put(R.id.imgCopy, 8);
        sViewsWithIds.put(R.id.big_img_card, 9);
        sViewsWithIds.put(R.id.big_img, 10);
        sViewsWithIds.put(R.id.actionMore, 11);
        sViewsWithIds.put(R.id.controls_container, 12);
        sViewsWithIds.put(R.id.actionPrevious, 13);
        sViewsWithIds.put(R.id.actionShowControls, 14);
        sViewsWithIds.put(R.id.actionNext, 15);
        sViewsWithIds.put(R.id.actionMenu, 16);
        // Slots 17 to 20 are keyed by literal ID values instead of R.id names. The constructor
        // hands these slots to the four action buttons, so the values must keep matching the
        // layout's IDs.
        sViewsWithIds.put(2131363271, 17);
        sViewsWithIds.put(2131363260, 18);
        sViewsWithIds.put(2131363278, 19);
        sViewsWithIds.put(2131363268, 20);
        sViewsWithIds.put(R.id.bottom_info_layout, 21);
        sViewsWithIds.put(R.id.new_reactions_ui, 22);
        sViewsWithIds.put(R.id.reaction_chunk_ui, 23);
        sViewsWithIds.put(R.id.firstRec, 24);
        sViewsWithIds.put(R.id.secondRec, 25);
        sViewsWithIds.put(R.id.thirdRec, 26);
        sViewsWithIds.put(R.id.fourthRec, 27);
        sViewsWithIds.put(R.id.new_reaction_count, 28);
        sViewsWithIds.put(R.id.comment_chunk_ui, 29);
        sViewsWithIds.put(R.id.comments_dot, 30);
        sViewsWithIds.put(R.id.new_comment_count, 31);
        sViewsWithIds.put(R.id.views_layout, 32);
        sViewsWithIds.put(R.id.views_text, 33);
        sViewsWithIds.put(R.id.story_info_layout, 34);
        sViewsWithIds.put(R.id.title_with_read_more, 35);
        sViewsWithIds.put(R.id.storyShortTitle, 36);
        sViewsWithIds.put(R.id.actionReadMore, 37);
        sViewsWithIds.put(R.id.description_scroll, 38);
        sViewsWithIds.put(R.id.storyDescription, 39);
        sViewsWithIds.put(R.id.actionCloseDescription, 40);
        sViewsWithIds.put(R.id.fullscreen_btn, 41);
        sViewsWithIds.put(R.id.titleLayout, 42);
    }

    /**
     * Entry point after the layout is inflated: mapBindings walks the view tree once, filling each
     * slot from the ID table or the layout tags, and the result goes to the array constructor.
     */
    public VideoPlaybackListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 is the slot array size, one more than the highest slot used (42). A new slot above 42
        // needs this raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    public VideoPlaybackListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, then one cast per base-class parameter in that parameter's
        // order; a cast that does not match the view's real class throws ClassCastException during
        // construction.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[40]
            , (LinearLayoutCompat) bindings[16]
            , (AppCompatImageView) bindings[11]
            , (View) bindings[15]
            , (View) bindings[13]
            , (AppCompatTextView) bindings[37]
            , (View) bindings[14]
            , (ConstraintLayout) bindings[7]
            , (AppCompatImageView) bindings[10]
            , (CardView) bindings[9]
            , (LinearLayoutCompat) bindings[21]
            , (LinearLayoutCompat) bindings[29]
            , (CardView) bindings[30]
            , (LinearLayoutCompat) bindings[12]
            , (NestedScrollView) bindings[38]
            , (AppCompatImageView) bindings[24]
            , (AppCompatImageView) bindings[27]
            , (LinearLayoutCompat) bindings[5]
            , (AppCompatImageView) bindings[8]
            , (AppCompatImageView) bindings[18]
            , (AppCompatImageView) bindings[20]
            , (AppCompatImageView) bindings[17]
            , (AppCompatImageView) bindings[19]
            , (AppCompatTextView) bindings[31]
            , (AppCompatTextView) bindings[28]
            , (LinearLayoutCompat) bindings[22]
            , (AppCompatImageView) bindings[3]
            , (ProgressBar) bindings[4]
            , (LinearLayoutCompat) bindings[23]
            , (AppCompatImageView) bindings[25]
            , (SplitProgressBar) bindings[6]
            , (AppCompatTextView) bindings[39]
            , (LinearLayoutCompat) bindings[34]
            , (AppCompatTextView) bindings[36]
            , (AppCompatImageView) bindings[26]
            , (RelativeLayout) bindings[35]
            , (LinearLayoutCompat) bindings[1]
            , (PlayerView) bindings[2]
            , (LinearLayoutCompat) bindings[32]
            , (AppCompatTextView) bindings[33]
            , (AppCompatImageView) bindings[41]
            , (LinearLayoutCompat) bindings[42]
            );
        this.rootView = (ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find slot 0, so the view's tag does not
        // keep layout bookkeeping.
        this.rootView.setTag(null);
        // Same for slot 1, the video container.
        this.videoContainer.setTag(null);
        // Links this binding to its root so the binding can be retrieved later from the view.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Reads the flags under the same lock that invalidateAll and executeBindings write them with,
     * so a call from another thread sees the latest value.
     */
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
    public void invalidateAll() {
        synchronized(this) {
            // 1 is the only dirty bit this binding uses, since there are no variables to track
            // separately.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // With no variables or expressions, binding only clears the dirty bits; no view is changed
        // here.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
