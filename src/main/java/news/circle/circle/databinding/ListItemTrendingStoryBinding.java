/*
 * Holds the views of a story item layout (a LinearLayout, a name text, two thumbnail images and a
 * play button image) in final fields. The constructor fills them after ViewDataBinding is set up,
 * and the subclass supplies each view already cast.
 */
package news.circle.circle.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemTrendingStoryBinding extends ViewDataBinding {
    public final AppCompatImageView btnPlay;
    public final AppCompatImageView ivTrendThumbnail;
    public final AppCompatImageView ivTrendThumbnailSquare;
    public final LinearLayout llRoot;
    public final AppCompatTextView tvTrendStoryName;
    public ListItemTrendingStoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView btnPlay
        , AppCompatImageView ivTrendThumbnail
        , AppCompatImageView ivTrendThumbnailSquare
        , LinearLayout llRoot
        , AppCompatTextView tvTrendStoryName
    ) {
        // _localFieldCount is passed on, and the subclass gives 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPlay = btnPlay;
        this.ivTrendThumbnail = ivTrendThumbnail;
        this.ivTrendThumbnailSquare = ivTrendThumbnailSquare;
        this.llRoot = llRoot;
        this.tvTrendStoryName = tvTrendStoryName;
    }
}
