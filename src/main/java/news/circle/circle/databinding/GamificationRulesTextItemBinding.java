/*
 * Holds a ConstraintLayout root and its title and subtitle texts as final fields. The constructor
 * stores them after ViewDataBinding is set up, and the Impl subclass passes the views already
 * cast.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class GamificationRulesTextItemBinding extends ViewDataBinding {
    /**
     * This is the layout's top view, which the subclass takes from bindings[0].
     */
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView tvSubTitle;
    public final AppCompatTextView tvTitle;
    public GamificationRulesTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , AppCompatTextView tvSubTitle
        , AppCompatTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }
}
