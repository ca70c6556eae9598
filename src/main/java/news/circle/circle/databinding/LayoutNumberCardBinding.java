/*
 * Declares a binding for a CardView holding one text view, whose text comes from a String
 * variable. setText is left abstract so the subclass can record the value and schedule the update.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutNumberCardBinding extends ViewDataBinding {

  /**
   * The last value given to setText. It is read only when executeBindings() runs.
   */
  public String mText;

  public final CardView root;

  public final AppCompatTextView textView;

  public LayoutNumberCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView root, AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.textView = textView;
  }

  public abstract void setText(String text);

}
