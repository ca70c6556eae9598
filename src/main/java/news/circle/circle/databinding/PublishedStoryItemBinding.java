/*
 * Declares one final view field for each of the 88 binding slots of the published story item
 * layout, so callers reach those views directly instead of looking them up. The class only stores
 * what it is given: PublishedStoryItemBindingImpl collects the views, casts each slot to the
 * declared type and passes them to the constructor by position. Each field is assigned once in the
 * constructor and, being final, never changes afterwards. The parameter order is not the field
 * order, because editButton and supportButton sit among the earlier parameters. A field that is
 * added or moved must therefore change at the same position in the parameter list and in the
 * Impl's argument list.
 */
package news.circle.circle.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the published story item layout.
 */
public abstract class PublishedStoryItemBinding extends ViewDataBinding {
  /**
   * Holds Target Views
   */
  public final AppCompatImageView activityImage;

  /**
   * Filled from slot 16, the activity_layout id. It is a different view from activityLayoutNew in
   * slot 6.
   */
  public final LinearLayoutCompat activityLayout;

  public final LinearLayoutCompat activityLayoutNew;

  /**
   * Slot 9, from activity_text.
   */
  public final AppCompatTextView activityText;

  /**
   * Slot 2 has no id. mapBindings finds this card by its binding tag, and the Impl clears that tag
   * once construction ends.
   */
  public final CardView storyCard;

  /**
   * Slot 21, from badge_image_container.
   */
  public final LinearLayoutCompat badgeImageContainer;

  /**
   * Comes from the btnNoFeedback id in slot 44. It is not the same card as feedbackNoButton in
   * slot 59.
   */
  public final CardView noFeedbackCard;

  /**
   * Comes from btnYesFeedback in slot 42. feedbackYesButton in slot 64 is a separate card.
   */
  public final CardView yesFeedbackCard;

  /**
   * Found by tag in slot 5, the highest of the six slots that have no id.
   */
  public final LinearLayoutCompat actionLayout;

  public final LinearLayoutCompat contributorBadgeHeading;

  /**
   * Comes from the contributor_icon_2 id in slot 22.
   */
  public final AppCompatImageView contributorIcon;

  public final AppCompatTextView contributorMsg;

  public final CardView ctaButton;

  public final AppCompatTextView ctaButtonText;

  /**
   * Slot 36, declared as FrameLayout. If the layout gives this view another class, the Impl's cast
   * fails when the binding is built.
   */
  public final FrameLayout ctaFrame;

  public final CardView ctaProgressCard;

  /**
   * A text view in slot 34, from cta_space, so the layout must keep an
   * AppCompatTextView-compatible view under that id.
   */
  public final AppCompatTextView ctaSpace;

  public final AppCompatImageView deletionImage;

  /**
   * Slot 10, from deletion_layout. Its image is deletionImage in slot 11.
   */
  public final LinearLayoutCompat deletionLayout;

  public final LinearLayoutCompat editSupportLayout;

  /**
   * Comes from the flFeedback id in slot 39.
   */
  public final LinearLayoutCompat feedbackLayout;

  public final AppCompatTextView labelReadMore;

  public final LinearLayoutCompat linkPreviewContainer;

  /**
   * Comes from the llFeedback id in slot 40.
   */
  public final LinearLayoutCompat feedbackTextLayout;

  /**
   * Found by tag in slot 4. Like every view in slots 0 to 5, its tag is cleared by the Impl after
   * construction.
   */
  public final LinearLayoutCompat headerLayout;

  /**
   * Slot 0, the root view of the layout. The Impl also registers the binding on this root.
   */
  public final CardView rootCard;

  /**
   * Slot 19. mainReasonHint is slot 18, and mainReasonText in slot 67 is a separate view.
   */
  public final AppCompatTextView mainReason;

  public final AppCompatTextView mainReasonHint;

  public final LinearLayoutCompat moderationReason;

  /**
   * Found by tag in slot 3.
   */
  public final LinearLayoutCompat storyLayout;

  public final FrameLayout readMoreFrame;

  /**
   * Slot 12. reasonLabel in slot 72 is a different view.
   */
  public final AppCompatTextView reasonText;

  public final AppCompatTextView status;

  public final LinearLayoutCompat thanaLayout;

  public final AppCompatTextView thanaName;

  public final AppCompatTextView timeText;

  /**
   * Comes from the plain title id in slot 30.
   */
  public final AppCompatTextView titleText;

  public final FrameLayout titleFrame;

  /**
   * Found by tag in slot 1.
   */
  public final LinearLayoutCompat mainLayout;

  /**
   * Comes from tvFeedbackGiven in slot 46, the highest slot among the first 47 parameters.
   */
  public final AppCompatTextView feedbackGivenText;

  /**
   * Comes from tvFeedbackText in slot 41.
   */
  public final AppCompatTextView feedbackText;

  /**
   * Comes from tvNoFeedback in slot 45.
   */
  public final AppCompatTextView noFeedbackText;

  /**
   * Comes from tvTopDivider in slot 7 and is typed as a text view.
   */
  public final AppCompatTextView topDivider;

  /**
   * Comes from tvYesFeedback in slot 43.
   */
  public final AppCompatTextView yesFeedbackText;

  /**
   * A CardView from views_dot in slot 26.
   */
  public final CardView viewsDot;
  /**
   * editButton and supportButton come from the edit_button and support_button ids. The fields
   * after them each come from the id of the same name.
   */
  public final AppCompatTextView editButton;
  public final AppCompatTextView supportButton;
  /**
   * actionsLayout through verificationStatusText take slots 47 to 87 in declaration order. For
   * example, ctaText is slot 53 and sourceText is slot 82.
   */
  public final LinearLayoutCompat actionsLayout;
  public final LinearLayoutCompat cardLayout;
  public final LinearLayoutCompat channelLayout;
  public final FrameLayout ctaBackground;
  public final LinearLayoutCompat ctaLayout;
  /**
   * The only ProgressBar field. It is slot 52, from ctaProgress.
   */
  public final ProgressBar ctaProgress;
  public final AppCompatTextView ctaText;
  public final LinearLayoutCompat deletionActionLayout;
  public final AppCompatImageView deletionIcon;
  public final AppCompatTextView deletionMessageText;
  public final LinearLayoutCompat downloadLayout;
  public final AppCompatTextView feedbackContainer;
  public final CardView feedbackNoButton;
  public final AppCompatTextView feedbackNoText;
  public final LinearLayoutCompat feedbackQuestionLayout;
  public final LinearLayoutCompat feedbackStrip;
  public final AppCompatTextView feedbackThanksText;
  public final CardView feedbackYesButton;
  public final AppCompatTextView feedbackYesText;
  public final LinearLayoutCompat flaggedLayout;
  public final AppCompatTextView mainReasonText;
  public final FrameLayout mediaContainer;
  public final AppCompatTextView profileCard;
  public final LinearLayoutCompat reactionCommentContainer;
  public final LinearLayoutCompat readMoreLayout;
  public final AppCompatTextView reasonLabel;
  public final LinearLayoutCompat reasonLayout;
  public final LinearLayoutCompat reportedLayout;
  public final CardView sequenceDot;
  public final LinearLayoutCompat sequenceInfoLayout;
  public final AppCompatTextView sequenceLocalityText;
  public final AppCompatTextView sequenceTimeText;
  public final LinearLayoutCompat shareLayout;
  public final AppCompatImageView sourceImage;
  public final LinearLayoutCompat sourceLayout;
  public final AppCompatTextView sourceText;
  /**
   * Declared as plain View, so a view of any class under sourceUnderline passes the Impl's cast in
   * slot 83.
   */
  public final View sourceUnderline;
  public final LinearLayoutCompat titleLayout;
  public final LinearLayoutCompat topLayout;
  public final LinearLayoutCompat topStrip;
  public final AppCompatTextView verificationStatusText;

  /**
   * Each argument is stored unchanged in the field of the same name, with no checks, so a null
   * argument leaves that field null. _localFieldCount goes straight to ViewDataBinding, and
   * PublishedStoryItemBindingImpl passes 0.
   */
  public PublishedStoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView activityImage, LinearLayoutCompat activityLayout,
      LinearLayoutCompat activityLayoutNew, AppCompatTextView activityText, CardView storyCard,
      LinearLayoutCompat badgeImageContainer, CardView noFeedbackCard, CardView yesFeedbackCard,
      LinearLayoutCompat actionLayout, LinearLayoutCompat contributorBadgeHeading,
      AppCompatImageView contributorIcon, AppCompatTextView contributorMsg, CardView ctaButton,
      AppCompatTextView ctaButtonText, FrameLayout ctaFrame, CardView ctaProgressCard,
      AppCompatTextView ctaSpace, AppCompatImageView deletionImage,
      LinearLayoutCompat deletionLayout, AppCompatTextView editButton,
      LinearLayoutCompat editSupportLayout, LinearLayoutCompat feedbackLayout,
      AppCompatTextView labelReadMore, LinearLayoutCompat linkPreviewContainer,
      LinearLayoutCompat feedbackTextLayout, LinearLayoutCompat headerLayout,
      CardView rootCard, AppCompatTextView mainReason, AppCompatTextView mainReasonHint,
      LinearLayoutCompat moderationReason, LinearLayoutCompat storyLayout,
      FrameLayout readMoreFrame, AppCompatTextView reasonText, AppCompatTextView status,
      AppCompatTextView supportButton, LinearLayoutCompat thanaLayout,
      AppCompatTextView thanaName, AppCompatTextView timeText, AppCompatTextView titleText,
      FrameLayout titleFrame, LinearLayoutCompat mainLayout, AppCompatTextView feedbackGivenText,
      AppCompatTextView feedbackText, AppCompatTextView noFeedbackText,
      AppCompatTextView topDivider, AppCompatTextView yesFeedbackText, CardView viewsDot,
      LinearLayoutCompat actionsLayout, LinearLayoutCompat cardLayout,
      LinearLayoutCompat channelLayout, FrameLayout ctaBackground, LinearLayoutCompat ctaLayout,
      ProgressBar ctaProgress, AppCompatTextView ctaText, LinearLayoutCompat deletionActionLayout,
      AppCompatImageView deletionIcon, AppCompatTextView deletionMessageText,
      LinearLayoutCompat downloadLayout, AppCompatTextView feedbackContainer,
      CardView feedbackNoButton, AppCompatTextView feedbackNoText,
      LinearLayoutCompat feedbackQuestionLayout, LinearLayoutCompat feedbackStrip,
      AppCompatTextView feedbackThanksText, CardView feedbackYesButton,
      AppCompatTextView feedbackYesText, LinearLayoutCompat flaggedLayout,
      AppCompatTextView mainReasonText, FrameLayout mediaContainer, AppCompatTextView profileCard,
      LinearLayoutCompat reactionCommentContainer, LinearLayoutCompat readMoreLayout,
      AppCompatTextView reasonLabel, LinearLayoutCompat reasonLayout,
      LinearLayoutCompat reportedLayout, CardView sequenceDot,
      LinearLayoutCompat sequenceInfoLayout, AppCompatTextView sequenceLocalityText,
      AppCompatTextView sequenceTimeText, LinearLayoutCompat shareLayout,
      AppCompatImageView sourceImage, LinearLayoutCompat sourceLayout,
      AppCompatTextView sourceText, View sourceUnderline, LinearLayoutCompat titleLayout,
      LinearLayoutCompat topLayout, LinearLayoutCompat topStrip,
      AppCompatTextView verificationStatusText) {
    // Java requires the base constructor to run first. Every field below is final and must be
    // assigned exactly once in this constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityImage = activityImage;
    this.activityLayout = activityLayout;
    this.activityLayoutNew = activityLayoutNew;
    this.activityText = activityText;
    this.storyCard = storyCard;
    this.badgeImageContainer = badgeImageContainer;
    this.noFeedbackCard = noFeedbackCard;
    this.yesFeedbackCard = yesFeedbackCard;
    this.actionLayout = actionLayout;
    this.contributorBadgeHeading = contributorBadgeHeading;
    this.contributorIcon = contributorIcon;
    this.contributorMsg = contributorMsg;
    this.ctaButton = ctaButton;
    this.ctaButtonText = ctaButtonText;
    this.ctaFrame = ctaFrame;
    this.ctaProgressCard = ctaProgressCard;
    this.ctaSpace = ctaSpace;
    this.deletionImage = deletionImage;
    this.deletionLayout = deletionLayout;
    this.editSupportLayout = editSupportLayout;
    this.feedbackLayout = feedbackLayout;
    this.labelReadMore = labelReadMore;
    this.linkPreviewContainer = linkPreviewContainer;
    this.feedbackTextLayout = feedbackTextLayout;
    this.headerLayout = headerLayout;
    this.rootCard = rootCard;
    this.mainReason = mainReason;
    this.mainReasonHint = mainReasonHint;
    this.moderationReason = moderationReason;
    this.storyLayout = storyLayout;
    this.readMoreFrame = readMoreFrame;
    this.reasonText = reasonText;
    this.status = status;
    this.thanaLayout = thanaLayout;
    this.thanaName = thanaName;
    this.timeText = timeText;
    this.titleText = titleText;
    this.titleFrame = titleFrame;
    this.mainLayout = mainLayout;
    this.feedbackGivenText = feedbackGivenText;
    this.feedbackText = feedbackText;
    this.noFeedbackText = noFeedbackText;
    this.topDivider = topDivider;
    this.yesFeedbackText = yesFeedbackText;
    this.viewsDot = viewsDot;
    // editButton and supportButton arrive among the early parameters but are assigned here in
    // field order. Assignment order has no effect on the result.
    this.editButton = editButton;
    this.supportButton = supportButton;
    this.actionsLayout = actionsLayout;
    this.cardLayout = cardLayout;
    this.channelLayout = channelLayout;
    this.ctaBackground = ctaBackground;
    this.ctaLayout = ctaLayout;
    this.ctaProgress = ctaProgress;
    this.ctaText = ctaText;
    this.deletionActionLayout = deletionActionLayout;
    this.deletionIcon = deletionIcon;
    this.deletionMessageText = deletionMessageText;
    this.downloadLayout = downloadLayout;
    this.feedbackContainer = feedbackContainer;
    this.feedbackNoButton = feedbackNoButton;
    this.feedbackNoText = feedbackNoText;
    this.feedbackQuestionLayout = feedbackQuestionLayout;
    this.feedbackStrip = feedbackStrip;
    this.feedbackThanksText = feedbackThanksText;
    this.feedbackYesButton = feedbackYesButton;
    this.feedbackYesText = feedbackYesText;
    this.flaggedLayout = flaggedLayout;
    this.mainReasonText = mainReasonText;
    this.mediaContainer = mediaContainer;
    this.profileCard = profileCard;
    this.reactionCommentContainer = reactionCommentContainer;
    this.readMoreLayout = readMoreLayout;
    this.reasonLabel = reasonLabel;
    this.reasonLayout = reasonLayout;
    this.reportedLayout = reportedLayout;
    this.sequenceDot = sequenceDot;
    this.sequenceInfoLayout = sequenceInfoLayout;
    this.sequenceLocalityText = sequenceLocalityText;
    this.sequenceTimeText = sequenceTimeText;
    this.shareLayout = shareLayout;
    this.sourceImage = sourceImage;
    this.sourceLayout = sourceLayout;
    this.sourceText = sourceText;
    this.sourceUnderline = sourceUnderline;
    this.titleLayout = titleLayout;
    this.topLayout = topLayout;
    this.topStrip = topStrip;
    this.verificationStatusText = verificationStatusText;
  }
}
