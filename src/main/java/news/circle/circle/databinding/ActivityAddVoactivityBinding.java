/*
 * Holds typed references to six views of one layout: a done card and its text, a header icon, a
 * title, a count text and an edit text. ActivityAddVoactivityBindingImpl fills them through the
 * constructor.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAddVoactivityBinding extends ViewDataBinding {
  /** Bound views */
  public final AppCompatTextView doneText;
  public final CardView doneCard;
  public final AppCompatImageView headerIcon;
  public final AppCompatTextView pageTitle;
  public final AppCompatTextView voCount;
  public final AppCompatEditText voEditText;

  /**
   * Arguments are matched to the Impl's casts by position: doneText comes from slot 4, the view
   * with id done, and the NestedScrollView comes from slot 5.
   */
  public ActivityAddVoactivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView doneText, CardView doneCard, AppCompatImageView headerIcon,
      NestedScrollView nestedScrollView, AppCompatTextView pageTitle, AppCompatTextView voCount,
      AppCompatEditText voEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneText = doneText;
    this.doneCard = doneCard;
    this.headerIcon = headerIcon;
    this.pageTitle = pageTitle;
    this.voCount = voCount;
    this.voEditText = voEditText;
  }
}
