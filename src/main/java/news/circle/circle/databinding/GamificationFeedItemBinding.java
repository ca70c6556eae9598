/*
 * Holds the views of a feed item layout as final fields, so callers can reach them without
 * lookups. The subclass's constructor supplies each view already cast from the bindings array.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class GamificationFeedItemBinding extends ViewDataBinding {
    public final ConstraintLayout clRoot;
    public final AppCompatImageView ivCoin;
    public final AppCompatTextView tvCount;
    public final AppCompatTextView tvDesc;
    public final AppCompatTextView tvTitle;
    public GamificationFeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clRoot
        , CardView cvRoot
        , AppCompatImageView ivCoin
        , AppCompatTextView tvCount
        , AppCompatTextView tvDesc
        , AppCompatTextView tvTitle
    ) {
        // _localFieldCount goes straight to ViewDataBinding, and the Impl subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
        this.ivCoin = ivCoin;
        this.tvCount = tvCount;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }
}
