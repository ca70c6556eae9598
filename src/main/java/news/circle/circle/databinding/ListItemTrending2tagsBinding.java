package news.circle.circle.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds two included tag bindings. Each is a ListItemTrendingTagBinding with its own views and
 * flags.
 */
public abstract class ListItemTrending2tagsBinding extends ViewDataBinding {
    public final ListItemTrendingTagBinding tagOne;
    public final ListItemTrendingTagBinding tagTwo;
    public ListItemTrending2tagsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ListItemTrendingTagBinding tagOne
        , ListItemTrendingTagBinding tagTwo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagOne = tagOne;
        this.tagTwo = tagTwo;
    }
}
