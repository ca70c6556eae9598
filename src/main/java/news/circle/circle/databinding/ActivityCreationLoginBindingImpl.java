/*
 * Builds the login binding from an inflated view tree. ViewDataBinding.mapBindings walks the tree
 * and fills a 41-slot array, using sViewsWithIds to put each view with an id in its slot. The
 * three-argument constructor then casts those slots into the parent's typed fields. The layout
 * declares no variables, so dirtyFlags only records whether a pass is pending: invalidateAll
 * raises it, executeBindings clears it and hasPendingBindings reports it.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class ActivityCreationLoginBindingImpl extends ActivityCreationLoginBinding {

    /**
     * No included layouts, so mapBindings resolves only plain views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its array slot. Slots run from 1 to 40 and slot 0 holds the root, which
     * is why mapBindings is asked for 41 slots. A new view needs an unused slot, a larger count
     * and a cast in the matching parameter position.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.start_icon, 1);
        sViewsWithIds.put(R.id.overlay_layout, 2);
        sViewsWithIds.put(R.id.back_button, 3);
        sViewsWithIds.put(R.id.tehsil_selection_layout, 4);
        sViewsWithIds.put(R.id.tehsil_title, 5);
        sViewsWithIds.put(R.id.tehsil_message, 6);
        sViewsWithIds.put(R.id.tehsil_recycler, 7);
        sViewsWithIds.put(R.id.login_layout, 8);
        sViewsWithIds.put(R.id.login_title, 9);
        sViewsWithIds.put(R.id.login_message, 10);
        sViewsWithIds.put(R.id.nameLayout, 11);
        sViewsWithIds.put(R.id.name, 12);
        sViewsWithIds.put(R.id.phoneLayout, 13);
        sViewsWithIds.put(R.id.code_layout, 14);
        sViewsWithIds.put(R.id.selected_code, 15);
        sViewsWithIds.put(R.id.phoneNo, 16);
        sViewsWithIds.put(R.id.submit_card, 17);
        sViewsWithIds.put(R.id.submit_card_text, 18);
        sViewsWithIds.put(R.id.google_sign_in_layout, 19);
        sViewsWithIds.put(R.id.or_text, 20);
        sViewsWithIds.put(R.id.google_button, 21);
        sViewsWithIds.put(R.id.google_text, 22);
        sViewsWithIds.put(R.id.termStatement, 23);
        sViewsWithIds.put(R.id.termsLayout, 24);
        sViewsWithIds.put(R.id.actionTandC, 25);
        sViewsWithIds.put(R.id.actionPolicy, 26);
        sViewsWithIds.put(R.id.otp_layout, 27);
        sViewsWithIds.put(R.id.otp_title, 28);
        sViewsWithIds.put(R.id.resend_otp, 29);
        sViewsWithIds.put(R.id.timer_text, 30);
        sViewsWithIds.put(R.id.layout_otp_input, 31);
        sViewsWithIds.put(R.id.otpNumber1, 32);
        sViewsWithIds.put(R.id.otpNumber2, 33);
        sViewsWithIds.put(R.id.otpNumber3, 34);
        sViewsWithIds.put(R.id.otpNumber4, 35);
        sViewsWithIds.put(R.id.otpNumber5, 36);
        sViewsWithIds.put(R.id.otpNumber6, 37);
        sViewsWithIds.put(R.id.actionVerify, 38);
        sViewsWithIds.put(R.id.verifyText, 39);
        sViewsWithIds.put(R.id.loading_layout, 40);
    }

    /**
     * The root FrameLayout from slot 0; it has no entry in sViewsWithIds.
     */
    public final FrameLayout rootLayout;

    /**
     * Starts at -1, so every bit is set and hasPendingBindings is true before the first pass; the
     * constructor's invalidateAll then sets it to 1.
     */
    public long dirtyFlags = -1L;

    public ActivityCreationLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 41 is the array size: 40 mapped slots plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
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
     * Casts each slot to the type the parent expects, in parameter order. For example, slot 12 (id
     * name) becomes nameInput and slot 16 (id phoneNo) becomes phoneInput. A local field count of
     * 0 means no observable fields are registered.
     */
    public ActivityCreationLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
                , (androidx.cardview.widget.CardView) bindings[38]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (android.widget.FrameLayout) bindings[14]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[21]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[31]
                , (android.widget.FrameLayout) bindings[40]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[12]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[27]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[32]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[33]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[34]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[35]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[36]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[37]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                , (android.widget.FrameLayout) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared after lookup. setRootTag then stores this binding on the root
        // view so it can be found from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

}
