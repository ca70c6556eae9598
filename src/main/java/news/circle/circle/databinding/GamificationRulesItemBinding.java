/*
 * Holds the views of a rules item layout: two LinearLayoutCompat rows, a question text, an arrow
 * icon, an image, a description and a note. The constructor only stores each view it is given in a
 * final field, after the parent constructor has run.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class GamificationRulesItemBinding extends ViewDataBinding {
    public final AppCompatImageView ivArrow;
    public final AppCompatImageView ivRules;
    public final LinearLayoutCompat llBottom;
    public final LinearLayoutCompat llTop;
    public final AppCompatTextView tvDesc;
    public final AppCompatTextView tvNote;
    public final AppCompatTextView tvQuestionText;
    public GamificationRulesItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivArrow
        , AppCompatImageView ivRules
        , LinearLayoutCompat llBottom
        , LinearLayoutCompat llTop
        , AppCompatTextView tvDesc
        , AppCompatTextView tvNote
        , AppCompatTextView tvQuestionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The fields are final, so the views are fixed for the life of the binding.
        this.ivArrow = ivArrow;
        this.ivRules = ivRules;
        this.llBottom = llBottom;
        this.llTop = llTop;
        this.tvDesc = tvDesc;
        this.tvNote = tvNote;
        this.tvQuestionText = tvQuestionText;
    }
}
