/*
 * Declares typed references to the views of the thumbnail-selection layout. These are a titled
 * list card with previous and next controls, a recycler and a progress bar, cancel and preview
 * buttons, a change and edit row, the selected thumbnail image in its card, and a save button. The
 * subclass resolves each view from its slot and passes all twenty to the constructor, which stores
 * each one; the layout has no variables.
 */
package news.circle.circle.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityThumbnailSelectionBinding extends ViewDataBinding {
  public final CardView cancelCard;

  public final AppCompatTextView cancelCardText;

  public final LinearLayoutCompat cancelProceedLayout;

  /**
   * Resolved from the view with id change.
   */
  public final AppCompatTextView changeButton;

  public final LinearLayoutCompat changeEditLayout;

  /**
   * Resolved from the view with id edit.
   */
  public final AppCompatTextView editButton;

  public final AppCompatTextView listDescription;

  public final AppCompatTextView listTitle;

  /**
   * Resolved from the view with id next.
   */
  public final AppCompatTextView nextButton;

  public final CardView previewCard;

  public final AppCompatTextView previewCardText;

  /**
   * Resolved from the view with id previous.
   */
  public final AppCompatTextView previousButton;

  public final LinearLayoutCompat previousNextLayout;

  public final ProgressBar progressBar;

  public final CardView saveCard;

  public final AppCompatTextView saveCardText;

  public final AppCompatImageView selectedThumbnail;

  public final CardView selectedThumbnailCard;

  public final CardView thumbnailListCard;

  public final RecyclerView thumbnailRecycler;

  /**
   * Parameters follow alphabetical field order, not slot order. Many neighbours share a type (text
   * views, cards), so a swapped argument in the subclass's cast list would still compile.
   */
  public ActivityThumbnailSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cancelCard, AppCompatTextView cancelCardText,
      LinearLayoutCompat cancelProceedLayout, AppCompatTextView changeButton,
      LinearLayoutCompat changeEditLayout, AppCompatTextView editButton,
      AppCompatTextView listDescription, AppCompatTextView listTitle, AppCompatTextView nextButton,
      CardView previewCard, AppCompatTextView previewCardText, AppCompatTextView previousButton,
      LinearLayoutCompat previousNextLayout, ProgressBar progressBar, CardView saveCard,
      AppCompatTextView saveCardText, AppCompatImageView selectedThumbnail,
      CardView selectedThumbnailCard, CardView thumbnailListCard, RecyclerView thumbnailRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelCard = cancelCard;
    this.cancelCardText = cancelCardText;
    this.cancelProceedLayout = cancelProceedLayout;
    this.changeButton = changeButton;
    this.changeEditLayout = changeEditLayout;
    this.editButton = editButton;
    this.listDescription = listDescription;
    this.listTitle = listTitle;
    this.nextButton = nextButton;
    this.previewCard = previewCard;
    this.previewCardText = previewCardText;
    this.previousButton = previousButton;
    this.previousNextLayout = previousNextLayout;
    this.progressBar = progressBar;
    this.saveCard = saveCard;
    this.saveCardText = saveCardText;
    this.selectedThumbnail = selectedThumbnail;
    this.selectedThumbnailCard = selectedThumbnailCard;
    this.thumbnailListCard = thumbnailListCard;
    this.thumbnailRecycler = thumbnailRecycler;
  }
}
