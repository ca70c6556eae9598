/*
 * Fills ActivityAddAudioBinding from an inflated view tree and tracks only whether a rebind is
 * pending. The static sViewsWithIds table maps each view id to a slot. mapBindings walks the root
 * and returns an array of 41 views indexed by those slots, and the three-argument constructor
 * casts each slot to the type the parent constructor expects. With no layout variables, the dirty
 * flag is the only state: the constructor marks it, executeBindings clears it and
 * hasPendingBindings reads it, all under this object's monitor.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import news.circle.circle.R;
import news.circle.circle.view.custom.RotateViewGroup;

public class ActivityAddAudioBindingImpl extends ActivityAddAudioBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is not listed because it holds the root, which is read back as rootLayout. For
     * example, R.id.seek_bar maps to 35, so bindings[35] is cast to AppCompatSeekBar and becomes
     * seekBar. Each id needs a distinct slot below 41.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        // Keyed by a literal id value rather than an R.id constant; slot 2 is passed as the
        // iconImage argument.
        sViewsWithIds.put(2131363129, 2);
        // Also keyed by a literal id value; slot 3 becomes titleText.
        sViewsWithIds.put(2131364596, 3);
        sViewsWithIds.put(R.id.rotate_view, 4);
        sViewsWithIds.put(R.id.playerView, 5);
        sViewsWithIds.put(R.id.blur_image, 6);
        sViewsWithIds.put(R.id.thumbnail_image, 7);
        sViewsWithIds.put(R.id.recording_info_layout, 8);
        sViewsWithIds.put(R.id.recording_text, 9);
        sViewsWithIds.put(R.id.recording_time, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
        // Slot 12 becomes the frameVoiceOver argument and therefore the frameContainer field.
        sViewsWithIds.put(2131362103, 12);
        sViewsWithIds.put(R.id.start_voice_over_layout, 13);
        sViewsWithIds.put(R.id.start_voice_over_button, 14);
        sViewsWithIds.put(R.id.start_voice_over_text, 15);
        sViewsWithIds.put(R.id.pause_voice_over_layout, 16);
        sViewsWithIds.put(R.id.pause_voice_over_button, 17);
        sViewsWithIds.put(R.id.pause_voice_over_icon, 18);
        sViewsWithIds.put(R.id.pause_voice_over_text, 19);
        sViewsWithIds.put(R.id.resume_voice_over_layout, 20);
        sViewsWithIds.put(R.id.retry_voice_over_button, 21);
        sViewsWithIds.put(R.id.retry_voice_over_text, 22);
        sViewsWithIds.put(R.id.resume_voice_over_button, 23);
        sViewsWithIds.put(R.id.resume_voice_over_text, 24);
        sViewsWithIds.put(R.id.done_voice_over_button, 25);
        sViewsWithIds.put(R.id.done_voice_over_text, 26);
        sViewsWithIds.put(R.id.end_voice_over_layout, 27);
        sViewsWithIds.put(R.id.end_retry_voice_over_button, 28);
        sViewsWithIds.put(R.id.end_retry_voice_over_text, 29);
        sViewsWithIds.put(R.id.end_preview_voice_over_button, 30);
        sViewsWithIds.put(R.id.end_preview_voice_over_text, 31);
        sViewsWithIds.put(R.id.end_finish_voice_over_button, 32);
        sViewsWithIds.put(R.id.end_finish_voice_over_text, 33);
        sViewsWithIds.put(R.id.close_preview_layout, 34);
        sViewsWithIds.put(R.id.seek_bar, 35);
        sViewsWithIds.put(R.id.time_container, 36);
        sViewsWithIds.put(R.id.left_indicator, 37);
        sViewsWithIds.put(R.id.right_indicator, 38);
        sViewsWithIds.put(R.id.close_preview_button, 39);
        sViewsWithIds.put(R.id.close_preview_text, 40);
    }
    // views
    public final LinearLayoutCompat rootLayout;
    // variables
    public long dirtyFlags = -1;

    /**
     * 41 is the length of the array mapBindings returns: slot 0 for the root plus the 40 slots
     * numbered 1 to 40 above.
     */
    public ActivityAddAudioBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    public ActivityAddAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: there are no observable variables, so no data change
        // triggers a rebind.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[6]
            , (FrameLayout) bindings[12]
            , (AppCompatImageView) bindings[39]
            , (LinearLayoutCompat) bindings[34]
            , (AppCompatTextView) bindings[40]
            , (AppCompatImageView) bindings[25]
            , (AppCompatTextView) bindings[26]
            , (AppCompatImageView) bindings[32]
            , (AppCompatTextView) bindings[33]
            , (AppCompatImageView) bindings[30]
            , (AppCompatTextView) bindings[31]
            , (AppCompatImageView) bindings[28]
            , (AppCompatTextView) bindings[29]
            , (LinearLayoutCompat) bindings[27]
            , (AppCompatImageView) bindings[2]
            , (AppCompatTextView) bindings[37]
            , (FrameLayout) bindings[17]
            , (AppCompatImageView) bindings[18]
            , (LinearLayoutCompat) bindings[16]
            , (AppCompatTextView) bindings[19]
            , (PlayerView) bindings[5]
            , (ProgressBar) bindings[11]
            , (LinearLayoutCompat) bindings[8]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[10]
            , (CardView) bindings[23]
            , (LinearLayoutCompat) bindings[20]
            , (AppCompatTextView) bindings[24]
            , (AppCompatImageView) bindings[21]
            , (AppCompatTextView) bindings[22]
            , (AppCompatTextView) bindings[38]
            , (RotateViewGroup) bindings[4]
            , (AppCompatSeekBar) bindings[35]
            , (CardView) bindings[14]
            , (LinearLayoutCompat) bindings[13]
            , (AppCompatTextView) bindings[15]
            , (AppCompatImageView) bindings[7]
            , (RelativeLayout) bindings[36]
            , (AppCompatTextView) bindings[3]
            , (LinearLayoutCompat) bindings[1]
            );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on root, which lets DataBindingUtil.getBinding(root) find it later.
        setRootTag(root);
        // Called last, once every field is set, so the rebind it requests sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Writes under the same monitor that hasPendingBindings() reads under. Java does not guarantee that a
        // non-volatile long is written in one piece, so another thread could otherwise see half a
        // value.
        synchronized (this) {
            // With no variables to bind, executing bindings only clears the flag and changes no
            // view.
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
        // The flag is set before requestRebind() is called, so the state already reads as dirty while requestRebind runs.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
