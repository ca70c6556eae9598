/*
 * Holds two bindings of the same tag item layout, one per included copy, so callers can reach each
 * copy's views through trendingTag1 and trendingTag2.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemTrending2tagsBinding extends ViewDataBinding {
    public final ListItemTrendingTagBinding trendingTag1;
    public final ListItemTrendingTagBinding trendingTag2;
    public ListItemTrending2tagsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ListItemTrendingTagBinding trendingTag1
        , ListItemTrendingTagBinding trendingTag2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.trendingTag1 = trendingTag1;
        this.trendingTag2 = trendingTag2;
    }
}
