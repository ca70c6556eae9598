/*
 * Declares the children of the trending tags list item: the bindings of the trending_layout,
 * list_item_trending_tag and list_item_trending_2tags includes, plus a RecyclerView and a
 * DotsIndicator. The constructor assigns them as ListItemTrendingTagsBindingImpl passes them from
 * its mapped slots.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mazenrashed.dotsindicator.DotsIndicator;

public abstract class ListItemTrendingTagsBinding extends ViewDataBinding {
  public final DotsIndicator dotsIndicator;

  public final ListItemTrending2tagsBinding ll2Tag;

  public final ListItemTrendingTagBinding llSingleTag;

  public final TrendingLayoutBinding llTrending;

  public final RecyclerView rvTrendingTags;

  public ListItemTrendingTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DotsIndicator dotsIndicator, ListItemTrending2tagsBinding ll2Tag,
      ListItemTrendingTagBinding llSingleTag, TrendingLayoutBinding llTrending,
      RecyclerView rvTrendingTags) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotsIndicator = dotsIndicator;
    this.ll2Tag = ll2Tag;
    this.llSingleTag = llSingleTag;
    this.llTrending = llTrending;
    this.rvTrendingTags = rvTrendingTags;
  }
}
