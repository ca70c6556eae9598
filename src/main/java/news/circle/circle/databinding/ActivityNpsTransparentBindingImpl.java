/*
 * Binds five label strings into five included number cards. Each setter stores its label, ORs one
 * bit into dirtyFlags under the lock, notifies listeners and requests a rebind. executeBindings
 * takes and clears the flags, pushes a label into its card only when that label's bit or the
 * full-refresh bit 0x800 is set, then runs each card's own pending bindings. invalidateAll and
 * hasPendingBindings also reach into all five cards, so this binding and its included ones refresh
 * together.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

public class ActivityNpsTransparentBindingImpl extends ActivityNpsTransparentBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        // Sized 20, like the bindings array. setIncludes places the five layout_number_card
        // bindings under the view in slot 1, filling slots 2 to 6 in order.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(
                1, new String[]{"layout_number_card", "layout_number_card", "layout_number_card", "layout_number_card", "layout_number_card"},
                new int[]{2, 3, 4, 5, 6},
                new int[]{R.layout.layout_number_card, R.layout.layout_number_card, R.layout.layout_number_card, R.layout.layout_number_card, R.layout.layout_number_card});
        // The remaining views with ids go to slots 7 to 19; some are keyed by literal id values
        // instead of R.id constants.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361962, 7);
        sViewsWithIds.put(2131364310, 8);
        sViewsWithIds.put(2131362335, 9);
        sViewsWithIds.put(2131363445, 10);
        sViewsWithIds.put(R.id.ivNamaste, 11);
        sViewsWithIds.put(2131363632, 12);
        sViewsWithIds.put(2131363443, 13);
        sViewsWithIds.put(R.id.big_img_card, 14);
        sViewsWithIds.put(2131362062, 15);
        sViewsWithIds.put(R.id.message, 16);
        sViewsWithIds.put(2131364693, 17);
        sViewsWithIds.put(2131364695, 18);
        sViewsWithIds.put(2131364691, 19);
    }

    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 0x800.
     */
    public long dirtyFlags = -1L;


    public final FrameLayout rootLayout;
    public final ConstraintLayout constraintRoot;

    public ActivityNpsTransparentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    /**
     * Bit 0x400 marks bottomLabel, which executeBindings copies into fourthCard. The field is
     * written before the flag is set under the lock, so a pass that sees the bit also sees the new
     * value.
     */
    @Override
    public void setBottomLabel(String bottomLabel) {
        this.bottomLabel = bottomLabel;
        synchronized(this) {
            this.dirtyFlags |= 0x400L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit 0x20 marks leftLabel, which goes to firstCard.
     */
    @Override
    public void setLeftLabel(String leftLabel) {
        this.leftLabel = leftLabel;
        synchronized(this) {
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Bit 0x80 marks centerLabel, which goes to thirdCard, not secondCard.
     */
    @Override
    public void setCenterLabel(String centerLabel) {
        this.centerLabel = centerLabel;
        synchronized(this) {
            this.dirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Bit 0x100 marks rightLabel, which goes to secondCard.
     */
    @Override
    public void setRightLabel(String rightLabel) {
        this.rightLabel = rightLabel;
        synchronized(this) {
            this.dirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Swaps the flags for 0 under the lock, so a setter that runs later leaves its bit for the
        // next pass. Each mask pairs one label bit with 0x800. After setLeftLabel alone the flags
        // are 0x20: 0x20 & 0x820 is nonzero and the other four masks give 0, so only firstCard is
        // updated. After invalidateAll the flags are 0x800 and all five cards are set.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Labels are read after the flags are cleared. A value set in between is shown in this
        // pass and flagged again, so the next pass only repeats the same text.
        java.lang.String leftLabel = this.leftLabel;
        java.lang.String centerLabel = this.centerLabel;
        java.lang.String rightLabel = this.rightLabel;
        java.lang.String topLabel = this.topLabel;
        java.lang.String bottomLabel = this.bottomLabel;

        if ((dirtyFlags & 0x820L) != 0) {
            this.firstCard.setText(leftLabel);
        }
        if ((dirtyFlags & 0x900L) != 0) {
            this.secondCard.setText(rightLabel);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            this.thirdCard.setText(centerLabel);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            this.fourthCard.setText(bottomLabel);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            this.fifthCard.setText(topLabel);
        }
        // Runs each card's pending bindings in this same pass, so text set above appears without
        // waiting for the cards to be scheduled separately.
        executeBindingsOn(this.firstCard);
        executeBindingsOn(this.secondCard);
        executeBindingsOn(this.thirdCard);
        executeBindingsOn(this.fourthCard);
        executeBindingsOn(this.fifthCard);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own flags first, then each card in turn; the first one with pending work
            // makes the answer true.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.firstCard.hasPendingBindings()) {
            return true;
        }
        if (this.secondCard.hasPendingBindings()) {
            return true;
        }
        if (this.thirdCard.hasPendingBindings()) {
            return true;
        }
        if (this.fourthCard.hasPendingBindings()) {
            return true;
        }
        if (this.fifthCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x800 alone selects every card in executeBindings, so
            // dropping any pending label bits loses nothing.
            this.dirtyFlags = 0x800L;
        }
        // The cards are invalidated too, since executeBindingsOn only runs what each card has
        // pending.
        this.firstCard.invalidateAll();
        this.secondCard.invalidateAll();
        this.thirdCard.invalidateAll();
        this.fourthCard.invalidateAll();
        this.fifthCard.invalidateAll();
        requestRebind();
    }

    @Override
    public void setTopLabel(String topLabel) {
        this.topLabel = topLabel;
        synchronized(this) {
            this.dirtyFlags |= 0x200L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public ActivityNpsTransparentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 5. Slots 2 to 6 become the five card bindings in order,
        // and slots 0 and 1 are kept below as rootLayout and constraintRoot.
        super(bindingComponent, root, 5
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (androidx.cardview.widget.CardView) bindings[14]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (news.circle.circle.databinding.LayoutNumberCardBinding) bindings[2]
                , (news.circle.circle.databinding.LayoutNumberCardBinding) bindings[3]
                , (news.circle.circle.databinding.LayoutNumberCardBinding) bindings[4]
                , (news.circle.circle.databinding.LayoutNumberCardBinding) bindings[5]
                , (news.circle.circle.databinding.LayoutNumberCardBinding) bindings[6]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.constraintRoot.setTag(null);
        // Marks each card as contained by this binding, so a card's rebind requests are handled
        // through this one.
        setContainedBinding(this.firstCard);
        setContainedBinding(this.secondCard);
        setContainedBinding(this.thirdCard);
        setContainedBinding(this.fourthCard);
        setContainedBinding(this.fifthCard);
        // Stores this binding on the root view, then schedules the first pass over all labels and
        // cards.
        setRootTag(root);
        invalidateAll();
    }

}
