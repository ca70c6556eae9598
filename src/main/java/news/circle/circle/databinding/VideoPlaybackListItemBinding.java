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
 * Holds typed references to the views of one video playback list item. The Impl subclass fills
 * these from a slot array built from the layout. Only the views stored here are reachable through
 * this type.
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
  public final AppCompatTextView actionReadMore;

  @NonNull
  public final View actionShowControls;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final AppCompatImageView bigImg;

  @NonNull
  public final CardView bigImgCard;

  @NonNull
  public final LinearLayoutCompat bottomInfoLayout;

  @NonNull
  public final LinearLayoutCompat commentChunkUi;

  @NonNull
  public final CardView commentsDot;

  @NonNull
  public final LinearLayoutCompat controlsContainer;

  @NonNull
  public final NestedScrollView descriptionScroll;

  @NonNull
  public final AppCompatImageView firstRec;

  @NonNull
  public final AppCompatImageView fourthRec;

  @NonNull
  public final AppCompatImageView imgCopy;

  /**
   * The four reaction icons are not in icon order in the slot array: One is slot 18, Two slot 20,
   * Three slot 17, Four slot 19.
   */
  @NonNull
  public final AppCompatImageView reactionIconOne;

  @NonNull
  public final AppCompatImageView reactionIconTwo;

  @NonNull
  public final AppCompatImageView reactionIconThree;

  @NonNull
  public final AppCompatImageView reactionIconFour;

  @NonNull
  public final AppCompatTextView newCommentCount;

  @NonNull
  public final AppCompatTextView newReactionCount;

  @NonNull
  public final LinearLayoutCompat newReactionsUi;

  @NonNull
  public final AppCompatImageView posterPreview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayoutCompat reactionChunkUi;

  @NonNull
  public final AppCompatImageView secondRec;

  @NonNull
  public final SplitProgressBar splitProgressBar;

  @NonNull
  public final AppCompatTextView storyDescription;

  @NonNull
  public final LinearLayoutCompat storyInfoLayout;

  @NonNull
  public final AppCompatTextView storyShortTitle;

  @NonNull
  public final AppCompatImageView thirdRec;

  @NonNull
  public final RelativeLayout titleWithReadMore;

  /**
   * The Impl locates this view by its tag rather than its ID, then clears that tag.
   */
  @NonNull
  public final LinearLayoutCompat videoContainer;

  @NonNull
  public final PlayerView videoPlayer;

  @NonNull
  public final LinearLayoutCompat viewsLayout;

  @NonNull
  public final AppCompatTextView viewsText;

  /**
   * The arguments are positional and many share a type, for example nineteen AppCompatImageView
   * values. Two same-typed arguments swapped in the Impl's call still compile and cast cleanly,
   * but they bind the wrong views. The order must therefore change on both sides together.
   */
  public VideoPlaybackListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout actionCloseDescription, LinearLayoutCompat actionMenu,
      AppCompatImageView actionMore, View actionNext, View actionPrevious,
      AppCompatTextView actionReadMore, View actionShowControls,
      ConstraintLayout constraintContainer, AppCompatImageView bigImg, CardView bigImgCard,
      LinearLayoutCompat bottomInfoLayout, LinearLayoutCompat commentChunkUi, CardView commentsDot,
      LinearLayoutCompat controlsContainer, NestedScrollView descriptionScroll,
      AppCompatImageView firstRec, AppCompatImageView fourthRec, LinearLayoutCompat header,
      AppCompatImageView imgCopy, AppCompatImageView reactionIconOne,
      AppCompatImageView reactionIconTwo, AppCompatImageView reactionIconThree,
      AppCompatImageView reactionIconFour,
      AppCompatTextView newCommentCount, AppCompatTextView newReactionCount,
      LinearLayoutCompat newReactionsUi, AppCompatImageView posterPreview, ProgressBar progressBar,
      LinearLayoutCompat reactionChunkUi, AppCompatImageView secondRec,
      SplitProgressBar splitProgressBar, AppCompatTextView storyDescription,
      LinearLayoutCompat storyInfoLayout, AppCompatTextView storyShortTitle,
      AppCompatImageView thirdRec, RelativeLayout titleWithReadMore,
      LinearLayoutCompat videoContainer, PlayerView videoPlayer,
      LinearLayoutCompat viewsLayout, AppCompatTextView viewsText) {
    // The local field count passed up is the number of observable fields the binding tracks; the
    // Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionCloseDescription = actionCloseDescription;
    this.actionMore = actionMore;
    this.actionNext = actionNext;
    this.actionPrevious = actionPrevious;
    this.actionReadMore = actionReadMore;
    this.actionShowControls = actionShowControls;
    this.constraintContainer = constraintContainer;
    this.bigImg = bigImg;
    this.bigImgCard = bigImgCard;
    this.bottomInfoLayout = bottomInfoLayout;
    this.commentChunkUi = commentChunkUi;
    this.commentsDot = commentsDot;
    this.controlsContainer = controlsContainer;
    this.descriptionScroll = descriptionScroll;
    this.firstRec = firstRec;
    this.fourthRec = fourthRec;
    this.imgCopy = imgCopy;
    this.reactionIconOne = reactionIconOne;
    this.reactionIconTwo = reactionIconTwo;
    this.reactionIconThree = reactionIconThree;
    this.reactionIconFour = reactionIconFour;
    this.newCommentCount = newCommentCount;
    this.newReactionCount = newReactionCount;
    this.newReactionsUi = newReactionsUi;
    this.posterPreview = posterPreview;
    this.progressBar = progressBar;
    this.reactionChunkUi = reactionChunkUi;
    this.secondRec = secondRec;
    this.splitProgressBar = splitProgressBar;
    this.storyDescription = storyDescription;
    this.storyInfoLayout = storyInfoLayout;
    this.storyShortTitle = storyShortTitle;
    this.thirdRec = thirdRec;
    this.titleWithReadMore = titleWithReadMore;
    this.videoContainer = videoContainer;
    this.videoPlayer = videoPlayer;
    this.viewsLayout = viewsLayout;
    this.viewsText = viewsText;
  }
}
