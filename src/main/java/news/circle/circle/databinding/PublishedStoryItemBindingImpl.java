/*
 * Builds the published story item binding from an inflated view tree. The two-argument constructor
 * has ViewDataBinding.mapBindings collect 88 views into an array indexed by slot. The
 * three-argument constructor casts each slot to its type and hands it to PublishedStoryItemBinding
 * by position. The layout declares no expressions, so the bind cycle reduces to one field:
 * invalidateAll sets dirtyFlags, executeBindings clears it, and hasPendingBindings tests it. These
 * three methods touch dirtyFlags only while holding the lock on this.
 */
package news.circle.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import news.circle.circle.R;

/**
 * Besides the inherited views, the only per-instance state is dirtyFlags. The two static tables
 * are shared by every instance.
 */
public class PublishedStoryItemBindingImpl extends PublishedStoryItemBinding {
  /**
   * Included layouts
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to their binding indices
   */
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1L, which the constructor's invalidateAll replaces with 1L, and executeBindings
   * later resets to 0L. Any nonzero value counts as pending.
   */
  public long dirtyFlags = -1L;


  static {
    // Null because the layout has no include, so mapBindings creates no nested bindings.
    sIncludes = null;
    // Only views with an id appear here. Indices 0 to 5 are absent, and mapBindings finds those
    // views by their binding tags instead. Every index must be unique and below the count of 88.
    sViewsWithIds = new SparseIntArray();
    // Keys are resource ids and values are slots. A slot here must match the position the
    // three-argument constructor reads. For example, activity_layout_new goes to slot 6 and
    // becomes activityLayoutNew.
    sViewsWithIds.put(R.id.activity_layout_new,6);
    sViewsWithIds.put(R.id.tvTopDivider,7);
    sViewsWithIds.put(R.id.activity_image,8);
    sViewsWithIds.put(R.id.activity_text,9);
    sViewsWithIds.put(R.id.deletion_layout,10);
    sViewsWithIds.put(R.id.deletion_image,11);
    sViewsWithIds.put(R.id.reason_text,12);
    sViewsWithIds.put(R.id.edit_support_layout,13);
    // Slots 14 and 15 become editButton and supportButton.
    sViewsWithIds.put(R.id.edit_button,14);
    sViewsWithIds.put(R.id.support_button,15);
    sViewsWithIds.put(R.id.activity_layout,16);
    sViewsWithIds.put(R.id.moderation_reason,17);
    sViewsWithIds.put(R.id.main_reason_hint,18);
    sViewsWithIds.put(R.id.main_reason,19);
    sViewsWithIds.put(R.id.contributor_badge_heading,20);
    sViewsWithIds.put(R.id.badge_image_container,21);
    sViewsWithIds.put(R.id.contributor_icon_2,22);
    sViewsWithIds.put(R.id.contributor_msg,23);
    sViewsWithIds.put(R.id.thana_layout,24);
    sViewsWithIds.put(R.id.thanaName,25);
    sViewsWithIds.put(R.id.views_dot,26);
    sViewsWithIds.put(R.id.time_text,27);
    sViewsWithIds.put(R.id.status,28);
    sViewsWithIds.put(R.id.title_frame,29);
    sViewsWithIds.put(R.id.title,30);
    sViewsWithIds.put(R.id.read_more_frame,31);
    sViewsWithIds.put(R.id.labelReadMore,32);
    sViewsWithIds.put(R.id.link_preview_container,33);
    sViewsWithIds.put(R.id.cta_space,34);
    sViewsWithIds.put(R.id.cta_button,35);
    sViewsWithIds.put(R.id.cta_frame,36);
    sViewsWithIds.put(R.id.cta_button_text,37);
    sViewsWithIds.put(R.id.cta_progress_card,38);
    // Slots 39 to 46 map as follows: 39 is feedbackLayout, 40 feedbackTextLayout, 41 feedbackText,
    // 42 yesFeedbackCard, 43 yesFeedbackText, 44 noFeedbackCard, 45 noFeedbackText and 46
    // feedbackGivenText.
    sViewsWithIds.put(R.id.flFeedback,39);
    sViewsWithIds.put(R.id.llFeedback,40);
    sViewsWithIds.put(R.id.tvFeedbackText,41);
    sViewsWithIds.put(R.id.btnYesFeedback,42);
    sViewsWithIds.put(R.id.tvYesFeedback,43);
    sViewsWithIds.put(R.id.btnNoFeedback,44);
    sViewsWithIds.put(R.id.tvNoFeedback,45);
    sViewsWithIds.put(R.id.tvFeedbackGiven,46);
    // From slot 47 on, slots fill the later run of constructor parameters in ascending order,
    // ending with verificationStatusText at 87.
    sViewsWithIds.put(R.id.actionsLayout,47);
    sViewsWithIds.put(R.id.cardLayout,48);
    sViewsWithIds.put(R.id.channelLayout,49);
    sViewsWithIds.put(R.id.ctaBackground,50);
    sViewsWithIds.put(R.id.ctaLayout,51);
    sViewsWithIds.put(R.id.ctaProgress,52);
    sViewsWithIds.put(R.id.ctaText,53);
    sViewsWithIds.put(R.id.deletionActionLayout,54);
    sViewsWithIds.put(R.id.deletionIcon,55);
    sViewsWithIds.put(R.id.deletionMessageText,56);
    sViewsWithIds.put(R.id.downloadLayout,57);
    sViewsWithIds.put(R.id.feedbackContainer,58);
    sViewsWithIds.put(R.id.feedbackNoButton,59);
    sViewsWithIds.put(R.id.feedbackNoText,60);
    sViewsWithIds.put(R.id.feedbackQuestionLayout,61);
    sViewsWithIds.put(R.id.feedbackStrip,62);
    sViewsWithIds.put(R.id.feedbackThanksText,63);
    sViewsWithIds.put(R.id.feedbackYesButton,64);
    sViewsWithIds.put(R.id.feedbackYesText,65);
    sViewsWithIds.put(R.id.flaggedLayout,66);
    sViewsWithIds.put(R.id.mainReasonText,67);
    sViewsWithIds.put(R.id.mediaContainer,68);
    sViewsWithIds.put(R.id.profileCard,69);
    sViewsWithIds.put(R.id.reactionCommentContainer,70);
    sViewsWithIds.put(R.id.readMoreLayout,71);
    sViewsWithIds.put(R.id.reasonLabel,72);
    sViewsWithIds.put(R.id.reasonLayout,73);
    sViewsWithIds.put(R.id.reportedLayout,74);
    sViewsWithIds.put(R.id.sequenceDot,75);
    sViewsWithIds.put(R.id.sequenceInfoLayout,76);
    sViewsWithIds.put(R.id.sequenceLocalityText,77);
    sViewsWithIds.put(R.id.sequenceTimeText,78);
    sViewsWithIds.put(R.id.shareLayout,79);
    sViewsWithIds.put(R.id.sourceImage,80);
    sViewsWithIds.put(R.id.sourceLayout,81);
    sViewsWithIds.put(R.id.sourceText,82);
    sViewsWithIds.put(R.id.sourceUnderline,83);
    sViewsWithIds.put(R.id.titleLayout,84);
    sViewsWithIds.put(R.id.topLayout,85);
    sViewsWithIds.put(R.id.topStrip,86);
    sViewsWithIds.put(R.id.verificationStatusText,87);
  }

  /**
   * mapBindings walks the tree under root and fills an array by slot. The six tag-found views must
   * exist, because the next constructor calls setTag on each of them.
   */
  public PublishedStoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 88 is the size of the bindings array: one slot for each index 0 through 87, and 87 is the
    // highest index in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,root,88,sIncludes,sViewsWithIds));
  }

  /**
   * Clears the dirty flags; the layout has no expressions to evaluate.
   */
  @Override
  public void executeBindings() {
    // With nothing to evaluate, clearing the flag is the whole bind step. The lock pairs with
    // those in hasPendingBindings and invalidateAll.
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  /**
   * Returns whether any binding is still dirty.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value, including the initial -1L, reports a pending bind.
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  /**
   * Marks every binding dirty and schedules a rebind.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The only value that matters is that 1L is nonzero.
      dirtyFlags = 1L;
    }
    // Called after the lock is released. It schedules the bind pass to run later rather than
    // calling executeBindings here.
    requestRebind();
  }

  /**
   * The array must have at least 88 entries, each null or of the type cast below. A shorter array
   * or a wrong type makes construction throw.
   */
  public PublishedStoryItemBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. bindings[8] comes first
    // because activityImage is the first parameter, and root slot 0 arrives as rootCard. The 0 is
    // the local field count.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[8]
        , (LinearLayoutCompat) bindings[16]
        , (LinearLayoutCompat) bindings[6]
        , (AppCompatTextView) bindings[9]
        , (CardView) bindings[2]
        , (LinearLayoutCompat) bindings[21]
        , (CardView) bindings[44]
        , (CardView) bindings[42]
        , (LinearLayoutCompat) bindings[5]
        , (LinearLayoutCompat) bindings[20]
        , (AppCompatImageView) bindings[22]
        , (AppCompatTextView) bindings[23]
        , (CardView) bindings[35]
        , (AppCompatTextView) bindings[37]
        , (FrameLayout) bindings[36]
        , (CardView) bindings[38]
        , (AppCompatTextView) bindings[34]
        , (AppCompatImageView) bindings[11]
        , (LinearLayoutCompat) bindings[10]
        , (AppCompatTextView) bindings[14]
        , (LinearLayoutCompat) bindings[13]
        , (LinearLayoutCompat) bindings[39]
        , (AppCompatTextView) bindings[32]
        , (LinearLayoutCompat) bindings[33]
        , (LinearLayoutCompat) bindings[40]
        , (LinearLayoutCompat) bindings[4]
        , (CardView) bindings[0]
        , (AppCompatTextView) bindings[19]
        , (AppCompatTextView) bindings[18]
        , (LinearLayoutCompat) bindings[17]
        , (LinearLayoutCompat) bindings[3]
        , (FrameLayout) bindings[31]
        , (AppCompatTextView) bindings[12]
        , (AppCompatTextView) bindings[28]
        , (AppCompatTextView) bindings[15]
        , (LinearLayoutCompat) bindings[24]
        , (AppCompatTextView) bindings[25]
        , (AppCompatTextView) bindings[27]
        , (AppCompatTextView) bindings[30]
        , (FrameLayout) bindings[29]
        , (LinearLayoutCompat) bindings[1]
        , (AppCompatTextView) bindings[46]
        , (AppCompatTextView) bindings[41]
        , (AppCompatTextView) bindings[45]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[43]
        , (CardView) bindings[26]
        , (LinearLayoutCompat) bindings[47]
        , (LinearLayoutCompat) bindings[48]
        , (LinearLayoutCompat) bindings[49]
        , (FrameLayout) bindings[50]
        , (LinearLayoutCompat) bindings[51]
        , (ProgressBar) bindings[52]
        , (AppCompatTextView) bindings[53]
        , (LinearLayoutCompat) bindings[54]
        , (AppCompatImageView) bindings[55]
        , (AppCompatTextView) bindings[56]
        , (LinearLayoutCompat) bindings[57]
        , (AppCompatTextView) bindings[58]
        , (CardView) bindings[59]
        , (AppCompatTextView) bindings[60]
        , (LinearLayoutCompat) bindings[61]
        , (LinearLayoutCompat) bindings[62]
        , (AppCompatTextView) bindings[63]
        , (CardView) bindings[64]
        , (AppCompatTextView) bindings[65]
        , (LinearLayoutCompat) bindings[66]
        , (AppCompatTextView) bindings[67]
        , (FrameLayout) bindings[68]
        , (AppCompatTextView) bindings[69]
        , (LinearLayoutCompat) bindings[70]
        , (LinearLayoutCompat) bindings[71]
        , (AppCompatTextView) bindings[72]
        , (LinearLayoutCompat) bindings[73]
        , (LinearLayoutCompat) bindings[74]
        , (CardView) bindings[75]
        , (LinearLayoutCompat) bindings[76]
        , (AppCompatTextView) bindings[77]
        , (AppCompatTextView) bindings[78]
        , (LinearLayoutCompat) bindings[79]
        , (AppCompatImageView) bindings[80]
        , (LinearLayoutCompat) bindings[81]
        , (AppCompatTextView) bindings[82]
        , (View) bindings[83]
        , (LinearLayoutCompat) bindings[84]
        , (LinearLayoutCompat) bindings[85]
        , (LinearLayoutCompat) bindings[86]
        , (AppCompatTextView) bindings[87]
        );
    // These six views, slots 0 to 5, were found by tag. Their tags are cleared once the fields
    // hold them.
    this.storyCard.setTag(null);
    this.actionLayout.setTag(null);
    this.headerLayout.setTag(null);
    this.rootCard.setTag(null);
    this.storyLayout.setTag(null);
    this.mainLayout.setTag(null);
    // Stores this binding on the root view so it can later be looked up from that view.
    setRootTag(root);
    // Marks the new binding dirty and schedules its first bind pass.
    invalidateAll();
  }
}
