package news.circle.circle.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one tag item. ListItemTrending2tagsBinding holds two of them as tagOne and tagTwo.
 */
public abstract class ListItemTrendingTagBinding extends ViewDataBinding {
    public final CardView cardOuter;
    public final CardView card_inner;
    public final FrameLayout frameContainer;
    public final AppCompatTextView tagTitle;
    public final AppCompatTextView tagText;
    /**
     * Parameters follow field declaration order, and any subclass must pass its casts in this
     * order.
     */
    public ListItemTrendingTagBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardOuter
        , CardView card_inner
        , FrameLayout frameContainer
        , AppCompatTextView tagTitle
        , AppCompatTextView tagText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardOuter = cardOuter;
        this.card_inner = card_inner;
        this.frameContainer = frameContainer;
        this.tagTitle = tagTitle;
        this.tagText = tagText;
    }
}
