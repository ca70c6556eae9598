/*
 * Holds typed references to the views of one video playback list item, each a public final field
 * assigned once in the constructor from views the subclass extracts from the inflated layout. The
 * constructor's parameter order differs from the field order, and the subclass supplies arguments
 * by position, so the two must be changed together. Three fields alias views held by other fields,
 * so writes through either name affect the same view.
 */
package news.circle.circle.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import news.circle.widget.SplitProgressBar;

/**
 * Abstract: the subclass does the slot lookup and rebind bookkeeping, while this class only stores
 * the views.
 */
public abstract class VideoPlaybackListItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout actionCloseDescription;

  @NonNull
  public final AppCompatImageView actionMore;

  @NonNull
  public final View actionNext;

  @NonNull
  public final View actionPrevious;

  @NonNull
  public final AppCompatTextView readMoreLabel;

  @NonNull
  public final View actionShowControls;

  /**
   * Set from slot 7 in the subclass, the view with ID action_menu, and also exposed as
   * controlsLayout.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * controlView, controlsLayout and creatorInfo are further names of the actionShowControls,
   * constraintContainer and header views.
   */
  @NonNull
  public final View controlView;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final LinearLayoutCompat creatorInfo;

  @NonNull
  public final AppCompatImageView fullscreenButton;

  @NonNull
  public final LinearLayoutCompat titleLayout;

  /**
   * Set from slot 10, the view with ID big_img.
   */
  @NonNull
  public final AppCompatImageView profileImage;

  @NonNull
  public final CardView bigImgCard;

  /**
   * Set from slot 21, the view with ID bottom_info_layout.
   */
  @NonNull
  public final LinearLayoutCompat engagementLayout;

  @NonNull
  public final LinearLayoutCompat commentChunk;

  /**
   * Set from slot 30, the view with ID comments_dot, cast to CardView.
   */
  @NonNull
  public final CardView commentDivider;

  /**
   * Set from slot 12, the view with ID controls_container.
   */
  @NonNull
  public final LinearLayoutCompat storyNavigation;

  @NonNull
  public final NestedScrollView descriptionLayout;

  /**
   * The four reaction icons come from the numbered IDs: love is firstRec (slot 24), happy is
   * secondRec (25), sad is thirdRec (26), angry is fourthRec (27).
   */
  @NonNull
  public final AppCompatImageView loveIcon;

  @NonNull
  public final AppCompatImageView angryIcon;

  @NonNull
  public final AppCompatImageView imgCopy;

  /**
   * The four action buttons are not in field order in the slot array: comment is slot 18, react
   * slot 20, share slot 17, whatsapp slot 19.
   */
  @NonNull
  public final AppCompatImageView commentButton;

  @NonNull
  public final AppCompatImageView reactButton;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final AppCompatImageView whatsappButton;

  @NonNull
  public final AppCompatTextView commentCountText;

  @NonNull
  public final AppCompatTextView reactionCountText;

  @NonNull
  public final LinearLayoutCompat newReactionsUi;

  /**
   * Set from slot 3, the view with ID posterPreView.
   */
  @NonNull
  public final AppCompatImageView thumbnail;

  /**
   * Set from slot 4, the view with ID progress_bar.
   */
  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayoutCompat reactionChunk;

  @NonNull
  public final AppCompatImageView happyIcon;

  /**
   * Set from slot 6, the view with ID splitProgressBar.
   */
  @NonNull
  public final SplitProgressBar storyProgress;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final LinearLayoutCompat infoContainer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView sadIcon;

  @NonNull
  public final RelativeLayout titleWithReadMore;

  /**
   * Slot 1 has no entry in the subclass's ID table; data binding fills it from the view's binding
   * tag in the layout instead.
   */
  @NonNull
  public final LinearLayoutCompat videoContainer;

  /**
   * Set from slot 2, the view with ID video_player.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final LinearLayoutCompat viewsLayout;

  @NonNull
  public final AppCompatTextView viewsText;

  /**
   * Takes the views in the exact order the subclass casts them from its slot array. Reordering
   * parameters here without reordering those casts puts views into the wrong fields, or throws
   * ClassCastException where the types differ. Many parameters share a type, so a swap between two
   * of them still compiles and only shows up at run time.
   */
  public VideoPlaybackListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout actionCloseDescription, LinearLayoutCompat actionMenu,
      AppCompatImageView actionMore, View actionNext, View actionPrevious,
      AppCompatTextView readMoreLabel, View actionShowControls,
      ConstraintLayout constraintContainer, AppCompatImageView profileImage, CardView bigImgCard,
      LinearLayoutCompat engagementLayout, LinearLayoutCompat commentChunk, CardView commentDivider,
      LinearLayoutCompat storyNavigation, NestedScrollView descriptionLayout,
      AppCompatImageView loveIcon, AppCompatImageView angryIcon, LinearLayoutCompat header,
      AppCompatImageView imgCopy, AppCompatImageView commentButton,
      AppCompatImageView reactButton, AppCompatImageView shareButton,
      AppCompatImageView whatsappButton,
      AppCompatTextView commentCountText, AppCompatTextView reactionCountText,
      LinearLayoutCompat newReactionsUi, AppCompatImageView thumbnail, ProgressBar loader,
      LinearLayoutCompat reactionChunk, AppCompatImageView happyIcon,
      SplitProgressBar storyProgress, AppCompatTextView descriptionText,
      LinearLayoutCompat infoContainer, AppCompatTextView titleText,
      AppCompatImageView sadIcon, RelativeLayout titleWithReadMore,
      LinearLayoutCompat videoContainer, PlayerView playerView,
      LinearLayoutCompat viewsLayout, AppCompatTextView viewsText,
      AppCompatImageView fullscreenButton, LinearLayoutCompat titleLayout) {
    // super records the root view and the number of observed local fields; the subclass passes 0,
    // so nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionCloseDescription = actionCloseDescription;
    this.actionMore = actionMore;
    this.actionNext = actionNext;
    this.actionPrevious = actionPrevious;
    this.readMoreLabel = readMoreLabel;
    this.actionShowControls = actionShowControls;
    this.constraintContainer = constraintContainer;
    this.controlView = actionShowControls;
    this.controlsLayout = constraintContainer;
    this.creatorInfo = header;
    this.fullscreenButton = fullscreenButton;
    this.titleLayout = titleLayout;
    this.profileImage = profileImage;
    this.bigImgCard = bigImgCard;
    this.engagementLayout = engagementLayout;
    this.commentChunk = commentChunk;
    this.commentDivider = commentDivider;
    this.storyNavigation = storyNavigation;
    this.descriptionLayout = descriptionLayout;
    this.loveIcon = loveIcon;
    this.angryIcon = angryIcon;
    this.imgCopy = imgCopy;
    this.commentButton = commentButton;
    this.reactButton = reactButton;
    this.shareButton = shareButton;
    this.whatsappButton = whatsappButton;
    this.commentCountText = commentCountText;
    this.reactionCountText = reactionCountText;
    this.newReactionsUi = newReactionsUi;
    this.thumbnail = thumbnail;
    this.loader = loader;
    this.reactionChunk = reactionChunk;
    this.happyIcon = happyIcon;
    this.storyProgress = storyProgress;
    this.descriptionText = descriptionText;
    this.infoContainer = infoContainer;
    this.titleText = titleText;
    this.sadIcon = sadIcon;
    this.titleWithReadMore = titleWithReadMore;
    this.videoContainer = videoContainer;
    this.playerView = playerView;
    this.viewsLayout = viewsLayout;
    this.viewsText = viewsText;
  }
}
