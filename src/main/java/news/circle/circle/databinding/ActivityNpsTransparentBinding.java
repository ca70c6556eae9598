/*
 * Declares the binding for a layout of five included number cards driven by five label strings.
 * The label fields are plain state written through the abstract setters, whose implementation also
 * marks a dirty bit and schedules a rebind that copies each label into one card. The constructor
 * receives the layout's other views as well but keeps only the five card bindings.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityNpsTransparentBinding extends ViewDataBinding {
  public final LayoutNumberCardBinding firstCard;

  public final LayoutNumberCardBinding secondCard;

  public final LayoutNumberCardBinding thirdCard;

  public final LayoutNumberCardBinding fourthCard;

  public final LayoutNumberCardBinding fifthCard;

  /**
   * Read only by the subclass's executeBindings. Assigning a label field directly, without its
   * setter, marks nothing dirty, so the cards keep their old text until a full invalidate.
   */
  public String leftLabel;

  public String centerLabel;

  public String rightLabel;

  public String topLabel;

  public String bottomLabel;

  /**
   * Of the 18 views and bindings passed, only the five card bindings are stored; the other 13 are
   * dropped.
   */
  public ActivityNpsTransparentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView startImage, CardView bigImgCard,
      AppCompatImageView msgImage, AppCompatImageView ivIcon, AppCompatImageView ivNamaste,
      LinearLayoutCompat btnIcon, LinearLayoutCompat bottomLayout, AppCompatTextView message,
      AppCompatTextView num, LayoutNumberCardBinding firstCard,
      LayoutNumberCardBinding secondCard, LayoutNumberCardBinding thirdCard,
      LayoutNumberCardBinding fourthCard, LayoutNumberCardBinding fifthCard,
      LinearLayoutCompat topLayout, AppCompatTextView topNum, AppCompatTextView topTitle,
      AppCompatTextView topTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.fourthCard = fourthCard;
    this.fifthCard = fifthCard;
  }

  public abstract void setLeftLabel(String leftLabel);

  public abstract void setCenterLabel(String centerLabel);

  public abstract void setRightLabel(String rightLabel);

  public abstract void setTopLabel(String topLabel);

  public abstract void setBottomLabel(String bottomLabel);
}
