/*
 * Holds the views of one tag item (two cards, a FrameLayout container and two texts) in final
 * fields that the constructor fills once ViewDataBinding is set up.
 */
package news.circle.circle.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one tag item. ListItemTrending2tagsBinding holds two of them as trendingTag1 and
 * trendingTag2.
 */
public abstract class ListItemTrendingTagBinding extends ViewDataBinding {
    /**
     * The parameter list has no entry for cardInner, which is filled from cvTrendingTag at the end
     * of the constructor.
     */
    public final CardView cvCtaTrending;
    public final CardView cvTrendingTag;
    public final FrameLayout flContainer;
    public final AppCompatTextView tvCtaTrending;
    public final AppCompatTextView tvTrendingTag;
    /**
     * cardInner is a second name of the cvTrendingTag card.
     */
    public final CardView cardInner;
    public ListItemTrendingTagBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cvCtaTrending
        , CardView cvTrendingTag
        , FrameLayout flContainer
        , AppCompatTextView tvCtaTrending
        , AppCompatTextView tvTrendingTag
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvCtaTrending = cvCtaTrending;
        this.cvTrendingTag = cvTrendingTag;
        this.flContainer = flContainer;
        this.tvCtaTrending = tvCtaTrending;
        this.tvTrendingTag = tvTrendingTag;
        // cardInner and cvTrendingTag hold the same reference, so a change made through either one
        // applies to the same card.
        this.cardInner = cvTrendingTag;
    }
}
